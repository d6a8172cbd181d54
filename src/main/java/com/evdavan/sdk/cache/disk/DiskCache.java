package com.evdavan.sdk.cache.disk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded cache of entries on disk, each with a fixed number of values (file
 * "key.index" per value). An edit writes new values beside the old ones and replaces them on
 * commit; past the size limit the least recently used entries are removed.
 */
public class DiskCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * @param appVersion version of the stored data; a cache of another version is cleared
     */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File versionFile = new File(directory, "version");
        String version = appVersion + " " + valueCount;
        if (!versionFile.exists() || !version.equals(read(versionFile))) {
            for (File file : list(directory)) {
                file.delete();
            }
            write(versionFile, version);
        }
        return new DiskCache(directory, valueCount, maxSize);
    }

    /** The entry's values, or null when the entry is not (fully) stored. */
    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] ins = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = valueFile(key, i);
            if (!file.exists()) {
                for (InputStream in : ins) {
                    if (in != null) {
                        in.close();
                    }
                }
                return null;
            }
            file.setLastModified(System.currentTimeMillis());
            ins[i] = new FileInputStream(file);
        }
        return new Snapshot(ins);
    }

    public synchronized Editor edit(String key) throws IOException {
        return new Editor(key);
    }

    /** Removes the least recently used entries while the cache is over its size limit. */
    public synchronized void flush() throws IOException {
        File[] files = list(directory);
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && size > maxSize; i++) {
            if (files[i].getName().equals("version")) {
                continue;
            }
            size -= files[i].length();
            files[i].delete();
        }
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private static File[] list(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return new File[0];
        }
        return files;
    }

    private static String read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int n = in.read(bytes);
            return new String(bytes, 0, Math.max(n, 0), StandardCharsets.UTF_8);
        }
    }

    private static void write(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public class Snapshot {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public String getString(int index) throws IOException {
            StringBuilder sb = new StringBuilder();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = ins[index].read(buffer)) != -1) {
                sb.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            }
            return sb.toString();
        }

        public void close() {
            for (InputStream in : ins) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }
    }

    public class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File dirtyFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(dirtyFile(index));
        }

        public void set(int index, String value) throws IOException {
            write(dirtyFile(index), value);
        }

        /** Makes the written values the entry's values; values not written stay as they were. */
        public void commit() throws IOException {
            synchronized (DiskCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File dirty = dirtyFile(i);
                    if (dirty.exists()) {
                        File clean = valueFile(key, i);
                        clean.delete();
                        if (!dirty.renameTo(clean)) {
                            throw new IOException("cannot store " + clean);
                        }
                    }
                }
                flush();
            }
        }

        public void abort() throws IOException {
            for (int i = 0; i < valueCount; i++) {
                dirtyFile(i).delete();
            }
        }
    }
}
