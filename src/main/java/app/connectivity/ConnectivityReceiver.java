/*
 * Turns connectivity broadcasts into edge-triggered notifications. wasConnected holds the state
 * seen at the previous broadcast, so repeated broadcasts in the same state send nothing.
 */
package app.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import network.ConnectionTracker;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;
    /**
     * Starts false, so the first broadcast that finds a connection counts as a change.
     */
    public boolean wasConnected = false;

    public ConnectivityReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                // Kind 0 asks the system for the active network; no active network counts as
                // disconnected.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                boolean z = this.wasConnected;
                this.wasConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                // Only the rise from disconnected to connected notifies the owner; losing the
                // network just updates the flag.
                if (this.wasConnected && !z) {
                    ((ConnectivityTarget) this.target).owner.onNetworkAvailable();
                    return;
                }
                return;
            default:
                ConnectionTracker connectionTracker = (ConnectionTracker) this.target;
                boolean isConnected = connectionTracker.isConnected();
                // Other kinds notify the tracker on both edges. For example, the states off, on,
                // on, off send true once and then false once.
                if (connectionTracker.isConnected() && !this.wasConnected) {
                    connectionTracker.onConnectivityChanged(true);
                } else if (!isConnected && this.wasConnected) {
                    connectionTracker.onConnectivityChanged(false);
                }
                this.wasConnected = isConnected;
                return;
        }
    }
}
