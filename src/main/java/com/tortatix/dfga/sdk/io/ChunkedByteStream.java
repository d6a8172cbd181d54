/*
 * Collects written bytes in memory as a list of blocks, so growing never copies earlier data;
 * toByteArray joins them into one array. count is the total written and bufferStart is the offset
 * of the current block's first byte, so count - bufferStart is the write position within that
 * block.
 */
package com.tortatix.dfga.sdk.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ChunkedByteStream extends OutputStream {

  private static final byte[] EMPTY = new byte[0];

  private int currentIndex;

  private int bufferStart;

  private byte[] currentBuffer;

  private int count;
  private final List<byte[]> buffers = new ArrayList<>();

  public ChunkedByteStream(int initialSize) {
    if (initialSize < 0) {
      throw new IllegalArgumentException("Negative initial size: " + initialSize);
    }
    synchronized (this) {
      addBlock(initialSize);
    }
  }

  public ChunkedByteStream() {
    this(1024);
  }

  // Moves to the next already allocated block, or allocates a new one
  private void addBlock(int size) {
    if ((currentIndex < buffers.size() - 1)) {
      bufferStart += currentBuffer.length;
      currentIndex++;
      currentBuffer = buffers.get(currentIndex);
    } else {
      int blockSize;
      if (currentBuffer == null) {
        blockSize = size;
        bufferStart = 0;
      } else {
        // A new block is the larger of double the previous block and the needed total minus the
        // old bufferStart. For example, writing 3000 bytes into a fresh 1024-byte stream gives
        // max(2048, 3000) = 3000 bytes, and bufferStart becomes 1024.
        blockSize = Math.max(currentBuffer.length << 1, size - bufferStart);
        bufferStart += currentBuffer.length;
      }
      currentIndex++;
      currentBuffer = new byte[blockSize];
      buffers.add(currentBuffer);
    }
  }

  @Override
  public void write(byte[] b, int off, int len) {
    // The (off + len) < 0 test catches int overflow that would slip past the other bounds checks.
    if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length) || ((off + len) < 0)) {
      throw new IndexOutOfBoundsException();
    } else if (len == 0) {
      return;
    }
    synchronized (this) {
      int newcount = count + len;
      int remaining = len;
      int inBufferPos = count - bufferStart;
      while (remaining > 0) {
        int part = Math.min(remaining, currentBuffer.length - inBufferPos);
        // off + len - remaining is the source index of the first byte not yet copied.
        System.arraycopy(b, off + len - remaining, currentBuffer, inBufferPos, part);
        remaining -= part;
        if (remaining > 0) {
          addBlock(newcount);
          inBufferPos = 0;
        }
      }
      count = newcount;
    }
  }

  @Override
  public synchronized void write(int b) {
    int inBufferPos = count - bufferStart;
    // A new block is needed only when the current one is full; the cast keeps the low eight bits
    // of b.
    if (inBufferPos == currentBuffer.length) {
      addBlock(count + 1);
      inBufferPos = 0;
    }
    currentBuffer[inBufferPos] = (byte) b;
    count++;
  }

  public synchronized byte[] toByteArray() {
    int remaining = count;
    if (remaining == 0) {
      return EMPTY;
    }
    byte[] newbuf = new byte[remaining];
    int pos = 0;
    for (byte[] buf : buffers) {
      // Blocks are only added once the current one is full, so only the last block can be partly
      // filled and min trims just that one.
      int c = Math.min(buf.length, remaining);
      System.arraycopy(buf, 0, newbuf, pos, c);
      pos += c;
      remaining -= c;
      if (remaining == 0) {
        break;
      }
    }
    return newbuf;
  }

  @Override
  public String toString() {
    return new String(toByteArray());
  }

  @Override
  public void close() throws IOException {

  }

}
