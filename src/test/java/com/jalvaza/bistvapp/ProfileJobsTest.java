/*
 * Robolectric tests of the profile, address and contact jobs. Each starts the app and signs a user
 * in on the test server during setup, then reaches screens the way a user would: the Account tab,
 * the profile and its editors, the address list with its add, edit and remove paths, the drawer's
 * contact form, and the screens that close once the session is gone. Tests seed or read the
 * signed-in User's fields and address map on the server side. The helpers wait for each
 * asynchronous load before reading views.
 */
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
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.User;

/** The profile, address and contact jobs, from the start and the sign-in through the screens the app opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppRun {
    /**
     * Holds the keys of a stored address, separated by spaces. address() fills each key with its
     * own name, so a row's expected text shows which keys the row prints.
     */
    static final String FIELDS = "billtype addresstitle firstname lastname phone address address2 zipcode city countrycode state company taxnumber taxadministration tcno";

    /**
     * Set in setup for each test: the home screen the app starts on, and the signed-in server
     * user.
     */
    HomeActivity home;
    User user;

    @Before
    public void signIn() {
        home = start();
        user = signIn(server, "ada@mail.example", "secret1");
    }

    /** Types the texts into the fields, in order. */
    static void fill(Activity a, int[] ids, String... texts) {
        // The loop runs over the texts and pairs each with the id at the same index, so ids must
        // have at least as many entries as there are texts.
        for (int i = 0; i < texts.length; i++) {
            type(a, ids[i], texts[i]);
        }
    }

    /** An address as the form stores it: billtype 1, the title, city and country given, the rest filled. */
    static Map<String, String> address(String title, String city, String country) {
        // A LinkedHashMap keeps the keys in FIELDS order.
        Map<String, String> a = new LinkedHashMap<>();
        for (String k : FIELDS.split(" ")) {
            a.put(k, k);
        }
        // Billtype 1 shows as Individual in the address list, as the list test expects.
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

    /** Clicks the button that opens the profile, and waits until the profile is filled. */
    UserProfileActivity profile(Activity from, int button) {
        from.findViewById(button).performClick();
        UserProfileActivity profile = AppRun.follow(UserProfileActivity.class);
        // The visible change-password button is taken as the sign that the profile is filled.
        AppRun.waitUntil("the profile", () -> profile.findViewById(R.id.changepasswordbtn).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** The rows' texts (title, bill type, address) of the address list once it shows n rows. */
    static List<String> rows(MyAddresses list, int n) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.favoritevideoslist);
        // Keeps waiting until the RecyclerView has exactly n children; both more and fewer keep it
        // waiting.
        AppRun.waitUntil(n + " address rows", () -> {
            AppRun.runFor(20);
            return rv.getChildCount() == n;
        });
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            View row = rv.getChildAt(i);
            // Each row adds three texts, so row i's title is at index 3*i; for example, the second
            // row's title is at index 3.
            for (int id : new int[] {R.id.addresstitle, R.id.billtypetext, R.id.addresstext}) {
                texts.add(((TextView) row.findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    static View row(MyAddresses list, int i, int button) {
        return ((RecyclerView) list.findViewById(R.id.favoritevideoslist)).getChildAt(i).findViewById(button);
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
        // DatePicker months are zero-based, so the stored fourth month opens as index 3.
        assertEquals(3, picker.getDatePicker().getMonth());
        // Month index 2 is saved as 3 in day.month.year form, both on the screen and on the
        // server's user.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil("the new birthday", () -> text(profile, R.id.userprofilebirthdatename).equals("5.3.1990"));
        assertEquals("5.3.1990", user.birthday);

        profile.findViewById(R.id.btnsurnamechange).performClick();
        Intent edit = started(UserProfileEditActivity.class);
        // The surname editor gets its field key and its button label through extras.
        assertEquals("surname", edit.getStringExtra("key"));
        assertEquals("Save", edit.getStringExtra("buttontext"));
        profile.findViewById(R.id.changepasswordbtn).performClick();
        Intent password = started(ChangePasswordActivity.class);
        // The password screen also gets its labels through extras.
        assertEquals("Current password", password.getStringExtra("currentpasswordtext"));
    }

    /** Edits one field: opens its row on the profile, types the text (if any), saves, and returns the profile reopened. */
    UserProfileActivity edit(UserProfileActivity profile, int row, int save, String text) {
        profile.findViewById(row).performClick();
        UserProfileEditActivity editor = AppRun.follow(UserProfileEditActivity.class);
        if (text != null) {
            // The save button decides which field is typed into: the name button means the name
            // field, and any other button means the surname field. A null text skips typing, as
            // for gender.
            type(editor, save == R.id.btnnamechange ? R.id.editname : R.id.editsurname, text);
        }
        // Clicking save on the editor reopens the profile, which is waited for again.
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
        // The female choice is stored on the server as gender "2".
        assertEquals("Ada Ş Lovelace 2", user.name + " " + user.surname + " " + user.gender);

        profile.findViewById(R.id.btngenderchange).performClick();
        UserProfileEditActivity editor = AppRun.follow(UserProfileEditActivity.class);
        // The selected gender carries a left drawable, and the other gender has none.
        assertNotNull(((TextView) editor.findViewById(R.id.btngenderfemalechange)).getCompoundDrawables()[0]);
        assertEquals(null, ((TextView) editor.findViewById(R.id.btngendermalechange)).getCompoundDrawables()[0]);
    }

    @Test
    public void addressListShowsTheUsersAddressesAndRemovesOneAfterTheConfirm() {
        user.addresses.put("7", address("Home", "Izmir", "TR"));
        user.addresses.put("8", address("Office", "Berlin", "DE"));
        MyAddresses list = addresses();
        // The first four texts are the first row's title, bill type and address, then the second
        // row's title. TR is shown as its country name, and the address line joins the fields that
        // address() filled.
        assertEquals("[Home, Individual, address, address2, zipcode Izmir, state, Türkiye, Office]", rows(list, 2).subList(0, 4).toString());
        row(list, 1, R.id.btnremoveaddress).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        row(list, 0, R.id.btnremoveaddress).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Only one of the two removals goes ahead: afterwards the reopened list and the server's
        // keys both hold the Office address alone.
        assertEquals("Office", rows(AppRun.follow(MyAddresses.class), 1).get(0));
        assertEquals("[8]", user.addresses.keySet().toString());
    }

    /**
     * Field ids, paired by index with the texts that the new-address test types.
     */
    static final int[] FORM = {R.id.txtaddresstitle, R.id.txtfirstname, R.id.txtlastname, R.id.txtphone, R.id.txtaddress, R.id.txtzipcode,
            R.id.txtcity, R.id.txtcompanyname, R.id.txttaxadmin, R.id.txttaxnumber};

    @Test
    public void newAddressIsSavedAndListedAndOpensFromThePurchasePageLink() {
        addresses().findViewById(R.id.btnnewaddress).performClick();
        NewAddress form = AppRun.follow(NewAddress.class);
        AppRun.waitUntil("the form", () -> text(form, R.id.addressaddbutton).equals("Save Address"));
        // A new address starts with the United States selected.
        assertEquals("United States", ((Spinner) form.findViewById(R.id.txtcountrycode)).getSelectedItem().toString());
        form.findViewById(R.id.radioButton2).performClick();
        // The second radio button makes the corporate block visible, and the saved row then reads
        // Corporate.
        assertEquals(View.VISIBLE, form.findViewById(R.id.lykrm).getVisibility());
        fill(form, FORM, "Office", "Ada", "Lovelace", "555 0100", "1 Main St", "10001", "New York", "Engines & Co", "Midtown", "42");
        form.findViewById(R.id.addressaddbutton).performClick();
        assertEquals("[Office, Corporate, 1 Main St, 10001 New York, United States]", rows(AppRun.follow(MyAddresses.class), 1).toString());
        // The company name reaches the server under the key company.
        assertEquals("Engines & Co", user.addresses.values().iterator().next().get("company"));

        buy_package_w page = AppRun.open(buy_package_w.class);
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // The purchase page's new-address link is handled by the app and opens the same form.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bis://new_address"));
        AppRun.follow(NewAddress.class);
    }

    @Test
    public void editAddressShowsTheStoredAddressAndSavesTheChange() {
        user.addresses.put("7", address("Home", "Izmir", "DE"));
        MyAddresses list = addresses();
        rows(list, 1);
        row(list, 0, R.id.btneditaddress).performClick();
        EditAddress form = AppRun.follow(EditAddress.class);
        // The form is filled from the stored address after it opens, so the test waits for the
        // city.
        AppRun.waitUntil("the stored address", () -> text(form, R.id.txtcity).equals("Izmir"));
        // Country code DE shows as Germany in the spinner.
        assertEquals("Edit Address Home Germany", text(form, R.id.pagetitletxt) + " " + text(form, R.id.txtaddresstitle) + " "
                + ((Spinner) form.findViewById(R.id.txtcountrycode)).getSelectedItem());
        type(form, R.id.txtcity, "Ankara");
        form.findViewById(R.id.addressaddbutton).performClick();
        assertTrue(rows(AppRun.follow(MyAddresses.class), 1).get(2).contains("zipcode Ankara, state, Germany"));
        // The edit updates the same address key and does not add a new one.
        assertEquals("Ankara", user.addresses.get("7").get("city"));
    }

    @Test
    public void contactFromTheDrawerShowsTheDetailsAndKeepsTheMessage() {
        tap(home.findViewById(R.id.drawermenu), "Contact");
        ContactActivity contact = AppRun.follow(ContactActivity.class);
        AppRun.waitUntil("the contact page", () -> text(contact, R.id.contactsendbtn).equals("Send"));
        assertEquals("Phone: +90 000 000 00 00", text(contact, R.id.contactphone));
        // A refused message keeps the form, with the service's reason.
        contact.findViewById(R.id.contactsendbtn).performClick();
        AppRun.waitUntil("the refusal", () -> "Please fill in every field.".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the send button stays visible, so the form can be sent again.
        assertEquals(View.VISIBLE, contact.findViewById(R.id.contactsendbtn).getVisibility());
        fill(contact, new int[] {R.id.contactformname, R.id.contactformemail, R.id.contactformsubject, R.id.contactformmessage},
                "Ada", "ada@mail.example", "Subtitles", "Please add subtitles & more.");
        contact.findViewById(R.id.contactsendbtn).performClick();
        // A sent message hides the send button.
        AppRun.waitUntil("the form hidden", () -> contact.findViewById(R.id.contactsendbtn).getVisibility() == View.GONE);
        assertEquals("Thank you for your message.", ShadowToast.getTextOfLatestToast());
        // The server records the message with the user's uid added to the four form fields.
        assertEquals("{UID=" + user.uid + ", name=Ada, email=ada@mail.example, subject=Subtitles, message=Please add subtitles & more.}",
                server.users().messages.get(0).toString());
    }

    @Test
    public void screensNeedingALoginCloseWithoutOneAndLogOutWhenTheServiceEndsTheSession() {
        AccountActivity account = account();
        // Renewing the uid on the server ends the app's session at its next check.
        server.users().renewUid(user);
        account.findViewById(R.id.addressbutton).performClick();
        MyAddresses list = AppRun.follow(MyAddresses.class);
        AppRun.waitUntil("closed", list::isFinishing);
        // The address screen both closes and clears the app's login state.
        assertEquals("false", new SessionManagement(list).checkLogin());
        UserProfileActivity profile = AppRun.open(UserProfileActivity.class);
        // With the session gone, the profile closes when it opens.
        AppRun.waitUntil("closed without a login", profile::isFinishing);
    }
}
