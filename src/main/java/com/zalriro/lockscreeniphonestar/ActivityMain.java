/*
 * Runs the app's home screen. It starts MobileCore with four ad units, plays a confetti particle
 * animation from a bottom anchor view, and wires buttons to the lock settings screen, a text share
 * of the Play Store link, the developer page and the app's own store page. The back key drives an
 * exit flow that depends on the "check_first1" boolean in the "my_data" preferences file. While
 * that flag is true, a rate-or-cancel dialog appears; choosing to rate opens the store and stores
 * false, so later exits go straight to an exit interstitial. The launchMarket helpers try a
 * market: URI first, fall back to the Play Store web address, and show a toast if neither can be
 * opened.
 */
package com.zalriro.lockscreeniphonestar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.UserProperties;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

public class ActivityMain extends Activity {
    /**
     * Name of the preferences file that holds the exit-prompt flag; savingPreferences1 and
     * restoringPreferences1 both open the file by this name.
     */
    public static String prefname = "my_data";
    Button btn_more, btn_setting, btn_share, btn_rate;

    /**
     * Cached copy of the stored flag. It is refreshed from the preferences on each back press
     * before it is tested.
     */
    public boolean check_first1 = true;
    private final String DEV_HASH = "YOUR_DEV_HASH";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        UserProperties userProperties = new UserProperties().setGender(UserProperties.Gender.FEMALE).setAgeRange(UserProperties.AgeRange._18_24);
        // Requests four ad units, but the listener set up next reacts only to INTERSTITIAL and
        // STICKEEZ becoming ready.
        MobileCore.init(this, DEV_HASH, userProperties, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.STICKEEZ, MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.DIRECT_TO_MARKET, MobileCore.AD_UNITS.NATIVE_ADS);
        setAdUnitsEventListener();

        btn_more = (Button) findViewById(R.id.btn_more);
        btn_setting = (Button) findViewById(R.id.btn_setting);
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_rate = (Button) findViewById(R.id.btn_rate);

