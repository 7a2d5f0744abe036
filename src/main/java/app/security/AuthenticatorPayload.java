/*
 * Carries a timestamp and the key handle, signature and client data byte arrays. It compares and
 * hashes them by content and writes them to a Parcel as fields 1 to 4.
 */
package app.security;

import static writer.ParcelWriter.beginObjectHeader;
import static writer.ParcelWriter.finishObjectHeader;
import static writer.ParcelWriter.writeByteArray;
import static writer.ParcelWriter.writeHeader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.l0_2;

import java.util.Arrays;

import parcel.AbstractParcelable;

public final class AuthenticatorPayload extends AbstractParcelable {

    public static final Parcelable.Creator<AuthenticatorPayload> CREATOR =
            new ExtraPayload(2);
    public final long timestamp;
    public final byte[] clientData;
    public final byte[] keyHandle;
    public final byte[] signature;

    /**
     * keyHandle, signature and clientData are each passed to l0_2.i before they are stored. Each
     * array is kept as the same object the caller passed, so later changes the caller makes to it
     * show through.
     */
    public AuthenticatorPayload(long timestamp, byte[] keyHandle, byte[] signature, byte[] clientData) {
        this.timestamp = timestamp;
        l0_2.i(keyHandle);
        this.keyHandle = keyHandle;
        l0_2.i(signature);
        this.signature = signature;
        l0_2.i(clientData);
        this.clientData = clientData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AuthenticatorPayload)) {
            return false;
        }
        AuthenticatorPayload authenticatorPayload = (AuthenticatorPayload) obj;
        return this.timestamp == authenticatorPayload.timestamp
                && Arrays.equals(this.keyHandle, authenticatorPayload.keyHandle)
                && Arrays.equals(this.signature, authenticatorPayload.signature)
                && Arrays.equals(this.clientData, authenticatorPayload.clientData);
    }

    @Override
    public final int hashCode() {
        // Each array enters the hash as its Arrays.hashCode value. Payloads that equals finds
        // alike, because it compares array content, therefore get the same hash.
        return Arrays.hashCode(
                new Object[] {
                    Long.valueOf(this.timestamp), Arrays.hashCode(this.keyHandle), Arrays.hashCode(this.signature), Arrays.hashCode(this.clientData)
                });
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = beginObjectHeader(20293, parcel);
        // The timestamp gets a header for field 1, written by hand with 8, the byte width of a
        // long, and the raw long value follows it directly.
        writeHeader(parcel, 1, 8);
        parcel.writeLong(this.timestamp);
        writeByteArray(parcel, 2, this.keyHandle, false);
        writeByteArray(parcel, 3, this.signature, false);
        writeByteArray(parcel, 4, this.clientData, false);
        finishObjectHeader(headerPosition, parcel);
    }
}
