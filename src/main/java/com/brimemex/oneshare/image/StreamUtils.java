package com.brimemex.oneshare.image;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Reading helpers; the input stream is read with the platform default charset.
 */
public class StreamUtils {
    /**
     * Returns a new String containing the contents from the given input
     * stream.
     * <p/>
     * Note: This method does not close the given input stream.
     *
     * @param inputStream The InputStream to read.
     * @return Whatever was read from the stream.
     * @throws IOException If the stream could not be read.
     */
    public static String readToString(InputStream inputStream) throws IOException {
        StringBuilderWriter writer = new StringBuilderWriter();
        copyStream(inputStream, writer);
        return writer.toString();
    }

    private static void copyStream(InputStream inputStream, Writer writer) throws IOException {
        InputStreamReader reader = new InputStreamReader(inputStream);
        copyChars(reader, writer);

    }

    private static void copyChars(Reader reader, Writer writer) throws IOException {
        char[] buffer = new char[4096];
        int n;
        while (-1 != (n = reader.read(buffer))) {
            writer.write(buffer, 0, n);
        }
    }

    static {
        StringBuilderWriter buf = new StringBuilderWriter(4);
        PrintWriter out = new PrintWriter(buf);
        out.println();
        out.close();
    }
}
