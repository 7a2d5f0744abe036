/*
 * Names the three ways a call can be made: blocking, future-based or asynchronous.
 */
package grpc.future;

public enum CallType {
    BLOCKING,
    FUTURE,
    ASYNC
}
