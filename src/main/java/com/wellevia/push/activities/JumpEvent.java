/*
 * Holds a jump target that Gson reads from a message's extSdk JSON by field name.
 * NotifyClickHelper uses notify_effect to pick which string field applies.
 */
package com.wellevia.push.activities;

/**
 * 跳转界面事件
 */
public class JumpEvent {
    /**
     * 1 means launch, 2 means web_uri and 3 means intent_uri or class_name; any other value builds
     * no intent.
     */
    private int notify_effect;
    private String intent_uri;
    private String web_uri;
    private String class_name;

    public String getClass_name() {
        return class_name;
    }

    public String getIntent_uri() {
        return intent_uri;
    }

    public int getNotify_effect() {
        return notify_effect;
    }

    public String getWeb_uri() {
        return web_uri;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setIntent_uri(String intent_uri) {
        this.intent_uri = intent_uri;
    }

    public void setNotify_effect(int notify_effect) {
        this.notify_effect = notify_effect;
    }

    public void setWeb_uri(String web_uri) {
        this.web_uri = web_uri;
    }
}
