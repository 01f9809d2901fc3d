/*
 * Holds a sponsor's logo and link strings, starting as "", beside a Bitmap starting as null;
 * nothing here builds the Bitmap from logo, so getbitmaplogo returns null until setbitmaplogo
 * runs.
 */
package com.jalvaza.bistvapp.App_Code;

import android.graphics.Bitmap;

public class Sponsor {
    private String logo                               =   "";
    private String link                               =   "";

    private Bitmap bitmaplogo                      =   null;

    public void setlogo(String logo) {this.logo = logo;}
    public String getlogo() {return logo;}

    public void setlink(String link) {this.link = link;}
    public String getlink() {return link;}

    public void setbitmaplogo(Bitmap bitmaplogo) {this.bitmaplogo = bitmaplogo;}
    public Bitmap getbitmaplogo() {return bitmaplogo;}
}
