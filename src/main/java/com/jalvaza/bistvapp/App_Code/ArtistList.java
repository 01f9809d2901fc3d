/*
 * Holds one list entry of artist strings, all starting empty, with setters that store values
 * unchanged.
 */
package com.jalvaza.bistvapp.App_Code;

public class ArtistList {
    private String id = "", menutitle = "", genre = "", ispage = "", selected = "", photo = "";

    public void setid(String id) {this.id = id; }
    public String getid() {return id;}
    public void setmenutitle(String menutitle) {this.menutitle = menutitle; }
    public String getmenutitle() {return menutitle;}
    public void setgenre(String genre) {this.genre = genre; }
    public String getgenre() {return genre;}
    public void setispage(String ispage) {this.ispage = ispage; }
    public String getispage() {return ispage;}
    public void setselected(String selected) {this.selected = selected; }
    public String getselected() {return selected;}
    public void setphoto(String photo) {this.photo = photo; }
    public String getphoto() {return photo;}

    /**
     * toString returns menutitle alone, so string concatenation or any display built on toString
     * shows only the title. Note that ispage and selected are stored as strings, not booleans.
     */
    public String toString() {return menutitle;}
}
