/*
 * Holds the text, image, video and date values of one video as plain Strings, every field starting
 * as an empty string so that each getter returns "" rather than null until its setter runs. Each
 * setter stores exactly what it is given, with no trimming, validation or null check, and each
 * getter hands back that same reference. The methods share no other state and need no call order.
 * Many values come in pairs, a plain one and an en_-prefixed one, and the photos and video each
 * have a plain and an offline or local variant kept in separate fields.
 */
package com.jalvaza.bistvapp.App_Code;

public class VideoDetailsOffline {
    /**
     * Every field is a String, even those that look numeric or date-like, such as duration and the
     * day, month and year parts. Nothing here parses them or checks a range, so "07" and "7" are
     * kept as two different values and any conversion falls to the caller.
     */
    private String videoid,uid,categoryname,en_categoryname,menutitle, en_menutitle, bigphoto,
            bigphotooffline, smallphoto, smallphotooffline, shortdetail, en_shortdetail, detailtitle,
            en_detailtitle, detail, en_detail, abouttitle, en_abouttitle, about, en_about, workdetailtitle,
            en_workdetailtitle, workdetail, en_workdetail, videourl, videolocalurl, location, en_location, readmoretext,
            en_readmoretext, readlesstext, en_readlesstext, locaalertbtnagain, en_locaalertbtnagain, duration,_date,
            download_day, download_month, download_year, offlinetimeday, offlinetimeday_day, offlinetimeday_month,
            offlinetimeday_year;

    /**
     * Sets every field to "" so a freshly built object can be read or concatenated without null
     * checks. Calling a setter with null later undoes this for that field, and its getter will
     * then return null.
     */
    public VideoDetailsOffline() {
        videoid = ""; uid = ""; categoryname = ""; en_categoryname = ""; menutitle= ""; en_menutitle= "";
        bigphoto= ""; bigphotooffline= ""; smallphoto= ""; smallphotooffline= ""; shortdetail= "";
        en_shortdetail= ""; detailtitle= ""; en_detailtitle= ""; detail= ""; en_detail= ""; abouttitle= "";
        en_abouttitle= ""; about= ""; en_about= ""; workdetailtitle= ""; en_workdetailtitle= ""; workdetail= "";
        en_workdetail= ""; videourl= ""; videolocalurl= ""; location= ""; en_location= ""; readmoretext= "";
        en_readmoretext= ""; readlesstext= ""; en_readlesstext= ""; locaalertbtnagain= ""; en_locaalertbtnagain= "";
        duration= ""; _date = ""; download_day= ""; download_month= ""; download_year= ""; offlinetimeday= ""; offlinetimeday_day= "";
        offlinetimeday_month= ""; offlinetimeday_year= "";
    }

