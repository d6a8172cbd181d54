/*
 * Interface returning a ClientConfig for each of four vendor push channels.
 */
package com.wellevia.push.client;

/**
 * 通道信息提供
 */
public interface ChannelInfoProvider {

    ClientConfig getXiaoMiClientConfig();

    ClientConfig getOppoClientConfig();

    ClientConfig getHmsClientConfig();

    ClientConfig getVivoClientConfig();

}
