/*
 * Immutable parcelable of three strings; equals and hashCode use all three in order, and
 * writeToParcel writes first, second and third in that order between ParcelWriter's begin and
 * finish header calls.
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

public final class TextTriple extends AbstractParcelable {

    @NonNull
    public static final Parcelable.Creator<TextTriple> CREATOR = new t_2(12);

    public final String first;

    public final String second;

    public final String third;

    /**
     * first and second are passed to l0_2.i before being stored; third is stored without that
     * call.
     */
    public TextTriple(String first, String second, String third) {
        l0_2.i(first);
        this.first = first;
        l0_2.i(second);
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TextTriple)) {
            return false;
        }
        TextTriple textTriple = (TextTriple) obj;
        return l0_2.l(this.first, textTriple.first) && l0_2.l(this.second, textTriple.second) && l0_2.l(this.third, textTriple.third);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode treats a null element as 0, so a null third does not throw here.
        return Arrays.hashCode(new Object[]{this.first, this.second, this.third});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        // Written in the same order as the constructor arguments.
        ParcelWriter.writeString(parcel, 2, this.first, false);
        ParcelWriter.writeString(parcel, 3, this.second, false);
        ParcelWriter.writeString(parcel, 4, this.third, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
