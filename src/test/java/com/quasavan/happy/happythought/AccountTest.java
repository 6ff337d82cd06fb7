/*
 * Drives sign-in, registration, referral, drawer navigation and sharing flows end to end under
 * Robolectric by building real activities, typing into fields and tapping views. The main looper
 * is run by hand through idle and settle, so posted work and the drawer's animation complete.
 * Outcomes that arrive later, such as toasts, dialogs and profile data, are awaited through
 * waitFor. pending counts queued Volley requests, so validation tests can show that a rejected
 * form sent nothing. Several tests first sign in through the base class's login or
 * newUserSignedIn.
 */
package com.quasavan.happy.happythought;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.quasavan.happy.happythought.Activity.HomeActivity;
import com.quasavan.happy.happythought.Activity.LoginActivity;
import com.quasavan.happy.happythought.Activity.MainActivity;
import com.quasavan.happy.happythought.Activity.ReferalActivity;
import com.quasavan.happy.happythought.Activity.RegistrationActivity;
import com.quasavan.happy.happythought.Fragment.*;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /**
     * Gives a ten-digit number that varies with the clock. For example, a nanoTime ending in
     * 123456789 gives 7123456789; a negative nanoTime gives 6000000001 to 7000000000.
     */
    private static String newMobile() {
        return String.valueOf(7000000000L + System.nanoTime() % 1000000000L);
    }

    /**
     * Runs every task already due on the paused main looper without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calling equals on the expected text keeps a null latest toast from throwing, so the check
     * just stays false until a matching toast appears.
     */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Requests in the app's Volley queue that have not been delivered yet. */
    private static int pending() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, which fails every
        // test that calls this helper.
        Field f = AppSingleton.class.getDeclaredField("requestQueue");
        f.setAccessible(true);
        // The filter adds one to n for each request Volley offers it and returns false, since a
        // count of 1 or more is never below zero, so cancelAll cancels nothing and only counts.
        int[] n = {0};
        ((RequestQueue) f.get(AppSingleton.getInstance(RuntimeEnvironment.getApplication()))).cancelAll(r -> ++n[0] < 0);
        return n[0];
    }

    /**
     * Opens the referral screen with profile extras, type 0 and a clock-based id, types the mobile
     * and code, taps enter and returns without waiting.
     */
    private static ReferalActivity referral(String mobile, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferalActivity.class).putExtra("type", 0)
                .putExtra("name", "Social User").putExtra("id", "g" + System.nanoTime()).putExtra("email", "s@example.com");
        ReferalActivity a = Robolectric.buildActivity(ReferalActivity.class, intent).setup().get();
        type(a, R.id.edMobile, mobile);
        type(a, R.id.edReferral, code);
        a.findViewById(R.id.imgEnter).performClick();
        return a;
    }

    private static MainActivity main(int navId) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(a, navId);
        return a;
    }

    /**
     * performIdentifierAction fires the menu item as a tap would, with no flags; idle then runs
     * what the selection posted to the looper.
     */
    private static void pick(MainActivity a, int navId) {
        ((NavigationView) a.findViewById(R.id.navView)).getMenu().performIdentifierAction(navId, 0);
        idle();
    }

    /** Robolectric does not draw, so the drawer's slide is run by hand. */
    private static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms make one simulated second; computeScroll after each step moves the
        // drawer toward its target.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static Class<?> shown(MainActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.container);
        return f == null ? null : f.getClass();
    }

    /**
     * Fills every field except email, using a fresh mobile and matching passwords, but leaves the
     * register tap to the caller.
     */
    private static RegistrationActivity registration(String code) {
        RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(a, R.id.edUserName, "Test User");
        type(a, R.id.edMobile, newMobile());
        type(a, R.id.edRefer, code);
        type(a, R.id.edPass, "secret1");
        type(a, R.id.edCoPass, "secret1");
        return a;
    }

    /** Taps button; the field shows error, no request is queued and no screen is started. */
    private static void rejects(Activity a, int button, int field, String error) throws Exception {
        // If the count is unchanged after the tap, validation stopped the form before anything was
        // sent.
        int before = pending();
        a.findViewById(button).performClick();
        // String.valueOf turns a missing error into the text null, so the assertion fails with a
        // readable mismatch.
        assertEquals(error, String.valueOf(((EditText) a.findViewById(field)).getError()));
        assertEquals(before, pending());
        // The looper is idled first so that a posted screen start would be seen; peek leaves the
        // started-activity queue untouched.
        idle();
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void referralSignInOpensMainAndStoresSession() {
        // Cleared so the wait below cannot pass on profile data left by an earlier test.
        Utils.arrayAllData.clear();
        ReferalActivity a = referral(newMobile(), MEMBER_CODE);
        assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The new account's code, shown on the share page, must be non-empty and differ from the
        // MEMBER_CODE used to join.
        String code = ((TextView) main(R.id.nav_share).findViewById(R.id.tvReferal)).getText().toString();
        assertFalse(code.isEmpty());
        assertNotEquals(MEMBER_CODE, code);
        // MyApplication.getData() reads the profile with the stored token
        waitFor(() -> !Utils.arrayAllData.isEmpty() && code.equals(Utils.arrayAllData.get(0).referral_code));
    }

    @Test
    public void homeDrawerClosesOnBackAndButtonOpensMain() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        // The drawer toggle is reached as an ImageButton child of the toolbar, not by id, so every
        // such child is tapped.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // While the drawer is open, back must close it and keep the activity running.
        a.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        ((ViewGroup) drawer.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void drawerItemsReplaceTheShownFragment() {
        // ids and fragments are parallel arrays, so a new menu item needs its fragment class at
        // the same index.
        int[] ids = {R.id.nav_task, R.id.nav_extra_task, R.id.nav_earning, R.id.nav_wallet, R.id.nav_notification,
                R.id.nav_verify_referral, R.id.nav_share, R.id.nav_help, R.id.nav_home};
        Class<?>[] fragments = {TaskFragment.class, ExtraTaskFragment.class, MyEarningFragment.class, PaytmFragment.class,
                NotificationFragment.class, FragmentVerifyReferral.class, ShareFragment.class, HelpAndSupportFragment.class,
                VideoListFragment.class};
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // nav_home is picked last, so the loop also shows that home brings VideoListFragment back.
        assertEquals(VideoListFragment.class, shown(a));
        for (int i = 0; i < ids.length; i++) {
            pick(a, ids[i]);
            assertEquals(fragments[i], shown(a));
        }
    }

    @Test
    public void newUserVerifiesReferralCode() {
        newUserSignedIn();
        MainActivity a = main(R.id.nav_verify_referral);
        // The success toast is awaited rather than checked at once.
        type(a, R.id.editReferal, MEMBER_CODE);
        a.findViewById(R.id.btnVerify).performClick();
        toast("Referral code verified");
    }

    @Test
    public void shareShowsCopiesAndSharesTheCode() {
        login(MEMBER_MOBILE, MEMBER_PASSWORD);
        MainActivity a = main(R.id.nav_share);
        TextView code = a.findViewById(R.id.tvReferal);
        assertEquals(MEMBER_CODE, code.getText().toString());
        // The copy happens at once, so the clipboard and toast are checked without waiting.
        code.performClick();
        assertEquals(MEMBER_CODE, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void formsRejectEmptyOrShortFieldsWithoutSending() throws Exception {
        // Each form gets exactly one bad field, so the asserted error comes from that field.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edPassword, MEMBER_PASSWORD);
        rejects(login, R.id.imgEnter, R.id.edMobile, "Required Mobile Number");
        // A nine-digit number is not empty but is still rejected as invalid.
        type(login, R.id.edMobile, "900000000");
        rejects(login, R.id.imgEnter, R.id.edMobile, "Invaild Mobile Number");

        rejects(registration(""), R.id.tvRegistration, R.id.edRefer, "Required Reffer Code");

        // Built without the extras that referral() supplies; the empty referral field alone must
        // stop it.
        ReferalActivity ref = Robolectric.buildActivity(ReferalActivity.class).setup().get();
        type(ref, R.id.edMobile, newMobile());
        rejects(ref, R.id.imgEnter, R.id.edReferral, "Required Referral Code");

        MainActivity main = main(R.id.nav_verify_referral);
        // Two spaces must be rejected as required, the same as an empty field.
        type(main, R.id.editReferal, "  ");
        rejects(main, R.id.btnVerify, R.id.editReferal, "Required Referral Code");
    }

    @Test
    public void refusalsShowTheServerMessage() {
        // The code passes the form's own checks, so the refusal is awaited as an alert dialog
        // message.
        RegistrationActivity reg = registration("NOPE99");
        reg.findViewById(R.id.tvRegistration).performClick();
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && "Invalid referral code".equals(String.valueOf(shadowOf(d).getMessage()));
        });
        assertNull(shadowOf(reg).peekNextStartedActivity());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edMobile, MEMBER_MOBILE);
        type(login, R.id.edPassword, "wrong-password");
        login.findViewById(R.id.imgEnter).performClick();
        toast("Invalid mobile number or password");
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());

        ReferalActivity ref = referral(newMobile(), "NOPE99");
        toast("Invalid referral code");
        assertNull(shadowOf(ref).peekNextStartedActivity());

        // A member entering their own code must get its own refusal message.
        login(MEMBER_MOBILE, MEMBER_PASSWORD);
        MainActivity main = main(R.id.nav_verify_referral);
        type(main, R.id.editReferal, MEMBER_CODE);
        main.findViewById(R.id.btnVerify).performClick();
        toast("You cannot use your own referral code");
    }

    @Test
    public void dataBinderMapperChecksTheRootTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(RuntimeEnvironment.getApplication());
        // Comparing classes pins the untagged-view failure to exactly RuntimeException rather than
        // a subclass.
        assertEquals(RuntimeException.class,
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_login)).getClass());
        // A tag for another layout must throw IllegalArgumentException for the login id, yet
        // cell_home with this tag gives null.
        view.setTag("layout/activity_home_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, view, R.layout.activity_login));
        assertNull(mapper.getDataBinder(null, view, R.layout.cell_home));
    }
}
