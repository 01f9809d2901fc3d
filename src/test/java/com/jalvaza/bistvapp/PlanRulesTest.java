/*
 * Robolectric tests, each run after a fresh app start, of the rules beneath the plan and purchase
 * screens. They cover what plan types 1 and 2 show, that these screens close without a live
 * session, that the upgrade offers only the annual card, and how the card expiry field filters
 * keystrokes. Tests set the signed-in User's plan fields on the test server before opening a
 * screen.
 */
package com.jalvaza.bistvapp;

import static com.jalvaza.bistvapp.PlanJobsTest.consent;
import static com.jalvaza.bistvapp.PlanJobsTest.plan;
import static com.jalvaza.bistvapp.PlanJobsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.User;

/** The rules the plan and purchase jobs rest on: plan types, the session checks, the upgrade path, the card expiry field (English device). */
@RunWith(RobolectricTestRunner.class)
public class PlanRulesTest extends AppRun {

    @Before
    public void startTheApp() {
        start();
    }

    static Intent buytype(String buytype) {
        // Builds the purchase intent directly, because no screen in these tests starts the native
        // purchase activity.
        return new Intent(RuntimeEnvironment.getApplication(), BuyPackageActivity.class).putExtra("buytype", buytype);
    }

    static void finishes(Activity a) {
        AppRun.waitUntil("the screen to close", a::isFinishing);
    }

    @Test
    public void paidPlansShowTheirDetailsAndOnlyMonthlyIsOfferedTheUpgrade() {
        User user = AppRun.signIn(server, "monthly@example.com", "secret1");
        user.plantype = "1";
        user.planstart = "1.2.2025";
        UserPlanActivity monthly = plan();
        // Type 1 is the monthly plan: its details block and the upgrade button show, but the buy
        // button does not.
        assertTrue(shown(monthly, R.id.lylocapremium) && shown(monthly, R.id.goupgradelocabutton) && !shown(monthly, R.id.golocabutton));
        shows(monthly, "Monthly Premium", "49,90 TL");
        // The first date is one month after the stored start, and the start itself appears
        // unchanged as the second date.
        assertEquals("1.3.2025", text(monthly, R.id.userplandate1name));
        assertEquals("1.2.2025", text(monthly, R.id.userplandate2name));
        tap(monthly, "Switch to the Annual Plan");
        // The upgrade asks the purchase screen for buytype "2", the annual plan.
        assertEquals("2", AppRun.nextStarted().getStringExtra("buytype"));

        user.plantype = "2";
        UserPlanActivity annual = plan();
        assertTrue(shown(annual, R.id.lylocapremium) && !shown(annual, R.id.goupgradelocabutton) && !shown(annual, R.id.golocabutton));
        assertEquals("You are an annual Premium member.", text(annual, R.id.userplantitle));
        // For the annual plan, the first date is a year past the start instead of a month.
        assertEquals("1.2.2026", text(annual, R.id.userplandate1name));
        // Paid members get no premium page entries.
        assertEquals(0, ((LinearLayout) annual.findViewById(R.id.lylocapage)).getChildCount());
    }

    @Test
    public void planAndPurchaseScreensCloseWithoutALiveSession() {
        // No one is signed in yet, so both screens close.
        finishes(AppRun.open(UserPlanActivity.class));
        finishes(AppRun.open(BuyPackageActivity.class, buytype("1")));
        User user = AppRun.signIn(server, "revoked@example.com", "secret1");
        // Renewing the uid on the server makes the app's session fail its check: the plan screen
        // closes and the app's login state reads "false".
        server.users().renewUid(user);
        finishes(AppRun.open(UserPlanActivity.class));
        assertEquals("false", new SessionManagement(RuntimeEnvironment.getApplication()).checkLogin());
    }

