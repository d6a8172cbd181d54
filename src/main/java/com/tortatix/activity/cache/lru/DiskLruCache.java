package com.tortatix.activity.cache.lru;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A disk cache whose entries expire: each key is one file in the directory, written through a temp
 * file and read only while younger than the reader's max age. When the directory grows beyond
 * its size, the oldest files are removed.
 */
public final class DiskLruCache {
    private final File directory;
    private final long maxSize;
    private boolean closed;

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Throws IOException when the directory is missing and cannot be created.
     */
    public static DiskLruCache open(File directory, int appVersion, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, maxSize);
    }

    /**
     * An editor to read the entry, or null when there is none.
     */
    public synchronized Editor get(String key) throws IOException {
        // An expired entry still counts as present here. Age is checked only when the entry is
        // read.
        checkNotClosed();
        return new File(directory, key).exists() ? new Editor(key) : null;
    }

    /**
     * Always returns a new editor, whether or not the entry exists.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        return new Editor(key);
    }

    public File getDirectory() {
        return directory;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /**
     * Closes the cache and removes all its files.
     */
    public synchronized void delete() throws IOException {
        // The cache is marked closed first, so get and edit fail even if the removal below stops
        // partway. The directory itself goes only when every file in it was removed.
        closed = true;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        directory.delete();
    }

    private void checkNotClosed() throws IOException {
        if (closed) {
            throw new IOException("cache is closed");
        }
    }

    /**
     * Counts every file, temp files included. Example: with maxSize 100 and files of 60 and 70
     * bytes, the total is 130, so the older file is removed; if that is the 60-byte one, 70
     * remains and trimming stops.
     */
    private synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        while (size > maxSize) {
            File oldest = null;
            for (File file : files) {
                // exists() skips files deleted in earlier rounds, because the listing is taken
                // only once.
                if (file.exists() && (oldest == null || file.lastModified() < oldest.lastModified())) {
                    oldest = file;
                }
            }
            // Stops when nothing is left to remove, so the loop cannot spin when the counted size
            // and the files on disk disagree.
            if (oldest == null) {
                return;
            }
            size -= oldest.length();
            oldest.delete();
        }
    }

    public final class Editor {
        private final File clean;
        private final File dirty;
        private boolean written;

        private Editor(String key) {
            // Keys are used directly as file names.
            clean = new File(directory, key);
            dirty = new File(directory, key + ".tmp");
        }

        /**
         * The entry's file path, or null when it is missing or older than maxAge milliseconds.
         */
        public String getString(long maxAge) {
            // Age is the current time minus the file's last-modified time. With maxAge 60000, a
            // file written 61 seconds ago reads as null.
            if (!clean.exists() || System.currentTimeMillis() - clean.lastModified() > maxAge) {
                return null;
            }
            return clean.getAbsolutePath();
        }

        public InputStream newInputStream(int index, long maxAge) throws IOException {
            // Returns null rather than throwing when the entry is missing or expired.
            return getString(maxAge) == null ? null : new FileInputStream(clean);
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Writes go to the temp file, so the entry is unchanged until commit.
            written = true;
            return new FileOutputStream(dirty);
        }

        /**
         * If no output stream was opened, commit does nothing. The old file is removed before the
         * rename because File.renameTo may fail when the target exists.
         */
        public void commit() throws IOException {
            if (!written) {
                return;
            }
            if (clean.exists() && !clean.delete()) {
                throw new IOException("cannot replace " + clean);
            }
            if (!dirty.renameTo(clean)) {
                throw new IOException("cannot commit " + clean);
            }
            // Trimming can remove the entry just committed when the files still exceed maxSize
            // after all older ones are gone.
            trimToSize();
        }

        public void abort() {
            // The committed entry is left as it was.
            dirty.delete();
        }
    }
}
