/*
 * Turns network callbacks into calls on one of two targets, chosen by kind. Kind 0 wakes a
 * ConnectivityTarget's owner whenever a network becomes usable; other kinds report connected or
 * lost to a ConnectionTracker.
 */
package app.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;

import network.ConnectionTracker;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final Object target;

    public ConnectivityCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAvailable(Network network) {
        // Any non-zero kind reaches the tracker here, while onLost reports only for kind 1.
        switch (this.kind) {
            case 0:
                ((ConnectivityTarget) this.target).owner.onNetworkAvailable();
                return;
            default:
                ConnectionTracker connectionTracker = (ConnectionTracker) this.target;
                connectionTracker.onConnectivityChanged(true);
                return;
        }
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        switch (this.kind) {
            case 0:
                // For kind 0, an unblocked network counts as available again; becoming blocked is
                // not reported.
                if (!blocked) {
                    ((ConnectivityTarget) this.target).owner.onNetworkAvailable();
                    break;
                }
                break;
            default:
                super.onBlockedStatusChanged(network, blocked);
                break;
        }
    }

    @Override
    public void onLost(Network network) {
        switch (this.kind) {
            case 1:
                ((ConnectionTracker) this.target).onConnectivityChanged(false);
                return;
            default:
                // Kind 0 does not react to a lost network.
                super.onLost(network);
                return;
        }
    }
}
