/*
 * Holds two strings, banner and link, each starting empty and stored unchanged.
 */
package com.jalvaza.bistvapp.App_Code;

public class Banner {
    private String banner = "", link = "";
    public void setbanner(String banner) {this.banner = banner; }
    public String getbanner() {return banner;}
    public void setlink(String link) {this.link = link; }
    public String getlink() {return link;}
}
