/*
 * STAND-IN, not part of the product: the voice SDK over GME (closed, native): rooms and push-to-talk in process; a recording is a file holding its length in ms; nothing is sent or heard.
 */
package com.wellevia.voicesdk.impl.gme;

/**
 * Stand-in (the maker's voice SDK is closed): the room a GME session joins.
 */
public class GMERoomInfo {
    public final String roomId;
    public final int roomType;

    public GMERoomInfo(String roomId, int roomType) {
        this.roomId = roomId;
        this.roomType = roomType;
    }
}
