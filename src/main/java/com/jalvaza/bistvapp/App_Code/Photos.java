/*
 * Holds four strings per photo record, each empty until set. smallpath and path are independent,
 * so setting one never fills the other, and a reader wanting a fallback must choose it itself.
 */
package com.jalvaza.bistvapp.App_Code;

public class Photos {
    private String id = "";
    private String menuid = "";
    private String smallpath = "";
    private String path = "";

    public void setid(String id) { this.id = id; }
    public String getid() { return this.id; }

    public void setmenuid(String menuid) { this.menuid = menuid; }
    public String getmenuid() { return this.menuid; }

    public void setsmallpath(String smallpath) { this.smallpath = smallpath; }
    public String getsmallpath() { return this.smallpath; }

    public void setpath(String path) { this.path = path; }
    public String getpath() { return this.path; }
}
