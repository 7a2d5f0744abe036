/* Stand-in for Google sign-in's client (a sign-in service, not served by any registry). */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Asks Google's sign-in screen for an account; its result comes back to onActivityResult. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms")
                .putExtra("requestEmail", options.requestEmail).putExtra("caller", context.getPackageName());
    }
}
