// Stand-in for Leonids' particle modifier type (see ParticleSystem).
package com.plattysoft.leonids.modifiers;

public interface ParticleModifier {
}
