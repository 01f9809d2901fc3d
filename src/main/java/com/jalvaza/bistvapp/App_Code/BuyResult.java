/*
 * Holds STATUS and URL_3DS as strings that both start empty, so an unset URL_3DS reads as ""
 * rather than null.
 */
package com.jalvaza.bistvapp.App_Code;

public class BuyResult {
    private String STATUS = "";
    private String URL_3DS = "";

    public void setSTATUS(String STATUS) {this.STATUS = STATUS; }
    public String getSTATUS() {return STATUS;}
    public void setURL_3DS(String URL_3DS) {this.URL_3DS = URL_3DS; }
    public String getURL_3DS() {return URL_3DS;}
}
