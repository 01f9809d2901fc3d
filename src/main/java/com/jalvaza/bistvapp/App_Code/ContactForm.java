/*
 * Mutable holder of seven strings, all starting empty; each setter stores its argument as given,
 * with no trimming, validation or null check, so a getter returns null after a null is set.
 */
package com.jalvaza.bistvapp.App_Code;

public class ContactForm {
    /**
     * No method checks these fields together, so a form whose email or message is empty is still a
     * complete object to this class.
     */
    private String UID = "";
    private String LANG = "";
    private String TYPE = "";
    private String name = "";
    private String email = "";
    private String subject = "";
    private String message = "";

    public void setUID(String UID) { this.UID = UID; }
    public String getUID() { return this.UID; }

    public void setLANG(String LANG) { this.LANG = LANG; }
    public String getLANG() { return this.LANG; }

    public void setTYPE(String TYPE) { this.TYPE = TYPE; }
    public String getTYPE() { return this.TYPE; }

    public void setname(String name) { this.name = name; }
    public String getname() { return this.name; }

    public void setemail(String email) { this.email = email; }
    public String getemail() { return this.email; }

    public void setsubject(String subject) { this.subject = subject; }
    public String getsubject() { return this.subject; }

    public void setmessage(String message) { this.message = message; }
    public String getmessage() { return this.message; }
}
