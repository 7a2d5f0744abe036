/*
 * Immutable parcelable holding ten nested parcelable parts. The constructor takes them in one
 * order, which equals, hashCode and writeToParcel all follow. writeToParcel writes each part as a
 * nested parcelable between ParcelWriter's begin and finish header calls, passing the numbers 2
 * through 11 in sequence, one per part.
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

public final class CredentialBundle extends AbstractParcelable {
    @NonNull
    public static final Parcelable.Creator<CredentialBundle> CREATOR = new t_2(21);

    public final StatusInfo mode;
    public final VerifiedFlag payload;
    public final SessionMode status;
    public final ToggleParcel verified;
    public final CredentialOptions signature;
    public final TokenData token;
    public final AttestationInfo info;
    public final CredentialList options;
    public final UserContext context;
    public final ActiveParcel flag;

    /**
     * Arguments come in the same order that equals, hashCode and writeToParcel use, not in the
     * order the fields are declared above.
     */
    public CredentialBundle(AttestationInfo info, CredentialList options, UserContext context, ActiveParcel flag, StatusInfo mode, SessionMode status, ToggleParcel verified, VerifiedFlag payload, CredentialOptions signature, TokenData token) {
        this.info = info;
        this.context = context;
        this.options = options;
        this.flag = flag;
        this.mode = mode;
        this.status = status;
        this.verified = verified;
        this.payload = payload;
        this.signature = signature;
        this.token = token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialBundle)) {
            return false;
        }
        CredentialBundle other = (CredentialBundle) obj;
        // Compares the ten parts pairwise through l0_2.l and stops at the first pair for which it
        // returns false; a null or non-CredentialBundle argument returns false before any part is
        // compared.
        return l0_2.l(this.info, other.info) && l0_2.l(this.options, other.options) && l0_2.l(this.context, other.context) && l0_2.l(this.flag, other.flag) && l0_2.l(this.mode, other.mode) && l0_2.l(this.status, other.status) && l0_2.l(this.verified, other.verified) && l0_2.l(this.payload, other.payload) && l0_2.l(this.signature, other.signature) && l0_2.l(this.token, other.token);
    }

    @Override
    public final int hashCode() {
        // Hashes the ten parts in the same order; Arrays.hashCode treats a null element as 0, so a
        // null part does not throw here.
        return Arrays.hashCode(new Object[]{this.info, this.options, this.context, this.flag, this.mode, this.status, this.verified, this.payload, this.signature, this.token});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here is handed back to finishObjectHeader, so every field write must
        // sit between these two calls.
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        // The flags argument i is passed through unchanged to each nested write.
        ParcelWriter.writeParcelable(parcel, 2, this.info, i, false);
        ParcelWriter.writeParcelable(parcel, 3, this.options, i, false);
        ParcelWriter.writeParcelable(parcel, 4, this.context, i, false);
        ParcelWriter.writeParcelable(parcel, 5, this.flag, i, false);
        ParcelWriter.writeParcelable(parcel, 6, this.mode, i, false);
        ParcelWriter.writeParcelable(parcel, 7, this.status, i, false);
        ParcelWriter.writeParcelable(parcel, 8, this.verified, i, false);
        ParcelWriter.writeParcelable(parcel, 9, this.payload, i, false);
        ParcelWriter.writeParcelable(parcel, 10, this.signature, i, false);
        ParcelWriter.writeParcelable(parcel, 11, this.token, i, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
