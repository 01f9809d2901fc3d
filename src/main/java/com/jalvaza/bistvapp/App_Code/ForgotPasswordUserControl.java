/*
 * Holds a boolean that starts false and a string that starts empty, each stored and read back
 * unchanged, with no link between them.
 */
package com.jalvaza.bistvapp.App_Code;

public class ForgotPasswordUserControl {
    private boolean send;
    private String value = "";

    public void setsend(boolean send) { this.send = send; }
    public boolean getsend() { return this.send; }

    public void setvalue(String value) { this.value = value; }
    public String getvalue() { return this.value; }
}
