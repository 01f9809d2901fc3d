/*
 * Mutable holder pairing search text and a count with two result lists, one of VideoList and one
 * of ArtistList entries.
 */
package com.jalvaza.bistvapp.App_Code;

import java.util.ArrayList;

public class SearchList
{
	private String searchtext = "";
	public void setsearchtext(String SearchText) { this.searchtext = SearchText; }
	public String getsearchtext() {  return this.searchtext; }

	/**
	 * The count is a string, not a number, and is not derived from the sizes of the lists.
	 */
	private String count = "";
	public void setcount(String Count) { this.count = Count; }
	public String getcount() {  return this.count; }
	                                         
	private String text = "";
	public void settext(String Text) { this.text = Text; }
	public String gettext() {  return this.text; }

    /**
     * Both lists start null and their setters store the reference passed in, so an unset list
     * reads as null, not as empty.
     */
    private ArrayList<VideoList> videos = null;
	public void setvideos(ArrayList<VideoList> Videos) { this.videos = Videos; }
	public ArrayList<VideoList> getvideos() {  return this.videos; }
		
	private ArrayList<ArtistList> artists = null;
	public void setartists(ArrayList<ArtistList> Artists) { this.artists = Artists; }
	public ArrayList<ArtistList> getartists() {  return this.artists; }
}
