/*
 * Holds seventeen display strings: a photo string, body text, three link text/URL pairs plus
 * linktext_, five input hint texts, two register texts and a login button text. Setters and
 * getters only store and return. The class does no URL checking, and it ties each numbered text to
 * its URL only through their names.
 */
package com.jalvaza.bistvapp.App_Code;

public class UserSavePage {
    private String photo="";
    private String text="";
    /**
     * linktextN and linkurlN share only a number, and nothing keeps them in step. Setting one
     * leaves the other at its empty default.
     */
    private String linktext1="";
    private String linkurl1="";
    private String linktext2="";
    private String linkurl2="";
    private String linktext3="";
    private String linkurl3="";
    /**
     * linktext_ has no matching URL field in this class.
     */
    private String linktext_="";
    private String txthintname="";
    private String txthintsurname="";
    private String txthintemail="";
    /**
     * The password and repeated-password hints are independent strings, and nothing here compares
     * them.
     */
    private String txthintpassword="";
    private String txthintpasswordagain="";
    private String btnregister="";
    private String txtregister1="";
    private String btnlogintext="";

    /**
     * Passing null stores null, and the getter then returns it rather than the empty default.
     */
    public void setphoto(String res)
    {
        photo=res;
    }
    public String getphoto()
    {
        return photo;
    }
    public void settext(String res)
    {
        text=res;
    }
    public String gettext()
    {
        return text;
    }
    public void setlinktext1(String res)
    {
        linktext1=res;
    }
    public String getlinktext1()
    {
        return linktext1;
    }
    public void setlinkurl1(String res)
    {
        linkurl1=res;
    }
    public String getlinkurl1()
    {
        return linkurl1;
    }
    public void setlinktext2(String res)
    {
        linktext2=res;
    }
    public String getlinktext2()
    {
        return linktext2;
    }
    public void setlinkurl2(String res)
    {
        linkurl2=res;
    }
    public String getlinkurl2()
    {
        return linkurl2;
    }
    public void setlinktext3(String res)
    {
        linktext3=res;
    }
    public String getlinktext3()
    {
        return linktext3;
    }
    public void setlinkurl3(String res)
    {
        linkurl3=res;
    }
    public String getlinkurl3()
    {
        return linkurl3;
    }
    public void setlinktext_(String res)
    {
        linktext_=res;
    }
    public String getlinktext_()
    {
        return linktext_;
    }
    public void settxthintname(String res)
    {
        txthintname=res;
    }
    public String gettxthintname()
    {
        return txthintname;
    }
    public void settxthintsurname(String res)
    {
        txthintsurname=res;
    }
    public String gettxthintsurname()
    {
        return txthintsurname;
    }
    public void settxthintemail(String res)
    {
        txthintemail=res;
    }
    public String gettxthintemail()
    {
        return txthintemail;
    }
    public void settxthintpassword(String res)
    {
        txthintpassword=res;
    }
    public String gettxthintpassword()
    {
        return txthintpassword;
    }
    public void settxthintpasswordagain(String res)
    {
        txthintpasswordagain=res;
    }
    public String gettxthintpasswordagain()
    {
        return txthintpasswordagain;
    }
    public void setbtnregister(String res)
    {
        btnregister=res;
    }
    public String getbtnregister()
    {
        return btnregister;
    }
    public void settxtregister1(String res)
    {
        txtregister1=res;
    }
    public String gettxtregister1()
    {
        return txtregister1;
    }
    public void setbtnlogintext(String res)
    {
        btnlogintext=res;
    }
    public String getbtnlogintext()
    {
        return btnlogintext;
    }

}
