/*
 * Measures TCP connect round-trip time to a host by opening four sockets one after another, and
 * reports each result and the average as text through a PingListener. pingHost stores the listener
 * in a field, checks the address and port, then hands off to connectToHost. It always ends with
 * onLine("\n"). connectToHost drives measureConnect, which writes each attempt's outcome by index
 * into the shared rttResults array, and then reads that array back. The one shared instance keeps
 * rttResults and listener between calls, so each call overwrites what the previous call left.
 */
package com.wellevia.dfga.sdk.netcheck.module;

import android.text.TextUtils;

import com.wellevia.dfga.sdk.netcheck.module.listener.PingListener;
import com.wellevia.dfga.sdk.utils.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class PingChecker {
    private static class InstanceHolder {
        private static final PingChecker instance = new PingChecker();
    }

    public static PingChecker getInstance() {
        return InstanceHolder.instance;
    }

    private PingChecker() {}

    /**
     * Per-attempt results, indexed 0 to 3: an elapsed time in ms, -1 for a connect timeout, or -2
     * for any other IOException.
     */
    private final long[] rttResults = new long[4];
    private PingListener listener;
    /**
     * Base connect timeout in ms; each call starts from it and grows its own copy by 4000 on each
     * timeout.
     */
    private int timeout = 6000;

    /**
     * A null address or an empty port sends the resolution-failure message instead of connecting.
     * A port that is not a number makes Integer.parseInt throw NumberFormatException before any
     * connect is tried. The boolean from connectToHost is ignored.
     */
    public void pingHost(InetAddress inetAddress, String port,
                         PingListener listener) {
        this.listener = listener;
        if (inetAddress == null || TextUtils.isEmpty(port)) {
            this.listener.onMessage("DNS解析失败," + "主机地址不可达");
        }
        else {
            connectToHost(inetAddress, Integer.parseInt(port));
        }
        this.listener.onLine("\n");
    }

    /**
     * Returns false for a null address, for port 0, or when two adjacent attempts fail the same
     * way. Otherwise it returns true, even if no attempt succeeded. Example: results 30, -1, 50,
     * -2 never break the loop, so the sum is 80 over 2 successes and the output is average=40ms.
     */
    private boolean connectToHost(InetAddress inetAddress, int port) {
        long total = 0;
        int successCount = 0;
        boolean result = true;
        String msg = "";
        if (inetAddress == null || port == 0) {
            result = false;
        } else {
            InetSocketAddress addr = new InetSocketAddress(inetAddress, port);
            listener.onMessage("Connect to host: " + inetAddress.getHostAddress() + "\n...\n");
            // 串行连接，并记录每次连接时间
            int state = 0; //0:正常 -1:SocketTimeout -2:IOException
            int attemptTimeout = timeout;
            for(int i = 0; i < 4; i++) {
                measureConnect(addr, attemptTimeout, i);
                if (rttResults[i] == -1){ //结果=-1代表超时
                    msg = (i + 1) + "\'s time=TimeOut,  ";
                    listener.onMessage(msg);
                    attemptTimeout += 4000;
                    // Stops after the second timeout in a row. Results 20, -1, -1 end the loop at
                    // i = 2 and leave rttResults[3] holding the previous call's value. That value
                    // is never averaged, because state is then nonzero.
                    if(i > 0 && rttResults[i-1] == -1){
                        state = -1;
                        break;
                    }
                }
                else if (rttResults[i] == -2){ //结果=-2代表错误
                    msg = (i + 1) + "\'s time=IOException";
                    listener.onMessage(msg);
                    if(i > 0 && rttResults[i-1] == -2){
                        state = -2;
                        break;
                    }
                }
                else{
                    msg = (i + 1) + "\'s time=" + rttResults[i] + "ms,  ";
                    listener.onMessage(msg);
                }
            }
            msg = "";
            //求数组的平均值
            if(state != -1 && state != -2){
                for(int i = 0; i < 4; i++){
                    // Only positive entries count, so -1, -2 and any 0 ms reading are left out of
                    // both the sum and the divisor.
                    if(rttResults[i] > 0){
                        total += rttResults[i];
                        successCount += 1;
                    }
                }
                if(successCount > 0){
                    long val = total / successCount;
                    msg = "average=" + val + "ms";
                }
            }
            else{
                result = false;
            }
        }
        // Runs on every path, so an empty string is sent whenever no average was built.
        listener.onMessage(msg);
        return result;
    }

    /**
     * SocketTimeoutException is caught before IOException because it extends IOException. The
     * socket is closed in finally whether or not the connect succeeded.
     */
    private void measureConnect(InetSocketAddress host, int timeOut, int index) {
        Socket socket = null;
        long startTime, endTime;
        try {
            socket = new Socket();
            startTime = System.currentTimeMillis(); // 毫秒
            socket.connect(host, timeOut); //测试连接RTT
            endTime = System.currentTimeMillis();
            rttResults[index] = endTime - startTime;
        } catch (SocketTimeoutException socketTimeoutException) {
            rttResults[index] = -1;
            Logger.w(socketTimeoutException.toString());
        } catch (IOException e) {
            rttResults[index] = -2;
            Logger.w(e.toString());
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    Logger.w(e.toString());
                }
            }
        }
    }
}
