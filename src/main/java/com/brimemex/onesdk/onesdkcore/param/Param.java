/*
 * A named parameter that keeps its value as a string together with a not-null flag; the typed
 * getters parse that string anew on each call.
 */
package com.brimemex.onesdk.onesdkcore.param;

public final class Param<T> {
    private String mName;
    private String mValue;
    private boolean mNotNull;

    public Param(String mName, String mValue, boolean mNotNull) {
        this.mName = mName;
        this.mValue = mValue;
        this.mNotNull = mNotNull;
    }

    /**
     * True only for "true" in any letter case; null or any other text gives false.
     */
    public boolean getBooleanValue() {
        return Boolean.valueOf(mValue);
    }

    public double getDoubleValue() {
        return Double.valueOf(mValue);
    }

    public float getFloatValue() {
        return Float.valueOf(mValue);
    }

    /**
     * "12" gives 12, while null or non-numeric text throws NumberFormatException.
     */
    public int getIntValue() {
        return Integer.valueOf(mValue);
    }

    public long getLongValue() {
        return Long.valueOf(mValue);
    }

    public String getName() {
        return mName;
    }

    public short getShortValue() {
        return Short.valueOf(mValue);
    }

    /**
     * A null value comes back as the text "null", whereas getValue returns null itself.
     */
    public String getStringValue() {
        return String.valueOf(mValue);
    }

    public Object getValue() {
        return mValue;
    }

    /**
     * The flag is only stored here; nothing in this class enforces it.
     */
    public boolean ismNotNull() {
        return mNotNull;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNotNull(boolean notNull) {
        this.mNotNull = notNull;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    @Override
    public String toString() {
        return "Param{" +
                "mName='" + mName + '\'' +
                ", mValue='" + mValue + '\'' +
                ", mNotNull=" + mNotNull +
                '}';
    }

}
