/*
 * Contract for types that expose an integer algorithm value through getAlgoValue.
 */
package app.security;

public interface AlgorithmValued {
    int getAlgoValue();
}