        // Allows up to 100 confetti particles, each living 10000 ms, and emit starts a continuous
        // stream of 8 per second from the emiter_bottom view. Each particle's scale grows from 0
        // to 0.7 over its first 2000 ms, and its alpha falls to 0 between 1000 and 5000 ms.
        ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.confeti2, 10000);
        ps.setSpeedModuleAndAngleRange(0f, 0.5f, 5, 0).setRotationSpeed(244)
                .setAcceleration(0.00005f, 90).setFadeOut(2000)
                .setInitialRotationRange(0, 360)
                .addModifier(new ScaleModifier(0f, 0.7f, 0, 2000))
                .addModifier(new AlphaModifier(255 + 100, 0, 1000, 5000))
                .emit(findViewById(R.id.emiter_bottom), 8);
        btn_setting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent r = new Intent(ActivityMain.this, LockSetting.class);
                startActivity(r);
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String app_packageName = getPackageName();
                String app_name = ActivityMain.this.getResources().getString(
                        R.string.app_name);

                // The share text contains the app name twice and a details link built from this
                // package name; for example, package "a.b" gives a link ending in
                // "details?id=a.b".
                String shareBody = "New " + app_name
                        + " on GOOGLE PLAY Download Now \n " + app_name
                        + " \n https://play.google.com/store/apps/details?id=" + app_packageName;

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, app_name);
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(share);
            }
        });
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the developer page as a web URL. If no app can handle that ACTION_VIEW
                    // intent, the toast is the only feedback.
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=sample_dev&hl=en")));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ActivityMain.this, "unable to find market app",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike launchMarket, this goes straight to the http store URL without trying a
                // market: URI first.
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ActivityMain.this, "unable to find market app",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Spaces in the publisher name become '+' so the name works as a search query; for example,
     * "My Dev" searches for "pub:My+Dev". The market: search is tried first and the web search is
     * the fallback.
     */
    public void launchMarketList(Context context, String account) {
        {
            if (account.indexOf(" ") != -1)
                account = account.replace(" ", "+");
        }
        try {
            // show list of apps made by publisher in market
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://search?q=pub:" + account)));
        } catch (ActivityNotFoundException anfe) {
            try {
                // show website of apps made by publisher in market
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/search?q=pub:"
                                + account)));
            } catch (Exception e) {
                // Any exception from the web fallback, not only ActivityNotFoundException, ends in
                // this toast, which is built on this activity rather than on the context passed
                // in.
                Toast toast = Toast.makeText(this, "unable to find market app",
                        Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Shows the interstitial with the APP_START trigger, or the stickee over this activity, as
     * soon as MobileCore reports that unit ready. Other units and event types fall through with no
     * action.
     */
    private void setAdUnitsEventListener() {

        MobileCore.setAdUnitEventListener(new AdUnitEventListener() {

            @Override
            public void onAdUnitEvent(MobileCore.AD_UNITS eventAdUnit, EVENT_TYPE eventType) {

                switch (eventAdUnit) {

                    case INTERSTITIAL:
                        if (AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY == eventType) {

                            MobileCore.showInterstitial(ActivityMain.this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START, null);
                        }
                        break;

                    case STICKEEZ:
                        if (AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY == eventType) {

                            MobileCore.showStickee(ActivityMain.this);
                        }
                        break;

                    default:
                        break;

                }
            }
        });
    }

    /**
     * Opens the store page for the package id in account, first through a market: details URI. If
     * no activity handles that, it tries the web details URL instead.
     */
    public void launchMarket(Context context, String account) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + account)));
        } catch (ActivityNotFoundException anfe) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id="
                                + account)));
            } catch (Exception e) {
                Toast toast = Toast.makeText(this, "unable to find market app",
                        Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Points the store helper at the calling context's own package; this is how the exit dialog's
     * rate choice reaches this app's page.
     */
    public void launchMarket(Context context) {
        launchMarket(context, context.getPackageName());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is fully handled here. Neither branch calls super and true is returned
        // afterwards, so the activity closes only through finish in one of the callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // If reading the flag throws, the prompt is shown just as it would be on a first
                // run.
                check_first1 = restoringPreferences1();
            } catch (Exception e) {
                check_first1 = true;
            }
            if (check_first1) {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
                alertbox.setMessage(getResources().getString(
                        R.string.ad_exit_rate_msg));
                alertbox.setPositiveButton(
                        getResources().getString(R.string.ad_exit_rate_yes),
                        new DialogInterface.OnClickListener() {
                            // do something when the button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The store is launched first, then the flag is stored as false so
                                // the dialog is not offered again, and only then is this activity
                                // finished.
                                launchMarket(ActivityMain.this);
                                savingPreferences1();
                                finish();
                            }
                        });
                alertbox.setNegativeButton(
                        getResources().getString(R.string.ad_exit_rate_cancel),
                        new DialogInterface.OnClickListener() {
                            // do something when the button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {

                                // Declining keeps the flag true, so the next back press asks
                                // again. The activity finishes when MobileCore confirms the exit
                                // interstitial.
                                MobileCore.showInterstitial(ActivityMain.this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT, new CallbackResponse() {
                                    public void onConfirmation(TYPE eventType) {
                                        ActivityMain.this.finish();
                                    }
                                });
                            }
                        });
                // Dismissing the dialog without choosing a button just closes it, leaving the
                // activity open and the flag unchanged.
                alertbox.setCancelable(true);
                alertbox.show();
            } else {

                MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT, new CallbackResponse() {

                    public void onConfirmation(TYPE eventType) {
                        ActivityMain.this.finish();
                    }
                });
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Persists false with a synchronous commit. Nothing in this class ever sets the flag back to
     * true.
     */
    public void savingPreferences1() {
        SharedPreferences pre = getSharedPreferences(prefname,
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("check_first1", false);

        editor.commit();

    }

    public boolean restoringPreferences1() {
        SharedPreferences pre = getSharedPreferences(prefname,
                MODE_PRIVATE);
        // Defaults to true when the key is absent, so a fresh install shows the rate prompt on its
        // first exit.
        boolean check = pre.getBoolean("check_first1", true);
        return check;

    }
}
