package com.wellevia.album.ui;

import android.support.v4.content.FileProvider;

/**
 * The album's file provider (its own class, so that it does not clash with the app's other file
 * providers in the manifest); paths in res/xml/filepaths.
 */
public class AlbumFileProvider extends FileProvider {
}
