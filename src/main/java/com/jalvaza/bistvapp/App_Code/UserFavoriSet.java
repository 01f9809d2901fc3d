/*
 * Holds two boolean flags, one string value, a Context and an ImageView behind get/set pairs. No
 * method reads or combines another field, so callers decide what each field means and in what
 * order the fields are filled.
 */
package com.jalvaza.bistvapp.App_Code;

import android.content.Context;
import android.widget.ImageView;

public class UserFavoriSet {
    /**
     * Both flags start false and value starts empty. The Context and ImageView stay null until
     * their setters run.
     */
    private boolean save;
    private boolean added;
    private String value="";
    private Context mcontext;
    private ImageView favimage;

    public void setsave(boolean res)
    {
        save=res;
    }
    public boolean getsave()
    {
        return save;
    }
    public void setadded(boolean res)
    {
        added=res;
    }
    public boolean getadded()
    {
        return added;
    }
    public void setvalue(String res)
    {
        value=res;
    }
    public String getvalue()
    {
        return value;
    }
    public void setmcontext(Context res)
    {
        mcontext=res;
    }
    public Context getmcontext()
    {
        return mcontext;
    }

    public void setfavimage(ImageView res)
    {
        favimage=res;
    }
    public ImageView getfavimage()
    {
        return favimage;
    }
}
