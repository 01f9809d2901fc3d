/*
 * Mutable holder for one item with five string fields (id, title, content, photo and type), each
 * empty by default and set without validation.
 */
package com.jalvaza.bistvapp.App_Code;

public class PromotionPageItems
{
	private String id = "";
	public void setid(String Id) { this.id = Id; }
	public String getid() {  return this.id; }
	
	private String menutitle = "";
	public void setmenutitle(String MenuTitle) { this.menutitle = MenuTitle; }
	public String getmenutitle() {  return this.menutitle; }
	
	private String content = "";
	public void setcontent(String Content) { this.content = Content; }
	public String getcontent() {  return this.content; }
	
	private String photo = "";
	public void setphoto(String Photo) { this.photo = Photo; }
	public String getphoto() {  return this.photo; }
	
	/**
	 * Any string is accepted; the class checks it against no fixed set of values.
	 */
	private String type = "";
	public void settype(String Type) { this.type = Type; }
	public String gettype() {  return this.type; }
}
