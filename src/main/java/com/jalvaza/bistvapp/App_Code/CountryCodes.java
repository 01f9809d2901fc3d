/*
 * Holds five strings per entry, all starting empty, with get/set pairs that store and return each
 * one unchanged.
 */
package com.jalvaza.bistvapp.App_Code;

public class CountryCodes {
    private String id = "";
    private String title = "";
    private String shortcode = "";
    private String longcode = "";
    private String phonecode = "";

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void settitle(String title) { this.title = title; }
    public String gettitle() { return this.title; }

    public void setshortcode(String shortcode) { this.shortcode = shortcode; }
    public String getshortcode() { return this.shortcode; }

    public void setlongcode(String longcode) { this.longcode = longcode; }
    public String getlongcode() { return this.longcode; }

    public void setphonecode(String phonecode) { this.phonecode = phonecode; }
    public String getphonecode() { return this.phonecode; }

    /**
     * String conversion yields only the title: an entry titled "X" prints as "X" whatever its
     * codes, and one with no title set prints as an empty string.
     */
    public String toString() { return this.title; }
}
