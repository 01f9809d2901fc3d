/*
 * Holds four strings plus lists of VideoList and Photos; strings start empty and both lists start
 * null, so readers must handle null as well as an empty list.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class EventPages {
    /**
     * upid is stored apart from id, and nothing here links it to another page or an Event; any
     * such relation is kept by whoever fills the fields.
     */
    private String upid = "";
    private String id = "";
    private String menutitle = "";
    private String content = "";
    private ArrayList<VideoList> videos = null;
    private ArrayList<Photos> photos = null;

    public void setupid(String upid) { this.upid = upid; }
    public String getupid() { return this.upid; }

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void setmenutitle(String menutitle) { this.menutitle = menutitle; }
    public String getmenutitle() { return this.menutitle; }

    public void setcontent(String content) { this.content = content; }
    public String getcontent() { return this.content; }

    public void setvideos(ArrayList<VideoList> videos) { this.videos = videos; }
    public ArrayList<VideoList> getvideos() { return this.videos; }

    public void setphotos(ArrayList<Photos> photos) { this.photos = photos; }
    public ArrayList<Photos> getphotos() { return this.photos; }
}
