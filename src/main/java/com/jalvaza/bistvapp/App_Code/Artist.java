/*
 * Holds one artist's details as strings, plus two nested lists of Photos and VideoList. The
 * strings start empty. Both lists start null and are stored and returned by reference, so callers
 * must check for null before iterating.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class Artist {
    /**
     * photo and photocopy are separate fields with no link between them; setting one never changes
     * the other.
     */
    private String id = "", menutitle = "", detail = "", genre = "", photo = "", photocopy = "";
    private String biyografitext = "", videobuttontext = "";
    private ArrayList<Photos> photos = null;
    private ArrayList<VideoList> videos = null;

    public void setid(String id) {this.id = id; }
    public String getid() {return id;}
    public void setmenutitle(String menutitle) {this.menutitle = menutitle; }
    public String getmenutitle() {return menutitle;}
    public void setdetail(String detail) {this.detail = detail; }
    public String getdetail() {return detail;}
    public void setgenre(String genre) {this.genre = genre; }
    public String getgenre() {return genre;}
    public void setphoto(String photo) {this.photo = photo; }
    public String getphoto() {return photo;}
    public void setphotocopy(String photocopy) {this.photocopy = photocopy; }
    public String getphotocopy() {return photocopy;}

    /**
     * biyografitext and videobuttontext sit beside the artist fields and follow the same
     * empty-string default.
     */
    public void setbiyografitext(String biyografitext) {this.biyografitext = biyografitext; }
    public String getbiyografitext() {return biyografitext;}
    public void setvideobuttontext(String videobuttontext) {this.videobuttontext = videobuttontext; }
    public String getvideobuttontext() {return videobuttontext;}

    public void setphotos(ArrayList<Photos> photos) {this.photos = photos; }
    public ArrayList<Photos> getphotos() {return photos;}
    public void setvideos(ArrayList<VideoList> videos) {this.videos = videos; }
    public ArrayList<VideoList> getvideos() {return videos;}
}
