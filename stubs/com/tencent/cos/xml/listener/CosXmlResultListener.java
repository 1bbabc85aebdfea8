// Stand-in for Tencent Cloud Object Storage (com.tencent.cos / com.tencent.qcloud), a cloud storage
// service that can't be had here: only the members this project calls. An upload asks the
// credential provider for credentials, then stores the file under this machine's app files
// (cos/<bucket>/<key>) and answers with its file URL.
package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public interface CosXmlResultListener {
    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
}
