/*
 * Creator that rebuilds an ErrorCode from one int read from the parcel.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

public final class ErrorCodeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readInt = parcel.readInt();
        try {
            return ErrorCode.toErrorCode(readInt);
        } catch (ErrorCode.InvalidErrorCodeException e) {
            // createFromParcel declares no checked exceptions, so an invalid code is rethrown as
            // an unchecked IllegalArgumentException that wraps the original.
            throw new IllegalArgumentException(e);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ErrorCode[i];
    }
}
