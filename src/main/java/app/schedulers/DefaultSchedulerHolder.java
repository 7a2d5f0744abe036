/*
 * Holds a single q_2 instance, created when this holder class initializes.
 */
package app.schedulers;

import io.reactivex.internal.schedulers.q_2;

public abstract class DefaultSchedulerHolder {
  public static final q_2 scheduler = new q_2();
}
