/*
 * Immutable parcelable holding a byte array and three strings. Equality and hashing compare the
 * array by content and the strings through l0_2.l. writeToParcel writes the array first, then
 * label, tag and extra, between ParcelWriter's begin and finish header calls.
 */
package app.security;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.l0_2;
import com.google.android.material.datepicker.t_2;

import java.util.Arrays;

import parcelbase.AbstractParcelable;
import parcelwriter.ParcelWriter;

public final class KeyDataParcel extends AbstractParcelable {
    @NonNull
    public static final Parcelable.Creator<KeyDataParcel> CREATOR = new t_2(13);

    public final byte[] data;

    public final String label;

    public final String extra;

    public final String tag;

    /**
     * data, label and extra are passed to l0_2.i before being stored; tag alone skips that call.
     */
    public KeyDataParcel(String label, String tag, String extra, byte[] data) {
        l0_2.i(data);
        // The array is stored as given, not copied, so later edits by the caller change what
        // equals and hashCode see.
        this.data = data;
        l0_2.i(label);
        this.label = label;
        this.tag = tag;
        l0_2.i(extra);
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyDataParcel)) {
            return false;
        }
        KeyDataParcel keyDataParcel = (KeyDataParcel) obj;
        // Arrays.equals compares contents, so two instances holding separate but equal arrays are
        // equal.
        return Arrays.equals(this.data, keyDataParcel.data) && l0_2.l(this.label, keyDataParcel.label) && l0_2.l(this.tag, keyDataParcel.tag) && l0_2.l(this.extra, keyDataParcel.extra);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Arrays.hashCode(this.data), this.label, this.tag, this.extra});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeByteArray(parcel, 2, this.data, false);
        ParcelWriter.writeString(parcel, 3, this.label, false);
        ParcelWriter.writeString(parcel, 4, this.tag, false);
        ParcelWriter.writeString(parcel, 5, this.extra, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
