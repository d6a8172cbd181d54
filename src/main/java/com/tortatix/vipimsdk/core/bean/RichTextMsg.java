/*
 * Plain public-field holder for a rich-text card: image, title, description, link URL and a
 * clickable flag.
 */
package com.tortatix.vipimsdk.core.bean;

public class RichTextMsg {
    // 图片地址
    public String image;
    // 标题
    public String title;
    // 说明
    public String description;
    // 点击地址（跳转的到某个网页）
    public String clickUrl;
    // 是否可以点击
    public boolean clickEnable;
}
