/*
 * Mutable data holder with three string fields, each starting as an empty string, and one list of
 * VideoList entries.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class Playlist
{
	private String id = "";
	public void setid(String Id) { this.id = Id; }
	public String getid() {  return this.id; }

	private String menutitle = "";
	public void setmenutitle(String MenuTitle) { this.menutitle = MenuTitle; }
	public String getmenutitle() {  return this.menutitle; }

	private String shortcontent = "";
	public void setshortcontent(String ShortContent) { this.shortcontent = ShortContent; }
	public String getshortcontent() {  return this.shortcontent; }

    /**
     * Stays null until setvideo is called, so callers must check for null; setvideo keeps the
     * caller's list reference rather than a copy.
     */
    private ArrayList<VideoList> video = null;
	public void setvideo(ArrayList<VideoList> listadeVideo) { this.video = listadeVideo; }
	public ArrayList<VideoList> getvideo() {  return this.video; }
}
