package com.wellevia.dfga.sdk.gzip;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An OutputStream kept as a list of blocks that are never copied on growth; each block is filled
 * before the next one is used, and count is the total written.
 */
public class GzipByteBuffer extends OutputStream {
    private static final byte[] EMPTY_BUFFER = new byte[0];

    private final List blocks = new ArrayList();
    private byte[] currentBlock;

    /**
     * The number of valid bytes in the buffer.
     */
    private int count;

    private int blockIndex;

    /**
     * The buffer offset of the current block.
     */
    private int blockOffset;

    /**
     * Create a growable storage with a default initial size.
     */
    public GzipByteBuffer() {
        this(1024);
    }

    /**
     * Create a growable storage using <code>initialSize</code> as initial size
     *
     * @param initialSize the initial size of the storage
     */
    public GzipByteBuffer(int initialSize) {
        if (initialSize < 0) {
            throw new IllegalArgumentException("Negative initial size: "
                    + initialSize);
        }

        synchronized (this) {
            allocateBlock(initialSize);
        }
    }

    /**
     * Create a new block of memory of the specified <code>size</code>.
     *
     * @param size the minimum size of the new block to allocate, given as number of bytes.
     */
    private void allocateBlock(int size) {
        if (this.blockIndex < this.blocks.size() - 1) {
            this.blockOffset += this.currentBlock.length;
            this.blockIndex++;
            this.currentBlock = (byte[]) blocks.get(this.blockIndex);
        } else {
            if (this.currentBlock == null) {
                this.blockOffset = 0;
            } else {
                int oldBlockSize = this.currentBlock.length;
                // The new block doubles the last one or covers everything up to size from the
                // current offset, whichever is larger: after a 1024-byte block, byte 1025 goes
                // into a new 2048-byte block at offset 1024.
                int newBlockSize = Math.max(oldBlockSize << 1, size - blockOffset);
                this.blockOffset += this.currentBlock.length;

                size = newBlockSize;
            }

            this.blockIndex++;
            this.currentBlock = new byte[size];
            this.blocks.add(this.currentBlock);
        }
    }

    /**
     * Returns a byte array containing the current contents.
     *
     * @return a byte-array containing all bytes written to this buffer.
     */
    public synchronized byte[] toByteArray() {
        byte[] results;

        // An empty buffer returns the shared empty array.
        if (this.count == 0) {
            results = EMPTY_BUFFER;
        } else {
            results = new byte[this.count];

            int remaining = results.length;
            int offset = 0;
            Iterator it = this.blocks.iterator();

            while (it.hasNext()) {
                byte[] block = (byte[]) it.next();
                // Every block before the last is full, so copying from the start of each block in
                // order rebuilds the bytes.
                int length = Math.min(block.length, remaining);

                System.arraycopy(block, 0, results, offset, length);

                remaining -= length;
                offset += length;

                if (remaining == 0) {
                    break;
                }
            }
        }

        return results;
    }

    /**
     * Closing a <tt>GzipByteBuffer</tt> has no effect.
     */
    public void close() {
        // Does nothing...
    }

    /**
     * Writes the specified <code>byte</code> to this growable byte storage.
     */
    public synchronized void write(int b) {
        int bufferIndex = this.count - this.blockOffset;

        // The current block is full exactly when the position reaches its end; a buffer made with
        // size 0 gets here on its first byte.
        if (bufferIndex == this.currentBlock.length) {
            allocateBlock(this.count + 1);

            // Reset the index for the new block
            bufferIndex = 0;
        }

        this.currentBlock[bufferIndex] = (byte) b;
        this.count++;
    }

    /**
     * Writes <tt>len</tt> bytes from the specified byte array starting at
     * offset <tt>off</tt> to this growable storage.
     */
    public void write(byte[] b, int off, int len) {
        // The last test catches off + len overflowing int.
        if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len) > b.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }

        // Nothing to write for an empty range
        if (len == 0) {
            return;
        }

        synchronized (this) {
            final int newCount = this.count + len;
            int remaining = len;
            int inBufferPos = this.count - this.blockOffset;

            while (remaining > 0) {
                int copyLen = Math.min(remaining, this.currentBlock.length
                        - inBufferPos);

                System.arraycopy(b, off + len - remaining, this.currentBlock,
                        inBufferPos, copyLen);

                remaining -= copyLen;
                inBufferPos += copyLen;

                if (remaining > 0) {
                    // We have more remaining... Allocate a new block and continue writing the remaining elements
                    allocateBlock(newCount);
                    inBufferPos = 0;
                }
            }

            this.count = newCount;
        }
    }

    /**
     * Returns a String representation of the data in this growable storage.
     * The platform's default character encoding is used to convert bytes
     * into characters.
     * <p/>
     * @return  a String representation of the data in this buffer.
     */
    public String toString() {
        return new String(toByteArray());
    }
}
