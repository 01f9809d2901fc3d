/*
 * Describes a category node with id, menutitle and photo strings, plus a subcategories list of the
 * same type, so categories nest into a tree.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class Categories {
    private String id = "";
    private String menutitle = "";
    private String photo = "";
    /**
     * subcategories starts null, so a leaf may hold either null or an empty list. Recursive walks
     * must handle both, and this class sets no depth limit.
     */
    private ArrayList<Categories> subcategories = null;
    
    public void setid(String id) {this.id = id; }
    public String getid() {return id;}
    public void setmenutitle(String menutitle) {this.menutitle = menutitle; }
    public String getmenutitle() {return menutitle;}
    public void setphoto(String photo) {this.photo = photo; }
    public String getphoto() {return photo;}
    public void setsubcategories(ArrayList<Categories> subcategories) {this.subcategories = subcategories; }
    public ArrayList<Categories> getsubcategories() {return subcategories;}

    public String toString() {return menutitle;}
}
