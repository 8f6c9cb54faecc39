// Stand-in for Leonids' alpha modifier (see ParticleSystem): it changes nothing.
package com.plattysoft.leonids.modifiers;

public class AlphaModifier implements ParticleModifier {
    public AlphaModifier(int initialValue, int finalValue, long startMilis, long endMilis) {
    }
}
