/*
 * Describes a panel's visibility, its trigger view id and whether that trigger toggles it.
 */
package com.tortatix.activity.panel.view.panel;

public interface Panel {
    boolean isShowing();

    /**
     * 绑定的触发View的id
     */
    int getBindingTriggerViewId();

    /**
     * 是否能进行切换
     */
    boolean isTriggerViewCanToggle();
}
