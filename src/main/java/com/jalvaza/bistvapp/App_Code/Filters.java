/*
 * Pairs an id and menutitle string with a list of ArtistList entries; the strings start empty, the
 * list starts null, and setartists keeps the given reference without copying it.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class Filters {
    private String id = "";
    private String menutitle = "";
    private ArrayList<ArtistList> artists = null;

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void setmenutitle(String menutitle) { this.menutitle = menutitle; }
    public String getmenutitle() { return this.menutitle; }

    public void setartists(ArrayList<ArtistList> artists) { this.artists = artists; }
    public ArrayList<ArtistList> getartists() { return this.artists; }
}
