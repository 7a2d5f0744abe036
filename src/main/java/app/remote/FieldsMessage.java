/*
 * Protobuf-lite message holding one repeated field of FieldEntry messages, fields_, with no
 * accessors of its own. The static initializer registers the default instance, and the runtime
 * then calls h for new instances, builders, the parser and the schema.
 */
package app.remote;

import builder.MessageBuilder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtobufArrayList;
import com.google.protobuf.RawMessageInfo;

public final class FieldsMessage extends GeneratedMessageLite {
    public static final int FIELDS_FIELD_NUMBER = 2;
    private static final FieldsMessage DEFAULT_INSTANCE = new FieldsMessage();
    private static volatile Parser PARSER;
    private com.google.protobuf.z0_2 fields_ = ProtobufArrayList.d;

    static {
        registerDefaultInstance(FieldsMessage.class, DEFAULT_INSTANCE);
    }

    // Answers the protobuf runtime's requests for instances, builders, parser and schema.
    @Override
    public final Object h(com.google.protobuf.p0_2 method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FieldsMessage();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The volatile PARSER is read once without a lock, then re-read under the class
                // lock so that only one parser is ever created and published.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (FieldsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.o0_2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports initialized (1) without checking any entry in fields_.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                // FieldEntry.class follows fields_ to name the element type of the repeated
                // message field, so both must change together.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"fields_", FieldEntry.class});
            default:
                throw new UnsupportedOperationException();
        }
    }
}
