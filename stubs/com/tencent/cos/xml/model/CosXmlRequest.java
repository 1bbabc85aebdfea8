// Stand-in for Tencent Cloud Object Storage (com.tencent.cos / com.tencent.qcloud), a cloud storage
// service that can't be had here: only the members this project calls. An upload asks the
// credential provider for credentials, then stores the file under this machine's app files
// (cos/<bucket>/<key>) and answers with its file URL.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
    public final String bucket;
    public final String key;

    public CosXmlRequest(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }
}
