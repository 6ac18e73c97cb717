package app.api;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssUploader {
    public Context context;
    public UploadListener listener;
    /**
     * The count belongs to the instance and is never reset, so it is shared by every upload made
     * through this object.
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

    public final f.c.a.a.a.c_2 ossClient() {
        f.c.a.a.a.h.f.c_2 credentialProvider = new f.c.a.a.a.h.f.b("https://sts.example/sts-server/sts.php");
        f.c.a.a.a.a conf = new f.c.a.a.a.a();
        conf.n(15 * 1000); // 连接超时 15 秒
        conf.q(15 * 1000); // socket 超时 15 秒
        conf.o(5); // 最大并发
        conf.p(2); // 失败后重试
        f.c.a.a.a.c_2 oss = new f.c.a.a.a.d_2(context, "oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        return oss;
    }

    /**
     * listener must be set first, or the result callbacks throw. An exception during setup is only
     * printed, and the listener is not called.
     */
    public void upload(final String name, final String path) {
        PutObjectRequest put = new PutObjectRequest("remei", name, path);
        try {
            f.c.a.a.a.c_2 oss = ossClient();
            // 注册监听
            put.setProgressCallback(new f.c.a.a.a.g.b<PutObjectRequest>() {
                @Override
                public void a(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });
            //异步上传
            oss.a(put, new f.c.a.a.a.g.a<PutObjectRequest, PutObjectResult>() {
                @Override
                public void b(PutObjectRequest request, PutObjectResult result) {
                    // The returned URL is the fixed prefix plus the object key, e.g. key "a.png"
                    // gives ".../a.png".
                    String url = "https://oss-bucket.example/" + request.getObjectKey();
                    listener.onUploaded(url);
                }

                @Override
                public void a(final PutObjectRequest request, f.c.a.a.a.b clientExcepion, f.c.a.a.a.f_2 serviceException) {
                    uploadWithRetry(name, path);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starting from 3, failed attempts retry at counts 3, 2 and 1. The fourth failure sees 0 and
     * reports an empty URL, which means the upload failed.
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
