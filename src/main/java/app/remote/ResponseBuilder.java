/*
 * Builder that only passes its message to the superclass constructor.
 */
package app.remote;

import com.google.protobuf.GeneratedMessageLite;

public final class ResponseBuilder extends com.google.protobuf.n0_2 {
    public ResponseBuilder(GeneratedMessageLite extendableMessage) {
        super(extendableMessage);
    }
}
