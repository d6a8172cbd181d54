package com.wellevia.cos.bean.as;

/**
 * One image's verdict of the content check; nothing here reads it yet.
 */
public class AsImageResult {
}
