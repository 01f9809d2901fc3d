/*
 * Holds five display strings for an activation code page (title, text, emailtext, buttontext and
 * loginbuttontext), each starting as "" and set independently through its own setter.
 */
package com.jalvaza.bistvapp.App_Code;

public class UserActivationCodePage {
    private String title                =   "";
    private String text                 =   "";
    private String emailtext            =   "";
    private String buttontext           =   "";
    private String loginbuttontext      =   "";

    /**
     * Setters store their argument as is; a null passed in makes the matching getter return null
     * instead of "".
     */
    public void settitle(String title) {this.title = title;}
    public String gettitle() {return title;}

    public void settext(String text) {this.text = text;}
    public String gettext() {return text;}

    public void setemailtext(String emailtext) {this.emailtext = emailtext;}
    public String getemailtext() {return emailtext;}

    public void setbuttontext(String buttontext) {this.buttontext = buttontext;}
    public String getbuttontext() {return buttontext;}

    public void setloginbuttontext(String loginbuttontext) {this.loginbuttontext = loginbuttontext;}
    public String getloginbuttontext() {return loginbuttontext;}
}
