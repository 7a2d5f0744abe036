/*
 * Ties a Guava future to an RpcCall, so that cancelling the future with interruption also cancels
 * the call, and the future's pending description names that call.
 */
package grpc.future;

import com.google.common.base.MoreObjects;
import com.google.common.util.concurrent.AbstractFuture;

import rpc.RpcCall;

public final class CallFuture extends AbstractFuture {
    public final RpcCall clientCall;

    public CallFuture(RpcCall cancellableCall) {
        this.clientCall = cancellableCall;
    }

    @Override
    public final void interruptTask() {
        // AbstractFuture calls this only for cancel(true); the call is cancelled with a fixed
        // message and no cause.
        this.clientCall.cancel("GrpcFuture was cancelled", null);
    }

    @Override
    public final String pendingToString() {
        MoreObjects.ToStringHelper javaHelper = helpers.ToStringHelpers.toStringHelper(this);
        javaHelper.add("clientCall", this.clientCall);
        return javaHelper.toString();
    }
}
