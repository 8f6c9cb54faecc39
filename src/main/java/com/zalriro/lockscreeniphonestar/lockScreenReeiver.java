/*
 * Handles screen-off, screen-on and boot broadcasts, and the static wasScreenOn flag records the
 * last screen state. Screen-off and boot both bring up MainActivity as a new task, and boot first
 * disables the system keyguard. The first broadcast also registers a call-state listener, which
 * stops MyService while a call rings or is active and starts it again once the phone is idle.
 */
package com.zalriro.lockscreeniphonestar;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class lockScreenReeiver extends BroadcastReceiver {
    /**
     * Static, so its value is shared by every receiver instance. It is true until the first
     * screen-off broadcast arrives.
     */
    public static boolean wasScreenOn = true;
    static PhoneStateListener phoneListener;
    /**
     * Used by the inner PhoneListener. Since only one listener is ever registered, every
     * call-state change uses the context saved by the receiver instance that created that
     * listener.
     */
    Context contxt;

    public void onReceive(Context context, Intent intent) {
        contxt = context;

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            wasScreenOn = false;
            Intent lockIntent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockIntent);

        }
        // One PhoneListener for the process, registered on the first broadcast received.
        if (phoneListener == null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneListener = new PhoneListener();
            telephony.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
        }

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
        {
            // Screen-on only records the flag; MainActivity is not launched for this action.
            wasScreenOn = true;
            Intent lockIntent = new Intent(context, MainActivity.class);
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // disableKeyguard turns off the system keyguard, so after boot the MainActivity
            // launched below is shown without the system lock.
            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("IN");
            keyguardLock.disableKeyguard();

            Intent lockIntent = new Intent(context, MainActivity.class);
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(lockIntent);
        }
    }

    private class PhoneListener extends PhoneStateListener {

        public void onCallStateChanged(int state, String incomingNumber)   //this method is called automatically by android, no need to call it.
        {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                //ringing
                contxt.stopService(new Intent(contxt, MyService.class));
            }
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                //idle
                contxt.startService(new Intent(contxt, MyService.class));
            }
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                //off the hook, busy
                contxt.stopService(new Intent(contxt, MyService.class));
            }
        }
    }
}
