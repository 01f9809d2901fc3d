/*
 * Mutable holder for one page's content: three column groups, each with text, price and type
 * strings, plus a slogan, a button label, one more string field and two item lists. All strings
 * start empty; both lists start null and are stored by reference.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class PromotionPage
{
	/**
	 * The three columns repeat the same text/price/type pattern in separate fields rather than an
	 * array, so adding a column means adding three fields and six accessors.
	 */
	private String column1text = "";
	public void setcolumn1text(String Column1Text) { this.column1text = Column1Text; }
	public String getcolumn1text() {  return this.column1text; }

	/**
	 * Like the other price fields, this is a string with no numeric checks.
	 */
	private String column1price = "";
	public void setcolumn1price(String Column1Price) { this.column1price = Column1Price; }
	public String getcolumn1price() {  return this.column1price; }

	private String column1type = "";
	public void setcolumn1type(String Column1Type) { this.column1type = Column1Type; }
	public String getcolumn1type() {  return this.column1type; }

	private String column2text = "";
	public void setcolumn2text(String Column2Text) { this.column2text = Column2Text; }
	public String getcolumn2text() {  return this.column2text; }

	private String column2price = "";
	public void setcolumn2price(String Column2Price) { this.column2price = Column2Price; }
	public String getcolumn2price() {  return this.column2price; }

	private String column2type = "";
	public void setcolumn2type(String Column2Type) { this.column2type = Column2Type; }
	public String getcolumn2type() {  return this.column2type; }

	private String column3text = "";
	public void setcolumn3text(String Column3Text) { this.column3text = Column3Text; }
	public String getcolumn3text() {  return this.column3text; }

	private String column3price = "";
	public void setcolumn3price(String Column3Price) { this.column3price = Column3Price; }
	public String getcolumn3price() {  return this.column3price; }

	private String column3type = "";
	public void setcolumn3type(String Column3Type) { this.column3type = Column3Type; }
	public String getcolumn3type() {  return this.column3type; }

	private String titleslogan = "";
	public void settitleslogan(String TitleSlogan) { this.titleslogan = TitleSlogan; }
	public String gettitleslogan() {  return this.titleslogan; }

	private String buttontext = "";
	public void setbuttontext(String ButtonText) { this.buttontext = ButtonText; }
	public String getbuttontext() {  return this.buttontext; }

	/**
	 * Set and read as a plain string; nothing in this class interprets its value.
	 */
	private String checklocauser = "";
	public void setchecklocauser(String CheckLocaUser) { this.checklocauser = CheckLocaUser; }
	public String getchecklocauser() {  return this.checklocauser; }

	/**
	 * Null until setcampainitems is called; the setter stores the given list itself, so later
	 * changes made through that list show up here.
	 */
	private ArrayList<CampainItems> campainitems = null;
	public void setcampainitems(ArrayList<CampainItems> camItems) { this.campainitems = camItems; }
	public ArrayList<CampainItems> getcampainitems() {  return this.campainitems; }

	/**
	 * Same null default and by-reference storage as campainitems; nothing ties the two lists
	 * together.
	 */
	private ArrayList<PromotionPageItems> promotionitems = null;
	public void setpromotionitems(ArrayList<PromotionPageItems> PromItems) { this.promotionitems = PromItems; }
	public ArrayList<PromotionPageItems> getpromotionitems() {  return this.promotionitems; }
}
