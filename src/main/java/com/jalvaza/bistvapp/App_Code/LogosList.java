/*
 * Holds five strings per entry, each empty until set and returned unchanged by its getter.
 */
package com.jalvaza.bistvapp.App_Code;

public class LogosList {
    private String id = "";
    /**
     * videoid is separate from id, and nothing here checks it against any video, so an empty
     * videoid only means it was never set.
     */
    private String videoid = "";
    private String logo = "";
    private String link = "";
    private String menutitle = "";

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void setvideoid(String videoid) { this.videoid = videoid; }
    public String getvideoid() { return this.videoid; }

    public void setlogo(String logo) { this.logo = logo; }
    public String getlogo() { return this.logo; }

    public void setlink(String link) { this.link = link; }
    public String getlink() { return this.link; }

    public void setmenutitle(String menutitle) { this.menutitle = menutitle; }
    public String getmenutitle() { return this.menutitle; }
}
