/*
 * Holds a single e_2 instance, created when this holder class initializes.
 */
package app.schedulers;

public abstract class ZeroSchedulerHolder {
  public static final io.reactivex.internal.schedulers.e_2 scheduler = new io.reactivex.internal.schedulers.e_2();
}
