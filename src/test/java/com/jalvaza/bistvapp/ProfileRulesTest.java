package com.jalvaza.bistvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens check no input themselves: an empty field is sent, the service answers with its message
 * (in Turkish here) and nothing is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "tr")
public class ProfileRulesTest {
    ProfileJobsTest app = new ProfileJobsTest();

    @After
    public void stop() {
        app.stop();
    }

    static void toast(String text) {
        AppRun.waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyFieldsGetTheServicesMessageAndNothingIsKept() {
        app.profile(app.account(), R.id.profilebutton).findViewById(R.id.btnnamechange).performClick();
        UserProfileEditActivity editor = AppRun.follow(UserProfileEditActivity.class);
        AppRun.type(editor, R.id.editname, " ");
        editor.findViewById(R.id.btnnamechange).performClick();
        toast("Ad boş olamaz.");
        assertEquals("", app.user.name);

        app.addresses().findViewById(R.id.btnnewaddress).performClick();
        NewAddress form = AppRun.follow(NewAddress.class);
        AppRun.waitUntil("the form", () -> AppRun.text(form, R.id.addressaddbutton).equals("Adresi Kaydet"));
        ProfileJobsTest.fill(form, ProfileJobsTest.FORM, "Ev", "Ada", "Lovelace", "555 0100", "Rıhtım Cad. 1", "34000", "İstanbul");
        form.findViewById(R.id.addressaddbutton).performClick();
        toast("Lütfen zorunlu alanları doldurun.");
        assertTrue(app.user.addresses.isEmpty());

        ContactActivity contact = AppRun.open(ContactActivity.class);
        AppRun.waitUntil("the contact page", () -> AppRun.text(contact, R.id.contactsendbtn).equals("Gönder"));
        AppRun.type(contact, R.id.contactformname, "Ada");
        contact.findViewById(R.id.contactsendbtn).performClick();
        toast("Lütfen tüm alanları doldurun.");
        assertEquals(View.VISIBLE, contact.findViewById(R.id.contactformmessage).getVisibility());
        assertTrue(app.server.users().messages.isEmpty());
    }
}
