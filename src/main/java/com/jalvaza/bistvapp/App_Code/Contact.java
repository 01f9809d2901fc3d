/*
 * Holds the data for a contact screen as fifteen strings, each starting empty, with a setter and
 * getter per field that store and return values unchanged.
 */
package com.jalvaza.bistvapp.App_Code;

public class Contact {
    /**
     * Values and their labels are kept in pairs, such as phone with phonetext and email with
     * emailtext, so updating one never updates the other.
     */
    private String menutitle = "", address = "", phonetext = "", phone = "";
    /**
     * lat and lon are strings, not numbers, so code that places them on a map must parse them and
     * handle empty or malformed text. An unset pair reads as two empty strings.
     */
    private String emailtext = "", email = "", lat = "", lon = "", maptext = "";
    /**
     * The form strings, formtitle through formbuttontext, are stored like the rest; this class has
     * no field for a sender's entered name, email, subject or message, only these strings.
     */
    private String formtitle = "", formnametext = "", formemailtext = "";
    private String formsubjecttext = "", formmessagetext = "", formbuttontext = "";
    public void setmenutitle(String menutitle) {this.menutitle = menutitle; }
    public String getmenutitle() {return menutitle;}
    public void setaddress(String address) {this.address = address; }
    public String getaddress() {return address;}
    public void setphonetext(String phonetext) {this.phonetext = phonetext; }
    public String getphonetext() {return phonetext;}
    public void setphone(String phone) {this.phone = phone; }
    public String getphone() {return phone;}
    public void setemailtext(String emailtext) {this.emailtext = emailtext; }
    public String getemailtext() {return emailtext;}
    public void setemail(String email) {this.email = email; }
    public String getemail() {return email;}
    public void setlat(String lat) {this.lat = lat; }
    public String getlat() {return lat;}
    public void setlon(String lon) {this.lon = lon; }
    public String getlon() {return lon;}
    public void setmaptext(String maptext) {this.maptext = maptext; }
    public String getmaptext() {return maptext;}
    public void setformtitle(String formtitle) {this.formtitle = formtitle; }
    public String getformtitle() {return formtitle;}
    public void setformnametext(String formnametext) {this.formnametext = formnametext; }
    public String getformnametext() {return formnametext;}
    public void setformemailtext(String formemailtext) {this.formemailtext = formemailtext; }
    public String getformemailtext() {return formemailtext;}

    public void setformsubjecttext(String formsubjecttext) {this.formsubjecttext = formsubjecttext; }
    public String getformsubjecttext() {return formsubjecttext;}
    public void setformmessagetext(String formmessagetext) {this.formmessagetext = formmessagetext; }
    public String getformmessagetext() {return formmessagetext;}
    public void setformbuttontext(String formbuttontext) {this.formbuttontext = formbuttontext; }
    public String getformbuttontext() {return formbuttontext;}
}
