package com.wellevia.chat.net;

/**
 * The HTTP methods of the chat's requests.
 */
public final class HttpMethod {
    public static final String GET = "GET";
    public static final String POST = "POST";

    private HttpMethod() {
    }

    public static boolean isPost(String method) {
        return POST.equals(method);
    }

    /** Only POST sends a body here. */
    public static boolean permitsRequestBody(String method) {
        // Any other method, GET included, is sent without a body.
        return isPost(method);
    }
}
