/*
 * Request payload: supplies the Content-Type and streams its bytes onto the connection.
 */
package com.wellevia.chat.net;

import java.io.IOException;
import java.io.OutputStream;

/**
 * HTTP请求的消息体
 */
public abstract class RequestBody {

    public abstract MediaType contentType();

    public abstract void writeTo(OutputStream out) throws IOException;
}
