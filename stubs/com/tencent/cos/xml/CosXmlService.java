// Stand-in for Tencent Cloud Object Storage (com.tencent.cos / com.tencent.qcloud), a cloud storage
// service that can't be had here: only the members this project calls. An upload asks the
// credential provider for credentials, then stores the file under this machine's app files
// (cos/<bucket>/<key>) and answers with its file URL.
package com.tencent.cos.xml;

import android.content.Context;

import java.io.File;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

public class CosXmlService {
    final BasicLifecycleCredentialProvider credentials;
    final File root;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentials) {
        this.credentials = credentials;
        this.root = new File(context.getFilesDir(), "cos");
    }

    /** Where an object of the bucket is kept. */
    public File objectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    public BasicLifecycleCredentialProvider credentials() {
        return credentials;
    }
}
