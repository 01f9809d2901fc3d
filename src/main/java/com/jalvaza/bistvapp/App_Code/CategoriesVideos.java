/*
 * Holds UID, LANG, CID, TYPE and filter as strings, each starting empty. filter is a single
 * string, while CategoryVideos carries its filters as a list of Filters objects.
 */
package com.jalvaza.bistvapp.App_Code;

public class CategoriesVideos {
    private String UID = "", LANG = "", CID = "", TYPE = "";
    private String filter = "";
    public void setUID(String UID) {this.UID = UID; }
    public String getUID() {return UID;}
    public void setLANG(String LANG) {this.LANG = LANG; }
    public String getLANG() {return LANG;}
    public void setCID(String CID) {this.CID = CID; }
    public String getCID() {return CID;}
    public void setTYPE(String TYPE) {this.TYPE = TYPE; }
    public String getTYPE() {return TYPE;}
    public void setfilter(String filter) {this.filter = filter; }
    public String getfilter() {return filter;}
}
