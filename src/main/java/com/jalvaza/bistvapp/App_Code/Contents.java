/*
 * Groups six strings and one list of Photos into a single record; the strings start empty but the
 * list starts null, so callers must null-check getphotos before iterating.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class Contents {

    private String id = "";
    private String type = "";
    private String pagename = "";
    private String konum = "";
    private String menutitle = "";
    private String content = "";
    /**
     * setphotos keeps the caller's list rather than a copy, so later additions to that list show
     * through getphotos, and changes made through getphotos alter the caller's list.
     */
    private ArrayList<Photos> photos = null;

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void settype(String type) { this.type = type; }
    public String gettype() { return this.type; }

    public void setpagename(String pagename) { this.pagename = pagename; }
    public String getpagename() { return this.pagename; }

    public void setkonum(String konum) { this.konum = konum; }
    public String getkonum() { return this.konum; }

    public void setmenutitle(String menutitle) { this.menutitle = menutitle; }
    public String getmenutitle() { return this.menutitle; }

    public void setcontent(String content) { this.content = content; }
    public String getcontent() { return this.content; }

    public void setphotos(ArrayList<Photos> photos) { this.photos = photos; }
    public ArrayList<Photos> getphotos() { return this.photos; }
}
