package com.wellevia.cos.xml.listener;

import com.wellevia.cos.xml.exception.CosXmlClientException;
import com.wellevia.cos.xml.exception.CosXmlServiceException;
import com.wellevia.cos.xml.model.CosXmlRequest;
import com.wellevia.cos.xml.model.CosXmlResult;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): the end of a
 * request; on failure one of the two exceptions is set.
 */
public interface CosXmlResultListener {
    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
}
