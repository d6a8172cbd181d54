package com.belnofen.networksdk.utils;

/**
 * 标记接口：实现它的类保留名称，不做混淆
 */
public interface IProguard {
}
