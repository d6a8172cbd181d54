/*
 * Builds an ApiRequest by collecting a URL, a success listener and an error listener, then copying
 * them into the BaseRequest fields when build is called.
 */
package com.evdavan.sdk.net;

public class ApiRequest extends BaseRequest {

    public static class Builder {
        private String url;
        private ApiSuccessListener listener;
        private ApiErrorListener errorListener;

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder withListener(ApiSuccessListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withErrorListener(ApiErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Each call creates a new request, and any value never set stays null. The builder keeps
         * its values, so it can be reused to build more requests with the same settings.
         */
        public ApiRequest build() {
            ApiRequest request = new ApiRequest();
            request.setUrl(url);
            request.setCallback(listener);
            request.setErrorCallback(errorListener);
            return request;
        }

    }

}
