/*
 * Holds six strings, all starting empty, set and read through get/set pairs that do no validation.
 */
package com.jalvaza.bistvapp.App_Code;

public class Login {

    private String LANG = "";
    private String TYPE = "";
    private String username = "";
    private String password = "";
    /**
     * deviceid and deviceinfo are plain strings that nothing here fills in, so they stay empty
     * unless a caller sets them.
     */
    private String deviceid = "";
    private String deviceinfo = "";

    public void setLANG(String LANG) { this.LANG = LANG; }
    public String getLANG() { return this.LANG; }

    public void setTYPE(String TYPE) { this.TYPE = TYPE; }
    public String getTYPE() { return this.TYPE; }

    public void setusername(String username) { this.username = username; }
    public String getusername() { return this.username; }

    /**
     * The password is stored exactly as given and getpassword returns it unchanged.
     */
    public void setpassword(String password) { this.password = password; }
    public String getpassword() { return this.password; }

    public void setdeviceid(String deviceid) { this.deviceid = deviceid; }
    public String getdeviceid() { return this.deviceid; }

    public void setdeviceinfo(String deviceinfo) { this.deviceinfo = deviceinfo; }
    public String getdeviceinfo() { return this.deviceinfo; }

}
