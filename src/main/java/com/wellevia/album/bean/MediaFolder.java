package com.wellevia.album.bean;

import java.util.ArrayList;

/**
 * A folder of the device's media and the items in it.
 */
public class MediaFolder {
    public String name;
    public String path;
    /**
     * The picker shows only the first folder's items, in this order.
     */
    public ArrayList<MediaInfo> images = new ArrayList<>();
}
