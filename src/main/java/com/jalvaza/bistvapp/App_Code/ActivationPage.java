/*
 * Holds three string values behind getter/setter pairs: LANG and TYPE start as null, while email
 * starts as an empty string.
 */
package com.jalvaza.bistvapp.App_Code;

public class ActivationPage {
    private String LANG, TYPE;
    private String email = "";
    public void setLANG(String LANG) {this.LANG = LANG; }
    public String getLANG() {return LANG;}
    public void setTYPE(String TYPE) {this.TYPE = TYPE; }
    public String getTYPE() {return TYPE;}
    public void setemail(String email) {this.email = email; }
    public String getemail() {return email;}
}
