/*
 * Robolectric tests for LockSetting: the picker Intent, the copy of the picked content to
 * lockscreenphoto.png, and the enable button's hand-off to StartLockScreen. choose() clicks the
 * choose button, checks the outgoing GET_CONTENT Intent, optionally registers image bytes under a
 * content URI, delivers the result and returns whatever activity LockSetting started next. JUnit
 * creates a new instance for each test, so each test gets a fresh activity from the field
 * initialiser.
 */
package com.zalriro.lockscreeniphonestar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LockSettingTest {
    private final File photo = new File(Environment.getExternalStorageDirectory() + "/lockscreenphoto.png");
    private final LockSetting activity = Robolectric.buildActivity(LockSetting.class).setup().get();

    private Intent choose(int result, byte[] image) {
        activity.btn_choose.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Intent picked = null;
        if (image != null) {
            Uri uri = Uri.parse("content://gallery/" + image.length);
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
            picked = new Intent().setData(uri);
        }
        // Delivers the result to onActivityResult as if the picker had returned it.
        shadowOf(activity).receiveResult(pick, result, picked);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chosenPhotoIsCopiedAndEdited() throws Exception {
        // LockSetting does not create the directory, so the test creates it.
        photo.getParentFile().mkdirs();
        // The second, longer image replaces the first, and the file must then match it byte for
        // byte.
        for (byte[] image : new byte[][] {{1, 2, 3}, {4, 5, 6, 7}}) {
            assertEquals(ActivityEdit.class.getName(), choose(Activity.RESULT_OK, image).getComponent().getClassName());
            assertArrayEquals(image, Files.readAllBytes(photo.toPath()));
        }
    }

    @Test
    public void cancelledPickChangesNothing() {
        // A cancelled result starts nothing and creates no file.
        assertNull(choose(Activity.RESULT_CANCELED, null));
        assertFalse(photo.exists());
    }

    @Test
    public void enableStartsServiceThroughStartLockScreen() {
        activity.btn_enable.performClick();
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartLockScreen.class.getName(), start.getComponent().getClassName());
        // StartLockScreen, built with the Intent it received, must start MyService and finish
        // itself.
        StartLockScreen starter = Robolectric.buildActivity(StartLockScreen.class, start).setup().get();
        assertEquals(MyService.class.getName(), shadowOf(starter).getNextStartedService().getComponent().getClassName());
        assertTrue(starter.isFinishing());
    }
}
