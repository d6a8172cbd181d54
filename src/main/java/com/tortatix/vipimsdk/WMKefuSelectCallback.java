/*
 * Result callback for the select calls, typed String for paths or Uri.
 */
package com.tortatix.vipimsdk;

@SuppressWarnings("unused")
public interface WMKefuSelectCallback<T> {
    /**
     * 选择结束. 若null 则为选择失败
     */
    void onFinish(T t);
}
