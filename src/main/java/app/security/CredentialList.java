/*
 * Wraps a list of credentials, treats it as an unordered set for equals and hashCode, and writes
 * it to a Parcel as a typed list in field 1.
 */
package app.security;

import static writer.ParcelWriter.beginObjectHeader;
import static writer.ParcelWriter.finishObjectHeader;
import static writer.ParcelWriter.writeTypedList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.l0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import parcel.AbstractParcelable;

public final class CredentialList extends AbstractParcelable {

    public static final Parcelable.Creator<CredentialList> CREATOR = new ExtraPayload(3);
    public final ArrayList credentials;

    /**
     * credentials is passed to l0_2.i and stored as the same list object. equals and hashCode call
     * methods on it with no null test, so they rely on it being non-null.
     */
    public CredentialList(ArrayList credentials) {
        l0_2.i(credentials);
        this.credentials = credentials;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialList)) {
            return false;
        }
        CredentialList credentialList = (CredentialList) obj;
        // Mutual containsAll ignores order and duplicates, so [x, y, x] equals [y, x]. hashCode
        // turns both lists into the HashSet {x, y}, which keeps it consistent with equals.
        return this.credentials.containsAll(credentialList.credentials)
                && credentialList.credentials.containsAll(this.credentials);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {new HashSet(this.credentials)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = beginObjectHeader(20293, parcel);
        writeTypedList(parcel, 1, this.credentials, false);
        finishObjectHeader(headerPosition, parcel);
    }
}
