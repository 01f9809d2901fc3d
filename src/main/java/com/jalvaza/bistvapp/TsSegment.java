/*
 * Plain holder that pairs a segment URL with an output file name; both fields start null and are
 * set and read only through these accessors.
 */
package com.jalvaza.bistvapp;

import java.net.URL;

public class TsSegment {
    private URL segmentUrl;
    private String outfile ;
    public void setsegmentUrl(URL segmentUrl) {
        this.segmentUrl = segmentUrl;
    }
    public URL getsegmentUrl() {
        return segmentUrl;
    }
    public void setoutfile(String outfile) {
        this.outfile = outfile;
    }
    public String getoutfile() {
        return outfile;
    }
}
