/*
 * Abstract callback base receiving EncodeResult values for file-information requests.
 */
package com.wellevia.cos.api;

import com.wellevia.cos.api.request.EncodeResult;

public abstract class CosEncodeCallBack<T> implements CosCallback<EncodeResult> {
}
