/*
 * Reports an enum number as in range exactly when NavigationArgs.forNumber returns non-null for
 * it.
 */
package app.proto2;

import com.google.protobuf.Internal;

public final class EnumRangeChecker implements Internal.EnumVerifier {
    public static final EnumRangeChecker INSTANCE = new EnumRangeChecker();

    @Override
    public final boolean isInRange(int i) {
        return NavigationArgs.forNumber(i) != null;
    }
}
