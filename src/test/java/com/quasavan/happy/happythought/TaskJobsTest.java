/*
 * Runs the task screens end to end against the API server as a newly registered user. The user
 * opens FullScreenActivity for a task, lets its countdown run on Robolectric's paused main looper
 * and clicks the banner ad. The tests then read the credited earnings and each task's progress
 * back from MainActivity's header and task list. Credits are detected by counting toasts. The
 * field main is replaced by earnings() and reused by taskRow(), so a row read after earnings comes
 * from that same activity.
 */
package com.quasavan.happy.happythought;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasavan.happy.happythought.Activity.DetailsActivity;
import com.quasavan.happy.happythought.Activity.FullScreenActivity;
import com.quasavan.happy.happythought.Activity.MainActivity;
import com.quasavan.happy.happythought.Activity.ShowDataListActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest extends AppTestBase {
    /**
     * Instance fields are built after Robolectric has set up the application, so titles is the
     * same array resource the app's lists show.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final String[] titles = app.getResources().getStringArray(R.array.title);
    /**
     * The package: URI matches the data scheme of the receiver's manifest filter; installed()
     * checks that it resolves there.
     */
    private final Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:some.app"));
    private MainActivity main;

    @Before
    public void clearClick() {
        // Utils.isClick is static state, so it is cleared before each test to start with no ad
        // click recorded.
        Utils.isClick = false;
    }

    @Test
    public void homeListShowsHeaderEarningsAndOpensTitle() {
        newUserSignedIn();
        // One full countdown on task 1, with no click, gives one credit. The header then shows ₹
        // 0.5 earned, ₹ 0.5 balance and nothing transferred.
        awaitCredits(() -> countdown(screen("1")), 1);
        assertEquals("₹ 0.5", earnings());
        assertEquals("₹ 0", text(main, R.id.txtTransfer));
        assertEquals("₹ 0.5", text(main, R.id.txtBalance));
        assertEquals("Test User", text(main, R.id.txtName));
        // The new user gets a referral code of its own, HAPPY followed by digits, which differs
        // from the member code it registered with.
        assertTrue(text(main, R.id.txtReferalCode).matches("Referal Code : HAPPY\\d+"));
        assertNotEquals("Referal Code : " + MEMBER_CODE, text(main, R.id.txtReferalCode));
        row(main, R.id.recyclerView, 1).performClick();
        // The home list passes task "0", unlike the reading list, which passes on the task it was
        // opened for.
        assertOpens(nextStarted(main), titles[1], 1, "0");
    }

    @Test
    public void taskListExpandsProgressAndGoesToReadingList() {
        newUserSignedIn();
        View row = taskRow("2");
        // The list holds three tasks, and a task's row index is its id minus one. Each pair reads
        // done/total for impressions, clicks and downloads.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.listView)).getAdapter().getItemCount());
        assertEquals("Install an App", text(row, R.id.taskName));
        assertEquals("Active", text(row, R.id.txtStatus));
        assertEquals("0/3", text(row, R.id.tvImp));
        assertEquals("0/0", text(row, R.id.tvClick));
        assertEquals("0/1", text(row, R.id.tvDownload));
        row.findViewById(R.id.imgGo).performClick();
        // The intent is read without a wait, so the go button must start ShowDataListActivity at
        // once, with no server reply in between.
        Intent go = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowDataListActivity.class.getName(), go.getComponent().getClassName());
        assertEquals("2", go.getStringExtra("task"));

        // The expanded holder, rebound to another task, starts collapsed.
        RecyclerView rv = main.findViewById(R.id.listView);
        // Rebinding the same holder at position 0 checks that the adapter resets the detail panel
        // instead of keeping the earlier task's expanded state.
        rv.getAdapter().bindViewHolder(rv.findContainingViewHolder(row), 0);
        assertEquals(View.GONE, row.findViewById(R.id.llDetail).getVisibility());
    }

    @Test
    public void readingListOpensTitleWithTask() {
        // No sign-in is needed. The list comes from the local title array, and the task extra is
        // passed on to each title it opens.
        ShowDataListActivity list = Robolectric.buildActivity(ShowDataListActivity.class,
                new Intent(app, ShowDataListActivity.class).putExtra("task", "1")).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(titles.length, rv.getAdapter().getItemCount());
        View cell = row(list, R.id.recyclerView, 2);
        assertEquals(titles[2], ((TextView) cell).getText().toString());
        cell.performClick();
        assertOpens(nextStarted(list), titles[2], 2, "1");
    }

    @Test
    public void taskScreenCreditsImpressionAndTrackedClick() {
        newUserSignedIn();
        ShadowToast.reset();
        FullScreenActivity screen = screen("1");
        TextView timer = screen.findViewById(R.id.tvTimer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // The timer starts at 9 or more. After 4 seconds of looper time it must read exactly 4
        // less, which shows it ticks once per second.
        int left = Integer.parseInt(timer.getText().toString());
        assertTrue(left >= 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(String.valueOf(left - 4), timer.getText().toString());
        // Another 7 seconds, 11 in all, runs the countdown out, and the impression credit shows
        // the one toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        clickAd(screen);
        // The click credit is awaited as one toast while task 1's screen is opened again; the row
        // then shows 1 of 5 impressions and 1 of 2 clicks.
        awaitCredits(() -> screen("1"), 1);
        View row = taskRow("1");
        assertEquals("1/5", text(row, R.id.tvImp));
        assertEquals("1/2", text(row, R.id.tvClick));
    }

    @Test
    public void detailsShowsTitleAndDetailWithUpButton() {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent(app, DetailsActivity.class)
                .putExtra("TITLE", titles[1]).putExtra("POSITION", 1)).setup().get();
        assertEquals(titles[1], text(details, R.id.tvTitle));
        assertEquals(app.getResources().getStringArray(R.array.details)[1], text(details, R.id.tvDetail));
        // The Up button must be enabled, and choosing android.R.id.home must finish the activity.
        assertTrue((details.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void installAfterClickCreditsOnce() {
        newUserSignedIn();
        clickAd(screen("2"));
        awaitCredits(this::installed, 1);
        // A second install broadcast after the credit adds nothing: earnings stay ₹ 2 and
        // downloads stay 1/1.
        installed();
        assertEquals("₹ 2", earnings());
        assertEquals("1/1", text(taskRow("2"), R.id.tvDownload));
    }

    @Test
    public void progressIsCappedAtTotal() {
        newUserSignedIn();
        // Four impressions (total 3) and two click credits (total 1) on task 2.
        awaitCredits(() -> {
            for (int i = 0; i < 4; i++) {
                FullScreenActivity screen = countdown(screen("2"));
                if (i < 2) {
                    clickAd(screen);
                }
            }
        }, 6);
        // Six toasts were awaited, one per reply, so the 3/3 and 1/1 below show capping and not
        // replies still missing.
        View row = taskRow("2");
        assertEquals("3/3", text(row, R.id.tvImp));
        assertEquals("1/1", text(row, R.id.tvDownload));
    }

    @Test
    public void otherActionOrInstallWithoutClickCreditsNothing() {
        newUserSignedIn();
        clickAd(screen("2"));
        // The manifest filter only lets PACKAGE_ADDED through, so the other action goes to the receiver itself.
        new InstallAppReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:some.app")));
        // A PACKAGE_REPLACED broadcast leaves earnings at ₹ 0 even after an ad click; only the
        // later PACKAGE_ADDED delivery brings them to ₹ 2.
        assertEquals("₹ 0", earnings());
        awaitCredits(() -> screen("2"), 1);
        installed();
        assertEquals("₹ 2", earnings());
    }

    /** Robolectric drops the manifest filter's data scheme when registering, so resolve it as the system does. */
    private void installed() {
        // Checking which receiver the intent resolves to first ensures it is one the manifest
        // filter would deliver to InstallAppReceiver.
        assertEquals(InstallAppReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(added, 0).get(0).activityInfo.name);
        new InstallAppReceiver().onReceive(app, added);
        // Runs any work the receiver posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The count is reset first, so only toasts that the action causes are counted. The wait needs
     * exactly this many; more toasts also fail, after waitFor's 15-second limit.
     */
    private static void awaitCredits(Runnable action, int toasts) {
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() == toasts);
    }

    /**
     * Opens the task's ad screen with the first title at position 0, then idles so that work
     * posted during startup runs.
     */
    private FullScreenActivity screen(String task) {
        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, new Intent(app, FullScreenActivity.class)
                .putExtra("TITLE", titles[0]).putExtra("POSITION", 0).putExtra("task", task)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static FullScreenActivity countdown(FullScreenActivity screen) {
        // 20 seconds of looper time is longer than the countdown, which starts from about 9 to 10
        // seconds, so the impression falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        return screen;
    }

    /**
     * The banner container's first child is the ad view, and clicking it records the ad click for
     * the task.
     */
    private static void clickAd(Activity screen) {
        ((ViewGroup) screen.findViewById(R.id.linear_banner)).getChildAt(0).performClick();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Picks the drawer item as a tap would, then idles so the fragment change and the work it
     * posts finish.
     */
    private void pick(int id) {
        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new MainActivity fetches the earnings again and replaces main. The header text starts
     * empty and fills when the reply arrives.
     */
    private String earnings() {
        main = main();
        TextView earning = main.findViewById(R.id.txtEarning);
        waitFor(() -> earning.length() > 0);
        return earning.getText().toString();
    }

    /** Expands the task's row in TaskFragment and returns it once its progress is shown. */
    private View taskRow(String id) {
        // Reuses the activity from earnings() when there is one, so rows and header come from the
        // same screen.
        if (main == null) {
            main = main();
        }
        pick(R.id.nav_task);
        View row = row(main, R.id.listView, Integer.parseInt(id) - 1);
        row.findViewById(R.id.llTop).performClick();
        waitFor(() -> row.findViewById(R.id.llDetail).getVisibility() == View.VISIBLE);
        return row;
    }

    /**
     * Waits until the adapter has more than position items, then measures and lays out the list at
     * 1080 by 4000 px. Without a layout pass, RecyclerView creates no holders and
     * findViewHolderForAdapterPosition returns null.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView rv = activity.findViewById(listId);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertOpens(Intent intent, String title, int position, String task) {
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("TITLE"));
        // The default of -1 makes a missing POSITION extra fail, because every expected position
        // is 0 or more.
        assertEquals(position, intent.getIntExtra("POSITION", -1));
        assertEquals(task, intent.getStringExtra("task"));
    }
}
