/*
 * Holds one item as six strings, all starting empty and stored unchanged.
 */
package com.jalvaza.bistvapp.App_Code;

public class CampainItems {
    /**
     * menutitle and menutitle1, like summary and summary1, are independent fields. Setting one
     * leaves the other untouched, and nothing here falls back from one to the other when a value
     * is empty.
     */
    private String id = "", menutitle = "", menutitle1 = "";
    private String summary = "", summary1 = "", contents = "";

    public void setid(String id) {this.id = id; }
    public String getid() {return id;}
    public void setmenutitle(String menutitle) {this.menutitle = menutitle; }
    public String getmenutitle() {return menutitle;}
    public void setmenutitle1(String menutitle1) {this.menutitle1 = menutitle1; }
    public String getmenutitle1() {return menutitle1;}
    public void setsummary(String summary) {this.summary = summary; }
    public String getsummary() {return summary;}
    public void setsummary1(String summary1) {this.summary1 = summary1; }
    public String getsummary1() {return summary1;}
    public void setcontents(String contents) {this.contents = contents; }
    public String getcontents() {return contents;}
}
