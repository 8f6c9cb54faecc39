/*
 * Starts MyService and finishes at once, so this activity leaves no screen of its own. Its window
 * is set to the keyguard dialog type before it attaches.
 */
package com.zalriro.lockscreeniphonestar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class StartLockScreen extends Activity {
    public void onAttachedToWindow() {
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        super.onAttachedToWindow();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, MyService.class));
        finish();
    }


}
