/*
 * Pairs a boolean save flag, which is false until set, with a string value that starts empty; no
 * logic runs here.
 */
package com.jalvaza.bistvapp.App_Code;

public class AddressProcessControl {
    private boolean save;
    private String value = "";
    public void setsave(boolean save) {this.save = save; }
    public boolean getsave() {return save;}
    public void setvalue(String value) {this.value = value; }
    public String getvalue() {return value;}
}
