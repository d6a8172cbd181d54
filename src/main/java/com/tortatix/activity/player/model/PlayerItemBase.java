/*
 * Shared base giving menu items an int mode field.
 */
package com.tortatix.activity.player.model;

/**
 * 播放器Item基类
 */
public abstract class PlayerItemBase {
  protected int mode = 0;// 0 倍速，其他为播放地址
}
