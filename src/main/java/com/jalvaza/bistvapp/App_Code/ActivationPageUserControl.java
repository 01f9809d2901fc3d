/*
 * Pairs a boolean send flag, which is false until set, with a string value that starts empty;
 * nothing else happens here.
 */
package com.jalvaza.bistvapp.App_Code;

public class ActivationPageUserControl {
    private boolean send;
    private String value = "";
    public void setsend(boolean send) {this.send = send; }
    public boolean getsend() {return send;}
    public void setvalue(String value) {this.value = value; }
    public String getvalue() {return value;}
}
