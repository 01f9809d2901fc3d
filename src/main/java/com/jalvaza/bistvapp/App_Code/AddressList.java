package com.jalvaza.bistvapp.App_Code;

/**
 * Holds one row of the user's address list. Every field starts as an empty string.
 */
public class AddressList {
    private String id = "", title = "", billtypetext = "", address = "";

    public void setid(String id) {this.id = id; }
    public String getid() {return id;}
    public void settitle(String title) {this.title = title; }
    public String gettitle() {return title;}
    public void setbilltypetext(String billtypetext) {this.billtypetext = billtypetext; }
    public String getbilltypetext() {return billtypetext;}
    public void setaddress(String address) {this.address = address; }
    public String getaddress() {return address;}
}
