/*
 * Holds a protobuf-lite message with a document name string, an optional read-time Timestamp and a
 * list of int removed target ids, all exposed through read-only getters. The static initializer
 * registers the shared default instance, and the protobuf runtime then calls h to obtain new
 * instances, builders, the lazily created parser and the field schema.
 */
package app.remote;

import builder.MessageBuilder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.IntArrayList;
import com.google.protobuf.Parser;
import com.google.protobuf.RawMessageInfo;
import com.google.protobuf.Timestamp;

public final class DocumentChange extends GeneratedMessageLite {
    public static final int DOCUMENT_FIELD_NUMBER = 1;
    private static final DocumentChange DEFAULT_INSTANCE = new DocumentChange();
    public static final int READ_TIME_FIELD_NUMBER = 4;
    public static final int REMOVED_TARGET_IDS_FIELD_NUMBER = 6;
    private static volatile Parser PARSER;
    private int bitField0_;
    /**
     * Stays null until the runtime fills it, which is why getReadTime substitutes a default.
     */
    private Timestamp readTime_;
    private int removedTargetIdsMemoizedSerializedSize = -1;
    private String document_ = "";
    private com.google.protobuf.y0_2 removedTargetIds_ = IntArrayList.d;

    static {
        registerDefaultInstance(DocumentChange.class, DEFAULT_INSTANCE);
    }

    public static DocumentChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Answers the protobuf runtime's requests for instances, builders, parser and schema.
    @Override
    public final Object h(com.google.protobuf.p0_2 method) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DocumentChange();
            case NEW_BUILDER:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                // These names are matched to the fields of this class, so renaming any of the four
                // fields must be mirrored in this array.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "document_", "readTime_", "removedTargetIds_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER: the unlocked read skips
                // synchronization once a parser exists, and the re-read under the lock stops two
                // threads from each creating one.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DocumentChange.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new com.google.protobuf.o0_2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports initialized (1) without inspecting any field, and the matching SET
                // request is accepted and ignored.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getDocument() {
        return this.document_;
    }

    public final Timestamp getReadTime() {
        Timestamp readTime = this.readTime_;
        // An unset read time returns Timestamp's default instance rather than null, so this getter
        // cannot tell an unset time from a zero time.
        return readTime == null ? Timestamp.getDefaultInstance() : readTime;
    }

    public final com.google.protobuf.y0_2 getRemovedTargetIds() {
        // Returns the stored list object itself.
        return this.removedTargetIds_;
    }
}
