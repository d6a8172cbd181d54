package com.wellevia.sss;

import com.wellevia.sss.model.CompleteMultipartUploadRequest;
import com.wellevia.sss.model.CompleteMultipartUploadResult;
import com.wellevia.sss.model.GetObjectRequest;
import com.wellevia.sss.model.InitiateMultipartUploadRequest;
import com.wellevia.sss.model.InitiateMultipartUploadResult;
import com.wellevia.sss.model.ObjectMetadata;
import com.wellevia.sss.model.PutObjectRequest;
import com.wellevia.sss.model.PutObjectResult;
import com.wellevia.sss.model.S3Object;
import com.wellevia.sss.model.UploadPartRequest;
import com.wellevia.sss.model.UploadPartResult;
import com.wellevia.sss.regions.Region;

import java.io.File;
import java.io.InputStream;

/**
 * Client for S3-style object storage: single-request puts, reads, and multipart uploads.
 */
public interface AmazonS3 {

    /* Object operations */

    /**
     * Gets the object stored under the bucket and key given in the request.
     *
     * @param getObjectRequest The request containing the options
     *                         on how to get the object.
     * @return The requested object.
     */
    S3Object getObject(GetObjectRequest getObjectRequest);

    /**
     * Sets the explicit region to use.
     *
     * @param region The region that this client will communicate with.
     */
    void setRegion(Region region);

    /**
     * Sets the endpoint this client will communicate with.
     *
     * @param endpoint The endpoint or a full URL, including the protocol,
     *                 this client will communicate with.
     */
    void setEndpoint(String endpoint);


    /**
     * The additional optional client settings for your S3 client.
     *
     * @param clientOptions the new client options to set in S3 client.
     */
    void setS3ClientOptions(S3ClientOptions clientOptions);

    /**
     * Puts an object into Amazon S3 using the specified bucket and key.
     *
     * @param bucketName The name of the bucket.
     * @param key        The key under which to store the specified file.
     * @param file       The file containing the data to be uploaded to Amazon S3.
     * @return A PutObjectResult object for the newly created object.
     */
    PutObjectResult putObject(String bucketName, String key, File file);

    /**
     * Puts an object into Amazon S3 using the specified bucket and key.
     *
     * @param bucketName     The name of the bucket.
     * @param key            The key under which to store the data.
     * @param input          The stream containing the data to be uploaded to Amazon S3.
     * @param objectMetadata The object metadata
     * @return A PutObjectResult object for the newly created object.
     */
    PutObjectResult putObject(String bucketName, String key, InputStream input, ObjectMetadata objectMetadata);

    /**
     * Puts an object into Amazon S3 using the specified bucket and key.
     *
     * @param bucketName The name of the bucket.
     * @param key        The key under which to store the specified file.
     * @param file       The file path containing the data to be uploaded to Amazon S3.
     * @return A PutObjectResult object for the newly created object.
     */
    PutObjectResult putObject(String bucketName, String key, String file);

    /**
     * Puts an object described by the request.
     *
     * @param upload upload request object.
     * @return PutObjectResult
     */
    PutObjectResult putObject(PutObjectRequest upload);

    /**
     * Start multipart upload.
     *
     * @param initiateUploadRequest upload object.
     * @return InitiateMultipartUploadResult
     */
    InitiateMultipartUploadResult initiateMultipartUpload(InitiateMultipartUploadRequest initiateUploadRequest);

    /**
     * Upload one part to the multipart.
     *
     * @param uploadPartRequest uploadPart upload object.
     * @return UploadPartResult
     */
    UploadPartResult uploadPart(UploadPartRequest uploadPartRequest);

    /**
     * Complete multipart upload.
     *
     * @param completeMultipartUploadRequest completeMultipartUpload object
     * @return CompleteMultipartUploadResult
     */
    CompleteMultipartUploadResult completeMultipartUpload(CompleteMultipartUploadRequest completeMultipartUploadRequest);

}
