/*
 * Callable that returns a shared holder instance chosen by index: 0, 1 and 2 select their own
 * holders, and any other value, such as 3, selects the default one. Each holder class loads only
 * when its case runs.
 */
package app.schedulers;

import java.util.concurrent.Callable;

public final class SchedulerSupplier implements Callable {

  @Override public final Object call() {
    switch (index) {
      case 0:
        return ZeroSchedulerHolder.scheduler;
      case 1:
        return OneSchedulerHolder.scheduler;
      case 2:
        return TwoSchedulerHolder.scheduler;
      default:
        return DefaultSchedulerHolder.scheduler;
    }
  }
  public final int index;

  public SchedulerSupplier(int i) {
    index = i;
  }
}
