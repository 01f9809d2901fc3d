/*
 * Holds six strings, all starting empty, with get/set pairs that store and return each one
 * unchanged.
 */
package com.jalvaza.bistvapp.App_Code;

public class PlayListsList {
    private String id = "";
    private String menutitle = "";
    private String photo = "";
    private String buttontext = "";
    /**
     * sharesubtext and sharebodytext are stored apart and never combined here; nothing falls back
     * to menutitle when they are empty, so a reader sees exactly what was set.
     */
    private String sharesubtext = "";
    private String sharebodytext = "";

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void setmenutitle(String menutitle) { this.menutitle = menutitle; }
    public String getmenutitle() { return this.menutitle; }

    public void setphoto(String photo) { this.photo = photo; }
    public String getphoto() { return this.photo; }

    public void setbuttontext(String buttontext) { this.buttontext = buttontext; }
    public String getbuttontext() { return this.buttontext; }

    public void setsharesubtext(String sharesubtext) { this.sharesubtext = sharesubtext; }
    public String getsharesubtext() { return this.sharesubtext; }

    public void setsharebodytext(String sharebodytext) { this.sharebodytext = sharebodytext; }
    public String getsharebodytext() { return this.sharebodytext; }
}
