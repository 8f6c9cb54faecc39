// Stand-in for Leonids' scale modifier (see ParticleSystem): it changes nothing.
package com.plattysoft.leonids.modifiers;

public class ScaleModifier implements ParticleModifier {
    public ScaleModifier(float initialValue, float finalValue, long startMilis, long endMilis) {
    }
}
