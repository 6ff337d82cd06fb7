/*
 * Tests MainActivity's drawer screens against the API server as a newly registered user: extra
 * tasks that play a video ad and credit a reward, the earnings summary, wallet requests with their
 * list and history tab, help queries with their history, and notifications. Each test signs in,
 * opens a drawer item with pick(), switches pager pages with tab() and finds a page among the
 * child fragments of the container. Server replies are awaited through visible effects: a filled
 * text view, an adapter being set, a new toast text or a new alert dialog. Balances below follow
 * from extra-task credits minus wallet requests.
 */
package com.quasavan.happy.happythought;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavan.happy.happythought.Activity.MainActivity;
import com.quasavan.happy.happythought.Activity.VideoAdsActivity;
import com.quasavan.happy.happythought.Fragment.FragmentHelp;
import com.quasavan.happy.happythought.Fragment.FragmentHelpHistory;
import com.quasavan.happy.happythought.Fragment.FragmentPaytmHistory;
import com.quasavan.happy.happythought.Fragment.FragmentPaytmRequest;
import com.quasavan.happy.happythought.Fragment.MyEarningFragment;
import com.quasavan.happy.happythought.Fragment.VideoListFragment;
import com.quasavan.happy.happythought.Model.ModelBalanceTransfer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletHelpTest extends AppTestBase {
    /**
     * Set by signIn() in each test and used by every helper below.
     */
    private MainActivity main;

    /** Leaves no progress dialog showing for the next test (Utils keeps it in a static). */
    private void signIn() {
        // MainActivity is built from the intent that LoginActivity started, so it gets the same
        // extras. Registration and login each wait for their next activity, so the user's token is
        // stored before MainActivity starts.
        main = Robolectric.buildActivity(MainActivity.class, login(register(), "secret1")).setup().get();
    }

    private void pick(int navId) {
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(navId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after paging so the page's fragment creates its view and starts its load.
     */
    private void tab(int item) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The given pager page inside the shown fragment. */
    private Fragment fragment(Class<? extends Fragment> type) {
        // Pager pages belong to the child fragment manager of the fragment in R.id.container, so
        // the activity's own manager would not list them. The first page of the type is returned;
        // a container with no fragment gives a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + type);
    }

    private View page(Class<? extends Fragment> type) {
        return fragment(type).getView();
    }

    private static ListView loaded(View root, int id) {
        ListView lv = root.findViewById(id);
        // These lists get an adapter only once their data has loaded, so a non-null adapter means
        // the reply has been handled.
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    private static View row(ListView lv, int pos) {
        // Asks the adapter for a new row with no view to recycle, so rows off screen can be read
        // without a layout pass.
        return lv.getAdapter().getView(pos, null, lv);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String shown(View root, int id) {
        TextView v = root.findViewById(id);
        // The text view starts empty and fills when the reply arrives, so a non-empty text means
        // the value is in.
        waitFor(() -> v.length() > 0);
        return v.getText().toString();
    }

    private static void clickForToast(View button, String expected) {
        // Taking the count first means an earlier toast with the same text cannot end the wait; a
        // new toast must show and the latest text must match.
        int before = ShadowToast.shownToastCount();
        button.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before && expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps extra-task row pos and plays the VideoAdsActivity it starts; returns its intent. */
    private Intent playExtraTask(int pos) {
        pick(R.id.nav_extra_task);
        ListView lv = loaded(main.getWindow().getDecorView(), R.id.listView);
        // The row click records a started intent, which Robolectric does not launch.
        // VideoAdsActivity is therefore built from that intent by hand, and the wait lasts until
        // it finishes itself.
        lv.performItemClick(row(lv, pos), pos, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        VideoAdsActivity video = Robolectric.buildActivity(VideoAdsActivity.class, intent).setup().get();
        waitFor(video::isFinishing);
        return intent;
    }

    /** Sends a wallet request from the Request page and waits for the server's dialog. */
    private String walletRequest(String mobile, String amount) {
        View p = page(FragmentPaytmRequest.class);
        ((EditText) p.findViewById(R.id.edMobile)).setText(mobile);
        ((EditText) p.findViewById(R.id.edAmount)).setText(amount);
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        p.findViewById(R.id.imgSubmit).performClick();
        // A ProgressDialog is an AlertDialog, so the loading dialog shown on submit would also
        // count as new; only a new dialog that is not one is the server's answer.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void helpRequest(String message) {
        View p = page(FragmentHelp.class);
        ((EditText) p.findViewById(R.id.edMsg)).setText(message);
        // Success here is the confirmation toast, since the help form shows no dialog.
        clickForToast(p.findViewById(R.id.txtSubmit), "Your query has been sent");
    }

    @Test
    public void extraTaskPlaysVideoAndCreditsReward() {
        signIn();
        pick(R.id.nav_extra_task);
        ListView lv = loaded(main.getWindow().getDecorView(), R.id.listView);
        // The list has three rows, numbered 1 to 3 in txtTask.
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("1", text(row(lv, 0), R.id.txtTask));
        assertEquals("3", text(row(lv, 2), R.id.txtTask));

        Intent intent = playExtraTask(0);
        // Playing row 0 stores its ad id in the happy_thought preferences and starts
        // VideoAdsActivity with type google and task 1. The credit then shows as the toast and as
        // ₹ 1 earned.
        assertEquals("ca-app-pub-google-video-101/google-video-102",
                main.getSharedPreferences("happy_thought", 0).getString("video_google", null));
        assertEquals(VideoAdsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("google", intent.getStringExtra("type"));
        assertEquals("1", intent.getStringExtra("task"));
        assertEquals("Credited 1", ShadowToast.getTextOfLatestToast());

        pick(R.id.nav_earning);
        assertEquals("₹ 1", shown(main.getWindow().getDecorView(), R.id.tvEarning));
    }

    @Test
    public void myEarningsShowIncomeExpenseAndBalance() {
        signIn();
        // Row 1 credits ₹ 1.5 and the request moves ₹ 1, so the balance is 1.5 − 1 = ₹ 0.5.
        playExtraTask(1);
        pick(R.id.nav_wallet);
        walletRequest("9876543210", "1");
        pick(R.id.nav_earning);
        View root = main.getWindow().getDecorView();
        // Only the balance is waited for; the earning and transfer texts are read straight after
        // it.
        assertEquals("₹ 0.5", shown(root, R.id.tvBalance));
        assertEquals("₹ 1.5", text(root, R.id.tvEarning));
        assertEquals("₹ 1", text(root, R.id.tvTransfer));
    }

    @Test
    public void walletRequestIsSentAndListed() {
        signIn();
        playExtraTask(0);
        pick(R.id.nav_wallet);
        assertEquals("Main Balance : ₹ 1", shown(page(FragmentPaytmRequest.class), R.id.txtBalance));
        // Row 0 gave ₹ 1, so a 0.5 request fits. After success both form fields are cleared.
        assertEquals("Your Paytm request of 0.5 has been received", walletRequest("9876543210", "0.5"));
        assertEquals("", text(page(FragmentPaytmRequest.class), R.id.edMobile));
        assertEquals("", text(page(FragmentPaytmRequest.class), R.id.edAmount));

        // Picking wallet again rebuilds the page, so its own list reloads and shows the new
        // request with the pending icon.
        pick(R.id.nav_wallet);
        ListView own = loaded(page(FragmentPaytmRequest.class), R.id.lvData);
        assertEquals(1, own.getAdapter().getCount());
        View r = row(own, 0);
        assertEquals("9876543210", text(r, R.id.tvMobile));
        assertEquals("₹ 0.5", text(r, R.id.tvAmount));
        assertEquals(R.drawable.pending, shadowOf(((ImageView) r.findViewById(R.id.tvStatus)).getDrawable()).getCreatedFromResId());
        tab(1);
        assertEquals(1, loaded(page(FragmentPaytmHistory.class), R.id.lvData).getAdapter().getCount());
    }

    @Test
    public void walletHistoryTabListsRequestsWithAdSlot() {
        signIn();
        playExtraTask(1);
        pick(R.id.nav_wallet);
        // Four requests of 0.25 use ₹ 1 of the ₹ 1.5, from mobiles ending 1 to 4.
        for (int i = 1; i <= 4; i++) walletRequest("987654321" + i, "0.25");
        // The history list has no adapter until its tab is shown, which shows it loads only when
        // the tab is selected.
        assertNull(((ListView) page(FragmentPaytmHistory.class).findViewById(R.id.lvData)).getAdapter());
        tab(1);
        ListView lv = loaded(page(FragmentPaytmHistory.class), R.id.lvData);
        // Four requests and one ad slot give five entries. Requests appear in the order sent, and
        // the slot at index 3 has a null item. That slot shows a Google Mobile Ads AdView and
        // hides the data layout; index 4 holds the fourth request.
        assertEquals(5, lv.getAdapter().getCount());
        View first = row(lv, 0);
        assertEquals("9876543211", text(first, R.id.tvMobile));
        assertEquals("₹ 0.25", text(first, R.id.tvAmount));
        assertEquals("Still Pending", text(first, R.id.tvStatus));
        assertEquals(View.GONE, first.findViewById(R.id.linearNative).getVisibility());
        assertNull(lv.getAdapter().getItem(3));
        View ad = row(lv, 3);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.linearNative).getVisibility());
        assertTrue(((ViewGroup) ad.findViewById(R.id.linearNative)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, ad.findViewById(R.id.llMain).getVisibility());
        assertEquals("9876543214", text(row(lv, 4), R.id.tvMobile));

        // A rejected entry bound into the recycled pending row shows its own state.
        ModelBalanceTransfer rejected = new ModelBalanceTransfer();
        rejected.mobile_no = "9876543219";
        rejected.amount = "1";
        rejected.status = "2";
        FragmentPaytmHistory history = (FragmentPaytmHistory) fragment(FragmentPaytmHistory.class);
        // RedeemHistoryAdapter is an inner class, so it is built on the fragment instance. Binding
        // the status "2" entry into the row view first filled by a pending entry checks that both
        // the status text and the background are reset when a view is reused.
        View r = history.new RedeemHistoryAdapter(main, Collections.singletonList(rejected)).getView(0, first, lv);
        assertEquals("Rejected", text(r, R.id.tvStatus));
        assertEquals(R.drawable.gradient_reject, shadowOf(r.findViewById(R.id.llMain).getBackground()).getCreatedFromResId());
    }

    @Test
    public void earningRepliesAfterLeavingTheScreenDoNotCrash() {
        signIn();
        // Each screen loads a balance, and amounts gives the matching text view for the screen at
        // the same index.
        Fragment[] screens = {new VideoListFragment(), new MyEarningFragment(), new FragmentPaytmRequest()};
        int[] amounts = {R.id.txtBalance, R.id.tvBalance, R.id.txtBalance};
        for (int i = 0; i < screens.length; i++) {
            // commitNow runs at once, so the view exists right away and the fragment is removed
            // before the looper idles inside waitFor. shown() then needs the late reply to fill
            // the detached view without throwing.
            main.getSupportFragmentManager().beginTransaction().replace(R.id.container, screens[i]).commitNow();
            View left = screens[i].getView();
            main.getSupportFragmentManager().beginTransaction().remove(screens[i]).commitNow();
            shown(left, amounts[i]);
        }
    }

    @Test
    public void helpRequestIsSentAndShownInHistory() {
        signIn();
        // The help page's history tab lists the sent query with the subject Wallet.
        pick(R.id.nav_help);
        helpRequest("Where is my payment?");
        tab(1);
        ListView lv = loaded(page(FragmentHelpHistory.class), R.id.listView);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Wallet", text(row(lv, 0), R.id.txtSubject));
        assertEquals("Where is my payment?", text(row(lv, 0), R.id.txtQuestion));
    }

    @Test
    public void notificationsListServerTitlesWithoutAdSlot() {
        signIn();
        pick(R.id.nav_notification);
        RecyclerView rv = main.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The 10000 px height gives all three rows holders. Each card stays visible because this
        // list has no ad slot.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        String[] titles = {"Welcome", "New tasks", "Wallet"};
        for (int i = 0; i < 3; i++) {
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], text(item, R.id.txtTitle));
            assertEquals(View.VISIBLE, item.findViewById(R.id.cardView).getVisibility());
        }
    }

    @Test
    public void helpHistoryPutsAdSlotBeforeEveryThirdItem() {
        signIn();
        pick(R.id.nav_help);
        for (int i = 1; i <= 4; i++) helpRequest("query " + i);
        tab(1);
        ListView lv = loaded(page(FragmentHelpHistory.class), R.id.listView);
        assertEquals(5, lv.getAdapter().getCount());
        // Four queries give five entries, with a null ad item only at index 3. The ad row hides
        // the card, and the row after it shows the fourth query.
        for (int i = 0; i < 5; i++) assertEquals(i == 3, lv.getAdapter().getItem(i) == null);
        View ad = row(lv, 3);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.linearNative).getVisibility());
        assertTrue(((ViewGroup) ad.findViewById(R.id.linearNative)).getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, ad.findViewById(R.id.cardView).getVisibility());
        View data = row(lv, 4);
        assertEquals(View.VISIBLE, data.findViewById(R.id.cardView).getVisibility());
        assertEquals(View.GONE, data.findViewById(R.id.linearNative).getVisibility());
        assertEquals("query 4", text(data, R.id.txtQuestion));
    }

    @Test
    public void formChecksAndRefusalsSendNothing() {
        signIn();
        pick(R.id.nav_wallet);
        View p = page(FragmentPaytmRequest.class);
        EditText mobile = p.findViewById(R.id.edMobile), amount = p.findViewById(R.id.edAmount);
        // The mobile is checked before the amount, and 98765 is too short. Each case must set an
        // error and open no new dialog, so nothing is sent.
        String[][] cases = {{"", "1", "Required Mobile Number"}, {"98765", "1", "Invalid Mobile Number"},
                {"9876543210", "", "Required Amount"}};
        for (String[] c : cases) {
            // Errors are cleared first so an error left by an earlier case cannot satisfy this
            // one.
            mobile.setError(null);
            amount.setError(null);
            mobile.setText(c[0]);
            amount.setText(c[1]);
            Dialog before = ShadowDialog.getLatestDialog();
            p.findViewById(R.id.imgSubmit).performClick();
            // When the amount is empty the error sits on the amount field; otherwise it sits on
            // the mobile field.
            assertEquals(c[2], String.valueOf((c[1].isEmpty() ? amount : mobile).getError()));
            assertSame(before, ShadowDialog.getLatestDialog());
        }
        amount.setText("5");
        // The new user has no credits, so an amount of 5 is refused with a toast, and the form
        // stays filled.
        clickForToast(p.findViewById(R.id.imgSubmit), "Insufficient balance");
        assertEquals("9876543210", mobile.getText().toString());

        pick(R.id.nav_help);
        View help = page(FragmentHelp.class);
        Dialog before = ShadowDialog.getLatestDialog();
        // An empty message gives a toast and opens no dialog, so no request is sent.
        clickForToast(help.findViewById(R.id.txtSubmit), "Please Enter Message.");
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void extraTaskIdDecryptsAndMalformedGivesEmpty() throws Exception {
        // Encrypting and hex-encoding an id and then passing it to getDecryptId gives the id back.
        // Strings that cannot be decrypted give an empty string and do not throw.
        assertEquals("google-video-101", Utils.getDecryptId(MyEncrypt.bytesToHex(new MyEncrypt().encrypt("google-video-101"))));
        assertEquals("", Utils.getDecryptId("zz"));
        assertEquals("", Utils.getDecryptId("0123abcd"));
    }
}
