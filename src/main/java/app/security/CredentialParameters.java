/*
 * Pairs a credential type with an algorithm, both parsed in the constructor from a type name and
 * an int. Both are written to a Parcel, the type as text and the algorithm as its numeric value.
 */
package app.security;

import static writer.ParcelWriter.beginObjectHeader;
import static writer.ParcelWriter.finishObjectHeader;
import static writer.ParcelWriter.writeIntegerObject;
import static writer.ParcelWriter.writeString;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.l0_2;
import com.google.android.material.datepicker.t_2;

import java.util.Arrays;

import parcel.AbstractParcelable;

public final class CredentialParameters extends AbstractParcelable {

    @NonNull
    public static final Parcelable.Creator<CredentialParameters> CREATOR =
            new t_2(10);
    public final CoseAlgorithm2 algorithm;
    public final CredentialType type;

    /**
     * The type is parsed first, so a bad typeName fails before the int is looked at. Either
     * failure comes out as IllegalArgumentException with the parse exception as its cause, and no
     * object is returned.
     */
    public CredentialParameters(String typeName, int i) {
        l0_2.i(typeName);
        try {
            this.type = CredentialType.fromString(typeName);
            try {
                this.algorithm = CoseAlgorithm2.fromValue(i);
            } catch (AlgorithmNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        } catch (CredentialType.CredentialTypeParseException e2) {
            throw new IllegalArgumentException(e2);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CredentialParameters)) {
            return false;
        }
        CredentialParameters credentialParameters = (CredentialParameters) obj;
        // A successful construction always sets both type and algorithm, so they are compared
        // directly with no null checks.
        return this.type.equals(credentialParameters.type)
                && this.algorithm.equals(credentialParameters.algorithm);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {this.type, this.algorithm});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = beginObjectHeader(20293, parcel);
        writeString(parcel, 2, this.type.toString(), false);
        // The algorithm's inner algorithm field is cast to AlgorithmValued to read its number. A
        // value of any other type would throw ClassCastException here.
        writeIntegerObject(parcel, 3, ((AlgorithmValued) this.algorithm.algorithm).getAlgoValue());
        finishObjectHeader(headerPosition, parcel);
    }
}
