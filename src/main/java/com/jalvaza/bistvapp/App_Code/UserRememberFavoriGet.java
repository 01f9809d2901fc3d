/*
 * Bundles two menu items, two image views, two boolean flags and a Context so they travel together
 * as one object. The fields come in fav/rem pairs that never touch each other, and every accessor
 * just stores or returns a reference.
 */
package com.jalvaza.bistvapp.App_Code;

import android.content.Context;
import android.view.MenuItem;
import android.widget.ImageView;

public class UserRememberFavoriGet {
    /**
     * The object references start null and both flags start false, so a getter used before its
     * matching setter returns those defaults.
     */
    private ImageView favimage;
    private ImageView remimage;
    private MenuItem item_fav;
    private MenuItem item_rem;
    private boolean fav;
    private boolean rem;
    private Context mcontext;

    public void setfav(boolean res)
    {
        fav=res;
    }
    public boolean getfav()
    {
        return fav;
    }
    public void setrem(boolean res)
    {
        rem=res;
    }
    public boolean getrem()
    {
        return rem;
    }
    public void setitem_fav(MenuItem res)
    {
        item_fav=res;
    }
    public MenuItem getitem_fav()
    {
        return item_fav;
    }
    public void setitem_rem(MenuItem res)
    {
        item_rem=res;
    }
    public MenuItem getitem_rem()
    {
        return item_rem;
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
    public void setremimage(ImageView res)
    {
        remimage=res;
    }
    public ImageView getremimage()
    {
        return remimage;
    }
}
