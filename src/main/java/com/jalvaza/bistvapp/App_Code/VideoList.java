/*
 * Holds one list entry of video data as sixteen String fields, each starting as "" so getters
 * return an empty string until set. Setters store values unchanged and getters return them, with
 * no shared state or required call order.
 */
package com.jalvaza.bistvapp.App_Code;

public class VideoList {
    /**
     * Values that read like flags, such as isloca, future, isfavori and isremember, are Strings
     * rather than booleans, so callers must compare the text themselves; the empty-string default
     * is neither true nor false here.
     */
    private String id,menutitle, shortcontent, _date, category, duration,isloca, photo, showdate, location, future,
            ticket, sharesubtext, sharebodytext, isfavori, isremember;

    /**
     * Filling every field with "" means a new entry can be shown or compared at once, but passing
     * null to a setter makes that getter return null.
     */
    public VideoList() {
        id = "";menutitle= "";shortcontent= "";_date= "";category= "";duration= "";isloca= "";photo= "";
        showdate= "";location= "";future= "";ticket= "";sharesubtext= "";sharebodytext= "";isfavori= "";isremember= "";
    }

    public void setid (String id){this.id=id;}
    public String getid() {return id;}
    public void setmenutitle (String menutitle){this.menutitle=menutitle;}
    public String getmenutitle() {return menutitle;}
    public void setshortcontent (String shortcontent){this.shortcontent=shortcontent;}
    public String getshortcontent() {return shortcontent;}
    /**
     * setdate writes the _date field, which is kept separately from showdate; neither setter
     * updates the other.
     */
    public void setdate (String date){this._date=date;}
    public String getdate() {return _date;}
    public void setcategory(String category){this.category=category;}
    public String getcategory() {return category;}
    public void setduration(String duration){this.duration=duration;}
    public String getduration() {return duration;}
    public void setisloca (String isloca){this.isloca=isloca;}
    public String getisloca() {return isloca;}
    public void setphoto (String photo){this.photo=photo;}
    public String getphoto() {return photo;}
    public void setshowdate (String showdate){this.showdate=showdate;}
    public String getshowdate() {return showdate;}
    public void setlocation (String location){this.location=location;}
    public String getlocation() {return location;}
    public void setfuture (String future){this.future=future;}
    public String getfuture() {return future;}
    public void setticket (String ticket){this.ticket=ticket;}
    public String getticket() {return ticket;}
    public void setsharesubtext(String sharesubtext){this.sharesubtext=sharesubtext;}
    public String getsharesubtext() {return sharesubtext;}
    public void setsharebodytext(String sharebodytext){this.sharebodytext=sharebodytext;}
    public String getsharebodytext() {return sharebodytext;}
    public void setisfavori (String isfavori){this.isfavori=isfavori;}
    public String getisfavori() {return isfavori;}
    public void setisremember (String isremember){this.isremember=isremember;}
    public String getisremember() {return isremember;}
}
