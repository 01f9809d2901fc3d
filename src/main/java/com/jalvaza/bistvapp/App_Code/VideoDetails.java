/*
 * Collects the data for one video as plain state. It holds thirty-nine strings, covering category
 * and subcategory ids and names, photo and video strings, section titles and texts, alert and
 * share texts, and is-prefixed values kept as text. It also holds seven lists of events, related
 * videos, artists, programs, logos, playlists and sponsor logos. Each field has one setter and one
 * getter that only store and return the reference, so the class loads, parses and cross-checks
 * nothing, and no order of calls is required.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class VideoDetails {
    /**
     * Every string starts empty, so an unset text reads as "" and can be shown or compared without
     * a null check, unless a setter has stored null.
     */
    private String id="";
    /**
     * categoryid and categoryname, like the subcategory pair, are set separately, and nothing
     * checks that an id matches its name.
     */
    private String categoryid="";
    private String categoryname="";
    private String subcategoryid="";
    private String subcategoryname="";
    private String menutitle="";
    /**
     * bigphoto and smallphoto are independent strings; setting one does not fill in the other as a
     * fallback.
     */
    private String bigphoto="";
    private String smallphoto="";
    private String shortdetail="";
    /**
     * Each section has a title string and a body string (about, workdetail, program, detail) set
     * by separate calls, so a title can be present while its body is still empty.
     */
    private String abouttitle="";
    private String about="";
    private String workdetailtitle="";
    private String workdetail="";
    /**
     * program is a single string, while programs below is a list of ProgramList items. The two are
     * stored separately and never kept in sync.
     */
    private String programtitle="";
    private String program="";
    /**
     * videourl is stored as given, with no check that it is non-empty or well formed.
     */
    private String videourl="";
    private String detailtitle="";
    private String detail="";
    private String artiststitle="";
    /**
     * isloca, isdownloaded, isfavori and isremember are strings rather than booleans, so their
     * meaning rests on the exact text stored. An unset one reads as empty, not false.
     */
    private String isloca="";
    private String isdownloaded="";
    private String ticket="";
    private String future="";
    /**
     * The title strings for related videos, artists and events are separate from the
     * relatedvideos, artists and events lists, so a title can be set while its list is still null.
     */
    private String relatedvideostitle="";
    private String appearsintitle="";
    private String location="";
    private String readmoretext="";
    private String readlesstext="";
    private String eventtitle="";
    /**
     * startdate is raw text and is never parsed into a date here.
     */
    private String startdate="";
    /**
     * The four locaalert strings are independent, and nothing requires them to be set together.
     */
    private String locaalerttext="";
    private String locaalertbtnloca="";
    private String locaalertbtnagain="";
    private String sharesubtext="";
    /**
     * sharesubtext and sharebodytext are kept apart; this class does not join them into one
     * message.
     */
    private String sharebodytext="";
    private String isfavori="";
    private String isremember="";
    private String checklocauser="";
    private String locaalertlogin="";

    /**
     * Unlike the strings, all seven lists start as null rather than empty. getevents and the other
     * list getters return null until their setter runs, so a caller that loops over one must check
     * for null first.
     */
    private ArrayList<EventList> events=null;
    private ArrayList<VideoList> relatedvideos=null;
    private ArrayList<ArtistList> artists=null;
    private ArrayList<ProgramList> programs=null;
    private ArrayList<LogosList> logos=null;
    private ArrayList<PlayListsList> playlist=null;
    private ArrayList<SponsorLogosList> sponsorlogos=null;

    /**
     * setid accepts any string, including null or empty, and nothing here requires an id before
     * other fields are filled.
     */
    public void setid(String res)
    {
        id=res;
    }
    public String getid()
    {
        return id;
    }
    public void setcategoryid(String res)
    {
        categoryid=res;
    }
    public String getcategoryid()
    {
        return categoryid;
    }
    public void setcategoryname(String res)
    {
        categoryname=res;
    }
    public String getcategoryname()
    {
        return categoryname;
    }
    public void setsubcategoryid(String res)
    {
        subcategoryid=res;
    }
    public String getsubcategoryid()
    {
        return subcategoryid;
    }
    public void setsubcategoryname(String res)
    {
        subcategoryname=res;
    }
    public String getsubcategoryname()
    {
        return subcategoryname;
    }
    public void setmenutitle(String res)
    {
        menutitle=res;
    }
    public String getmenutitle()
    {
        return menutitle;
    }
    public void setbigphoto(String res)
    {
        bigphoto=res;
    }
    public String getbigphoto()
    {
        return bigphoto;
    }
    public void setsmallphoto(String res)
    {
        smallphoto=res;
    }
    public String getsmallphoto()
    {
        return smallphoto;
    }
    public void setshortdetail(String res)
    {
        shortdetail=res;
    }
    public String getshortdetail()
    {
        return shortdetail;
    }
    public void setabouttitle(String res)
    {
        abouttitle=res;
    }
    public String getabouttitle()
    {
        return abouttitle;
    }
    public void setabout(String res)
    {
        about=res;
    }
    public String getabout()
    {
        return about;
    }
    public void setworkdetailtitle(String res)
    {
        workdetailtitle=res;
    }
    public String getworkdetailtitle()
    {
        return workdetailtitle;
    }
    public void setworkdetail(String res)
    {
        workdetail=res;
    }
    public String getworkdetail()
    {
        return workdetail;
    }
    public void setprogramtitle(String res)
    {
        programtitle=res;
    }
    public String getprogramtitle()
    {
        return programtitle;
    }
    public void setprogram(String res)
    {
        program=res;
    }
    public String getprogram()
    {
        return program;
    }
    public void setvideourl(String res)
    {
        videourl=res;
    }
    public String getvideourl()
    {
        return videourl;
    }
    public void setdetailtitle(String res)
    {
        detailtitle=res;
    }
    public String getdetailtitle()
    {
        return detailtitle;
    }
    public void setdetail(String res)
    {
        detail=res;
    }
    public String getdetail()
    {
        return detail;
    }
    public void setartiststitle(String res)
    {
        artiststitle=res;
    }
    public String getartiststitle()
    {
        return artiststitle;
    }
    public void setisloca(String res)
    {
        isloca=res;
    }
    public String getisloca()
    {
        return isloca;
    }
    public void setisdownloaded(String res)
    {
        isdownloaded=res;
    }
    public String getisdownloaded()
    {
        return isdownloaded;
    }
    public void setticket(String res)
    {
        ticket=res;
    }
    public String getticket()
    {
        return ticket;
    }
    public void setfuture(String res)
    {
        future=res;
    }
    public String getfuture()
    {
        return future;
    }
    public void setrelatedvideostitle(String res)
    {
        relatedvideostitle=res;
    }
    public String getrelatedvideostitle()
    {
        return relatedvideostitle;
    }
    public void setappearsintitle(String res)
    {
        appearsintitle=res;
    }
    public String getappearsintitle()
    {
        return appearsintitle;
    }
    public void setlocation(String res)
    {
        location=res;
    }
    public String getlocation()
    {
        return location;
    }
    public void setreadmoretext(String res)
    {
        readmoretext=res;
    }
    public String getreadmoretext()
    {
        return readmoretext;
    }
    public void setreadlesstext(String res)
    {
        readlesstext=res;
    }
    public String getreadlesstext()
    {
        return readlesstext;
    }
    public void seteventtitle(String res)
    {
        eventtitle=res;
    }
    public String geteventtitle()
    {
        return eventtitle;
    }
    public void setstartdate(String res)
    {
        startdate=res;
    }
    public String getstartdate()
    {
        return startdate;
    }
    public void setlocaalerttext(String res)
    {
        locaalerttext=res;
    }
    public String getlocaalerttext()
    {
        return locaalerttext;
    }
    public void setlocaalertbtnloca(String res)
    {
        locaalertbtnloca=res;
    }
    public String getlocaalertbtnloca()
    {
        return locaalertbtnloca;
    }
    public void setlocaalertbtnagain(String res)
    {
        locaalertbtnagain=res;
    }
    public String getlocaalertbtnagain()
    {
        return locaalertbtnagain;
    }
    public void setsharesubtext(String res)
    {
        sharesubtext=res;
    }
    public String getsharesubtext()
    {
        return sharesubtext;
    }
    public void setsharebodytext(String res)
    {
        sharebodytext=res;
    }
    public String getsharebodytext()
    {
        return sharebodytext;
    }
    public void setisfavori(String res)
    {
        isfavori=res;
    }
    public String getisfavori()
    {
        return isfavori;
    }
    public void setisremember(String res)
    {
        isremember=res;
    }
    public String getisremember()
    {
        return isremember;
    }
    public void setchecklocauser(String res)
    {
        checklocauser=res;
    }
    public String getchecklocauser()
    {
        return checklocauser;
    }
    public void setlocaalertlogin(String res)
    {
        locaalertlogin=res;
    }
    public String getlocaalertlogin()
    {
        return locaalertlogin;
    }
    /**
     * Stores the list reference itself rather than a copy. Later adds or removes on the caller's
     * list show up through getevents, and changes made through getevents show up in the caller's
     * list.
     */
    public void setevents(ArrayList<EventList> res)
    {
        events=res;
    }
    /**
     * Returns null when setevents was never called or was called with null.
     */
    public ArrayList<EventList> getevents()
    {
        return events;
    }
    public void setrelatedvideos(ArrayList<VideoList> res)
    {
        relatedvideos=res;
    }
    public ArrayList<VideoList> getrelatedvideos()
    {
        return relatedvideos;
    }
    public void setartists(ArrayList<ArtistList> res)
    {
        artists=res;
    }
    public ArrayList<ArtistList> getartists()
    {
        return artists;
    }
    public void setprograms(ArrayList<ProgramList> res)
    {
        programs=res;
    }
    public ArrayList<ProgramList> getprograms()
    {
        return programs;
    }
    public void setlogos(ArrayList<LogosList> res)
    {
        logos=res;
    }
    public ArrayList<LogosList> getlogos()
    {
        return logos;
    }
    public void setplaylist(ArrayList<PlayListsList> res)
    {
        playlist=res;
    }
    public ArrayList<PlayListsList> getplaylist()
    {
        return playlist;
    }
    public void setsponsorlogos(ArrayList<SponsorLogosList> res)
    {
        sponsorlogos=res;
    }
    /**
     * Returns the same list instance on every call, so all callers share it and can change it.
     */
    public ArrayList<SponsorLogosList> getsponsorlogos()
    {
        return sponsorlogos;
    }


}
