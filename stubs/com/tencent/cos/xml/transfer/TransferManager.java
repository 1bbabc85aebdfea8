// Stand-in for Tencent Cloud Object Storage (com.tencent.cos / com.tencent.qcloud), a cloud storage
// service that can't be had here: only the members this project calls. An upload asks the
// credential provider for credentials, then stores the file under this machine's app files
// (cos/<bucket>/<key>) and answers with its file URL.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Starts the upload on a worker thread once the caller has set its listeners. */
    public COSXMLTask upload(String bucket, String key, String path, String uploadId) {
        COSXMLTask task = new COSXMLTask(service, bucket, key, path);
        new Handler(Looper.getMainLooper()).post(() -> new Thread(task::run, "cos-upload").start());
        return task;
    }
}
