/*
 * STAND-IN, not part of the product: the publisher side of the Tencent ACE anti-cheat SDK (closed,
 * not served). Only the receiver interface that the project implements.
 */
package com.tencent.tp;

public class TssInfoPublisher {

    public interface TssInfoReceiver {
        void onReceive(int type, String data);
    }
}
