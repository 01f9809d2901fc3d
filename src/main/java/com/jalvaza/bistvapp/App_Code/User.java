/*
 * Holds one user's account values (UID, LANG, TYPE, name, surname, gender, birthday and email)
 * together with title, button, date and password texts shown beside them. Every field is a String
 * that starts as "", and each getter and setter touches only its own field. The object can
 * therefore be filled in any order, and a partly filled object returns "" for the rest.
 */
package com.jalvaza.bistvapp.App_Code;

public class User {
    /**
     * UID, LANG and TYPE are stored as given; nothing here checks their format or ties LANG to the
     * texts below.
     */
    private String UID                     =   "";
    private String LANG                    =   "";
    private String TYPE                    =   "";
    private String name                    =   "";
    private String surname                 =   "";
    /**
     * gender holds a value and gendertext a separate display string; setting one never updates the
     * other, so both must be set to stay in step.
     */
    private String gender                  =   "";
    private String gendertext              =   "";
    /**
     * Kept as a String with no date parsing, so the format is whatever the setter received, and
     * the default "" is not a valid date.
     */
    private String birthday                =   "";
    /**
     * Stored without any address check.
     */
    private String email                   =   "";

    private String txtnametitle            =   "";
    private String txtsurnametitle         =   "";
    private String txtemailtitle           =   "";
    private String txtgendertitle          =   "";
    private String txtbirtdatetitle        =   "";
    private String btnchangepasswordtitle  =   "";
    private String savepagetext            =   "";
    private String savebuttontext          =   "";
    private String maletext                =   "";
    private String femaletext              =   "";
    /**
     * maleid and femaleid are plain strings; the class does not compare them with gender, so a
     * reader that needs to know which option gender matches must do that itself, for example
     * gender.equals(getmaleid()).
     */
    private String maleid                  =   "";
    private String femaleid                =   "";
    /**
     * selectdatetext, dateok and dateno are three separate texts, not a date value.
     */
    private String selectdatetext          =   "";
    private String dateok                  =   "";
    private String dateno                  =   "";

    /**
     * Four more texts held like the rest; the class does no password check and never compares
     * newpasswordtext with newpasswordagaintext.
     */
    private String currentpasswordtext     =   "";
    private String newpasswordtext         =   "";
    private String newpasswordagaintext    =   "";
    private String passwordmessage         =   "";



    /**
     * Each setter below assigns without a null check, so setUID(null) makes getUID() return null
     * instead of "".
     */
    public void setUID(String UID) {this.UID = UID;}
    public String getUID() {return UID;}

    public void setLANG(String LANG) {this.LANG = LANG;}
    public String getLANG() {return LANG;}

    public void setTYPE(String TYPE) {this.TYPE = TYPE;}
    public String getTYPE() {return TYPE;}

    public void setname(String name) {this.name = name;}
    public String getname() {return name;}

    public void setsurname(String surname) {this.surname = surname;}
    public String getsurname() {return surname;}

    public void setgender(String gender) {this.gender = gender;}
    public String getgender() {return gender;}

    public void setgendertext(String gendertext) {this.gendertext = gendertext;}
    public String getgendertext() {return gendertext;}

    public void setbirthday(String birthday) {this.birthday = birthday;}
    public String getbirthday() {return birthday;}

    public void setemail(String email) {this.email = email;}
    public String getemail() {return email;}

    public void settxtnametitle(String txtnametitle) {this.txtnametitle = txtnametitle;}
    public String gettxtnametitle() {return txtnametitle;}

    public void settxtsurnametitle(String txtsurnametitle) {this.txtsurnametitle = txtsurnametitle;}
    public String gettxtsurnametitle() {return txtsurnametitle;}

    public void settxtemailtitle(String txtemailtitle) {this.txtemailtitle = txtemailtitle;}
    public String gettxtemailtitle() {return txtemailtitle;}

    public void settxtgendertitle(String txtgendertitle) {this.txtgendertitle = txtgendertitle;}
    public String gettxtgendertitle() {return txtgendertitle;}

    public void settxtbirtdatetitle(String txtbirtdatetitle) {this.txtbirtdatetitle = txtbirtdatetitle;}
    public String gettxtbirtdatetitle() {return txtbirtdatetitle;}

    public void setbtnchangepasswordtitle(String btnchangepasswordtitle) {this.btnchangepasswordtitle = btnchangepasswordtitle;}
    public String getbtnchangepasswordtitle() {return btnchangepasswordtitle;}

    public void setsavepagetext(String savepagetext) {this.savepagetext = savepagetext;}
    public String getsavepagetext() {return savepagetext;}

    public void setsavebuttontext(String savebuttontext) {this.savebuttontext = savebuttontext;}
    public String getsavebuttontext() {return savebuttontext;}

    public void setmaletext(String maletext) {this.maletext = maletext;}
    public String getmaletext() {return maletext;}

    public void setfemaletext(String femaletext) {this.femaletext = femaletext;}
    public String getfemaletext() {return femaletext;}

    public void setmaleid(String maleid) {this.maleid = maleid;}
    public String getmaleid() {return maleid;}

    public void setfemaleid(String femaleid) {this.femaleid = femaleid;}
    public String getfemaleid() {return femaleid;}

    public void setselectdatetext(String selectdatetext) {this.selectdatetext = selectdatetext;}
    public String getselectdatetext() {return selectdatetext;}

    public void setdateok(String dateok) {this.dateok = dateok;}
    public String getdateok() {return dateok;}

    public void setdateno(String dateno) {this.dateno = dateno;}
    public String getdateno() {return dateno;}

    /**
     * The password text setters, like the others, overwrite the previous value with no history
     * kept.
     */
    public void setcurrentpasswordtext(String currentpasswordtext) {this.currentpasswordtext = currentpasswordtext;}
    public String getcurrentpasswordtext() {return currentpasswordtext;}

    public void setnewpasswordtext(String newpasswordtext) {this.newpasswordtext = newpasswordtext;}
    public String getnewpasswordtext() {return newpasswordtext;}

    public void setnewpasswordagaintext(String newpasswordagaintext) {this.newpasswordagaintext = newpasswordagaintext;}
    public String getnewpasswordagaintext() {return newpasswordagaintext;}

    public void setpasswordmessage(String passwordmessage) {this.passwordmessage = passwordmessage;}
    public String getpasswordmessage() {return passwordmessage;}
}
