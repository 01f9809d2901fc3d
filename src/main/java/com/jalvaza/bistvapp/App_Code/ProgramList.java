/*
 * Mutable holder for two identifiers, a title, a detail and a duration, with string fields
 * starting empty and no checks in any setter.
 */
package com.jalvaza.bistvapp.App_Code;

public class ProgramList
{
	private String id = "";
	public void setid(String Id) { this.id = Id; }
	public String getid() {  return this.id; }

	private String videoid = "";
	public void setvideoid(String VideoId) { this.videoid = VideoId; }
	public String getvideoid() {  return this.videoid; }

	private String menutitle = "";
	public void setmenutitle(String MenuTitle) { this.menutitle = MenuTitle; }
	public String getmenutitle() {  return this.menutitle; }

	private String detail = "";
	public void setdetail(String Detail) { this.detail = Detail; }
	public String getdetail() {  return this.detail; }

	/**
	 * The duration is held twice, as text here and as an int in duration_; nothing links them, so
	 * a caller that updates one must set the other itself to keep them consistent.
	 */
	private String duration = "";
	public void setduration(String Duration) { this.duration = Duration; }
	public String getduration() {  return this.duration; }

	/**
	 * Starts at zero until setduration_ is called.
	 */
	private int duration_ = 0;
	public void setduration_(int Duration_) { this.duration_ = Duration_; }
	public int getduration_() {  return this.duration_; }
}
