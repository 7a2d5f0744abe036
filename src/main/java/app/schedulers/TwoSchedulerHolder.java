/*
 * Holds a single j_2 instance, created when this holder class initializes.
 */
package app.schedulers;

import io.reactivex.internal.schedulers.j_2;

public abstract class TwoSchedulerHolder {
  public static final j_2 scheduler = new j_2();
}
