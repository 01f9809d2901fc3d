/*
 * Robolectric tests, on an English device, of the plan jobs: the My Plan screen for a free user,
 * the portal's purchase and cancel pages in a WebView, the native purchase screen with its consent
 * gate and 3-D Secure hand-off, the logged-out Account tab, and the Premium promotion page. Each
 * test starts the app, signs a user in against the test server where needed, and follows the
 * screens each click starts. PlanRulesTest imports the static helpers plan, shows and consent and
 * calls buy.
 */
package com.jalvaza.bistvapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.User;

/** My plan, the portal's purchase and cancel pages, the native purchase screen and the Premium pages (English device). */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest extends AppRun {

    /**
     * Asserts that each text is found somewhere under the window's decor view; the failure message
     * is the missing text.
     */
    static void shows(Activity a, String... texts) {
        for (String t : texts) assertNotNull(t, find(a.getWindow().getDecorView(), t));
    }

    /** A signed-in user's plan screen, once its plan is shown. */
    static UserPlanActivity plan() {
        UserPlanActivity plan = AppRun.open(UserPlanActivity.class);
        // The plan title stays empty until the plan is shown, so a non-empty title marks the
        // screen as loaded.
        AppRun.waitUntil("the plan", () -> text(plan, R.id.userplantitle).length() > 0);
        return plan;
    }

    /** Where the web page is, and the user its path names (the portal maps "___" back to "+" and "." to "/"). */
    static String[] portal(Activity page) throws Exception {
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        String[] p = url.split("/");
        // The uid sits in the user segment between seven leading and eight trailing characters,
        // and it is URL-decoded before its characters are mapped back.
        String uid = URLDecoder.decode(p[4].substring(7, p[4].length() - 8), "UTF-8").replace("___", "+").replace(".", "/");
        // The returned address leaves out the user segment, so a test can compare it with a fixed
        // page URL.
        return new String[] {p[0] + "//" + p[2] + "/" + p[3] + "/" + p[5], uid};
    }

    /** The native purchase screen, once its price cards are built. */
    static BuyPackageActivity buy(Intent intent) {
        BuyPackageActivity buy = AppRun.open(BuyPackageActivity.class, intent);
        // The annual card's container gains children only once the prices arrive, and the wait
        // uses that as the sign the screen is ready.
        AppRun.waitUntil("the prices", () -> ((ViewGroup) buy.findViewById(R.id.annualbutton)).getChildCount() > 0);
        return buy;
    }

    /**
     * Ticks both agreement boxes; the buy button starts no payment until both are checked, as the
     * native purchase test shows.
     */
    static void consent(Activity buy) {
        ((CheckBox) buy.findViewById(R.id.chkcontract)).setChecked(true);
        ((CheckBox) buy.findViewById(R.id.chkcontract2)).setChecked(true);
    }

    static boolean link(Activity page, String url) {
        WebView web = page.findViewById(R.id.web_view);
        // Asks the page's WebViewClient directly whether it takes over the URL; true means the
        // client handles the link instead of the WebView's default loading.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void myPlanShowsTheFreePlanWithItsBuyButtonAndPremiumPage() {
        AppRun.start();
        AppRun.signIn(server, "plan@example.com", "secret1");
        AppRun.open(LocaPageActivity.class);
        tap(AppRun.follow(AccountActivity.class), "My Premium Plan");
        UserPlanActivity plan = AppRun.follow(UserPlanActivity.class);
        LinearLayout premium = plan.findViewById(R.id.lylocapage);
        AppRun.waitUntil("the premium page", () -> premium.getChildCount() == 4);
        shows(plan, "With Premium the whole archive is yours.", "Free Membership", "Go Premium");
        // A free user sees the buy button, and sees neither the upgrade button nor the premium
        // details block.
        assertTrue(shown(plan, R.id.golocabutton) && !shown(plan, R.id.goupgradelocabutton) && !shown(plan, R.id.lylocapremium));
        assertEquals("The front row is yours.", ((TextView) premium.getChildAt(0)).getText().toString());
        plan.findViewById(R.id.golocabutton).performClick();
        // The free plan's buy button sends buytype "1" to the web purchase page.
        assertEquals("1", started(buy_package_w.class).getStringExtra("buytype"));
    }

    @Test
    public void purchasePageLoadsThePortalAndItsLinksLeaveThePlanUnpaid() throws Exception {
        AppRun.start();
        User user = AppRun.signIn(server, "buy@example.com", "secret1");
        plan().findViewById(R.id.golocabutton).performClick();
        buy_package_w page = AppRun.follow(buy_package_w.class);
        // The purchase page must be loaded for the signed-in user's own uid.
        assertArrayEquals(new String[] {"https://www.tvportal.example/en/buy-loca", user.uid}, portal(page));
        assertTrue(link(page, "bis://new_address"));
        started(NewAddress.class);
        assertTrue(link(page, "bis://home"));
        started(HomeActivity.class);
        // Following the home link also closes the purchase page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancelPageLoadsThePortalAndCancelClosesIt() throws Exception {
        AppRun.start();
        User user = AppRun.signIn(server, "cancel@example.com", "secret1");
        // Plan type "2" makes the user an annual member, whose plan screen offers the cancel link.
        user.plantype = "2";
        tap(plan(), "Cancel the plan");
        unsubscribe page = AppRun.follow(unsubscribe.class);
        assertArrayEquals(new String[] {"https://www.tvportal.example/en/unsubscribe", user.uid}, portal(page));
        assertTrue(link(page, "https://www.tvportal.example/en/help"));
        // An ordinary portal link is taken over and then loaded into the same WebView.
        assertEquals("https://www.tvportal.example/en/help", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(link(page, "bis://cancel"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void nativePurchaseShowsPricesAndOpensThe3dSecurePageAfterConsent() {
        AppRun.start();
        AppRun.signIn(server, "card@example.com", "secret1");
        plan().findViewById(R.id.golocabutton).performClick();
        // Nothing starts BuyPackageActivity: it runs with the intent (and buytype) UserPlanActivity gives the web page.
        BuyPackageActivity buy = buy(AppRun.nextStarted().setClass(RuntimeEnvironment.getApplication(), BuyPackageActivity.class));
        shows(buy, "Free Membership", "Plans", "Monthly", "49,90 TL", "Renews every month.", "Annual", "499,00 TL", "Most popular");
        buy.findViewById(R.id.monthlybutton).performClick();
        // Choosing the monthly card opens the card form and hides the annual card's buy button.
        assertTrue(shown(buy, R.id.lycreditcard) && !shown(buy, R.id.annualbuybutton));
        shows(buy, "Distance Sales Agreement", "I have read the preliminary information.");
        assertEquals("Buy Monthly", text(buy, R.id.monthlybuybutton));
        buy.findViewById(R.id.monthlybuybutton).performClick();
        assertEquals("Please accept both agreements.", ShadowToast.getTextOfLatestToast());
        // Without both consents the tap only shows a toast, and no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        consent(buy);
        buy.findViewById(R.id.monthlybuybutton).performClick();
        Intent secure = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, secure.getAction());
        // The 3-D Secure step is an ACTION_VIEW intent to the test server's own host at path /3ds.
        // Only the authority and the path are compared, so any query the app adds is ignored.
        assertEquals(Uri.parse(server.baseUrl()).getAuthority() + "/3ds", secure.getData().getAuthority() + secure.getData().getPath());
    }

    @Test
    public void accountTabLoggedOutShowsThePremiumPageAndAfterLoginMovesOn() {
        AppRun.start().findViewById(R.id.menu_account).performClick();
        LocaPageActivity loca = AppRun.follow(LocaPageActivity.class);
        AppRun.waitUntil("the buttons", () -> shown(loca, R.id.loginbutton));
        shows(loca, "The front row is yours.", "Register");
        // For a logged-out user, the premium page list has three items.
        assertEquals(3, ((RecyclerView) loca.findViewById(R.id.locapagelistview)).getAdapter().getItemCount());
        loca.findViewById(R.id.loginbutton).performClick();
        started(LoginActivity.class);
        assertTrue(loca.isFinishing());
        AppRun.signIn(server, "tab@example.com", "secret1");
        AppRun.open(LocaPageActivity.class);
        // After sign-in, the same Account tab entry forwards to the account screen instead.
        AppRun.follow(AccountActivity.class);
    }

    @Test
    public void promotionPageComparesPlansAndOffersSignUp() {
        tap(AppRun.start(), "Discover Premium");
        LocaPromotionPageActivity promo = AppRun.follow(LocaPromotionPageActivity.class);
        AppRun.waitUntil("the page", () -> shown(promo, R.id.mainrl));
        shows(promo, "Pick the plan that suits you", "Free", "0 TL", "Monthly", "49,90 TL", "/month", "Annual", "499,00 TL", "/year",
                "Premium archive", "The whole archive");
        tap(promo, "Sign in and go Premium");
        // Both sign-in buttons start the login screen; only the register button starts
        // registration.
        started(LoginActivity.class);
        promo.findViewById(R.id.typemusicregisterbutton).performClick();
        started(RegisterActivity.class);
        tap(promo, "Sign in");
        started(LoginActivity.class);
    }
}
