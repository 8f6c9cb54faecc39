/*
 * Lets the user pick an image through the system picker, copies its bytes to lockscreenphoto.png
 * in external storage, then opens ActivityEdit. The second button opens StartLockScreen. The pick
 * goes out with request code PICK_IMAGE and comes back through onActivityResult. ActivityEdit is
 * started only after the copy has finished, so the editor decodes the new file and not a
 * half-written one.
 */
package com.zalriro.lockscreeniphonestar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Settings: choose the lock-screen photo, which is copied to the file that ActivityEdit and
 * MainActivity read, and switch the lock screen on.
 */
public class LockSetting extends Activity {
    /**
     * Request code that onActivityResult checks to recognise the result of this pick.
     */
    static final int PICK_IMAGE = 1;
    Button btn_choose, btn_enable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_setting);
        btn_choose = (Button) findViewById(R.id.btn_choose);
        btn_enable = (Button) findViewById(R.id.btn_enable);
        btn_choose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
        btn_enable.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(LockSetting.this, StartLockScreen.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request code, a cancelled pick or a missing result Intent returns before any
        // file is opened, so the earlier photo stays as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Try-with-resources closes both streams even when a read or write throws. The
        // FileOutputStream constructor without an append flag truncates the earlier photo, so no
        // old bytes remain after a shorter image.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/lockscreenphoto.png")) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read reports the end with -1. For example, a
            // 20000-byte image takes reads of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // When the copy fails, the editor is not opened.
            return;
        }
        startActivity(new Intent(this, ActivityEdit.class));
    }
}
