/*
 * Process-wide singleton that holds the push client in current use, set by setClient and read by
 * getCurrentClient, and passes through to the factory that builds a vendor client by platform id.
 */
package com.wellevia.push.client;

import com.wellevia.push.d.ErrorCodeException;

public class ClientManager {
    private PushClientInterface proxy;

    /**
     * Holder class defers creating the instance until getInstance first loads it.
     */
    private static class ClientProxyHolder {
        private static ClientManager instance = new ClientManager();
    }

    public static ClientManager getInstance() {
        return ClientProxyHolder.instance;
    }

    /**
     * Throws until setClient has stored a non-null client. setClient(null) returns the manager to
     * that state.
     */
    public PushClientInterface getCurrentClient() throws ErrorCodeException {
        if (proxy == null) {
            throw new ErrorCodeException("Support Client Proxy not be initialized");
        }
        return proxy;
    }

    public void setClient(PushClientInterface proxy) {
        this.proxy = proxy;
    }

    /**
     * Builds a new client on each call without storing it as current, and returns null when the
     * vendor SDK class for the id is absent.
     */
    public PushClientInterface getClient(int platformId) {
        PushClientInterface platformClient = PlatformClientFactory.createPlatformClient(platformId);
        return platformClient;
    }
}
