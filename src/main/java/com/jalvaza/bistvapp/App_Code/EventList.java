/*
 * Three-string summary record whose fields each start empty and change only through their setters;
 * unlike Event it carries no child lists.
 */
package com.jalvaza.bistvapp.App_Code;

public class EventList {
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
