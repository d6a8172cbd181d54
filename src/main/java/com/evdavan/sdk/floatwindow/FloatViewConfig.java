/*
 * Immutable snapshot of float-ball placement settings: start side, vertical position ratio,
 * auto-adsorb flag and view type. Instances come only from Builder, which starts from LEFT, 0.3
 * and true and requires the type up front.
 */
package com.evdavan.sdk.floatwindow;

import com.evdavan.sdk.bean.FloatViewType;

public class FloatViewConfig {

    private final AbstractFloatView.Direction direction;

    /**
     * 吸附的位置
     */
    private final float adsorbRatio;

    /**
     * 是否自动吸附
     */
    private final boolean autoAdsorb;

    private final short floatViewType;

    private FloatViewConfig(Builder builder) {
        direction = builder.direction;
        adsorbRatio = builder.adsorbRatio;
        autoAdsorb = builder.autoAdsorb;
        floatViewType = builder.floatViewType;
    }

    public AbstractFloatView.Direction getDirection() {
        return direction;
    }

    public float getAdsorbRatio() {
        return adsorbRatio;
    }

    public boolean isAutoAdsorb() {
        return autoAdsorb;
    }

    public short getFloatViewType() {
        return floatViewType;
    }

    public static class Builder {

        private AbstractFloatView.Direction direction = AbstractFloatView.Direction.LEFT;
        private float adsorbRatio = 0.3f;
        private boolean autoAdsorb = true;
        private short floatViewType;

        public Builder(short floatViewType) {
            FloatViewType.getDefaultFloatViewType();
            this.floatViewType = floatViewType;
        }

        /**
         * 初始吸附的方向
         */
        public Builder setDirection(AbstractFloatView.Direction direction) {
            this.direction = direction;
            return this;
        }

        /**
         * 初始吸附在屏幕上的位置(0~1)
         */
        public Builder setAdsorbRatio(float ratio) {
            // Not range-checked here; the float view groups place the ball at the top when the
            // ratio is outside (0, 1], for example 0 or 1.5.
            this.adsorbRatio = ratio;
            return this;
        }

        /**
         * 设置是否自动吸附
         */
        public Builder setAutoAdsorb(boolean autoAdsorb) {
            this.autoAdsorb = autoAdsorb;
            return this;
        }

        /**
         * Each call copies the builder's current values into a new config, so later setter calls
         * do not change configs already built.
         */
        public FloatViewConfig build() {
            return new FloatViewConfig(this);
        }
    }
}
