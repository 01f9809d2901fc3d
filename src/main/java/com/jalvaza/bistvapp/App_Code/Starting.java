/*
 * Gathers the startup data for the app in one mutable object: social links, a phone number, a home
 * link, many screen texts grouped by area, version values and three lists of Sponsor, Categories
 * and Banner objects. Code outside the class fills it through the setters, and screens read it
 * back through the getters. No method reads or changes any field but its own, so calls may come in
 * any order. Every String field starts as "" and every list starts as null, so a getter called
 * before its setter returns one of those defaults.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class Starting {
    /**
     * A single name string, separate from the categories list below; setting one leaves the other
     * unchanged.
     */
    private String categoryname                 =   "";
    /**
     * The social link strings are stored exactly as given, with no URL check; "" means either
     * never set or set to empty, and the class keeps no flag to tell those apart.
     */
    private String facebook                     =   "";
    private String twitter                      =   "";
    private String instagram                    =   "";
    private String googleplus                   =   "";
    /**
     * Kept as a String, so a leading zero, a plus sign or spaces survive exactly as received;
     * nothing here checks that it holds digits.
     */
    private String phonenumber                  =   "";
    private String calendartext                 =   "";
    private String homelink                     =   "";

    /**
     * Short texts for the login, register and search entry points; like every String field they
     * fall back to "" when no setter runs.
     */
    private String logintext                    =   "";
    private String registertext                 =   "";
    private String searchtext                   =   "";

    /**
     * Four separate fields rather than an array or list, so a fifth label needs its own field,
     * getter and setter, and no loop over the labels is possible.
     */
    private String bottommenu1                  =   "";
    private String bottommenu2                  =   "";
    private String bottommenu3                  =   "";
    private String bottommenu4                  =   "";

    /**
     * Texts for the login screen, each held apart; the class does not check that a button text and
     * its matching title are set together.
     */
    private String logintitle                   =   "";
    private String loginemailtext               =   "";
    private String loginpasswordtext            =   "";
    private String loginforgetpasswordtext      =   "";
    private String loginbuttontext              =   "";
    private String loginregistertext            =   "";
    private String loginregisterbuttontext      =   "";

    /**
     * Texts for the profile, favoritetext, history, bislocatext and logout entries; each is read
     * on its own, with no shared default other than "".
     */
    private String profiletext                  =   "";
    private String favoritetext                 =   "";
    private String historytext                  =   "";
    private String bislocatext                  =   "";
    private String logouttext                   =   "";

    /**
     * Returned as "" until set, so a screen that shows it while unset displays an empty message
     * rather than failing on null.
     */
    private String notfoundtext                 =   "";

    //Video
    private String sharetext                    =   "";
    /**
     * Each add and remove pair holds two independent texts; which one to show depends on state
     * kept outside this class, since nothing here records which of each pair applies.
     */
    private String favaddtitle                  =   "";
    private String favremovetitle               =   "";
    private String offlineaddtitle              =   "";
    private String offlineremovetitle           =   "";
    private String remaddtitle                  =   "";
    private String remremovetitle               =   "";
    private String tickettext                   =   "";
    private String filtertext                   =   "";
    private String filterbutton                 =   "";
    private String filtercancelbutton           =   "";
    /**
     * Three texts used around the register prompt; forregisterbuttonregredirect is a separate
     * string and is not derived from forregisterbutton.
     */
    private String forregistertext              =   "";
    private String forregisterbutton            =   "";
    private String forregisterbuttonregredirect =   "";
    private String videonotplay                 =   "";

    //Menu
    private String bis_about                    =   "";
    /**
     * Menu texts, stored as given; bisdosyaplaytext and bisdosyaalerttext are two unrelated
     * fields, so setting one never fills the other.
     */
    private String contacttext                  =   "";
    private String bisdosyaplaytext             =   "";
    private String bisdosyaalerttext            =   "";
    /**
     * A single error text; this class does not react to billing results and only keeps the string.
     */
    private String txtandroidbillingerror       =   "";

    //Location
    private String locatext                     =   "";
    private String soontext                     =   "";

    /**
     * Three more texts kept beside the location ones; none depends on locatext or soontext.
     */
    private String mobilecampainlogin           =   "";
    private String foradvantagetext             =   "";
    private String forlocainfotext              =   "";

    //Player
    private String playtitle1                   =   "";
    /**
     * playtitle1 and playtitle2 are stored separately; joining them into one title, if needed, is
     * left to the reader.
     */
    private String playtitle2                   =   "";
    private String playvideotitle               =   "";
    /**
     * Held as text, so a value such as "042" keeps its leading zero; turning it into a number is
     * left to the caller, and Integer.parseInt on the default "" throws NumberFormatException.
     */
    private String playvideoid                  =   "";

    //Mobile
    private String versionchanged               =   "";
    /**
     * Version values arrive as Strings, and the class neither parses nor compares them. Comparing
     * two codes as text gives the wrong order: "12".compareTo("9") is negative because '1' sorts
     * before '9', while 12 is greater than 9 as a number. Parse with Integer.parseInt first, and
     * handle the default "", which throws NumberFormatException.
     */
    private String versionname                  =   "";
    private String versioncode                  =   "";
    /**
     * A String rather than a boolean, so any test of whether an update is forced is a string
     * comparison made by the reader; the class maps no value to true or false.
     */
    private String versionforced                =   "";
    private String versiontext                  =   "";
    /**
     * Button texts in the version group, each set and read on its own.
     */
    private String closebtn                     =   "";
    private String updatebtn                    =   "";
    private String continuebtn                  =   "";

    //Addresses
    private String myaddresses                  =   "";
    /**
     * Address screen texts; removeaddressalert is a separate string from removeaddressbtn and is
     * not filled from it.
     */
    private String newaddressbtn                =   "";
    private String editaddressbtn               =   "";
    private String removeaddressbtn             =   "";
    private String removeaddressalert           =   "";
    private String loginforgetactivationtext    =   "";

    /**
     * Starts as null rather than an empty list, so a caller must check for null before iterating
     * or calling size() on the value from getsponsor.
     */
    private ArrayList<Sponsor> sponsor = null;
    /**
     * Same null default as sponsor; an empty list set through setcategories and a list never set
     * are therefore different cases for a reader.
     */
    private ArrayList<Categories> categories = null;
    /**
     * Also null until setbanner runs; none of the three lists is created inside this class.
     */
    private ArrayList<Banner> banner = null;


    /**
     * Each setter below assigns its argument directly with no null check, so passing null replaces
     * the "" default and the matching getter then returns null.
     */
    public void setcategoryname(String categoryname) {this.categoryname = categoryname;}
    public String getcategoryname() {return categoryname;}

    public void setfacebook(String facebook) {this.facebook = facebook;}
    public String getfacebook() {return facebook;}

    public void settwitter(String twitter) {this.twitter = twitter;}
    public String gettwitter() {return twitter;}

    public void setinstagram(String instagram) {this.instagram = instagram;}
    public String getinstagram() {return instagram;}

    public void setgoogleplus(String googleplus) {this.googleplus = googleplus;}
    public String getgoogleplus() {return googleplus;}

    public void setphonenumber(String phonenumber) {this.phonenumber = phonenumber;}
    public String getphonenumber() {return phonenumber;}

    public void setcalendartext(String calendartext) {this.calendartext = calendartext;}
    public String getcalendartext() {return calendartext;}

    /**
     * homelink is returned exactly as stored; no base address is joined to it here.
     */
    public void sethomelink(String homelink) {this.homelink = homelink;}
    public String gethomelink() {return homelink;}

    public void setlogintext(String logintext) {this.logintext = logintext;}
    public String getlogintext() {return logintext;}

    public void setregistertext(String registertext) {this.registertext = registertext;}
    public String getregistertext() {return registertext;}

    public void setsearchtext(String searchtext) {this.searchtext = searchtext;}
    public String getsearchtext() {return searchtext;}

    /**
     * The four bottom menu setters are independent, so setting bottommenu1 leaves bottommenu2 to
     * bottommenu4 at "" until they are set too.
     */
    public void setbottommenu1(String bottommenu1) {this.bottommenu1 = bottommenu1;}
    public String getbottommenu1() {return bottommenu1;}

    public void setbottommenu2(String bottommenu2) {this.bottommenu2 = bottommenu2;}
    public String getbottommenu2() {return bottommenu2;}

    public void setbottommenu3(String bottommenu3) {this.bottommenu3 = bottommenu3;}
    public String getbottommenu3() {return bottommenu3;}

    public void setbottommenu4(String bottommenu4) {this.bottommenu4 = bottommenu4;}
    public String getbottommenu4() {return bottommenu4;}

    public void setlogintitle(String logintitle) {this.logintitle = logintitle;}
    public String getlogintitle() {return logintitle;}

    public void setloginemailtext(String loginemailtext) {this.loginemailtext = loginemailtext;}
    public String getloginemailtext() {return loginemailtext;}

    public void setloginpasswordtext(String loginpasswordtext) {this.loginpasswordtext = loginpasswordtext;}
    public String getloginpasswordtext() {return loginpasswordtext;}

    public void setloginforgetpasswordtext(String loginforgetpasswordtext) {this.loginforgetpasswordtext = loginforgetpasswordtext;}
    public String getloginforgetpasswordtext() {return loginforgetpasswordtext;}

    public void setloginbuttontext(String loginbuttontext) {this.loginbuttontext = loginbuttontext;}
    public String getloginbuttontext() {return loginbuttontext;}

    public void setloginregistertext(String loginregistertext) {this.loginregistertext = loginregistertext;}
    public String getloginregistertext() {return loginregistertext;}

    public void setloginregisterbuttontext(String loginregisterbuttontext) {this.loginregisterbuttontext = loginregisterbuttontext;}
    public String getloginregisterbuttontext() {return loginregisterbuttontext;}

    public void setprofiletext(String profiletext) {this.profiletext = profiletext;}
    public String getprofiletext() {return profiletext;}

    public void setfavoritetext(String favoritetext) {this.favoritetext = favoritetext;}
    public String getfavoritetext() {return favoritetext;}

    public void sethistorytext(String historytext) {this.historytext = historytext;}
    public String gethistorytext() {return historytext;}

    public void setbislocatext(String bislocatext) {this.bislocatext = bislocatext;}
    public String getbislocatext() {return bislocatext;}

    public void setlogouttext(String logouttext) {this.logouttext = logouttext;}
    public String getlogouttext() {return logouttext;}

    public void setnotfoundtext(String notfoundtext) {this.notfoundtext = notfoundtext;}
    public String getnotfoundtext() {return notfoundtext;}

    //Video
    public void setsharetext(String sharetext) {this.sharetext = sharetext;}
    /**
     * Like each getter here, returns the stored reference with no fallback; a caller that must not
     * show an empty label has to test isEmpty() itself.
     */
    public String getsharetext() {return sharetext;}

    public void setfavaddtitle(String favaddtitle) {this.favaddtitle = favaddtitle;}
    public String getfavaddtitle() {return favaddtitle;}

    public void setfavremovetitle(String favremovetitle) {this.favremovetitle = favremovetitle;}
    public String getfavremovetitle() {return favremovetitle;}

    public void setofflineaddtitle(String offlineaddtitle) {this.offlineaddtitle = offlineaddtitle;}
    public String getofflineaddtitle() {return offlineaddtitle;}

    public void setofflineremovetitle(String offlineremovetitle) {this.offlineremovetitle = offlineremovetitle;}
    public String getofflineremovetitle() {return offlineremovetitle;}

    public void setremaddtitle(String remaddtitle) {this.remaddtitle = remaddtitle;}
    public String getremaddtitle() {return remaddtitle;}

    public void setremremovetitle(String remremovetitle) {this.remremovetitle = remremovetitle;}
    public String getremremovetitle() {return remremovetitle;}

    public void settickettext(String tickettext) {this.tickettext = tickettext;}
    public String gettickettext() {return tickettext;}

    public void setfiltertext(String filtertext) {this.filtertext = filtertext;}
    public String getfiltertext() {return filtertext;}

    public void setfilterbutton(String filterbutton) {this.filterbutton = filterbutton;}
    public String getfilterbutton() {return filterbutton;}

    public void setfiltercancelbutton(String filtercancelbutton) {this.filtercancelbutton = filtercancelbutton;}
    public String getfiltercancelbutton() {return filtercancelbutton;}

    public void setforregistertext(String forregistertext) {this.forregistertext = forregistertext;}
    public String getforregistertext() {return forregistertext;}

    public void setforregisterbutton(String forregisterbutton) {this.forregisterbutton = forregisterbutton;}
    public String getforregisterbutton() {return forregisterbutton;}

    public void setforregisterbuttonregredirect(String forregisterbuttonregredirect) {this.forregisterbuttonregredirect = forregisterbuttonregredirect;}
    public String getforregisterbuttonregredirect() {return forregisterbuttonregredirect;}

    public void setvideonotplay(String videonotplay) {this.videonotplay = videonotplay;}
    public String getvideonotplay() {return videonotplay;}

    //MENU
    public void setbis_about(String bis_about) {this.bis_about = bis_about;}
    public String getbis_about() {return bis_about;}

    public void setcontacttext(String contacttext) {this.contacttext = contacttext;}
    public String getcontacttext() {return contacttext;}

    public void setbisdosyaplaytext(String bisdosyaplaytext) {this.bisdosyaplaytext = bisdosyaplaytext;}
    public String getbisdosyaplaytext() {return bisdosyaplaytext;}

    public void setbisdosyaalerttext(String bisdosyaalerttext) {this.bisdosyaalerttext = bisdosyaalerttext;}
    public String getbisdosyaalerttext() {return bisdosyaalerttext;}

    public void settxtandroidbillingerror(String txtandroidbillingerror) {this.txtandroidbillingerror = txtandroidbillingerror;}
    public String gettxtandroidbillingerror() {return txtandroidbillingerror;}

    //LOCATION
    public void setlocatext(String locatext) {this.locatext = locatext;}
    public String getlocatext() {return locatext;}

    public void setsoontext(String soontext) {this.soontext = soontext;}
    public String getsoontext() {return soontext;}

    public void setmobilecampainlogin(String mobilecampainlogin) {this.mobilecampainlogin = mobilecampainlogin;}
    public String getmobilecampainlogin() {return mobilecampainlogin;}

    public void setforadvantagetext(String foradvantagetext) {this.foradvantagetext = foradvantagetext;}
    public String getforadvantagetext() {return foradvantagetext;}

    public void setforlocainfotext(String forlocainfotext) {this.forlocainfotext = forlocainfotext;}
    public String getforlocainfotext() {return forlocainfotext;}

    //PLAYER
    public void setplaytitle1(String playtitle1) {this.playtitle1 = playtitle1;}
    public String getplaytitle1() {return playtitle1;}

    public void setplaytitle2(String playtitle2) {this.playtitle2 = playtitle2;}
    public String getplaytitle2() {return playtitle2;}

    public void setplayvideotitle(String playvideotitle) {this.playvideotitle = playvideotitle;}
    public String getplayvideotitle() {return playvideotitle;}

    public void setplayvideoid(String playvideoid) {this.playvideoid = playvideoid;}
    public String getplayvideoid() {return playvideoid;}

    //MOBILE
    public void setversionchanged(String versionchanged) {this.versionchanged = versionchanged;}
    public String getversionchanged() {return versionchanged;}

    public void setversionname(String versionname) {this.versionname = versionname;}
    public String getversionname() {return versionname;}

    public void setversioncode(String versioncode) {this.versioncode = versioncode;}
    /**
     * Returns the raw text, for example "12"; a caller comparing it with an installed version code
     * gets a number only after Integer.parseInt, which fails on the default "".
     */
    public String getversioncode() {return versioncode;}

    public void setversionforced(String versionforced) {this.versionforced = versionforced;}
    public String getversionforced() {return versionforced;}

    public void setversiontext(String versiontext) {this.versiontext = versiontext;}
    public String getversiontext() {return versiontext;}

    public void setclosebtn(String closebtn) {this.closebtn = closebtn;}
    public String getclosebtn() {return closebtn;}

    public void setupdatebtn(String updatebtn) {this.updatebtn = updatebtn;}
    public String getupdatebtn() {return updatebtn;}

    public void setcontinuebtn(String continuebtn) {this.continuebtn = continuebtn;}
    public String getcontinuebtn() {return continuebtn;}

    //Addresses
    public void setmyaddresses(String myaddresses) {this.myaddresses = myaddresses;}
    public String getmyaddresses() {return myaddresses;}

    public void setnewaddressbtn(String newaddressbtn) {this.newaddressbtn = newaddressbtn;}
    public String getnewaddressbtn() {return newaddressbtn;}

    public void seteditaddressbtn(String editaddressbtn) {this.editaddressbtn = editaddressbtn;}
    public String geteditaddressbtn() {return editaddressbtn;}

    public void setremoveaddressbtn(String removeaddressbtn) {this.removeaddressbtn = removeaddressbtn;}
    public String getremoveaddressbtn() {return removeaddressbtn;}

    public void setremoveaddressalert(String removeaddressalert) {this.removeaddressalert = removeaddressalert;}
    public String getremoveaddressalert() {return removeaddressalert;}

    public void setloginforgetactivationtext(String loginforgetactivationtext) {this.loginforgetactivationtext = loginforgetactivationtext;}
    public String getloginforgetactivationtext() {return loginforgetactivationtext;}

    /**
     * Stores the caller's list reference, not a copy, so later adds or removes on that list show
     * up through getsponsor.
     */
    public void setsponsor(ArrayList<Sponsor> sponsor) {this.sponsor = sponsor;}
    /**
     * Returns the same list object that was set, or null if setsponsor never ran; changes made to
     * it change this object's data.
     */
    public ArrayList<Sponsor> getsponsor() {return sponsor;}

    /**
     * Stores the reference as given; passing null restores the unset state.
     */
    public void setcategories(ArrayList<Categories> categories) {this.categories = categories;}
    public ArrayList<Categories> getcategories() {return categories;}

    public void setbanner(ArrayList<Banner> banner) {this.banner = banner;}
    public ArrayList<Banner> getbanner() {return banner;}
}
