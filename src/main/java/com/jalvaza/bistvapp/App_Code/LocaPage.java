/*
 * Holds four strings that start empty and a list of LocaPageParts that starts null; setlocaparts
 * keeps the caller's reference, so later changes to that list show through getlocaparts.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class LocaPage {
    private String locaslogan = "";
    private String locabackground = "";
    private String logintext = "";
    private String registertext = "";
    /**
     * The list stays null until setlocaparts is called, so callers must null-check it, and null
     * and an empty list are distinct states here.
     */
    private ArrayList<LocaPageParts> locaparts = null;

    public void setlocaslogan(String locaslogan) { this.locaslogan = locaslogan; }
    public String getlocaslogan() { return this.locaslogan; }

    public void setlocabackground(String locabackground) { this.locabackground = locabackground; }
    public String getlocabackground() { return this.locabackground; }

    public void setlogintext(String logintext) { this.logintext = logintext; }
    public String getlogintext() { return this.logintext; }

    public void setregistertext(String registertext) { this.registertext = registertext; }
    public String getregistertext() { return this.registertext; }

    public void setlocaparts(ArrayList<LocaPageParts> locaparts) { this.locaparts = locaparts; }
    public ArrayList<LocaPageParts> getlocaparts() { return this.locaparts; }
}
