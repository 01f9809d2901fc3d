/*
 * Mutable holder of four string fields, each empty by default, set and read through matching
 * get/set pairs.
 */
package com.jalvaza.bistvapp.App_Code;

public class SearchPost
{
	/**
	 * The three upper-case fields have setters whose parameter shares the field's name, so "this."
	 * is what makes the assignment reach the field.
	 */
	private String UID = "";
	public void setUID(String UID) { this.UID = UID; }
	public String getUID() {  return this.UID; }

	private String LANG = "";
	public void setLANG(String LANG) { this.LANG = LANG; }
	public String getLANG() {  return this.LANG; }

	private String TYPE = "";
	public void setTYPE(String TYPE) { this.TYPE = TYPE; }
	public String getTYPE() {  return this.TYPE; }

	private String searchtext = "";
	public void setsearchtext(String SearchText) { this.searchtext = SearchText; }
	public String getsearchtext() {  return this.searchtext; }
}
