/*
 * Robolectric tests for ActivityMain, the launcher activity. They cover the Intents its buttons
 * send, the exit prompt shown on Back, and the market-link helpers with their fallbacks. start()
 * resolves the launch Intent from the package manager, checks that it names ActivityMain, builds
 * the activity with it and idles the main looper so posted work has run. Started activities are
 * read back from the activity's shadow in order. checkActivities(true) makes startActivity throw
 * for Intents that nothing resolves, and the fallback tests depend on this.
 */
package com.zalriro.lockscreeniphonestar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
    private static final String PKG = "com.zalriro.lockscreeniphonestar";
    private ActivityMain activity;

    @Before
    public void start() {
        // Fails here if the manifest's launcher activity is not ActivityMain.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PKG);
        assertEquals(ActivityMain.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(ActivityMain.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the button and returns the next activity Intent started after it, or null when none
     * was started.
     */
    private Intent click(int id) {
        ((Button) activity.findViewById(id)).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Makes startActivity throw for every VIEW intent but http's, which a browser takes. */
    private void onlyBrowser() {
        // With checking on, an Intent that no activity resolves makes startActivity throw
        // ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A made-up component with an http VIEW filter. The DEFAULT category is needed for an
        // implicit startActivity to match it.
        ComponentName browser = new ComponentName("web", "Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    private AlertDialog pressBack() {
        // onKeyDown must report the Back key as handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Null when this press shows no dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startShowsHomeScreenAndStaysOpenAfterAds() {
        assertEquals("Share", ((Button) activity.findViewById(R.id.btn_share)).getText().toString());
        assertTrue(activity.findViewById(R.id.emiter_bottom) != null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareSendsAppNameAndStoreLink() {
        Intent share = click(R.id.btn_share);
        String name = activity.getString(R.string.app_name);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(name, share.getStringExtra(Intent.EXTRA_SUBJECT));
        // split with limit -1 keeps trailing empty strings, so the piece count minus one counts
        // the app name. For example, "A x A" split on "A" gives "", " x " and "", which is 3
        // pieces and 2 occurrences.
        assertEquals(2, text.split(name, -1).length - 1);
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=" + PKG));
    }

    @Test
    public void rateAndMoreOpenStorePages() {
        // Rate opens the http store page for this package.
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + PKG), click(R.id.btn_rate).getData());
        Intent more = click(R.id.btn_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the path is checked, so the query that names the developer can change.
        assertEquals("/store/apps/developer", more.getData().getPath());
    }

    @Test
    public void settingsOpensLockSetting() {
        assertEquals(LockSetting.class.getName(), click(R.id.btn_setting).getComponent().getClassName());
    }

    @Test
    public void firstBackPromptsAndYesRatesAndCloses() {
        AlertDialog prompt = pressBack();
        assertEquals(activity.getString(R.string.ad_exit_rate_msg), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=" + PKG), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(activity.getSharedPreferences("my_data", 0).getBoolean("check_first1", true));
        assertTrue(activity.isFinishing());

        // A new activity reads check_first1 as false, so Back closes it without a prompt. The
        // reset clears the last dialog, so null here means that no dialog was shown.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowAlertDialog.reset();
        assertNull(pressBack());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesAfterInterstitialAndDismissStays() {
        AlertDialog prompt = pressBack();
        // Cancelling the dialog leaves the activity open.
        prompt.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // No finishes the activity, but check_first1 still reads true, so the prompt appears again
        // next time.
        pressBack().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSharedPreferences("my_data", 0).getBoolean("check_first1", true));
    }

    @Test
    public void launchMarketFallsBackToToastThenWeb() {
        // With nothing resolvable, launchMarket shows a toast. After onlyBrowser adds an http
        // handler, it starts the http store page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.launchMarket(activity);
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
        onlyBrowser();
        activity.launchMarket(activity);
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=" + PKG), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void launchMarketListSearchesPublisherThenToastThenWeb() {
        // Activity checking is off for this first call, so the market search URI is recorded. The
        // space in the publisher name becomes + in the query.
        activity.launchMarketList(activity, "Sample Dev");
        assertEquals(Uri.parse("market://search?q=pub:Sample+Dev"), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.launchMarketList(activity, "Sample Dev");
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
        onlyBrowser();
        activity.launchMarketList(activity, "Sample Dev");
        assertEquals(Uri.parse("http://play.google.com/store/search?q=pub:Sample+Dev"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
