package consent;

/**
 * The consent dialog's dismiss callback with the activity that gave it: ConsentButtonClickListener
 * reads the activity, and Main's own run, when no dialog is shown, runs the callback.
 */
public final class ConsentDismissCallback implements Runnable {
    public final Object activity;
    public final Runnable whenDismissed;

    public ConsentDismissCallback(Object activity, Runnable whenDismissed) {
        this.activity = activity;
        this.whenDismissed = whenDismissed;
    }

    @Override
    public void run() {
        whenDismissed.run();
    }
}
