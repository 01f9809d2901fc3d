/*
 * Holds three strings through get/set pairs that store and return them unchanged.
 */
package com.jalvaza.bistvapp.App_Code;

public class ForgotPassword {

    /**
     * Unlike email, LANG and TYPE have no initializer, so they read as null, not empty, until set.
     */
    private String LANG;
    private String TYPE;
    private String email = "";

    public void setLANG(String LANG) { this.LANG = LANG; }
    public String getLANG() { return this.LANG; }

    public void setTYPE(String TYPE) { this.TYPE = TYPE; }
    public String getTYPE() { return this.TYPE; }

    public void setemail(String email) { this.email = email; }
    public String getemail() { return this.email; }
}
