/*
 * Shared map-entry constant pairing STRING keys with MESSAGE values that default to FieldValue's
 * default instance.
 */
package app.remote;

import com.google.protobuf.n3_2;

public abstract class MessageMapDefaults {
    public static final com.google.protobuf.o1_2 MESSAGE_DEFAULT_ENTRY = new com.google.protobuf.o1_2(n3_2.STRING, n3_2.MESSAGE, FieldValue.getDefaultInstance());
}
