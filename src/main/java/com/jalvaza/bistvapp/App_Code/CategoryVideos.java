/*
 * Holds one category's id and menutitle, plus four lists: VideoList entries, Filters, Categories
 * as subcategories, and Sliders. Each list starts null, and each setter keeps the caller's
 * reference.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class CategoryVideos {
    private String id = "";
    private String menutitle = "";
    /**
     * A category never given videos, filters, subcategories or sliders returns null from that
     * getter, not an empty list, so each list needs its own null check. One list being set says
     * nothing about the others.
     */
    private ArrayList<VideoList> videolist = null;
    private ArrayList<Filters> filters = null;
    private ArrayList<Categories> subcategories = null;
    private ArrayList<Sliders> sliders = null;

    public void setid(String id) {this.id = id; }
    public String getid() {return id;}
    public void setmenutitle(String menutitle) {this.menutitle = menutitle; }
    public String getmenutitle() {return menutitle;}
    public void setvideolist(ArrayList<VideoList> videolist) {this.videolist = videolist; }
    public ArrayList<VideoList> getvideolist() {return videolist;}
    public void setfilters(ArrayList<Filters> filters) {this.filters = filters; }
    public ArrayList<Filters> getfilters() {return filters;}
    public void setsubcategories(ArrayList<Categories> subcategories) {this.subcategories = subcategories; }
    public ArrayList<Categories> getsubcategories() {return subcategories;}
    public void setsliders(ArrayList<Sliders> sliders) {this.sliders = sliders; }
    public ArrayList<Sliders> getsliders() {return sliders;}
}
