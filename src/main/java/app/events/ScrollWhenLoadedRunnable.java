/*
 * Scrolls a WebView to a saved fraction of its content once the content height differs from the
 * view's top, reposting itself every 200 ms until then.
 */
package app.events;

import android.webkit.WebView;

public final class ScrollWhenLoadedRunnable implements Runnable {
    public final WebView webView;

    public final float scrollFraction;

    public ScrollWhenLoadedRunnable(WebView webView, float scrollFraction) {
        this.webView = webView;
        this.scrollFraction = scrollFraction;
    }

    @Override
    public void run() {
        WebView webView = this.webView;
        int contentHeight = webView.getContentHeight();
        int webViewHeight = webView.getTop();
        int heightDiff = contentHeight - webViewHeight;

        if (heightDiff == 0) {
            // Content is not laid out yet; try again shortly.
            webView.postDelayed(this, 200);
        } else {
            float scroll = this.scrollFraction;

            // For example, with content height 5000, top 100 and fraction 0.5, the difference is
            // 4900 and the position is 100 + 2450 = 2550.
            int position = Math.round(webView.getTop() + heightDiff * scroll);

            webView.scrollTo(0, position);
        }
    }
}
