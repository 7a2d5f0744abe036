/*
 * Shared map-entry constant whose keys and values are both STRING typed.
 */
package app.remote;

import com.google.protobuf.n3_2;

public abstract class StringMapDefaults {
    public static final com.google.protobuf.o1_2 STRING_DEFAULT_ENTRY = new com.google.protobuf.o1_2(n3_2.STRING, n3_2.STRING, "");
}
