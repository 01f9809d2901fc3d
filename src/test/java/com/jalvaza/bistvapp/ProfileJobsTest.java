package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.User;

/** The profile, address and contact jobs, from the start and the sign-in through the screens the app opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    static final String FIELDS = "billtype addresstitle firstname lastname phone address address2 zipcode city countrycode state company taxnumber taxadministration tcno";

    StandInServer server = AppRun.serve();
    HomeActivity home = AppRun.start();
    User user = AppRun.signIn(server, "ada@mail.example", "secret1");

    @After
    public void stop() {
        server.stop();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** An address as the form stores it: billtype 1, the title, city and country given, the rest filled. */
    static Map<String, String> address(String title, String city, String country) {
        Map<String, String> a = new LinkedHashMap<>();
        for (String k : FIELDS.split(" ")) {
            a.put(k, k);
        }
        a.put("billtype", "1");
        a.put("addresstitle", title);
        a.put("city", city);
        a.put("countrycode", country);
        return a;
    }

    /** The account screen through the home screen's Account tab. */
    AccountActivity account() {
        home.findViewById(R.id.menu_account).performClick();
        return AppRun.follow(AccountActivity.class);
    }

    UserProfileActivity profile(Activity from, int button) {
        from.findViewById(button).performClick();
        UserProfileActivity profile = AppRun.follow(UserProfileActivity.class);
        AppRun.waitUntil("the profile", () -> profile.findViewById(R.id.changepasswordbtn).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** The rows' texts (title, bill type, address) of the address list once it shows n rows. */
    static List<String> rows(MyAddresses list, int n) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.favoritevideoslist);
        AppRun.waitUntil(n + " address rows", () -> {
            AppRun.runFor(20);
            return rv.getChildCount() == n && (n > 0 || !list.getWindow().getAttributes().toString().contains("NOT_TOUCHABLE"));
        });
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            View row = rv.getChildAt(i);
            for (int id : new int[] {R.id.addresstitle, R.id.billtypetext, R.id.addresstext}) {
                texts.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    MyAddresses addresses() {
        account().findViewById(R.id.addressbutton).performClick();
        return AppRun.follow(MyAddresses.class);
    }

    @Test
    public void profileShowsTheUserSavesTheBirthdayAndOpensItsEditors() {
        user.name = "Ada";
        user.birthday = "15.4.1992";
        UserProfileActivity profile = profile(account(), R.id.profilebutton);
        assertEquals("Ada", text(profile, R.id.userprofilename));
        assertEquals("ada@mail.example", text(profile, R.id.userprofileemail));

        profile.findViewById(R.id.btnbirthdaychange).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, picker.getDatePicker().getMonth());
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil("the new birthday", () -> text(profile, R.id.userprofilebirthdatename).equals("5.3.1990"));
        assertEquals("5.3.1990", user.birthday);

        profile.findViewById(R.id.btnsurnamechange).performClick();
        Intent edit = AppRun.nextStarted();
        assertEquals(UserProfileEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("surname", edit.getStringExtra("key"));
        assertEquals("Save", edit.getStringExtra("buttontext"));
        profile.findViewById(R.id.changepasswordbtn).performClick();
        Intent password = AppRun.nextStarted();
        assertEquals(ChangePasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("Current password", password.getStringExtra("currentpasswordtext"));
    }

    /** Edits one field: opens its row on the profile, types the text (if any), saves, and returns the profile reopened. */
    UserProfileActivity edit(UserProfileActivity profile, int row, int save, String text) {
        profile.findViewById(row).performClick();
        UserProfileEditActivity editor = AppRun.follow(UserProfileEditActivity.class);
        if (text != null) {
            type(editor, save == R.id.btnnamechange ? R.id.editname : R.id.editsurname, text);
        }
        return profile(editor, save);
    }

    @Test
    public void editedNameSurnameAndGenderShowOnTheProfile() {
        UserProfileActivity profile = profile(account(), R.id.profilebutton);
        profile = edit(profile, R.id.btnnamechange, R.id.btnnamechange, "Ada Ş");
        assertEquals("Ada Ş", text(profile, R.id.userprofilename));
        profile = edit(profile, R.id.btnsurnamechange, R.id.btnsurnamechange, "Lovelace");
        assertEquals("Lovelace", text(profile, R.id.userprofilesurname));
        profile = edit(profile, R.id.btngenderchange, R.id.btngenderfemalechange, null);
        assertEquals("Female", text(profile, R.id.userprofilegender));
        assertEquals("Ada Ş Lovelace 2", user.name + " " + user.surname + " " + user.gender);

        profile.findViewById(R.id.btngenderchange).performClick();
        UserProfileEditActivity editor = AppRun.follow(UserProfileEditActivity.class);
        assertNotNull(((TextView) editor.findViewById(R.id.btngenderfemalechange)).getCompoundDrawables()[0]);
        assertEquals(null, ((TextView) editor.findViewById(R.id.btngendermalechange)).getCompoundDrawables()[0]);
    }
}
