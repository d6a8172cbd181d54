/*
 * STAND-IN, not part of the product: the voice SDK over GME (closed, native): rooms and push-to-talk in process; a recording is a file holding its length in ms; nothing is sent or heard.
 */
package com.wellevia.voicesdk;

/**
 * Stand-in (the maker's voice SDK is closed): speech recognition languages.
 */
public enum LanguageType {
    CHINESE_SIMPLE
}
