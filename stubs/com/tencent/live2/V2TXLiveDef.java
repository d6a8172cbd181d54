/*
 * STAND-IN, not part of the product: the Tencent LiteAV live player (a closed native SDK that cannot run here). It decodes nothing: it keeps the play state and reports the player events for it.
 */
package com.tencent.live2;

/**
 * Stand-in for the LiteAV live player's definitions.
 */
public class V2TXLiveDef {
    public enum V2TXLiveRotation {
        V2TXLiveRotation0, V2TXLiveRotation90, V2TXLiveRotation180, V2TXLiveRotation270
    }

    public enum V2TXLiveFillMode {
        V2TXLiveFillModeFill, V2TXLiveFillModeFit
    }
}
