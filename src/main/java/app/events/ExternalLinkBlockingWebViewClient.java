/*
 * Returning true from shouldOverrideUrlLoading with no other action stops every link navigation,
 * so the WebView keeps the content the app loaded.
 */
package app.events;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ExternalLinkBlockingWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
