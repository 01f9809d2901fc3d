/*
 * Holds id, menutitle and bigphoto as strings, plus a BisDosyaPages list that starts null. The
 * list is set and returned by reference, never copied, so an empty result (an empty list) and an
 * unset one (null) differ.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class BisDosya {
    private String id = "", menutitle = "", bigphoto = "";
    private ArrayList <BisDosyaPages> bisdosyapages = null;

    public void setid(String id) {this.id = id; }
    public String getid() {return id;}
    public void setmenutitle(String menutitle) {this.menutitle = menutitle; }
    public String getmenutitle() {return menutitle;}
    public void setbigphoto(String bigphoto) {this.bigphoto = bigphoto; }
    public String getbigphoto() {return bigphoto;}
    public void setbisdosyapages(ArrayList<BisDosyaPages> bisdosyapages) {this.bisdosyapages = bisdosyapages; }
    public ArrayList<BisDosyaPages> getbisdosyapages() {return bisdosyapages;}
}
