/*
 * Holds an enabled flag and optional output bytes. It renders them as a JSON object, or writes
 * them into a Parcel as fields 1 and 2.
 */
package app.security;

import static writer.ParcelWriter.beginObjectHeader;
import static writer.ParcelWriter.finishObjectHeader;
import static writer.ParcelWriter.writeByteArray;
import static writer.ParcelWriter.writeHeader;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.android.material.datepicker.t_2;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import parcel.AbstractParcelable;

public final class PrfOutputs extends AbstractParcelable {

    public static final Parcelable.Creator<PrfOutputs> CREATOR =
            new t_2(24);
    public final boolean enabled;
    public final byte[] output;

    public PrfOutputs(boolean enabled, byte[] output) {
        this.enabled = enabled;
        this.output = output;
    }

    /**
     * Builds an object with "enabled" and "results", where results stays an empty object when
     * output is null. A 64-byte output gives "first" from bytes 0 to 31 and "second" from bytes 32
     * to 63. Any other non-null length gives only "first".
     */
    public final JSONObject toJson() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("enabled", this.enabled);
            JSONObject results = new JSONObject();
            byte[] bytes = this.output;
            if (bytes != null) {
                // flags 11 = URL_SAFE | NO_WRAP | NO_PADDING
                results.put(
                        "first", Base64.encodeToString(Arrays.copyOfRange(bytes, 0, 32), 11));
                if (bytes.length == 64) {
                    results.put(
                            "second", Base64.encodeToString(Arrays.copyOfRange(bytes, 32, 64), 11));
                }
            }
            json.put("results", results);
        } catch (JSONException e) {
            // JSONException is a checked exception, so it is wrapped in a RuntimeException and
            // toJson needs no throws clause.
            throw new RuntimeException(
                    "Error encoding AuthenticationExtensionsPrfOutputs to JSON object", e);
        }
        return json;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PrfOutputs)) {
            return false;
        }
        PrfOutputs prfOutputs = (PrfOutputs) obj;
        return this.enabled == prfOutputs.enabled && Arrays.equals(this.output, prfOutputs.output);
    }

    @Override
    public final int hashCode() {
        // output is hashed by content to stay consistent with Arrays.equals in equals. A null
        // output works in both, since both methods accept null arrays.
        return Arrays.hashCode(new Object[] {Boolean.valueOf(this.enabled), Arrays.hashCode(this.output)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = beginObjectHeader(20293, parcel);
        boolean isEnabled = this.enabled;
        // The boolean is written as an int, 1 for true and 0 for false. It follows a header for
        // field 1, written by hand with 4, the byte width of an int.
        writeHeader(parcel, 1, 4);
        parcel.writeInt(isEnabled ? 1 : 0);
        writeByteArray(parcel, 2, this.output, false);
        finishObjectHeader(headerPosition, parcel);
    }
}
