/*
 * Pairs a boolean flag, false by default, with a string value that starts empty.
 */
package com.jalvaza.bistvapp.App_Code;

public class SaveUserControl
{
	private boolean save;
	public void setsave(boolean Save) { this.save = Save; }
	public boolean getsave() { return this.save; }

	private String value = "";
	public void setvalue(String Value) { this.value = Value; }
	public String getvalue() {  return this.value; }
}
