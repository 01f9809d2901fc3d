/*
 * Record of seven strings and a list of EventPages, where the strings start empty and the list
 * starts null until seteventpages runs. Each EventPages carries its own video and photo lists, so
 * an Event is the root of a three-level tree built entirely through setters.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class Event {
    private String id = "";
    private String menutitle = "";
    private String shortcontent = "";
    private String bigphoto = "";
    private String logo = "";
    private String webpage = "";
    /**
     * photocopy is an independent string; nothing here derives it from bigphoto or logo.
     */
    private String photocopy = "";
    /**
     * The list is stored by reference, so whoever built it still shares it with this Event.
     */
    private ArrayList<EventPages> eventpages = null;

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void setmenutitle(String menutitle) { this.menutitle = menutitle; }
    public String getmenutitle() { return this.menutitle; }

    public void setshortcontent(String shortcontent) { this.shortcontent = shortcontent; }
    public String getshortcontent() { return this.shortcontent; }

    public void setbigphoto(String bigphoto) { this.bigphoto = bigphoto; }
    public String getbigphoto() { return this.bigphoto; }

    public void setlogo(String logo) { this.logo = logo; }
    public String getlogo() { return this.logo; }

    public void setwebpage(String webpage) { this.webpage = webpage; }
    public String getwebpage() { return this.webpage; }

    public void setphotocopy(String photocopy) { this.photocopy = photocopy; }
    public String getphotocopy() { return this.photocopy; }

    public void seteventpages(ArrayList<EventPages> eventpages) { this.eventpages = eventpages; }
    public ArrayList<EventPages> geteventpages() { return this.eventpages; }
}
