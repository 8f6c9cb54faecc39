/*
 * Shows the lock screen. In onCreate it reads the "pref" preferences, and when photo_set is "yes"
 * it decodes lockscreenphoto.png into both the rounded view and the SvgImageView, then shows one
 * of them according to image_view. A receiver for ACTION_CLOSE_SYSTEM_DIALOGS is registered in
 * onCreate and removed in onDestroy. It maps the broadcast's reason to the two
 * OnHomePressedListener callbacks, and both of these start this activity again in front.
 */
package com.zalriro.lockscreeniphonestar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.meg7.widget.SvgImageView;

/**
 * The lock screen: shows the photo in the frame and border colour that ActivityEdit saved in the
 * "pref" preferences, closes on Unlock, and comes back to the front when Home is pressed.
 */
public class MainActivity extends Activity implements OnHomePressedListener {
    RoundedImageView img;
    SvgImageView img_heart;

    /** Home, short or long, closes the system dialogs with the press's reason. */
    private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is compared with the literals through equals, so a broadcast with no
            // reason or with any other reason does nothing.
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                onHomePressed();
            } else if ("recentapps".equals(reason)) {
                onHomeLongPressed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lockscreen);
        img = (RoundedImageView) findViewById(R.id.img);
        img_heart = (SvgImageView) findViewById(R.id.img_heart);
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        // With the default "0", nothing is loaded until ActivityEdit has saved "yes". Only the
        // rounded view is hidden here.
        if ("yes".equals(pref.getString("photo_set", "0"))) {
            // Only "heart" and "circle" are tested for below. Any other value, including the
            // default "square", shows the rounded view and does not make it oval.
            String shape = pref.getString("image_view", "square");
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
            // which leaves both views empty.
            Bitmap photo = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/lockscreenphoto.png");
            img.setImageBitmap(photo);
            img_heart.setImageBitmap(photo);
            // Exactly one of the two views ends up visible: "heart" shows the SvgImageView, and
            // every other shape shows the rounded one.
            img.setVisibility("heart".equals(shape) ? View.INVISIBLE : View.VISIBLE);
            img_heart.setVisibility("heart".equals(shape) ? View.VISIBLE : View.INVISIBLE);
            img.setOval("circle".equals(shape));
            img.setBorderWidth((float) 17.2);
            // The colour is stored as the decimal string of the colour int, the form the tests
            // write with String.valueOf. A non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            img.setBorderColor(Integer.valueOf(pref.getString("border_color", "-16777216")).intValue());
        } else {
            img.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.btn_unlock).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Registered here and unregistered in onDestroy, so each instance listens only while it
        // exists.
        registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(homeReceiver);
        super.onDestroy();
    }

    @Override
    public void onHomePressed() {
        bringToFront();
    }

    @Override
    public void onHomeLongPressed() {
        bringToFront();
    }

    private void bringToFront() {
        // FLAG_ACTIVITY_NEW_TASK lets the start come from a broadcast callback.
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance in the task to the top
        // instead of stacking another.
        Intent front = new Intent(this, MainActivity.class);
        front.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(front);
    }
}
