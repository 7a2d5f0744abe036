package net;

import java.io.IOException;

/**
 * app.content.PageLoader, under the name that the update check calls.
 */
public final class PageLoader {
    private PageLoader() {
    }

    public static String fetch(String address) throws IOException {
        return app.content.PageLoader.loadPage(address);
    }
}
