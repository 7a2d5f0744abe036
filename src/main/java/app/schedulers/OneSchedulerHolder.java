/*
 * Holds a single i_2 instance, created when this holder class initializes.
 */
package app.schedulers;

import io.reactivex.internal.schedulers.i_2;

public abstract class OneSchedulerHolder {
  public static final i_2 scheduler = new i_2();
}
