/*
 * Enum of signature algorithm names, each bound to a fixed negative integer that getAlgoValue
 * returns through the AlgorithmValued interface.
 */
package app.security;

import androidx.annotation.NonNull;

public enum CoseAlgorithm implements AlgorithmValued {
    @NonNull RS256(-257),
    @NonNull RS384(-258),
    @NonNull RS512(-259),
    @Deprecated @NonNull LEGACY_RS1(-262),
    @NonNull PS256(-37),
    @NonNull PS384(-38),
    @NonNull PS512(-39),
    @NonNull RS1(-65535);

    private final int algoValue;

    private CoseAlgorithm(int i) {
        this.algoValue = i;
    }

    @Override
    public int getAlgoValue() {
        return this.algoValue;
    }
}
