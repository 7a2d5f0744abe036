/*
 * Builder whose only behavior is passing its message to the superclass constructor.
 */
package app.remote;

import com.google.protobuf.GeneratedMessageLite;

public final class FieldsMessageBuilder extends com.google.protobuf.n0_2 {
    public FieldsMessageBuilder(GeneratedMessageLite extendableMessage) {
        super(extendableMessage);
    }
}
