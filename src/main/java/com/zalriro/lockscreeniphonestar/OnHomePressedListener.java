/*
 * Callback contract for reacting to a short or a long press of the home key.
 */
package com.zalriro.lockscreeniphonestar;

public interface OnHomePressedListener {
    void onHomeLongPressed();

    void onHomePressed();
}
