/*
 * Empty marker interface that the album's callback interfaces extend as a common type.
 */
package com.wellevia.album.media;

public interface BaseCallback {
}
