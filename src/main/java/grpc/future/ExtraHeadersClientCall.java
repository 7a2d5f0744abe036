/*
 * Wraps an RpcCall so that each start merges the configured extra headers into the outgoing
 * headers before handing the call on.
 */
package grpc.future;

import rpc.CatalogRequest;
import rpc.ForwardingCall;
import rpc.NetworkRequest;
import rpc.RpcCall;

public final class ExtraHeadersClientCall extends ForwardingCall {
    public final RpcCall clientCall;
    public final ExtraHeadersConfig config;

    public ExtraHeadersClientCall(ExtraHeadersConfig config, RpcCall clientCall) {
        this.config = config;
        this.clientCall = clientCall;
    }

    @Override
    public final RpcCall getClientCall() {
        return this.clientCall;
    }

    @Override
    public final void start(CatalogRequest responseListener, NetworkRequest headers) {
        // Merged before super.start, so the wrapped call starts with the extra headers already
        // included.
        headers.merge(this.config.extraHeaders);
        super.start(responseListener, headers);
    }
}
