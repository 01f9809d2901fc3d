/*
 * Holds nineteen strings and a list of Prices, each behind its own get/set pair with no logic
 * between them. Strings start empty while the list starts null, so readers must null-check
 * getprices.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class PayPage {
    private String photo = "";
    private String menutitle = "";
    private String content = "";
    /**
     * Link text and URL sit in four numbered pairs of separate fields, and nothing keeps a pair
     * consistent: a text can be set while its URL stays empty, and a fifth link needs new fields
     * and accessors.
     */
    private String linktext1 = "";
    private String linkurl1 = "";
    private String linktext2 = "";
    private String linkurl2 = "";
    private String linktext3 = "";
    private String linkurl3 = "";
    private String linktext4 = "";
    private String linkurl4 = "";
    /**
     * Only two check texts exist, each an independent string that starts empty.
     */
    private String chktext1 = "";
    private String chktext2 = "";
    private String packettitle = "";
    /**
     * The monthly and annual button texts are plain strings; nothing in this class ties either one
     * to an entry in prices.
     */
    private String monthlybuybuttontext = "";
    private String annualbuybuttontext = "";
    private String currentpackettext = "";
    private String contractmessage = "";
    private String upgrademessage = "";
    /**
     * The list is stored by reference, so changes the caller makes after setprices show through
     * getprices.
     */
    private ArrayList<Prices> prices = null;

    public void setphoto(String photo) { this.photo = photo; }
    public String getphoto() { return this.photo; }

    public void setmenutitle(String menutitle) { this.menutitle = menutitle; }
    public String getmenutitle() { return this.menutitle; }

    public void setcontent(String content) { this.content = content; }
    public String getcontent() { return this.content; }

    public void setlinktext1(String linktext1) { this.linktext1 = linktext1; }
    public String getlinktext1() { return this.linktext1; }

    public void setlinkurl1(String linkurl1) { this.linkurl1 = linkurl1; }
    public String getlinkurl1() { return this.linkurl1; }

    public void setlinktext2(String linktext2) { this.linktext2 = linktext2; }
    public String getlinktext2() { return this.linktext2; }

    public void setlinkurl2(String linkurl2) { this.linkurl2 = linkurl2; }
    public String getlinkurl2() { return this.linkurl2; }

    public void setlinktext3(String linktext3) { this.linktext3 = linktext3; }
    public String getlinktext3() { return this.linktext3; }

    public void setlinkurl3(String linkurl3) { this.linkurl3 = linkurl3; }
    public String getlinkurl3() { return this.linkurl3; }

    public void setlinktext4(String linktext4) { this.linktext4 = linktext4; }
    public String getlinktext4() { return this.linktext4; }

    public void setlinkurl4(String linkurl4) { this.linkurl4 = linkurl4; }
    public String getlinkurl4() { return this.linkurl4; }

    public void setchktext1(String chktext1) { this.chktext1 = chktext1; }
    public String getchktext1() { return this.chktext1; }

    public void setchktext2(String chktext2) { this.chktext2 = chktext2; }
    public String getchktext2() { return this.chktext2; }

    public void setpackettitle(String packettitle) { this.packettitle = packettitle; }
    public String getpackettitle() { return this.packettitle; }

    public void setmonthlybuybuttontext(String monthlybuybuttontext) { this.monthlybuybuttontext = monthlybuybuttontext; }
    public String getmonthlybuybuttontext() { return this.monthlybuybuttontext; }

    public void setannualbuybuttontext(String annualbuybuttontext) { this.annualbuybuttontext = annualbuybuttontext; }
    public String getannualbuybuttontext() { return this.annualbuybuttontext; }

    public void setcurrentpackettext(String currentpackettext) { this.currentpackettext = currentpackettext; }
    public String getcurrentpackettext() { return this.currentpackettext; }

    public void setcontractmessage(String contractmessage) { this.contractmessage = contractmessage; }
    public String getcontractmessage() { return this.contractmessage; }

    public void setupgrademessage(String upgrademessage) { this.upgrademessage = upgrademessage; }
    public String getupgrademessage() { return this.upgrademessage; }

    public void setprices(ArrayList<Prices> prices) { this.prices = prices; }
    public ArrayList<Prices> getprices() { return this.prices; }
}
