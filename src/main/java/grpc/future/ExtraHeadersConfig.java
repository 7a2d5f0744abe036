/*
 * Holds the headers to add to each call, rejecting null at construction.
 */
package grpc.future;

import rpc.NetworkRequest;

import app.remote.AppUtils;

public final class ExtraHeadersConfig {
    public final NetworkRequest extraHeaders;

    public ExtraHeadersConfig(NetworkRequest extraHeaders) {
        AppUtils.checkNotNull(extraHeaders, "extraHeaders");
        this.extraHeaders = extraHeaders;
    }
}
