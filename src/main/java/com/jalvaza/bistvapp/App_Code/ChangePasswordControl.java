/*
 * Pairs a boolean change flag, which is false until set, with two strings, value and newUID, that
 * both start empty; the class only stores what callers set.
 */
package com.jalvaza.bistvapp.App_Code;

public class ChangePasswordControl {
    private boolean change;
    private String value = "";
    private String newUID = "";
    public void setchange(boolean change) {this.change = change; }
    public boolean getchange() {return change;}
    public void setvalue(String value) {this.value = value; }
    public String getvalue() {return value;}
    public void setnewUID(String newUID) {this.newUID = newUID; }
    public String getnewUID() {return newUID;}
}
