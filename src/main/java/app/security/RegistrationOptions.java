/*
 * Holds the values of a registration request, all fixed at construction. rp, user, challenge and
 * pubKeyCredParams are passed to l0_2.i, and the rest are stored as given. An attestation
 * preference name is parsed into an AttestationConveyancePreference. equals and hashCode compare
 * both credential lists as unordered sets and the challenge by content. writeToParcel writes the
 * eleven fields as ids 2 through 12 between a begin-header call and a finish-header call.
 */
package app.security;

import static writer.ParcelWriter.beginObjectHeader;
import static writer.ParcelWriter.finishObjectHeader;
import static writer.ParcelWriter.writeByteArray;
import static writer.ParcelWriter.writeDoubleObject;
import static writer.ParcelWriter.writeIntegerObject;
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

public final class RegistrationOptions extends AbstractOptions {

    @NonNull
    public static final Parcelable.Creator<RegistrationOptions> CREATOR =
            new t_2(7);
    public final AuthenticatorSelectionCriteria authenticatorSelection;
    public final byte[] challenge;
    public final CredentialBundle extensions;
    public final Integer requestId;
    public final Double timeoutSeconds;
    public final AttestationConveyancePreference attestationPreference;
    public final ArrayList excludeList;
    public final ArrayList pubKeyCredParams;
    public final TextTriple rp;
    public final TokenBindingInfo tokenBinding;
    public final KeyDataParcel user;

    /**
     * A null attestationPreferenceName leaves attestationPreference null. An unrecognised name
     * throws IllegalArgumentException wrapping the parse error, before the constructor returns, so
     * no half-built instance escapes.
     */
    public RegistrationOptions(
            TextTriple textTriple,
            KeyDataParcel keyDataParcel,
            byte[] challenge,
            ArrayList pubKeyCredParams,
            Double timeoutSeconds,
            ArrayList excludeList,
            AuthenticatorSelectionCriteria authenticatorSelectionCriteria,
            Integer requestId,
            TokenBindingInfo tokenBindingInfo,
            String attestationPreferenceName,
            CredentialBundle credentialBundle) {
        AttestationConveyancePreference attestationConveyancePreference;
        l0_2.i(textTriple);
        this.rp = textTriple;
        l0_2.i(keyDataParcel);
        this.user = keyDataParcel;
        l0_2.i(challenge);
        this.challenge = challenge;
        l0_2.i(pubKeyCredParams);
        this.pubKeyCredParams = pubKeyCredParams;
        this.timeoutSeconds = timeoutSeconds;
        this.excludeList = excludeList;
        this.authenticatorSelection = authenticatorSelectionCriteria;
        this.requestId = requestId;
        this.tokenBinding = tokenBindingInfo;
        if (attestationPreferenceName != null) {
            try {
                attestationConveyancePreference =
                        AttestationConveyancePreference.fromString(attestationPreferenceName);
            } catch (AttestationConveyancePreference.AttestationConveyanceParseException e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            attestationConveyancePreference = null;
        }
        this.attestationPreference = attestationConveyancePreference;
        this.extensions = credentialBundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RegistrationOptions)) {
            return false;
        }
        RegistrationOptions registrationOptions = (RegistrationOptions) obj;
        // pubKeyCredParams is compared with no null test, since the constructor passes it through
        // l0_2.i. excludeList may be null: two nulls are equal and one null is not. Otherwise
        // mutual containsAll compares the lists while ignoring order and duplicates.
        return l0_2.l(this.rp, registrationOptions.rp)
                && l0_2.l(this.user, registrationOptions.user)
                && Arrays.equals(this.challenge, registrationOptions.challenge)
                && l0_2.l(this.timeoutSeconds, registrationOptions.timeoutSeconds)
                && this.pubKeyCredParams.containsAll(registrationOptions.pubKeyCredParams)
                && registrationOptions.pubKeyCredParams.containsAll(this.pubKeyCredParams)
                && ((this.excludeList == null && registrationOptions.excludeList == null)
                        || (this.excludeList != null
                                && registrationOptions.excludeList != null
                                && this.excludeList.containsAll(registrationOptions.excludeList)
                                && registrationOptions.excludeList.containsAll(this.excludeList)))
                && l0_2.l(this.authenticatorSelection, registrationOptions.authenticatorSelection)
                && l0_2.l(this.requestId, registrationOptions.requestId)
                && l0_2.l(this.tokenBinding, registrationOptions.tokenBinding)
                && l0_2.l(this.attestationPreference, registrationOptions.attestationPreference)
                && l0_2.l(this.extensions, registrationOptions.extensions);
    }

    @Override
    public final int hashCode() {
        // Both lists enter the hash as HashSets, so lists that are equal under equals, such as
        // [p1, p2] and [p2, p1, p2], give the same hash. excludeList hashes as null when it is
        // absent.
        return Arrays.hashCode(
                new Object[] {
                    this.rp,
                    this.user,
                    Integer.valueOf(Arrays.hashCode(this.challenge)),
                    new java.util.HashSet(this.pubKeyCredParams),
                    this.timeoutSeconds,
                    this.excludeList == null ? null : new java.util.HashSet(this.excludeList),
                    this.authenticatorSelection,
                    this.requestId,
                    this.tokenBinding,
                    this.attestationPreference,
                    this.extensions
                });
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // finishObjectHeader needs the position returned here, so all writes sit between the two
        // calls. The ids run from 2 to 12 in field order, and changing one changes the written
        // layout.
        int headerPosition = beginObjectHeader(20293, parcel);
        writeParcelable(parcel, 2, this.rp, i, false);
        writeParcelable(parcel, 3, this.user, i, false);
        writeByteArray(parcel, 4, this.challenge, false);
        writeTypedList(parcel, 5, this.pubKeyCredParams, false);
        writeDoubleObject(parcel, 6, this.timeoutSeconds);
        writeTypedList(parcel, 7, this.excludeList, false);
        writeParcelable(parcel, 8, this.authenticatorSelection, i, false);
        writeIntegerObject(parcel, 9, this.requestId);
        writeParcelable(parcel, 10, this.tokenBinding, i, false);
        // The preference is written in slot 11 as its toString text, or as null when none was
        // given.
        AttestationConveyancePreference attestationConveyancePreference = this.attestationPreference;
        writeString(
                parcel,
                11,
                attestationConveyancePreference == null
                        ? null
                        : attestationConveyancePreference.toString(),
                false);
        writeParcelable(parcel, 12, this.extensions, i, false);
        finishObjectHeader(headerPosition, parcel);
    }
}
