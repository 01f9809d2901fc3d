/*
 * Holds one page of text content with optional VideoList and Photos lists. The strings start empty
 * and the lists start null. Setters keep the caller's list reference, so the page shares each list
 * with whoever built it.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class BisDosyaPages {
    /**
     * upid and id are separate strings; nothing here checks that upid matches another object's id.
     */
    private String upid = "", id = "";
    private String menutitle = "";
    private String content = "";
    private ArrayList<VideoList> videos = null;
    private ArrayList<Photos> photos = null;

    public void setupid(String upid) {this.upid = upid; }
    public String getupid() {return upid;}
    public void setid(String id) {this.id = id; }
    public String getid() {return id;}
    public void setmenutitle(String menutitle) {this.menutitle = menutitle; }
    public String getmenutitle() {return menutitle;}
    public void setcontent(String content) {this.content = content; }
    public String getcontent() {return content;}

    public void setvideos(ArrayList<VideoList> videos) {this.videos = videos; }
    public ArrayList<VideoList> getvideos() {return videos;}
    public void setphotos(ArrayList<Photos> photos) {this.photos = photos; }
    public ArrayList<Photos> getphotos() {return photos;}
}
