/*
 * Final subclass of n0_2 that only forwards a q0_2 message to the superclass constructor.
 */
package app.proto;

import com.google.protobuf.n0_2;
import com.google.protobuf.q0_2;

public final class MessageBuilder extends n0_2 {
    public MessageBuilder(q0_2 message) {
        super(message);
    }
}
