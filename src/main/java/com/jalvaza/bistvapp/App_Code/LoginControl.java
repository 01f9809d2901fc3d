/*
 * Holds a boolean flag, false by default, and four strings that start empty; each has its own
 * get/set pair, so setlogin(true) leaves id, value, cm and key unchanged.
 */
package com.jalvaza.bistvapp.App_Code;

public class LoginControl {
    private boolean login;
    private String id = "";
    private String value = "";
    private String cm = "";
    private String key = "";

    public void setlogin(boolean login) { this.login = login; }
    public boolean getlogin() { return this.login; }

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void setvalue(String value) { this.value = value; }
    public String getvalue() { return this.value; }

    public void setcm(String cm) { this.cm = cm; }
    public String getcm() { return this.cm; }

    public void setkey(String key) { this.key = key; }
    public String getkey() { return this.key; }
}
