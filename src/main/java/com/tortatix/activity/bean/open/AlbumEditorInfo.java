/*
 * Carries an image for an editor as a file path, as raw bytes, or both, plus a flag for saving to
 * the album. The Builder collects the values and build copies them into the public fields.
 */
package com.tortatix.activity.bean.open;

public class AlbumEditorInfo {
    public byte[] imageData;
    public String imagePath;
    public boolean saveAlbum;

    protected AlbumEditorInfo(Builder builder) {
        this.imagePath = builder.imagePath;
        this.imageData = builder.imageData;
        this.saveAlbum = builder.saveAlbum;
    }

    public static class Builder {
        private String imagePath;
        private byte[] imageData;
        /**
         * saveAlbum stays false unless setSaveAlbum(true) is called. imagePath and imageData stay
         * null when unset, and nothing requires either one to be given.
         */
        private boolean saveAlbum = false;

        public AlbumEditorInfo build() {
            return new AlbumEditorInfo(this);
        }
        public Builder setImagePath(String filePath) {
            this.imagePath = filePath;
            return this;
        }

        public Builder setImageData(byte[] data) {
            this.imageData = data;
            return this;
        }

        public Builder setSaveAlbum(boolean saveAlbum) {
            this.saveAlbum = saveAlbum;
            return this;
        }
    }
}
