/*
 * Carries five timeouts that RequestCustomizingInterceptor applies as milliseconds, where zero
 * means "leave the client's setting". The five-int constructor stores its values unchecked. The
 * array form first validates that it gets exactly connect, read and write values and that none of
 * the five is negative.
 */
package com.belnofen.networksdk.config;

public class TimeoutInfo {
    private int callTimeout = 0;
    private int dnsTimeout = 0;
    private int connectTimeout = 5000;
    private int readTimeout = 5000;
    private int writeTimeout = 5000;

    public TimeoutInfo(int callTimeout, int dnsTimeout, int connectTimeout, int readTimeout, int writeTimeout) {
        this.callTimeout = callTimeout;
        this.dnsTimeout = dnsTimeout;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    /**
     * The timeouts array is read in the order connect, read, write; for example, {1000, 2000,
     * 3000} gives connect 1000, read 2000 and write 3000.
     */
    public TimeoutInfo(int callTimeout, int dnsTimeout, int[] timeouts) {
        validateTimeouts(callTimeout, dnsTimeout, timeouts);
        this.callTimeout = callTimeout;
        this.dnsTimeout = dnsTimeout;
        this.connectTimeout = timeouts[0];
        this.readTimeout = timeouts[1];
        this.writeTimeout = timeouts[2];
    }

    /**
     * {1000, 2000} fails the length check, and {1000, -1, 0} fails the sign check; a null array
     * throws NullPointerException at the length check.
     */
    private void validateTimeouts(int callTimeout, int dnsTimeout, int[] timeouts) {
        if (timeouts.length != 3) {
            throw new IllegalArgumentException("timeouts 长度务必为 3。包含 connect，read，write timeout！");
        }

        if (callTimeout < 0 || dnsTimeout < 0 || timeouts[0] < 0 || timeouts[1] < 0 || timeouts[2] < 0) {
            int connectionTimeout = timeouts[0];
            int readTimeout = timeouts[1];
            int writeTimeout = timeouts[2];
            throw new IllegalArgumentException("timeout 不能是负数！" + "callTimeout:" + callTimeout + "dnsTimeout:" + dnsTimeout
                    + "connection timeout:" + connectionTimeout + "read timeout:" + readTimeout + "write timeout:" + writeTimeout);
        }
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    public int getDnsTimeout() {
        return dnsTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

}
