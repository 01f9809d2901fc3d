/*
 * Three-string entry whose fields each start empty; it shares EventList's field layout, but the
 * two types are unrelated, so neither can stand in for the other.
 */
package com.jalvaza.bistvapp.App_Code;

public class LocaPageParts {
    private String id = "";
    private String menutitle = "";
    private String photo = "";

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void setmenutitle(String menutitle) { this.menutitle = menutitle; }
    public String getmenutitle() { return this.menutitle; }

    public void setphoto(String photo) { this.photo = photo; }
    public String getphoto() { return this.photo; }
}
