/*
 * Holds two flags and one string, starting as false, false and empty. Each is read and written
 * through its own getter and setter, with no link between them.
 */
package com.jalvaza.bistvapp.App_Code;

public class UsersPacketControl {
    private boolean buy;
    private boolean purchased;

    private String value="";

    public void setbuy(boolean res)
    {
        buy=res;
    }
    public boolean getbuy()
    {
        return buy;
    }
    public void setpurchased(boolean res)
    {
        purchased=res;
    }
    public boolean getpurchased()
    {
        return purchased;
    }
    public void setvalue(String res)
    {
        value=res;
    }
    public String getvalue()
    {
        return value;
    }
}
