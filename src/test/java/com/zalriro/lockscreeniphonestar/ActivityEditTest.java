/*
 * Robolectric tests for ActivityEdit, which shows the photo that writePhoto puts on external
 * storage and saves the user's choices in the "pref" preferences that MainActivity reads. Each
 * test builds a fresh activity through open(), drives its buttons, colour dialog or menu items,
 * then checks view state and the saved strings. NATIVE graphics mode lets the heart test draw the
 * SvgImageView into a real bitmap and read pixels back.
 */
package com.zalriro.lockscreeniphonestar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meg7.widget.SvgImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityEditTest {

    /** Writes a solid red photo where LockSetting puts the chosen one. */
    static void writePhoto() throws Exception {
        // A 40x40 ARGB_8888 bitmap filled red. PNG ignores the quality argument and is lossless,
        // so decoded pixels stay exactly Color.RED.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The directory is created first because FileOutputStream cannot create a missing parent
        // directory.
        Environment.getExternalStorageDirectory().mkdirs();
        try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/lockscreenphoto.png")) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String pref(ActivityEdit activity, String key) {
        // The null default lets a test tell a key that was never written from one that was.
        return activity.getSharedPreferences("pref", 0).getString(key, null);
    }

    private static ActivityEdit open() {
        // setup() drives the activity through creation to a resumed, visible state, so views are
        // laid out before they are measured or drawn.
        return Robolectric.buildActivity(ActivityEdit.class).setup().get();
    }

    @Test
    public void showsPhotoAndOpensWithNone() throws Exception {
        // Nothing has been written yet, so this first open finds no photo and the rounded view has
        // no drawable.
        assertNull(open().img.getDrawable());
        writePhoto();
        ActivityEdit activity = open();
        assertNotNull(activity.img.getDrawable());
        assertNotNull(activity.img_heart.getDrawable());
        // "square" is saved on opening, before any shape button is pressed.
        assertEquals("square", pref(activity, "image_view"));
    }

    @Test
    public void shapesSwitchFrameAndSaveImageView() throws Exception {
        writePhoto();
        ActivityEdit activity = open();
        RoundedImageView img = activity.img;
        SvgImageView heart = activity.img_heart;

        activity.btn_heart.performClick();
        assertEquals(View.INVISIBLE, img.getVisibility());
        assertEquals(View.VISIBLE, heart.getVisibility());
        assertEquals("heart", pref(activity, "image_view"));
        // The canvas has the laid-out size of the view. The centre pixel must be the red photo and
        // pixel (1,1) fully transparent, which shows that the heart mask cuts away the photo's
        // square corners.
        Bitmap drawn = Bitmap.createBitmap(heart.getWidth(), heart.getHeight(), Bitmap.Config.ARGB_8888);
        heart.draw(new Canvas(drawn));
        assertEquals(Color.RED, drawn.getPixel(heart.getWidth() / 2, heart.getHeight() / 2));
        assertEquals(0, Color.alpha(drawn.getPixel(1, 1)));

        // Switching back from heart shows the rounded view again and makes it oval.
        activity.btn_circle.performClick();
        assertEquals(View.VISIBLE, img.getVisibility());
        assertEquals(View.INVISIBLE, heart.getVisibility());
        assertTrue(img.isOval());
        assertEquals("circle", pref(activity, "image_view"));

        activity.btn_square.performClick();
        assertFalse(img.isOval());
        assertEquals("square", pref(activity, "image_view"));
    }

    @Test
    public void colourOkSavesBorderColourOnFrame() {
        ActivityEdit activity = open();
        activity.btn_color.performClick();
        // OK is pressed without touching the picker, and the test expects Color.BLUE to be saved.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work that the click posted to the main looper before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The saved value is the decimal string of the colour int, which MainActivity parses with
        // Integer.valueOf.
        assertEquals(String.valueOf(Color.BLUE), pref(activity, "border_color"));
        assertEquals(Color.BLUE, activity.img.getBorderColor());
    }

    @Test
    public void menuOkSavesPhotoSetAndCloses() {
        ActivityEdit activity = open();
        // clickMenuItem passes a menu item with this id to the activity's options-item handler.
        shadowOf(activity).clickMenuItem(R.id.action_ok);
        assertEquals("yes", pref(activity, "photo_set"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowCloses() {
        ActivityEdit activity = open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // The up arrow closes the activity without writing photo_set, so the lock screen still
        // shows no photo.
        assertNull(pref(activity, "photo_set"));
    }

    @Test
    public void backClosesAfterExitInterstitial() {
        ActivityEdit activity = open();
        // Nothing is idled before the check, so Back must finish the activity synchronously.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
