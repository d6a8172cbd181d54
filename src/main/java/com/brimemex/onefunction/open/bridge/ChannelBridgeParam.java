/*
 * Argument holder for bridge calls. It keeps a raw HashMap, given at construction, and an Object
 * array, set afterwards.
 */
package com.brimemex.onefunction.open.bridge;

import java.util.HashMap;

/**
 * 通用的参数封装类
 *
 */
public class ChannelBridgeParam {
    /**
     * The constructor stores the caller's map reference, so later changes to that map show up
     * here.
     */
    private HashMap mHashMap;
    private Object[] mObjects;

    public Object[] getObjects() {
        return mObjects;
    }

    public void setObjects(Object[] objects) {
        mObjects = objects;
    }

    public ChannelBridgeParam(HashMap hashMap){
        this.mHashMap = hashMap;
    }

    public HashMap getChannelBridgeParam() {
        return mHashMap;
    }

    /**
     * Prints only the map; the Object array is not included.
     */
    @Override
    public String toString() {
        return "ChannelBridgeParam{" +
                "mHashMap=" + mHashMap +
                '}';
    }
}
