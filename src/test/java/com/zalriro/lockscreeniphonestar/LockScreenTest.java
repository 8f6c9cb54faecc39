/*
 * Robolectric tests for the lock-screen chain: MyService's receiver registered at run time,
 * lockScreenReeiver's handling of boot, screen and call-state events, and MainActivity's photo
 * display, Home handling and Unlock button. lockScreen() writes the test photo and commits the
 * "pref" values before building MainActivity, because that activity reads them only in onCreate.
 * Started activities and services are taken from the application shadow in order. The main looper
 * is idled after each broadcast so the receivers have run before the checks.
 */
package com.zalriro.lockscreeniphonestar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private String nextStarted() {
        Intent next = shadowApp.getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private MainActivity lockScreen(String photoSet, String shape, int color) throws Exception {
        ActivityEditTest.writePhoto();
        app.getSharedPreferences("pref", 0).edit().putString("photo_set", photoSet)
                .putString("image_view", shape).putString("border_color", String.valueOf(color)).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Before
    public void forgetEarlierTestsListener() {
        // Static field, cleared before each test so that a listener set by an earlier test is not
        // reused.
        lockScreenReeiver.phoneListener = null;
    }

    @Test
    public void serviceWatchesScreenOffWhileRunning() {
        // create() registers the receiver, so a screen-off broadcast must start MainActivity.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted());

        // After destroy() unregisters the receiver, the same broadcast starts nothing. The earlier
        // start is cleared first so that it is not mistaken for a new one.
        service.destroy();
        shadowApp.clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
    }

    @Test
    public void bootDisablesKeyguardAndCallsStopAndStartService() {
        // After boot and then screen-on, the keyguard lock must be disabled and MainActivity
        // started.
        new lockScreenReeiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new lockScreenReeiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        assertEquals(MainActivity.class.getName(), nextStarted());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The call-state listener set up by these receivers must stop MyService once for ringing
        // and once for off-hook.
        for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}) {
            shadowOf(telephony).setCallState(state);
            assertEquals(MyService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        }
        // Earlier starts are cleared so that going idle must show exactly one MyService start and
        // no second one.
        shadowApp.clearStartedServices();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(MyService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void showsPhotoInSavedFrameAndColour() throws Exception {
        // Square and circle both show the rounded view with the saved border colour. Only circle
        // makes it oval.
        for (String shape : new String[] {"square", "circle"}) {
            MainActivity lock = lockScreen("yes", shape, 0xFF00FF00);
            assertEquals(View.VISIBLE, lock.img.getVisibility());
            assertEquals(View.INVISIBLE, lock.img_heart.getVisibility());
            assertTrue(lock.img.getDrawable() != null);
            assertEquals("circle".equals(shape), lock.img.isOval());
            assertEquals(0xFF00FF00, lock.img.getBorderColor());
        }
        // Heart swaps the views, and the SvgImageView holds the photo.
        MainActivity heart = lockScreen("yes", "heart", 0xFF00FF00);
        assertEquals(View.INVISIBLE, heart.img.getVisibility());
        assertEquals(View.VISIBLE, heart.img_heart.getVisibility());
        assertTrue(heart.img_heart.getDrawable() != null);
    }

    @Test
    public void showsNoPhotoUntilSet() throws Exception {
        // With photo_set other than "yes", both views stay hidden even though a photo file and a
        // shape exist.
        MainActivity lock = lockScreen("0", "square", 0);
        assertEquals(View.INVISIBLE, lock.img.getVisibility());
        assertEquals(View.INVISIBLE, lock.img_heart.getVisibility());
    }

    @Test
    public void homeBringsItBackAndUnlockCloses() throws Exception {
        MainActivity lock = lockScreen("yes", "square", 0);
        // Both reasons the receiver maps, homekey and recentapps, must bring MainActivity back.
        for (String reason : new String[] {"homekey", "recentapps"}) {
            shadowApp.clearNextStartedActivities();
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MainActivity.class.getName(), nextStarted());
        }
        lock.findViewById(R.id.btn_unlock).performClick();
        assertTrue(lock.isFinishing());
    }
}
