package com.jalvaza.bistvapp;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.bistvapp.App_Code.Categories;
import com.jalvaza.bistvapp.App_Code.Starting;

/**
 * The side menu of every drawer screen, declared in its layout as fragmentmenu. It lists the menu
 * that getstarting delivers, as StartActivity keeps it: the categories with their subcategories,
 * calendar, about, contact, login and register while nobody is logged in, the phone number and
 * the social links. An entry whose text is empty is left out. The menu is rebuilt on every resume,
 * because the login can change while the screen stays in the back stack.
 */
public class NavigationDrawerFragment extends Fragment {

    private View view;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        return view;
    }

    /**
     * Called from the screen's onCreate, after its toolbar is set up. The toggle puts the menu
     * button on the toolbar and opens and closes the drawer with it.
     */
    public void setUpNavigationDrawer(DrawerLayout drawerLayout, Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpMenu();
    }

    private void setUpMenu() {
        LinearLayout menu = (LinearLayout) view.findViewById(R.id.drawermenu);
        menu.removeAllViews();
        // Like every drawer screen, this assumes StartActivity has filled the list.
        Starting starting = StartActivity.starting.get(0);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Exo2-Medium-500.ttf");

        TextView heading = addRow(menu, font, starting.getcategoryname(), null);
        if (heading != null) {
            heading.setTextColor(getResources().getColor(R.color.colorbis));
        }
        for (Categories category : starting.getcategories()) {
            addRow(menu, font, category.getmenutitle(), categoryIntent(category));
            // A category without a subcategory list has null here.
            if (category.getsubcategories() != null) {
                for (Categories subcategory : category.getsubcategories()) {
                    TextView row = addRow(menu, font, subcategory.getmenutitle(), categoryIntent(subcategory));
                    if (row != null) {
                        row.setPadding(row.getPaddingLeft() * 3, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
                    }
                }
            }
        }
        addRow(menu, font, starting.getcalendartext(), new Intent(getActivity(), CalendarActivity.class));
        addRow(menu, font, starting.getbis_about(), new Intent(getActivity(), InfoMenuActivity.class));
        addRow(menu, font, starting.getcontacttext(), new Intent(getActivity(), ContactActivity.class));
        if (!new SessionManagement(getActivity().getApplicationContext()).checkLogin().equals("true")) {
            addRow(menu, font, starting.getlogintext(), new Intent(getActivity(), LoginActivity.class));
            addRow(menu, font, starting.getregistertext(), new Intent(getActivity(), RegisterActivity.class));
        }
        addRow(menu, font, starting.getphonenumber(), new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + starting.getphonenumber())));
        addRow(menu, font, starting.getfacebook(), new Intent(Intent.ACTION_VIEW, Uri.parse(starting.getfacebook())));
        addRow(menu, font, starting.gettwitter(), new Intent(Intent.ACTION_VIEW, Uri.parse(starting.gettwitter())));
        addRow(menu, font, starting.getinstagram(), new Intent(Intent.ACTION_VIEW, Uri.parse(starting.getinstagram())));
        addRow(menu, font, starting.getgoogleplus(), new Intent(Intent.ACTION_VIEW, Uri.parse(starting.getgoogleplus())));
    }

    private Intent categoryIntent(Categories category) {
        Intent intent = new Intent(getActivity(), VideoListActivity.class);
        intent.putExtra("CategoryId", category.getid());
        return intent;
    }

    /**
     * Adds one row unless its text is empty. A tap closes the drawer and starts the intent; a row
     * without an intent is a heading.
     */
    private TextView addRow(LinearLayout menu, Typeface font, String text, final Intent intent) {
        if (text.equals("")) {
            return null;
        }
        TextView row = (TextView) getActivity().getLayoutInflater().inflate(R.layout.drawer_row, menu, false);
        row.setText(text);
        row.setTypeface(font);
        if (intent != null) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                    startActivity(intent);
                }
            });
        }
        menu.addView(row);
        return row;
    }
}
