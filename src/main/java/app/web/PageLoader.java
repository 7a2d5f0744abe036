package app.web;

import java.io.IOException;

/**
 * app.content.PageLoader, under the name that the coupon lookup calls.
 */
public final class PageLoader {
    private PageLoader() {
    }

    public static String readUrl(String address) throws IOException {
        return app.content.PageLoader.loadPage(address);
    }
}
