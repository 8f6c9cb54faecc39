/*
 * Holds the flashlight permission name as a string constant for code references.
 */
package com.zalriro.lockscreeniphonestar;

public final class Manifest {

    public static final class permission {
        public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }
}
