// Stand-in for the MobileCore ad SDK, which no registry serves: no ads and no network. It keeps the
// units given to init, reports each as ready to the listener on the main thread, and shows nothing.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MobileCore {
    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { STICKEEZ, INTERSTITIAL, DIRECT_TO_MARKET, NATIVE_ADS }

    public enum AD_UNIT_SHOW_TRIGGER { APP_START, APP_EXIT }

    private static AD_UNITS[] adUnits = {};

    public static void init(Activity activity, String devHash, UserProperties userProperties, LOG_TYPE logType, AD_UNITS... units) {
        adUnits = units;
    }

    public static void setAdUnitEventListener(final AdUnitEventListener listener) {
        for (final AD_UNITS unit : adUnits) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onAdUnitEvent(unit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY);
                }
            });
        }
    }

    /** Shows no ad; a given callback is confirmed at once. */
    public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, CallbackResponse callback) {
        if (callback != null) {
            callback.onConfirmation(CallbackResponse.TYPE.NO_AD);
        }
    }

    public static void showStickee(Activity activity) {
    }
}
