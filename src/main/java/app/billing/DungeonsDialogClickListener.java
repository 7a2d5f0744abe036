/*
 * Opens one of two shop pages when a dialog button is pressed. Action 0 opens the page used by
 * DungeonsClickListener's default branch, and any other value opens the product page used by its
 * action 2.
 */
package app.billing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.reader.BookUtils;

import net.robotmedia.billing.example.Dungeons;

public final class DungeonsDialogClickListener implements DialogInterface.OnClickListener {
    public final Dungeons activity;

    public DungeonsDialogClickListener(Dungeons dungeons, int i) {
        action = i;
        activity = dungeons;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {


        final Context context = activity;
        switch (action) {


            case 0:
                context.getClass();
                final Intent viewIntent = BookUtils.createViewIntent("https://shop.example/%d7%aa%d7%a8%d7%95%d7%9e%d7%95%d7%aa/");
                // The intent is started only when resolveActivity finds a handler, which avoids
                // ActivityNotFoundException. The dialog and the button index i are not used.
                if (viewIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(viewIntent);
                }

                break;

            default:
                context.getClass();
                final Intent intent = BookUtils.createViewIntent("https://shop.example/product/%d7%90%d7%a4%d7%9c%d7%99%d7%a7%d7%a6%d7%99%d7%94-%d7%9c%d7%9e%d7%9b%d7%a9%d7%99%d7%a8%d7%99-android/");
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }

        }
    }

    public final int action;
}
