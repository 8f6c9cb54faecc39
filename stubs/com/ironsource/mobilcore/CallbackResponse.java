// Stand-in for the MobileCore ad SDK's interstitial callback (see MobileCore in this folder).
package com.ironsource.mobilcore;

public interface CallbackResponse {
    enum TYPE { NO_AD }

    void onConfirmation(TYPE type);
}
