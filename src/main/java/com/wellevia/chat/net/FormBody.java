package com.wellevia.chat.net;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An application/x-www-form-urlencoded body of already encoded pairs.
 */
public class FormBody extends RequestBody {
    private static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");
    private final String content;

    private FormBody(String content) {
        this.content = content;
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // Always sent as UTF-8 bytes.
        out.write(content.getBytes(Util.UTF_8));
    }

    public static class Builder {
        private final List<String> pairs = new ArrayList<>();

        /**
         * Name and value are joined as given, with no encoding, so both must already be
         * form-encoded.
         */
        public Builder addEncoded(String name, String value) {
            pairs.add(name + "=" + value);
            return this;
        }

        public FormBody build() {
            StringBuilder sb = new StringBuilder();
            for (String pair : pairs) {
                // No "&" goes before the first pair: pairs "a=1" and "b=2" give "a=1&b=2", and an
                // empty builder gives an empty body.
                sb.append(sb.length() == 0 ? "" : "&").append(pair);
            }
            return new FormBody(sb.toString());
        }
    }
}
