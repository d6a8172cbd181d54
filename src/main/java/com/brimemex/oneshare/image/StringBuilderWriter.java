package com.brimemex.oneshare.image;

import java.io.Serializable;
import java.io.Writer;

/**
 * Writer backed by an in-memory StringBuilder; close and flush do nothing, so the writer stays
 * usable after close. Not thread-safe.
 */
public class StringBuilderWriter extends Writer implements Serializable {

        private final StringBuilder builder;

        /**
         * Create a new {@link StringBuilder}-backed Writer with a default capacity.
         */
        StringBuilderWriter() {
            builder = new StringBuilder();
        }

        /**
         * Create a new {@link StringBuilder}-backed Writer with the given capacity.
         *
         * @param capacity The initial capacity of the underlying {@link StringBuilder}
         */
        StringBuilderWriter(final int capacity) {
            builder = new StringBuilder(capacity);
        }

        /**
         * Append a single character to this Writer.
         *
         * @param value The character to append
         * @return This writer instance
         */
        @Override
        public Writer append(final char value) {
            builder.append(value);
            return this;
        }

        /**
         * Append a character sequence to this Writer.
         *
         * @param value The character to append
         * @return This writer instance
         */
        @Override
        public Writer append(final CharSequence value) {
            builder.append(value);
            return this;
        }

        /**
         * Append a portion of a character sequence to the {@link StringBuilder}.
         *
         * @param value The character to append
         * @param start The index of the first character
         * @param end The index of the last character + 1
         * @return This writer instance
         */
        @Override
        public Writer append(final CharSequence value, final int start, final int end) {
            builder.append(value, start, end);
            return this;
        }

        /**
         * This is a no-op for StringBuilderWriter.
         *
         * @see Writer#close()
         */
        @Override
        public void close() {
            // no-op
        }

        /**
         * This is a no-op for StringBuilderWriter.
         *
         * @see Writer#flush()
         */
        @Override
        public void flush() {
            // no-op
        }

        /**
         * Writes a String to the {@link StringBuilder}.
         *
         * @param value The value to write
         */
        @Override
        public void write(final String value) {
            // A null string is ignored rather than written as "null".
            if (value != null) {
                builder.append(value);
            }
        }

        /**
         * Writes a portion of a character array to the {@link StringBuilder}.
         *
         * @param value The value to write
         * @param offset The index of the first character
         * @param length The number of characters to write
         */
        @Override
        public void write(final char[] value, final int offset, final int length) {
            // A null array is ignored; bad offset or length values still throw from StringBuilder.
            if (value != null) {
                builder.append(value, offset, length);
            }
        }

        /**
         * Returns {@link StringBuilder#toString()}.
         *
         * @return The contents of the String builder.
         */
        @Override
        public String toString() {
            return builder.toString();
        }
    }
