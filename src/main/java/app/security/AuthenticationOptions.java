/*
 * Holds the options of an authentication request, compares them and writes them to an Android
 * Parcel. The constructor turns the user-verification name into a UserVerificationPreference and
 * stores each value in a final field, so no field is reassigned after construction. equals and
 * hashCode compare the allow list as an unordered set and the challenge by byte content.
 * writeToParcel writes each field under its own numbered id between a begin-header call and a
 * finish-header call.
 */
package app.security;

import static writer.ParcelWriter.beginObjectHeader;
import static writer.ParcelWriter.finishObjectHeader;
import static writer.ParcelWriter.writeByteArray;
import static writer.ParcelWriter.writeDoubleObject;
import static writer.ParcelWriter.writeIntegerObject;
import static writer.ParcelWriter.writeLongObject;
import static writer.ParcelWriter.writeParcelable;
import static writer.ParcelWriter.writeString;
import static writer.ParcelWriter.writeTypedList;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.l0_2;
import com.google.android.material.datepicker.t_2;

import java.util.ArrayList;
import java.util.Arrays;

public final class AuthenticationOptions extends AbstractOptions {

    @NonNull
    public static final Parcelable.Creator<AuthenticationOptions> CREATOR =
            new t_2(11);
    public final byte[] challenge;
    public final CredentialBundle extensions;
    public final Long expiry;
    public final Integer requestId;
    public final Double timeoutSeconds;
    public final ArrayList allowList;
    public final String rpId;
    public final TokenBindingInfo tokenBinding;
    public final UserVerificationPreference userVerification;

    /**
     * challenge and rpId are passed to l0_2.i before they are stored, and the other arguments are
     * stored as given. A null userVerificationName leaves userVerification null.
     */
    public AuthenticationOptions(
            byte[] challenge,
            Double timeoutSeconds,
            String rpId,
            ArrayList allowList,
            Integer requestId,
            TokenBindingInfo tokenBindingInfo,
            String userVerificationName,
            CredentialBundle credentialBundle,
            Long expiry) {
        UserVerificationPreference userVerificationPreference;
        l0_2.i(challenge);
        this.challenge = challenge;
        this.timeoutSeconds = timeoutSeconds;
        l0_2.i(rpId);
        this.rpId = rpId;
        this.allowList = allowList;
        this.requestId = requestId;
        this.tokenBinding = tokenBindingInfo;
        this.expiry = expiry;
        if (userVerificationName != null) {
            try {
                userVerificationPreference = UserVerificationPreference.fromString(userVerificationName);
            } catch (UserVerificationParseException e) {
                // A name that fromString rejects ends construction here. The checked parse
                // exception is rethrown as an unchecked IllegalArgumentException with the original
                // as its cause.
                throw new IllegalArgumentException(e);
            }
        } else {
            userVerificationPreference = null;
        }
        this.userVerification = userVerificationPreference;
        this.extensions = credentialBundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AuthenticationOptions)) {
            return false;
        }
        AuthenticationOptions authenticationOptions = (AuthenticationOptions) obj;
        // The challenge is compared by content, not by reference. The allow lists compare as sets:
        // two nulls are equal and a single null is not. Otherwise each list must contain every
        // element of the other, so [a, a, b] equals [b, a] even though their sizes differ.
        return Arrays.equals(this.challenge, authenticationOptions.challenge)
                && l0_2.l(this.timeoutSeconds, authenticationOptions.timeoutSeconds)
                && l0_2.l(this.rpId, authenticationOptions.rpId)
                && ((this.allowList == null && authenticationOptions.allowList == null)
                        || (this.allowList != null
                                && authenticationOptions.allowList != null
                                && this.allowList.containsAll(authenticationOptions.allowList)
                                && authenticationOptions.allowList.containsAll(this.allowList)))
                && l0_2.l(this.requestId, authenticationOptions.requestId)
                && l0_2.l(this.tokenBinding, authenticationOptions.tokenBinding)
                && l0_2.l(this.userVerification, authenticationOptions.userVerification)
                && l0_2.l(this.extensions, authenticationOptions.extensions)
                && l0_2.l(this.expiry, authenticationOptions.expiry);
    }

    @Override
    public final int hashCode() {
        // The challenge is hashed by content and the allow list as a HashSet. Objects that are
        // equal under equals therefore hash alike, even when their lists differ only in order or
        // repeats. The null check makes a missing list hash as null.
        return Arrays.hashCode(
                new Object[] {
                    Integer.valueOf(Arrays.hashCode(this.challenge)),
                    this.timeoutSeconds,
                    this.rpId,
                    this.allowList == null ? null : new java.util.HashSet(this.allowList),
                    this.requestId,
                    this.tokenBinding,
                    this.userVerification,
                    this.extensions,
                    this.expiry
                });
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // finishObjectHeader takes the position returned here, so every field write must stay
        // between the two calls. The numbers 2 to 10 are the ids the values are written under, and
        // changing one changes the written layout.
        int headerPosition = beginObjectHeader(20293, parcel);
        writeByteArray(parcel, 2, this.challenge, false);
        writeDoubleObject(parcel, 3, this.timeoutSeconds);
        writeString(parcel, 4, this.rpId, false);
        writeTypedList(parcel, 5, this.allowList, false);
        writeIntegerObject(parcel, 6, this.requestId);
        writeParcelable(parcel, 7, this.tokenBinding, i, false);
        // The preference is written in slot 8 as its toString text, or as null when none was
        // given.
        UserVerificationPreference userVerificationPreference = this.userVerification;
        writeString(
                parcel,
                8,
                userVerificationPreference == null ? null : userVerificationPreference.toString(),
                false);
        writeParcelable(parcel, 9, this.extensions, i, false);
        writeLongObject(parcel, 10, this.expiry);
        finishObjectHeader(headerPosition, parcel);
    }
}
