/*
 * Lets the user choose how the saved lock-screen photo is framed (square, circle or heart) and the
 * color of its border, and records each choice in the private "pref" SharedPreferences file.
 * onCreate loads lockscreenphoto.png from the root of external storage into both image views,
 * resets the stored shape and border color, starts the MobileCore ad units and wires the buttons.
 * The shape buttons switch which view is visible and write "image_view". The color button opens a
 * picker whose result passes through the preferences before it reaches the border. The action
 * bar's OK item marks "photo_set" as "yes" before finishing, while the up arrow finishes without
 * setting it.
 */
package com.zalriro.lockscreeniphonestar;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.UserProperties;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meg7.widget.SvgImageView;

import java.io.File;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ActivityEdit extends ActionBarActivity {
    RoundedImageView img;
    SvgImageView img_heart;
    Button btn_heart, btn_square, btn_circle, btn_color;
    private final String DEV_HASH = "YOUR_DEV_HASH";

    /**
     * Writes one string synchronously with commit(), so the value can be read back by
     * getpreferences straight away, which onOk relies on.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns "0" when the key has never been written, which still parses as an integer if it is
     * read back as a border color.
     */
    private String getpreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        String value = sharedPreferences.getString(key, "0");
        return value;
    }

    /**
     * The dialog always opens with Color.BLUE preselected, whatever border color is stored.
     * Cancelling leaves both the preferences and the border unchanged.
     */
    public void colorpicker() {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(ActivityEdit.this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            // Executes, when user click Cancel button
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // The color is stored as the decimal string of its packed int. For example, a
                // picked value of -16777216 is saved as "-16777216", then read back and parsed
                // with Integer.valueOf, so the border shows exactly what was persisted.
                SavePreferences("border_color", String.valueOf(color));
                String colour = getpreferences("border_color");
                Log.e("border_color", getpreferences("border_color"));
                img.setBorderColor(Integer.valueOf(colour).intValue());
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only inside onConfirmation and super.onBackPressed is never
        // called, so pressing back closes nothing until MobileCore invokes that callback.
        MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT, new CallbackResponse() {
            @Override
            public void onConfirmation(TYPE type) {
                ActivityEdit.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityedit);

        UserProperties userProperties = new UserProperties().setGender(UserProperties.Gender.FEMALE).setAgeRange(UserProperties.AgeRange._18_24);
        // Registers the two ad units that the listener set up next reacts to. onBackPressed later
        // shows the interstitial with the APP_EXIT trigger.
        MobileCore.init(this, DEV_HASH, userProperties, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.INTERSTITIAL);
        setAdUnitsEventListener();
        getSupportActionBar().setTitle("Modify Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The photo is read from a fixed path at the external storage root. If the file is missing
        // or cannot be decoded, decodeFile returns null and both views receive a null bitmap.
        File imgFile = new File(Environment.getExternalStorageDirectory() + "/lockscreenphoto.png");
        img = (RoundedImageView) findViewById(R.id.img);
        img_heart = (SvgImageView) findViewById(R.id.img_heart);
        // Each time this screen is created, the stored shape and border color are reset to
        // "square" and "-16777216". This matches the square look set up below, and any earlier
        // choice is overwritten until the user picks again.
        SavePreferences("image_view", "square");
        SavePreferences("border_color", "-16777216");
        btn_circle = (Button) findViewById(R.id.btn_circle);
        btn_square = (Button) findViewById(R.id.btn_square);
        btn_heart = (Button) findViewById(R.id.btn_heart);
        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        img.setImageBitmap(myBitmap);
        img_heart.setImageBitmap(myBitmap);
        img.setOval(false);
        img.setBorderWidth((float) 17.2);
        btn_color = (Button) findViewById(R.id.btn_color);
        btn_color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                colorpicker();
            }
        });
        btn_heart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Heart hides the rounded view instead of reshaping it, because the heart outline
                // comes from the separate SvgImageView. The border color is only ever applied to
                // the rounded view.
                img.setVisibility(View.INVISIBLE);
                img_heart.setVisibility(View.VISIBLE);
                SavePreferences("image_view", "heart");
            }
        });
        btn_circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img.setVisibility(View.VISIBLE);
                img_heart.setVisibility(View.INVISIBLE);
                // Circle and square share the rounded view and differ only in setOval. Each must
                // also make that view visible again, since heart may have hidden it.
                img.setOval(true);
                SavePreferences("image_view", "circle");
            }
        });
        btn_square.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img.setVisibility(View.VISIBLE);
                img_heart.setVisibility(View.INVISIBLE);
                img.setOval(false);
                SavePreferences("image_view", "square");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_img, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                Log.e("hello", "abc");
                finish();
                return true;
            // Only this path stores "photo_set" = "yes". Leaving with the up arrow keeps the saved
            // "image_view" and "border_color" values but does not set this flag.
            case R.id.action_ok:
                SavePreferences("photo_set", "yes");
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows each ad unit as soon as MobileCore reports it ready: the interstitial under the
     * APP_START trigger with no callback, and the stickee over this activity. Other units and
     * event types are ignored.
     */
    private void setAdUnitsEventListener() {

        MobileCore.setAdUnitEventListener(new AdUnitEventListener() {

            @Override
            public void onAdUnitEvent(MobileCore.AD_UNITS eventAdUnit, EVENT_TYPE eventType) {

                switch (eventAdUnit) {

                    case INTERSTITIAL:
                        if (AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY == eventType) {

                            MobileCore.showInterstitial(ActivityEdit.this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START, null);
                        }
                        break;

                    case STICKEEZ:
                        if (AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY == eventType) {

                            MobileCore.showStickee(ActivityEdit.this);
                        }
                        break;

                    default:
                        break;

                }
            }
        });
    }
}
