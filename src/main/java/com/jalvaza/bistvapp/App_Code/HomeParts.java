/*
 * Wide record of sixteen strings and seven lists, each exposed by its own get/set pair with no
 * logic between them. Strings start empty and lists start null, and nothing ties parttype to which
 * lists get filled, so a reader must null-check every list it uses. The list setters keep the
 * references they receive, so these objects can share lists with each other and with their
 * builder.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class HomeParts {
    private String id = "";
    private String menutitle = "";
    /**
     * parttype is a free string: no enum or check limits its values, and any text set here is kept
     * as is.
     */
    private String parttype = "";
    private String collectionid = "";
    private String musictext = "";
    /**
     * The three column groups repeat the same text, price and type triple; prices are kept as
     * strings, so no number format, currency or range is enforced and an empty string means unset.
     */
    private String column1text = "";
    private String column1price = "";
    private String column1type = "";
    private String column2text = "";
    private String column2price = "";
    private String column2type = "";
    private String column3text = "";
    private String column3price = "";
    private String column3type = "";
    private String changebuttontext = "";
    /**
     * checklocauser is a string rather than a boolean, so any test on it depends on the exact text
     * its setter received.
     */
    private String checklocauser = "";
    /**
     * Each list below starts null and holds whatever reference its setter gets, so changes made
     * through a getter show in every holder of that list.
     */
    private ArrayList<VideoList> videolist = null;
    private ArrayList<EventList> eventlist = null;
    private ArrayList<PlayListsList> playlists = null;
    private ArrayList<BisDosyaList> bisdosya = null;
    private ArrayList<MusicItems> musicitems = null;
    private ArrayList<CampainItems> campainitems = null;
    private ArrayList<Sliders> sliders = null;

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void setmenutitle(String menutitle) { this.menutitle = menutitle; }
    public String getmenutitle() { return this.menutitle; }

    public void setparttype(String parttype) { this.parttype = parttype; }
    public String getparttype() { return this.parttype; }

    public void setcollectionid(String collectionid) { this.collectionid = collectionid; }
    public String getcollectionid() { return this.collectionid; }

    public void setmusictext(String musictext) { this.musictext = musictext; }
    public String getmusictext() { return this.musictext; }

    /**
     * The column setters are independent, so setting column1price alone leaves column1text and
     * column1type empty.
     */
    public void setcolumn1text(String column1text) { this.column1text = column1text; }
    public String getcolumn1text() { return this.column1text; }

    public void setcolumn1price(String column1price) { this.column1price = column1price; }
    public String getcolumn1price() { return this.column1price; }

    public void setcolumn1type(String column1type) { this.column1type = column1type; }
    public String getcolumn1type() { return this.column1type; }

    public void setcolumn2text(String column2text) { this.column2text = column2text; }
    public String getcolumn2text() { return this.column2text; }

    public void setcolumn2price(String column2price) { this.column2price = column2price; }
    public String getcolumn2price() { return this.column2price; }

    public void setcolumn2type(String column2type) { this.column2type = column2type; }
    public String getcolumn2type() { return this.column2type; }

    public void setcolumn3text(String column3text) { this.column3text = column3text; }
    public String getcolumn3text() { return this.column3text; }

    public void setcolumn3price(String column3price) { this.column3price = column3price; }
    public String getcolumn3price() { return this.column3price; }

    public void setcolumn3type(String column3type) { this.column3type = column3type; }
    public String getcolumn3type() { return this.column3type; }

    public void setchangebuttontext(String changebuttontext) { this.changebuttontext = changebuttontext; }
    public String getchangebuttontext() { return this.changebuttontext; }

    public void setchecklocauser(String checklocauser) { this.checklocauser = checklocauser; }
    public String getchecklocauser() { return this.checklocauser; }

    public void setvideolist(ArrayList<VideoList> videolist) { this.videolist = videolist; }
    public ArrayList<VideoList> getvideolist() { return this.videolist; }

    public void seteventlist(ArrayList<EventList> eventlist) { this.eventlist = eventlist; }
    public ArrayList<EventList> geteventlist() { return this.eventlist; }

    public void setplaylists(ArrayList<PlayListsList> playlists) { this.playlists = playlists; }
    public ArrayList<PlayListsList> getplaylists() { return this.playlists; }

    public void setbisdosya(ArrayList<BisDosyaList> bisdosya) { this.bisdosya = bisdosya; }
    public ArrayList<BisDosyaList> getbisdosya() { return this.bisdosya; }

    public void setmusicitems(ArrayList<MusicItems> musicitems) { this.musicitems = musicitems; }
    public ArrayList<MusicItems> getmusicitems() { return this.musicitems; }

    public void setcampainitems(ArrayList<CampainItems> campainitems) { this.campainitems = campainitems; }
    public ArrayList<CampainItems> getcampainitems() { return this.campainitems; }

    public void setsliders(ArrayList<Sliders> sliders) { this.sliders = sliders; }
    public ArrayList<Sliders> getsliders() { return this.sliders; }
}
