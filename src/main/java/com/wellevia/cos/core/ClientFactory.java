package com.wellevia.cos.core;

import android.content.Context;

import com.wellevia.cos.config.CosConfig;
import com.wellevia.qcloud.a.a.f;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One COS client per temporary secret (by its secret id), dropped by unique id when its secret has
 * expired.
 */
public class ClientFactory {
    private static final ClientFactory INSTANCE = new ClientFactory();

    private final Map<String, CosClient> clients = new ConcurrentHashMap<>();

    public static ClientFactory getInstance() {
        return INSTANCE;
    }

    public CosClient getClient(Context context, CosConfig config) {
        // Keyed by secret id and upload host, so one secret used with two hosts gets two clients.
        // removeClient matches the secret-id prefix to drop all of them.
        String key = config.getTmpSecretId() + "@" + config.getUploadHost();
        CosClient client = clients.get(key);
        if (client == null) {
            // Only the application context is kept, so a client never holds on to an Activity.
            client = new CosClient(context.getApplicationContext(), config, getCredentialProvider(config));
            clients.put(key, client);
        }
        return client;
    }

    /** Drops the clients of the secret cached under uniqueId. */
    public void removeClient(String uniqueId) {
        // The secret is looked up in CosConfigCache, so this must run before that entry is
        // replaced by a new secret.
        CosConfig config = com.wellevia.cos.config.CosConfigCache.getInstance().getConfig(uniqueId);
        if (config == null) {
            return;
        }
        // Removing while iterating the key set is allowed for a ConcurrentHashMap.
        for (String key : clients.keySet()) {
            if (key.startsWith(config.getTmpSecretId() + "@")) {
                clients.remove(key);
            }
        }
    }

    /** The credentials of a config, or null without one. */
    public f getCredentialProvider(CosConfig config) {
        if (config == null) {
            return null;
        }
        // Built fresh from the config's secret id, key, token and expiry on each call.
        return new f(config.getTmpSecretId(), config.getTmpSecretKey(), config.getSessionToken(), config.getExpiredTime());
    }
}
