package app.core.common.util;

import android.content.Context;

import com.Qualatix.MishneTora.Utils.Utils;

import java.util.Map;

/**
 * Utils' network check and book map, under the names that the older services call.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isOnline(Context context) {
        return Utils.isOnline(context);
    }

    public static Map<String, String> getBooksMap() {
        return Utils.getBookMap();
    }
}
