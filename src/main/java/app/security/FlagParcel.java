/*
 * Parcelable wrapper for a single boolean flag; equals and hashCode depend only on it, and
 * writeToParcel stores it as an int between ParcelWriter's begin and finish header calls.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.material.datepicker.t_2;

import java.util.Arrays;

import parcelbase.AbstractParcelable;
import parcelwriter.ParcelWriter;

public final class FlagParcel extends AbstractParcelable {

    @NonNull
    public static final Parcelable.Creator<FlagParcel> CREATOR = new t_2(22);

    public final boolean flag;

    public FlagParcel(boolean z) {
        this.flag = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FlagParcel)) {
            return false;
        }
        FlagParcel other = (FlagParcel) obj;
        return this.flag == other.flag;
    }

    @Override
    public final int hashCode() {
        // Boolean.valueOf(true) hashes to 1231, so the one-element array gives 31 + 1231 = 1262;
        // false gives 31 + 1237 = 1268.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.flag)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int value;
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        // Stored as 1 for true and 0 for false.
        if (this.flag) {
            value = 1;
        } else {
            value = 0;
        }
        parcel.writeInt(value);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
