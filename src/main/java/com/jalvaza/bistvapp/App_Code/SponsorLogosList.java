/*
 * Holds one sponsor logo record as five strings (id, videoid, logo, link and menutitle), each
 * starting as "" and replaced only through its own setter.
 */
package com.jalvaza.bistvapp.App_Code;

public class SponsorLogosList {
    private String id                               =   "";
    /**
     * videoid is a plain string with no link to any other object here; matching these records to a
     * video is left to the caller.
     */
    private String videoid                          =   "";
    private String logo                             =   "";
    private String link                             =   "";
    private String menutitle                        =   "";

    public void setid(String id) {this.id = id;}
    public String getid() {return id;}

    public void setvideoid(String videoid) {this.videoid = videoid;}
    public String getvideoid() {return videoid;}

    public void setlogo(String logo) {this.logo = logo;}
    public String getlogo() {return logo;}

    public void setlink(String link) {this.link = link;}
    public String getlink() {return link;}

    public void setmenutitle(String menutitle) {this.menutitle = menutitle;}
    public String getmenutitle() {return menutitle;}

}
