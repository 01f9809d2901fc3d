/*
 * Holds two flags, a string value, a Context and an ImageView through get/set pairs that only
 * store and return. The field layout matches UserFavoriSet, with remimage in place of favimage.
 */
package com.jalvaza.bistvapp.App_Code;

import android.content.Context;
import android.widget.ImageView;

public class UserRememberSet {
    private boolean save;
    private boolean added;
    /**
     * value starts as an empty string; the other fields default to false or null.
     */
    private String value="";
    private Context mcontext;
    private ImageView remimage;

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
    public void setremimage(ImageView res)
    {
        remimage=res;
    }
    public ImageView getremimage()
    {
        return remimage;
    }
}
