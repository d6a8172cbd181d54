package com.wellevia.cos.config;

/**
 * The config set at init, before any temporary secret is fetched: no credentials and no bucket, so
 * every upload first asks the storage server for its own.
 */
public class CosDefaultConfig extends CosConfig {
}
