/*
 * Holds a menutitle, a shorttext and a VideoList list; the strings start empty and the list starts
 * null. The class shares its simple name with java.util.Calendar, so a file that imports both
 * needs a qualified name.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class Calendar {
    private String menutitle = "";
    private String shorttext = "";
    private ArrayList<VideoList> videos = null;
    public void setmenutitle(String menutitle) {this.menutitle = menutitle; }
    public String getmenutitle() {return menutitle;}
    public void setshorttext(String shorttext) {this.shorttext = shorttext; }
    public String getshorttext() {return shorttext;}

    public void setvideos(ArrayList<VideoList> videos) {this.videos = videos; }
    public ArrayList<VideoList> getvideos() {return videos;}
}
