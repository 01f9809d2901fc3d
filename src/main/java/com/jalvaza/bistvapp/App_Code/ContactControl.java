/*
 * Holds two separate boolean flags and one string, each written by its setter and read back
 * unchanged, with no logic linking them.
 */
package com.jalvaza.bistvapp.App_Code;

public class ContactControl {
    /**
     * Both flags start false; setting one never changes the other.
     */
    private boolean send;
    private boolean sended;
    private String value = "";

    public void setsend(boolean send) { this.send = send; }
    public boolean getsend() { return this.send; }

    public void setsended(boolean sended) { this.sended = sended; }
    public boolean getsended() { return this.sended; }

    public void setvalue(String value) { this.value = value; }
    public String getvalue() { return this.value; }
}