    @Test
    public void upgradeOffersOnlyTheAnnualCardAndAPaidUserGetsNoCardPayment() {
        User user = AppRun.signIn(server, "upgrade@example.com", "secret1");
        user.plantype = "1";
        BuyPackageActivity upgrade = PlanJobsTest.buy(buytype("2"));
        // Buytype 2 for a monthly member is the upgrade, so only the annual card is offered.
        assertTrue(!shown(upgrade, R.id.monthlybutton) && shown(upgrade, R.id.annualbutton));
        assertEquals("To switch to the annual plan your current plan will be cancelled.", text(upgrade, R.id.upgrademessage));

        BuyPackageActivity monthly = PlanJobsTest.buy(buytype("1"));
        monthly.findViewById(R.id.monthlybutton).performClick();
        consent(monthly);
        // Choosing a card again asks for both consents again.
        monthly.findViewById(R.id.monthlybutton).performClick();
        // Picking the monthly card a second time unticks the agreement box.
        assertTrue(!((CheckBox) monthly.findViewById(R.id.chkcontract)).isChecked());
        consent(monthly);
        monthly.findViewById(R.id.monthlybuybutton).performClick();
        AppRun.waitUntil("the answer", () -> !shown(monthly, R.id.pbHeaderProgress));
        // After the progress bar hides, nothing has been started: a user already on a paid plan
        // gets no 3-D Secure page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static String type(EditText field, String keys) {
        // Clears the field and then appends one character at a time, so each keystroke is a
        // separate change to the field; it returns whatever text the field kept.
        field.getText().clear();
        for (char c : keys.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void cardExpiryFieldTakesAMonthAndAYearNotPast() {
        AppRun.signIn(server, "expiry@example.com", "secret1");
        EditText field = PlanJobsTest.buy(buytype("1")).findViewById(R.id.txtcarddate1);
        String yy = new SimpleDateFormat("yy").format(new Date());
        // Adding 99 and taking the result modulo 100 steps back one year, wrapping around: yy "00"
        // gives "99".
        String lastYear = String.format("%02d", (Integer.parseInt(yy) + 99) % 100);
        // A valid month followed by the current year gets a slash inserted after the month, and
        // the fifth digit is dropped.
        assertEquals("12/" + yy, type(field, "12" + yy + "9"));
        // Last year's first digit is refused only when it is below this year's first digit.
        // Otherwise it is kept after the slash and the second digit is refused. For example, yy
        // "00" gives "99", whose "9" is not below "0", so "12/9" is expected.
        assertEquals(lastYear.charAt(0) < yy.charAt(0) ? "12" : "12/" + lastYear.charAt(0), type(field, "12" + lastYear));
        // 13 is not a month, so the 3 is refused.
        assertEquals("1", type(field, "13"));
        // A typed slash is refused.
        assertEquals("1", type(field, "1/"));
        // Month 00 is refused at its second zero.
        assertEquals("0", type(field, "00"));
        // A first digit of 2 is refused.
        assertEquals("", type(field, "2"));
        field.getText().clear();
        field.getText().append("12");
        // Two characters arriving as one change are both refused, unlike the same keys typed one
        // at a time.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void promotionFollowsTheSignInAndThePlan() {
        User user = AppRun.signIn(server, "promo@example.com", "secret1");
        LocaPromotionPageActivity free = AppRun.open(LocaPromotionPageActivity.class);
        tap(free, "Start Now");
        started(UserPlanActivity.class);
        // A free member sees the Premium-only title and no login button.
        assertEquals("Content for Premium members.", text(free, R.id.typemusicregistertitle));
        assertTrue(!shown(free, R.id.typemusicloginbutton));
        free.findViewById(R.id.typemusicregisterbutton).performClick();
        started(UserPlanActivity.class);

        user.plantype = "2";
        LocaPromotionPageActivity paid = AppRun.open(LocaPromotionPageActivity.class);
        AppRun.waitUntil("the page", () -> shown(paid, R.id.mainrl));
        assertNull(find(paid.getWindow().getDecorView(), "Start Now"));
        // An annual member sees neither Start Now nor the button row.
        assertTrue(!shown(paid, R.id.lymusicbuttons));
    }
}
