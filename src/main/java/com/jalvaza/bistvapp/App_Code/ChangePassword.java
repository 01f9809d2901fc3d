/*
 * Carries UID, LANG, TYPE and three password strings, all starting empty.
 */
package com.jalvaza.bistvapp.App_Code;

public class ChangePassword {
    private String UID = "", LANG = "", TYPE = "";
    /**
     * password and passwordagain are stored separately and never compared here, and
     * currentpassword is not checked either; any match or strength rule has to run outside this
     * object.
     */
    private String currentpassword = "", password = "", passwordagain = "";

    public void setUID(String UID) {this.UID = UID; }
    public String getUID() {return UID;}
    public void setLANG(String LANG) {this.LANG = LANG; }
    public String getLANG() {return LANG;}
    public void setTYPE(String TYPE) {this.TYPE = TYPE; }
    public String getTYPE() {return TYPE;}

    public void setcurrentpassword(String currentpassword) {this.currentpassword = currentpassword; }
    public String getcurrentpassword() {return currentpassword;}
    public void setpassword(String password) {this.password = password; }
    public String getpassword() {return password;}
    public void setpasswordagain(String passwordagain) {this.passwordagain = passwordagain; }
    public String getpasswordagain() {return passwordagain;}
}
