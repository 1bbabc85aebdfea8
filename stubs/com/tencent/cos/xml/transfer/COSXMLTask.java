// Stand-in for Tencent Cloud Object Storage (com.tencent.cos / com.tencent.qcloud), a cloud storage
// service that can't be had here: only the members this project calls. An upload asks the
// credential provider for credentials, then stores the file under this machine's app files
// (cos/<bucket>/<key>) and answers with its file URL.
package com.tencent.cos.xml.transfer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.common.QCloudClientException;

public class COSXMLTask {
    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String path;
    private volatile TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;

    COSXMLTask(CosXmlService service, String bucket, String key, String path) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, key);
        this.path = path;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    private void state(TransferState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    void run() {
        state(TransferState.IN_PROGRESS);
        File source = new File(path);
        try {
            service.credentials().getCredentials();
            File target = service.objectFile(request.bucket, request.key);
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (progressListener != null) {
                progressListener.onProgress(source.length(), source.length());
            }
            state(TransferState.COMPLETED);
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = target.toURI().toString();
            if (resultListener != null) {
                resultListener.onSuccess(request, result);
            }
        } catch (QCloudClientException | IOException e) {
            state(TransferState.FAILED);
            if (resultListener != null) {
                resultListener.onFail(request, new CosXmlClientException(-1, e.getMessage()), null);
            }
        }
    }
}
