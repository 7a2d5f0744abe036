/*
 * Describes one credential by its type, its id bytes and an optional transports list. The
 * constructor parses the type name into a CredentialType. equals and hashCode compare the id by
 * content and the transports as an unordered set. writeToParcel writes the type text, the id and
 * the transports as fields 2 to 4.
 */
package app.security;

import static writer.ParcelWriter.beginObjectHeader;
import static writer.ParcelWriter.finishObjectHeader;
import static writer.ParcelWriter.writeByteArray;
import static writer.ParcelWriter.writeString;
import static writer.ParcelWriter.writeTypedList;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.l0_2;
import com.google.android.gms.internal.fido.zzbc;
import com.google.android.gms.internal.fido.zzh;
import com.google.android.material.datepicker.t_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import parcel.AbstractParcelable;

public final class CredentialDescriptor extends AbstractParcelable {

    @NonNull
    public static final Parcelable.Creator<CredentialDescriptor> CREATOR;
    public final byte[] id;
    public final CredentialType type;
    public final ArrayList transports;

    static {
        zzbc.zzk(zzh.zza, zzh.zzb);
        CREATOR = new t_2(9);
    }

    /**
     * An unknown typeName makes CredentialType.fromString throw, and the error is rethrown as
     * IllegalArgumentException before id or transports are stored. A null transports list has no
     * check and is kept as null.
     */
    public CredentialDescriptor(String typeName, byte[] id, ArrayList transports) {
        l0_2.i(typeName);
        try {
            this.type = CredentialType.fromString(typeName);
            l0_2.i(id);
            this.id = id;
            this.transports = transports;
        } catch (CredentialType.CredentialTypeParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialDescriptor)) {
            return false;
        }
        CredentialDescriptor credentialDescriptor = (CredentialDescriptor) obj;
        if (!this.type.equals(credentialDescriptor.type)) {
            return false;
        }
        if (!Arrays.equals(this.id, credentialDescriptor.id)) {
            return false;
        }
        List list = this.transports;
        List otherList = credentialDescriptor.transports;
        // Two null lists count as equal and a single null as unequal. Otherwise the lists must
        // each contain all of the other, so order and repeats are ignored.
        if (list != null || otherList != null) {
            return list != null
                    && otherList != null
                    && list.containsAll(otherList)
                    && otherList.containsAll(list);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // transports is hashed as a HashSet to match the order-free comparison in equals.
        return Arrays.hashCode(
                new Object[] {
                    this.type, Integer.valueOf(Arrays.hashCode(this.id)), this.transports == null ? null : new java.util.HashSet(this.transports)
                });
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = beginObjectHeader(20293, parcel);
        writeString(parcel, 2, this.type.toString(), false);
        writeByteArray(parcel, 3, this.id, false);
        writeTypedList(parcel, 4, this.transports, false);
        finishObjectHeader(headerPosition, parcel);
    }
}
