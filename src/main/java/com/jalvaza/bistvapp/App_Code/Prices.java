/*
 * Mutable holder of six string fields, each starting as an empty string and read or replaced
 * through plain get/set pairs with no validation.
 */
package com.jalvaza.bistvapp.App_Code;

public class Prices
{
	private String type = "";
	public void settype(String Type) { this.type = Type; }
	public String gettype() {  return this.type; }

	private String typetitle = "";
	public void settypetitle(String TypeTitle) { this.typetitle = TypeTitle; }
	public String gettypetitle() {  return this.typetitle; }

	/**
	 * The price is kept as text, not a number, so any parsing or formatting falls to the caller;
	 * setprice accepts any string, including null.
	 */
	private String price = "";
	public void setprice(String Price) { this.price = Price; }
	public String getprice() {  return this.price; }

	private String suffix = "";
	public void setsuffix(String Suffix) { this.suffix = Suffix; }
	public String getsuffix() {  return this.suffix; }

	private String contents = "";
	public void setcontents(String Contents) { this.contents = Contents; }
	public String getcontents() {  return this.contents; }

	private String populertext = "";
	public void setpopulertext(String PopulerText) { this.populertext = PopulerText; }
	public String getpopulertext() {  return this.populertext; }
}
