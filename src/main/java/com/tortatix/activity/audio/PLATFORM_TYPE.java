/*
 * Plain int codes naming audio platforms, running -1 through 8 without gaps; because they are not
 * an enum, any int is accepted wherever these codes are expected.
 */
package com.tortatix.activity.audio;

/**
 * @Description: gme\trtc等
 * @Package: com.tortatix.activity.audio
 */
public class PLATFORM_TYPE {
    public final static int UNKNOWN = -1;
    public final static int DEFAULT = 0;
    public final static int GME = 1;
    public final static int TRTC = 2;
    public final static int AGORA = 3;
    public final static int ALI = 4;
    public final static int NE = 5;
    public final static int YOUMI = 6;
    public final static int GVOICE = 7;
    public final static int IFLYMSC = 8;
}
