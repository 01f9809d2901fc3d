/*
 * Carries thirteen strings together: UID, LANG, TYPE and type_, the platform and its details, an
 * Android purchase token, SKU, price and date-time, chk and chk1, and a buy type. Each setter and
 * getter only stores and returns a reference. No field is validated or converted, and the order of
 * set calls does not matter.
 */
package com.jalvaza.bistvapp.App_Code;

public class UsersPacket {
    private String UID="";
    private String LANG="";
    /**
     * TYPE and type_ are separate fields that differ in case and by the underscore, so setting one
     * never changes the other.
     */
    private String TYPE="";
    private String type_="";
    private String platform="";
    private String platformdetails="";
    private String androidpurchasetoken="";
    private String androidsku="";
    /**
     * The price and date-time are kept as raw text and are never parsed here.
     */
    private String androidprice="";
    private String androiddatetime="";
    private String chk="";
    private String chk1="";
    private String buytype="";

    /**
     * Every field starts empty, so an unset field reads as "" until a setter runs.
     */
    public void setUID(String res)
    {
        UID=res;
    }
    public String getUID()
    {
        return UID;
    }
    public void setLANG(String res)
    {
        LANG=res;
    }
    public String getLANG()
    {
        return LANG;
    }
    public void setTYPE(String res)
    {
        TYPE=res;
    }
    public String getTYPE()
    {
        return TYPE;
    }
    public void settype_(String res)
    {
        type_=res;
    }
    public String gettype_()
    {
        return type_;
    }
    public void setplatform(String res)
    {
        platform=res;
    }
    public String getplatform()
    {
        return platform;
    }
    public void setplatformdetails(String res)
    {
        platformdetails=res;
    }
    public String getplatformdetails()
    {
        return platformdetails;
    }
    public void setandroidpurchasetoken(String res)
    {
        androidpurchasetoken=res;
    }
    public String getandroidpurchasetoken()
    {
        return androidpurchasetoken;
    }
    public void setandroidsku(String res)
    {
        androidsku=res;
    }
    public String getandroidsku()
    {
        return androidsku;
    }
    public void setandroidprice(String res)
    {
        androidprice=res;
    }
    public String getandroidprice()
    {
        return androidprice;
    }
    public void setandroiddatetime(String res)
    {
        androiddatetime=res;
    }
    public String getandroiddatetime()
    {
        return androiddatetime;
    }
    public void setchk(String res)
    {
        chk=res;
    }
    public String getchk()
    {
        return chk;
    }
    public void setchk1(String res)
    {
        chk1=res;
    }
    public String getchk1()
    {
        return chk1;
    }
    public void setbuytype(String res)
    {
        buytype=res;
    }
    public String getbuytype()
    {
        return buytype;
    }
}
