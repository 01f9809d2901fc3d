/*
 * Pairs the boolean fav, false until setfav(true), with a MenuItem reference that stays null until
 * setitem runs.
 */
package com.jalvaza.bistvapp.App_Code;

import android.view.MenuItem;

public class UserFavoriGet {
    private boolean fav               =   false;
    private MenuItem item             =   null;

    public void setfav(boolean fav) {this.fav = fav;}
    public boolean getfav() {return fav;}

    public void setitem(MenuItem item) {this.item = item;}
    public MenuItem getitem() {return item;}
}
