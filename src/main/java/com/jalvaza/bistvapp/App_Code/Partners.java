/*
 * Holds four independent strings, each starting empty; setters store their argument as given,
 * including null, and getters return it unchanged.
 */
package com.jalvaza.bistvapp.App_Code;

public class Partners {
    private String id = "";
    private String menutitle = "";
    private String photo = "";
    private String link = "";

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void setmenutitle(String menutitle) { this.menutitle = menutitle; }
    public String getmenutitle() { return this.menutitle; }

    public void setphoto(String photo) { this.photo = photo; }
    public String getphoto() { return this.photo; }

    public void setlink(String link) { this.link = link; }
    public String getlink() { return this.link; }
}
