/*
 * Groups twenty-two strings about a plan, covering its type, title, price, renewal and effective
 * dates, display texts, purchase type and platform, and the Android purchase token and SKU. Each
 * field has its own setter and getter that only store and return the reference. Nothing is parsed,
 * formatted or checked, so dates and the price stay exactly as the text they were given, and no
 * call order is required.
 */
package com.jalvaza.bistvapp.App_Code;

public class UserPlan {
    /**
     * isplan is a String, not a boolean, so any yes/no reading of it depends on the exact text the
     * caller stores. Like every field here, it starts empty.
     */
    private String isplan="";
    private String plantype="";
    private String plantitle="";
    /**
     * price is kept as text, so comparing or adding prices needs parsing by the caller; this class
     * never converts it.
     */
    private String price="";
    /**
     * renewaldate and effectivedate, like date below, are unparsed strings whose format is
     * whatever the setter received.
     */
    private String renewaldate="";
    private String effectivedate="";
    private String suffix="";
    private String plantext="";
    private String locabtn="";
    private String locaupgradebtn="";
    private String typetext="";
    private String pricetext="";
    private String date1text="";
    private String date2text="";
    private String buytype="";
    private String buyplatform="";
    private String platform="";
    private String platformdetails="";
    /**
     * The purchase token and SKU are stored exactly as set, so a later setandroidsku call replaces
     * the earlier value with no check that it still matches the token.
     */
    private String androidpurchasetoken="";
    private String androidsku="";
    private String date="";
    private String canceltext="";

    /**
     * Passing null replaces the empty default, after which getisplan returns null instead of "".
     * The same holds for every setter in this class.
     */
    public void setisplan(String res)
    {
        isplan=res;
    }
    public String getisplan()
    {
        return isplan;
    }
    public void setplantype(String res)
    {
        plantype=res;
    }
    public String getplantype()
    {
        return plantype;
    }
    public void setplantitle(String res)
    {
        plantitle=res;
    }
    public String getplantitle()
    {
        return plantitle;
    }
    public void setprice(String res)
    {
        price=res;
    }
    public String getprice()
    {
        return price;
    }
    public void setrenewaldate(String res)
    {
        renewaldate=res;
    }
    public String getrenewaldate()
    {
        return renewaldate;
    }
    public void seteffectivedate(String res)
    {
        effectivedate=res;
    }
    public String geteffectivedate()
    {
        return effectivedate;
    }
    public void setsuffix(String res)
    {
        suffix=res;
    }
    public String getsuffix()
    {
        return suffix;
    }
    public void setplantext(String res)
    {
        plantext=res;
    }
    public String getplantext()
    {
        return plantext;
    }
    public void setlocabtn(String res)
    {
        locabtn=res;
    }
    public String getlocabtn()
    {
        return locabtn;
    }
    public void setlocaupgradebtn(String res)
    {
        locaupgradebtn=res;
    }
    public String getlocaupgradebtn()
    {
        return locaupgradebtn;
    }
    public void settypetext(String res)
    {
        typetext=res;
    }
    public String gettypetext()
    {
        return typetext;
    }
    public void setpricetext(String res)
    {
        pricetext=res;
    }
    public String getpricetext()
    {
        return pricetext;
    }
    public void setdate1text(String res)
    {
        date1text=res;
    }
    public String getdate1text()
    {
        return date1text;
    }
    public void setdate2text(String res)
    {
        date2text=res;
    }
    public String getdate2text()
    {
        return date2text;
    }
    public void setbuytype(String res)
    {
        buytype=res;
    }
    public String getbuytype()
    {
        return buytype;
    }
    public void setbuyplatform(String res)
    {
        buyplatform=res;
    }
    public String getbuyplatform()
    {
        return buyplatform;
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
    public void setdate(String res)
    {
        date=res;
    }
    public String getdate()
    {
        return date;
    }
    public void setcanceltext(String res)
    {
        canceltext=res;
    }
    public String getcanceltext()
    {
        return canceltext;
    }
}
