/*
 * Routes a dialog button click to one of four actions picked by kind, casting target to the host
 * activity that action expects. Kind 0 restarts at Main, kind 1 deletes the signed-in Firebase
 * user, kind 2 opens the app's system settings page, and any other kind shows a wait dialog and
 * queries in-app purchases. The kind and target must agree, or the cast throws ClassCastException.
 */
package app.events;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;
import com.Qualatix.MishneTora.Activity.LastMessagesActivity;
import com.Qualatix.MishneTora.Activity.Main;
import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.google.firebase.auth.FirebaseUser;

import com.android.billingclient.api.QueryPurchasesParams;
import purchases.PurchasesListener;

import net.robotmedia.billing.example.Dungeons;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Its type depends on kind; onClick casts it without checking the type first.
     */
    public final Object target;
    public final int kind;

    public ActionDialogClickListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                BookNavigationActivityBase host = (BookNavigationActivityBase) this.target;
                Intent executeClone = new Intent(host, Main.class);
                // The host is finished before Main starts, which takes the navigation screen off
                // the back stack.
                executeClone.setFlags(32768 | 268435456);
                host.finish();
                host.startActivity(executeClone);
                break;
            }
            case 1: {
                LastMessagesActivity host = (LastMessagesActivity) this.target;
                // Needs both auth and a current user, otherwise nothing happens. onAccountDeleted
                // runs once the deletion has succeeded.
                if (host.auth != null) {
                    FirebaseUser deleteClone = host.currentUser;
                    if (deleteClone != null) {
                        deleteClone.delete().addOnSuccessListener(host, result -> host.onAccountDeleted());
                    }
                }
                break;
            }
            case 2: {
                ManagerActivity host = (ManagerActivity) this.target;
                Intent getApplicationName = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI such as package:<this app's id> points the details screen at this
                // app rather than at another one.
                Uri deleteAccount = Uri.fromParts("package", host.getPackageName(), null);
                getApplicationName.setData(deleteAccount);
                host.startActivity(getApplicationName);
                break;
            }
            default: {
                Dungeons host = (Dungeons) this.target;
                // Kept in host.progressDialog rather than in a local, so it stays reachable after
                // onClick returns.
                host.progressDialog = ProgressDialog.show(host, "", "אנא המתן...", true);

                QueryPurchasesParams.Builder builder = QueryPurchasesParams.newBuilder();

                // The value inapp limits the query to one-time products and leaves out
                // subscriptions.
                builder.setProductType("inapp");

                // The result arrives later through PurchasesListener, built with the host and code
                // 12, and onClick returns without waiting for it.
                host.billingClient.queryPurchasesAsync(
                        builder.build(),
                        new PurchasesListener(host, 12)
                );
                break;
            }
        }
    }
}
