/*
 * Pairs a boolean show flag, false until set, with a String value that starts as "" rather than
 * null.
 */
package com.jalvaza.bistvapp.App_Code;

public class VideoPlaySet {
    private boolean show;
    private String value;

    public VideoPlaySet() {
        value = "";
    }

    public void setshow (boolean show){this.show=show;}
    public boolean getshow() {return show;}
    public void setvalue (String value){this.value=value;}
    public String getvalue() {return value;}
}
