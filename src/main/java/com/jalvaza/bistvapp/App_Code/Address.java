/*
 * Carries one address record as plain strings with getter/setter pairs and no validation. Every
 * field starts as an empty string, so a getter returns "" rather than null unless a caller stores
 * null. Setters keep the given value as is: no trimming, format check or cross-field rule runs
 * here. Rules such as zipcode or phone format therefore have to be checked by the caller.
 */
package com.jalvaza.bistvapp.App_Code;

public class Address {
    /**
     * UID, LANG and TYPE sit alongside the address fields, so one object carries the address and
     * these three values together.
     */
    private String UID = "", LANG = "", TYPE = "";
    private String AID = "", billtype = "", addresstitle = "", firstname = "", lastname = "", phone = "";
    private String address = "", address2 = "", zipcode = "", city = "", countrycode = "", state = "";
    /**
     * company, taxnumber, taxadministration and tcno are independent fields; nothing here ties
     * them to billtype, so which of them get filled is left to the caller.
     */
    private String company = "", taxnumber = "", taxadministration = "", tcno = "";

    public void setUID(String UID) {this.UID = UID; }
    public String getUID() {return UID;}
    public void setLANG(String LANG) {this.LANG = LANG; }
    public String getLANG() {return LANG;}
    public void setTYPE(String TYPE) {this.TYPE = TYPE; }
    public String getTYPE() {return TYPE;}
    public void setAID(String AID) {this.AID = AID; }
    public String getAID() {return AID;}
    public void setbilltype(String billtype) {this.billtype = billtype; }
    public String getbilltype() {return billtype;}
    public void setaddresstitle(String addresstitle) {this.addresstitle = addresstitle; }
    public String getaddresstitle() {return addresstitle;}
    public void setfirstname(String firstname) {this.firstname = firstname; }
    public String getfirstname() {return firstname;}
    public void setlastname(String lastname) {this.lastname = lastname; }
    public String getlastname() {return lastname;}
    public void setphone(String phone) {this.phone = phone; }
    public String getphone() {return phone;}

    /**
     * Accessor names copy the field spelling in lowercase, such as setaddress2, so renaming a
     * field does not rename its methods.
     */
    public void setaddress(String address) {this.address = address; }
    public String getaddress() {return address;}
    public void setaddress2(String address2) {this.address2 = address2; }
    public String getaddress2() {return address2;}
    public void setzipcode(String zipcode) {this.zipcode = zipcode; }
    public String getzipcode() {return zipcode;}
    public void setcity(String city) {this.city = city; }
    public String getcity() {return city;}
    public void setcountrycode(String countrycode) {this.countrycode = countrycode; }
    public String getcountrycode() {return countrycode;}
    public void setstate(String state) {this.state = state; }
    public String getstate() {return state;}

    public void setcompany(String company) {this.company = company; }
    public String getcompany() {return company;}
    public void settaxnumber(String taxnumber) {this.taxnumber = taxnumber; }
    public String gettaxnumber() {return taxnumber;}
    public void settaxadministration(String taxadministration) {this.taxadministration = taxadministration; }
    public String gettaxadministration() {return taxadministration;}
    public void settcno(String tcno) {this.tcno = tcno; }
    public String gettcno() {return tcno;}
}
