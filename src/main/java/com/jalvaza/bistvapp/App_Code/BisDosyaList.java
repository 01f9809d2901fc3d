/*
 * Holds five strings, id, menutitle, photo, logo and video, each starting empty. Unlike BisDosya
 * it has no nested page list, and video is a single string rather than a VideoList collection.
 */
package com.jalvaza.bistvapp.App_Code;

public class BisDosyaList {
    private String id = "", menutitle = "", photo = "", logo = "", video = "";
    public void setid(String id) {this.id = id; }
    public String getid() {return id;}
    public void setmenutitle(String menutitle) {this.menutitle = menutitle; }
    public String getmenutitle() {return menutitle;}
    public void setphoto(String photo) {this.photo = photo; }
    public String getphoto() {return photo;}
    public void setlogo(String logo) {this.logo = logo; }
    public String getlogo() {return logo;}
    public void setvideo(String video) {this.video = video; }
    public String getvideo() {return video;}
}
