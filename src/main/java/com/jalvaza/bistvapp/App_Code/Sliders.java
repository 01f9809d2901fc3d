/*
 * Carries one slider entry as ten String fields with a getter and setter each. Every field starts
 * as an empty string, so a getter called before its setter returns "" rather than null. Setters
 * assign their argument without checks or copying, and no method reads any field but its own.
 */
package com.jalvaza.bistvapp.App_Code;

public class Sliders {
    private String id                           =   "";
    private String menutitle                    =   "";
    private String content                      =   "";
    private String url                          =   "";
    private String photo                        =   "";

    /**
     * These five strings are independent of each other and of slidertype; no code here chooses
     * which id applies for a given slidertype, so a reader must do that and treat "" as unset.
     */
    private String slidertype                   =   "";
    private String playlistid                   =   "";
    private String eventid                      =   "";
    private String videoid                      =   "";
    private String artistid                     =   "";

    public void setid(String id) {this.id = id;}
    public String getid() {return id;}

    public void setmenutitle(String menutitle) {this.menutitle = menutitle;}
    public String getmenutitle() {return menutitle;}

    public void setcontent(String content) {this.content = content;}
    public String getcontent() {return content;}

    public void seturl(String url) {this.url = url;}
    public String geturl() {return url;}

    public void setphoto(String photo) {this.photo = photo;}
    public String getphoto() {return photo;}

    public void setslidertype(String slidertype) {this.slidertype = slidertype;}
    public String getslidertype() {return slidertype;}

    public void setplaylistid(String playlistid) {this.playlistid = playlistid;}
    public String getplaylistid() {return playlistid;}

    public void seteventid(String eventid) {this.eventid = eventid;}
    public String geteventid() {return eventid;}

    public void setvideoid(String videoid) {this.videoid = videoid;}
    public String getvideoid() {return videoid;}

    public void setartistid(String artistid) {this.artistid = artistid;}
    public String getartistid() {return artistid;}
}
