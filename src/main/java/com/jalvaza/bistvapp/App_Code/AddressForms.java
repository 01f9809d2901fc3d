/*
 * Holds label and button strings for an address form, plus an optional list of CountryCodes. Each
 * text field starts empty and has a matching setter and getter that store and return it unchanged.
 * The countries list starts null and is only replaced whole through setcountries. A reader that
 * never called that setter therefore gets null, not an empty list.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class AddressForms {
    /**
     * Most names here are an Address field name plus "text", such as firstnametext beside
     * Address.firstname; keeping that pattern makes each pair easy to find.
     */
    private String pagetitletext = "", addresstitletext="", firstnametext="", lastnametext="", phonetext="";
    private String addresstext="",address2text="",zipcodetext="",countrycodetext="",citytext="",statetext="";
    /**
     * individualtext and corporatetext have no matching Address field; they sit next to
     * billtypetext, while Address keeps billtype as a single string.
     */
    private String billtypetext="",individualtext="",corporatetext="",tcnotext="";
    private String companytext="", taxadministrationtext="", taxnumbertext="";
    /**
     * buttontext and editbuttontext, like pagetitletext and pageedittitletext, come in plain and
     * edit pairs, so one object can supply either wording.
     */
    private String buttontext="", editbuttontext="", pageedittitletext="";
    private ArrayList<CountryCodes> countries = null;

    public void setpagetitletext(String pagetitletext) {this.pagetitletext = pagetitletext; }
    public String getpagetitletext() {return pagetitletext;}
    public void setaddresstitletext(String addresstitletext) {this.addresstitletext = addresstitletext; }
    public String getaddresstitletext() {return addresstitletext;}
    public void setfirstnametext(String firstnametext) {this.firstnametext = firstnametext; }
    public String getfirstnametext() {return firstnametext;}
    public void setlastnametext(String lastnametext) {this.lastnametext = lastnametext; }
    public String getlastnametext() {return lastnametext;}
    public void setphonetext(String phonetext) {this.phonetext = phonetext; }
    public String getphonetext() {return phonetext;}

    public void setaddresstext(String addresstext) {this.addresstext = addresstext; }
    public String getaddresstext() {return addresstext;}
    public void setaddress2text(String address2text) {this.address2text = address2text; }
    public String getaddress2text() {return address2text;}
    public void setzipcodetext(String zipcodetext) {this.zipcodetext = zipcodetext; }
    public String getzipcodetext() {return zipcodetext;}
    public void setcountrycodetext(String countrycodetext) {this.countrycodetext = countrycodetext; }
    public String getcountrycodetext() {return countrycodetext;}
    public void setcitytext(String citytext) {this.citytext = citytext; }
    public String getcitytext() {return citytext;}
    public void setstatetext(String statetext) {this.statetext = statetext; }
    public String getstatetext() {return statetext;}

    public void setbilltypetext(String billtypetext) {this.billtypetext = billtypetext; }
    public String getbilltypetext() {return billtypetext;}
    public void setindividualtext(String individualtext) {this.individualtext = individualtext; }
    public String getindividualtext() {return individualtext;}
    public void setcorporatetext(String corporatetext) {this.corporatetext = corporatetext; }
    public String getcorporatetext() {return corporatetext;}
    public void settcnotext(String tcnotext) {this.tcnotext = tcnotext; }
    public String gettcnotext() {return tcnotext;}
    public void setcompanytext(String companytext) {this.companytext = companytext; }
    public String getcompanytext() {return companytext;}
    public void settaxadministrationtext(String taxadministrationtext) {this.taxadministrationtext = taxadministrationtext; }
    public String gettaxadministrationtext() {return taxadministrationtext;}
    public void settaxnumbertext(String taxnumbertext) {this.taxnumbertext = taxnumbertext; }
    public String gettaxnumbertext() {return taxnumbertext;}

    public void setbuttontext(String buttontext) {this.buttontext = buttontext; }
    public String getbuttontext() {return buttontext;}
    public void seteditbuttontext(String editbuttontext) {this.editbuttontext = editbuttontext; }
    public String geteditbuttontext() {return editbuttontext;}
    /**
     * The field is named pageedittitletext, but its accessors are seteditpagetitletext and
     * geteditpagetitletext; search by both spellings when tracing uses.
     */
    public void seteditpagetitletext(String pageedittitletext) {this.pageedittitletext = pageedittitletext; }
    public String geteditpagetitletext() {return pageedittitletext;}

    /**
     * setcountries keeps the caller's list reference rather than a copy, so later changes to that
     * list show up through getcountries. Passing null restores the initial state.
     */
    public void setcountries(ArrayList<CountryCodes> countries) {this.countries = countries; }
    public ArrayList<CountryCodes> getcountries() {return countries;}
}
