package com.evdavan.sdk.util.apk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel JSON that the publisher writes into the APK Signing Block (the block before
 * the zip central directory), under the id 0x71777777.
 */
public class ApkSignReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    /** The JSON text, or null when the file has no signing block or no channel entry. */
    public static String readSignJson(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirOffset = findCentralDirOffset(file);
            // A block needs at least 32 bytes before the directory: two 8-byte sizes and the
            // 16-byte magic. The -1 from findCentralDirOffset lands here too.
            if (centralDirOffset < 32) {
                return null;
            }
            // The block ends with its size (8 bytes) and the 16-byte magic.
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            // The leading size field is not counted in blockSize. With the directory at 4096 and
            // blockSize 1000, the block starts at 3088.
            long blockStart = centralDirOffset - blockSize - 8;
            // Keeps the pair area non-negative and small enough to read into one array.
            if (blockSize < 24 || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            // Pairs run from after the leading size up to the trailing size: 3096 to 4072 in the
            // example.
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                // Each pair has an 8-byte length that counts the 4-byte id and the value.
                long length = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) (length - 4);
                // A length running past the block ends the search with null.
                if (valueLength < 0 || valueLength > pairs.remaining()) {
                    return null;
                }
                // The first entry with the channel id wins.
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        }
    }

    /** The central directory offset from the zip's end record (searched in the last 64 KiB + 22 bytes). */
    private static long findCentralDirOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The end record is 22 bytes plus a comment of up to 0xFFFF bytes.
        int scan = (int) Math.min(length, 0xFFFF + 22);
        ByteBuffer tail = read(file, length - scan, scan);
        // Searching backwards finds the record nearest the end first; a file under 22 bytes gives
        // -1.
        for (int i = scan - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                // The directory offset is at byte 16 of the end record and is read unsigned.
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        // Throws EOFException when the file ends before offset + length.
        file.readFully(bytes);
        // Zip and signing block fields are little-endian.
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
