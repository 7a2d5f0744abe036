/*
 * The static initializer passes SchedulerSupplier instances for indexes 3, 0, 1 and 2, in that
 * order, to SchedulerHooks.initScheduler. It keeps the results for 0 and 1 as primary and
 * secondary and discards the others.
 */
package app.schedulers;

import hooks.SchedulerHooks;

import io.reactivex.internal.schedulers.r_2;

import reactive.BaseScheduler;

public abstract class Schedulers {
  public static final BaseScheduler primary;
  public static final BaseScheduler secondary;

  static {
    SchedulerHooks.initScheduler(new SchedulerSupplier(3));
    primary = SchedulerHooks.initScheduler(new SchedulerSupplier(0));
    secondary = SchedulerHooks.initScheduler(new SchedulerSupplier(1));
    // Reading the field forces that class to initialize at this point.
    int i2 = r_2.a;
    SchedulerHooks.initScheduler(new SchedulerSupplier(2));
  }
}
