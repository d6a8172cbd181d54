/*
 * Plain mutable record of a setting's type, name, enabled flag and level, held in public fields.
 */
package com.evdavan.sdk.bean;

public class SettingInfo {
    public int type;
    public String name;
    public boolean enabled;
    public int level;

}
