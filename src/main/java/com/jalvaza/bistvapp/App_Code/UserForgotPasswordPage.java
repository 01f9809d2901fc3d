/*
 * Carries five display strings (a title, body text, email text and two button texts) through
 * independent get/set pairs with no logic between them.
 */
package com.jalvaza.bistvapp.App_Code;

public class UserForgotPasswordPage {
    /**
     * Every field starts as an empty string, so a getter called before its setter returns ""
     * rather than null. Setters store whatever they get, null included.
     */
    private String title="";
    private String text="";
    private String emailtext="";
    private String buttontext="";
    private String loginbuttontext="";

    public void settitle(String res)
    {
        title=res;
    }
    public String gettitle()
    {
        return title;
    }
    public void settext(String res)
    {
        text=res;
    }
    public String gettext()
    {
        return text;
    }
    public void setemailtext(String res)
    {
        emailtext=res;
    }
    public String getemailtext()
    {
        return emailtext;
    }
    public void setbuttontext(String res)
    {
        buttontext=res;
    }
    public String getbuttontext()
    {
        return buttontext;
    }
    public void setloginbuttontext(String res)
    {
        loginbuttontext=res;
    }
    public String getloginbuttontext()
    {
        return loginbuttontext;
    }

}
