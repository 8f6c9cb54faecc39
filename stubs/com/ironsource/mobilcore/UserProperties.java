// Stand-in for the MobileCore ad SDK's targeting properties (see MobileCore in this folder); it
// sends them nowhere.
package com.ironsource.mobilcore;

public class UserProperties {
    public enum Gender { FEMALE }

    public enum AgeRange { _18_24 }

    public UserProperties setGender(Gender gender) {
        return this;
    }

    public UserProperties setAgeRange(AgeRange ageRange) {
        return this;
    }
}
