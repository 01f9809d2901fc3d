/*
 * Pairs a photo string and a text string, both empty until set and returned unchanged.
 */
package com.jalvaza.bistvapp.App_Code;

public class MusicItems {
    private String photo = "";
    private String text = "";

    public void setphoto(String photo) { this.photo = photo; }
    public String getphoto() { return this.photo; }

    public void settext(String text) { this.text = text; }
    public String gettext() { return this.text; }
}
