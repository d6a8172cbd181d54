package com.evdavan.sdk.floatwindow;

import android.content.Context;

/**
 * Settings of the floating ball that the game may change: adsorbing to the edges, the side and
 * height it starts at, its size and the direction its menu opens.
 */
public interface FloatViewApi {

    void setCanAdsorbMove(boolean canAdsorbMove);

    boolean getCanAdsorbMove();

    /**
     * The side of the screen the ball starts on; setDirectionY gives its height.
     */
    void setDirection(AbstractFloatView.Direction direction);

    void setDirectionY(float directionY);

    void setUseSmallFloatView(boolean isSmallFloatView);

    void setFloatViewMenuHorizontal(Context context, boolean isHorizontal);
}