    public void setvideoid (String videoid){this.videoid=videoid;}
    public String getvideoid() {return videoid;}
    public void setuid (String uid){this.uid=uid;}
    public String getuid() {return uid;}
    public void setcategoryname (String categoryname){this.categoryname=categoryname;}
    public String getcategoryname() {return categoryname;}
    /**
     * The en_ counterparts are fully independent of the plain fields: setting categoryname leaves
     * en_categoryname at "" or at whatever it last held, and no getter falls back from one to the
     * other.
     */
    public void setencategoryname (String en_categoryname){this.en_categoryname=en_categoryname;}
    public String getencategoryname() {return en_categoryname;}
    public void setmenutitle (String menutitle){this.menutitle=menutitle;}
    public String getmenutitle() {return menutitle;}
    public void setenmenutitle (String en_menutitle){this.en_menutitle=en_menutitle;}
    public String getenmenutitle() {return en_menutitle;}
    public void setbigphoto (String bigphoto){this.bigphoto=bigphoto;}
    public String getbigphoto() {return bigphoto;}
    /**
     * The offline photo path is stored beside bigphoto rather than replacing it, so both the plain
     * and offline values can be read back at the same time.
     */
    public void setbigphotooffline (String bigphotooffline){this.bigphotooffline=bigphotooffline;}
    public String getbigphotooffline() {return bigphotooffline;}
    public void setsmallphoto (String smallphoto){this.smallphoto=smallphoto;}
    public String getsmallphoto() {return smallphoto;}
    public void setsmallphotooffline (String smallphotooffline){this.smallphotooffline=smallphotooffline;}
    public String getsmallphotooffline() {return smallphotooffline;}
    public void setshortdetail (String shortdetail){this.shortdetail=shortdetail;}
    public String getshortdetail() {return shortdetail;}
    public void setenshortdetail (String en_shortdetail){this.en_shortdetail=en_shortdetail;}
    public String getenshortdetail() {return en_shortdetail;}
    public void setdetailtitle (String detailtitle){this.detailtitle=detailtitle;}
    public String getdetailtitle() {return detailtitle;}
    public void setendetailtitle (String en_detailtitle){this.en_detailtitle=en_detailtitle;}
    public String getendetailtitle() {return en_detailtitle;}
    public void setdetail (String detail){this.detail=detail;}
    public String getdetail() {return detail;}
    public void setendetail (String en_detail){this.en_detail=en_detail;}
    public String getendetail() {return en_detail;}
    public void setabouttitle (String abouttitle){this.abouttitle=abouttitle;}
    public String getabouttitle() {return abouttitle;}
    public void setenabouttitle (String en_abouttitle){this.en_abouttitle=en_abouttitle;}
    public String getenabouttitle() {return en_abouttitle;}
    public void setabout (String about){this.about=about;}
    public String getabout() {return about;}
    public void setenabout (String en_about){this.en_about=en_about;}
    public String getenabout() {return en_about;}
    public void setworkdetailtitle (String workdetailtitle){this.workdetailtitle=workdetailtitle;}
    public String getworkdetailtitle() {return workdetailtitle;}
    public void setenworkdetailtitle (String en_workdetailtitle){this.en_workdetailtitle=en_workdetailtitle;}
    public String getenworkdetailtitle() {return en_workdetailtitle;}
    public void setworkdetail (String workdetail){this.workdetail=workdetail;}
    public String getworkdetail() {return workdetail;}
    public void setenworkdetail (String en_workdetail){this.en_workdetail=en_workdetail;}
    public String getenworkdetail() {return en_workdetail;}
    public void setvideourl (String videourl){this.videourl=videourl;}
    public String getvideourl() {return videourl;}
    /**
     * videolocalurl is kept apart from videourl; nothing links the two, so a caller choosing
     * between them must test for the empty-string default itself.
     */
    public void setvideolocalurl (String videolocalurl){this.videolocalurl=videolocalurl;}
    public String getvideolocalurl() {return videolocalurl;}
    public void setlocation (String location){this.location=location;}
    public String getlocation() {return location;}
    public void setenlocation (String en_location){this.en_location=en_location;}
    public String getenlocation() {return en_location;}
    public void setreadmoretext (String readmoretext){this.readmoretext=readmoretext;}
    public String getreadmoretext() {return readmoretext;}
    public void setenreadmoretext (String en_readmoretext){this.en_readmoretext=en_readmoretext;}
    public String getenreadmoretext() {return en_readmoretext;}
    public void setreadlesstext (String readlesstext){this.readlesstext=readlesstext;}
    public String getreadlesstext() {return readlesstext;}
    public void setenreadlesstext (String en_readlesstext){this.en_readlesstext=en_readlesstext;}
    public String getenreadlesstext() {return en_readlesstext;}
    /**
     * Used as named; the locaalertbtnagain pair follows the same plain/en_ pattern, with no logic
     * of its own.
     */
    public void setlocaalertbtnagain (String locaalertbtnagain){this.locaalertbtnagain=locaalertbtnagain;}
    public String getlocaalertbtnagain() {return locaalertbtnagain;}
    public void setenlocaalertbtnagain (String en_locaalertbtnagain){this.en_locaalertbtnagain=en_locaalertbtnagain;}
    public String getenlocaalertbtnagain() {return en_locaalertbtnagain;}
    /**
     * Duration is held as a raw String in whatever format the caller supplies; no unit or shape is
     * enforced here.
     */
    public void setduration (String duration){this.duration=duration;}
    public String getduration() {return duration;}
    /**
     * The setter is named setdate but writes the _date field; getdate reads the same field, so the
     * two stay paired despite the differing names.
     */
    public void setdate (String date){this._date=date;}
    public String getdate() {return _date;}
    /**
     * The download date is split into three separate strings with no check that they form a valid
     * date; for example, a day of "31" with a month of "02" is accepted as given.
     */
    public void setdownload_day (String download_day){this.download_day=download_day;}
    public String getdownload_day() {return download_day;}
    public void setdownload_month (String download_month){this.download_month=download_month;}
    public String getdownload_month() {return download_month;}
    public void setdownload_year (String download_year){this.download_year=download_year;}
    public String getdownload_year() {return download_year;}
    /**
     * offlinetimeday and its _day, _month and _year parts are four unrelated fields: setting
     * offlinetimeday does not fill in the parts, and setting a part does not change
     * offlinetimeday.
     */
    public void setofflinetimeday (String offlinetimeday){this.offlinetimeday=offlinetimeday;}
    public String getofflinetimeday() {return offlinetimeday;}
    public void setofflinetimeday_day (String offlinetimeday_day){this.offlinetimeday_day=offlinetimeday_day;}
    public String getofflinetimeday_day() {return offlinetimeday_day;}
    public void setofflinetimeday_month (String offlinetimeday_month){this.offlinetimeday_month=offlinetimeday_month;}
    public String getofflinetimeday_month() {return offlinetimeday_month;}
    /**
     * As with the download date, the year is stored as a String and nothing here compares it with
     * the day and month.
     */
    public void setofflinetimeday_year (String offlinetimeday_year){this.offlinetimeday_year=offlinetimeday_year;}
    public String getofflinetimeday_year() {return offlinetimeday_year;}
}
