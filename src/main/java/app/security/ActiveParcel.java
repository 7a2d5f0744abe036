/*
 * Parcelable value object wrapping one boolean. Equality and hashing depend only on that boolean,
 * and writeToParcel stores it as an int inside an object header opened and closed through
 * ParcelWriter.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.t_2;

import java.util.Arrays;

import parcelbase.AbstractParcelable;
import parcelwriter.ParcelWriter;

public final class ActiveParcel extends AbstractParcelable{
    public static final Parcelable.Creator<ActiveParcel> CREATOR = new t_2(1);

    public final boolean active;

    public ActiveParcel(boolean flag) {
        this.active = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ActiveParcel)) {
            return false;
        }
        ActiveParcel other = (ActiveParcel) obj;
        return this.active == other.active;
    }

    @Override
    public final int hashCode() {
        // The boolean is boxed into a one-element array: true gives 31 + 1231 = 1262 and false
        // gives 31 + 1237 = 1268.
        return Arrays.hashCode(new Object[]{this.active});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int value;
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        // The value follows as int 1 for true and 0 for false.
        ParcelWriter.writeHeader(parcel, 1, 4);
        if (this.active) {
            value = 1;
        } else {
            value = 0;
        }
        parcel.writeInt(value);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
