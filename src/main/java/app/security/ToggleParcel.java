/*
 * Parcelable wrapper for one boolean; equals and hashCode use only that value, and writeToParcel
 * stores it as int 1 or 0 inside a ParcelWriter object header.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import parcelbase.AbstractParcelable;
import parcelwriter.ParcelWriter;

public final class ToggleParcel extends AbstractParcelable {

    /**
     * Its creator is an ExtraPayload, while the other boolean wrappers in this package use t_2.
     */
    public static final Parcelable.Creator<ToggleParcel> CREATOR = new ExtraPayload(4);

    public final boolean enabled;

    public ToggleParcel(boolean flag) {
        this.enabled = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ToggleParcel)) {
            return false;
        }
        ToggleParcel other = (ToggleParcel) obj;
        return this.enabled == other.enabled;
    }

    @Override
    public final int hashCode() {
        // true hashes to 31 + 1231 = 1262 and false to 31 + 1237 = 1268.
        return Arrays.hashCode(new Object[]{this.enabled});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int value;
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        if (this.enabled) {
            value = 1;
        } else {
            value = 0;
        }
        parcel.writeInt(value);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
