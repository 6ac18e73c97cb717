/*
 * Uploads a local file to an OSS bucket and reports a public URL for it through an UploadListener.
 * Each upload builds a fresh OSS client with temporary credentials from an STS endpoint, then
 * starts an asynchronous put. A failure calls uploadWithRetry, which starts upload again until the
 * shared retry budget runs out and then reports an empty string. setListener must be called before
 * upload, because both the success path and the final failure path call the listener without a
 * null check.
 */
package app.api;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssUploader {
    public Context context;
    public UploadListener listener;
    /**
     * Shared by all uploads on this instance and never reset. The first upload is not counted, so
     * one object gets at most four attempts in total.
     */
    public int retryCount = 3;

    public OssUploader(Context mContext) {
        this.context = mContext;
    }

    public void setListener(UploadListener oosListener) {
        this.listener = oosListener;
    }

    public interface UploadListener {
        public void onUploaded(String url);
    }

    /**
     * The given address, or with the system property "aikan.oss.url" set, that URL plus localPath.
     */
    private static String ossAddress(String given, String localPath) {
        // When the property is set, every endpoint, including the returned public URL, is built
        // from that single base.
        String local = System.getProperty("aikan.oss.url");
        return local == null ? given : local + localPath;
    }

    public final OSS ossClient() {
        OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(ossAddress("https://sts.example/sts-server/sts.php", "/sts-server/sts.php"));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时 15 秒
        conf.setSocketTimeout(15 * 1000); // socket 超时 15 秒
        conf.setMaxConcurrentRequest(5); // 最大并发
        conf.setMaxErrorRetry(2); // 失败后重试
        // SDK-level retries (two) happen inside each attempt, before uploadWithRetry adds its own.
        return new OSSClient(context, ossAddress("oss-cn-beijing.aliyuncs.com", ""), credentialProvider, conf);
    }

    public void upload(final String name, final String path) {
        // The object key is the given name and the source is the file at path.
        PutObjectRequest put = new PutObjectRequest("remei", name, path);
        try {
            OSS oss = ossClient();
            // 注册监听
            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });
            //异步上传
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The public URL is the bucket base plus "/" and the object key, built locally
                    // rather than taken from the result.
                    String url = ossAddress("https://oss-bucket.example", "/remei") + "/" + request.getObjectKey();
                    listener.onUploaded(url);
                }

                @Override
                public void onFailure(final PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // Runs on an SDK callback thread and retries with the original name and path.
                    uploadWithRetry(name, path);
                }
            });
        } catch (Exception e) {
            // Setup failures are only printed and do not consume a retry or notify the listener.
            e.printStackTrace();
        }

    }

    /**
     * Worked case: with a budget of 3, failures seen at 3, 2 and 1 each retry. The next failure
     * sees 0 and calls onUploaded(""), and the count then drops below zero.
     */
    public final void uploadWithRetry(String name, String path) {
        if (retryCount > 0) {
            upload(name, path);
        } else {
            listener.onUploaded("");
        }
        retryCount--;
    }
}
