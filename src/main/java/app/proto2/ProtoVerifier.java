/*
 * Declares an empty final class that implements w0_2 and adds no members.
 */
package app.proto2;

import com.google.protobuf.w0_2;

public final class ProtoVerifier implements w0_2 {
}
