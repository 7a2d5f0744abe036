/*
 * Maps t to 1 − e^(−t/0.2)·cos(20t): 0 at t = 0, then overshooting oscillations that settle near 1
 * (about 0.997 at t = 1).
 */
package app.events;

import android.view.animation.Interpolator;

public final class DampedCosineInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		double exponentialDecay = -1 * Math.pow(Math.E, -input / 0.2);
		double cosineOscillation = Math.cos(20.0 * input);
		return (float) (cosineOscillation * exponentialDecay + 1);
	}
}
