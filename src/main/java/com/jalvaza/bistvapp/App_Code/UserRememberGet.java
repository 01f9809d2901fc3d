/*
 * Pairs one boolean flag, false by default, with a MenuItem that stays null until setitem is
 * called.
 */
package com.jalvaza.bistvapp.App_Code;

import android.view.MenuItem;

public class UserRememberGet {
    private boolean rem;
    private MenuItem item;

    public void setrem(boolean res)
    {
        rem=res;
    }
    public boolean getrem()
    {
        return rem;
    }
    public void setitem(MenuItem res)
    {
     item=res;
    }
    public MenuItem getitem()
    {
        return item;
    }
}
