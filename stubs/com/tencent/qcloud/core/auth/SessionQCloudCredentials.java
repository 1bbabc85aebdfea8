// Stand-in for Tencent Cloud Object Storage (com.tencent.cos / com.tencent.qcloud), a cloud storage
// service that can't be had here: only the members this project calls. An upload asks the
// credential provider for credentials, then stores the file under this machine's app files
// (cos/<bucket>/<key>) and answers with its file URL.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {
    private final String secretId;
    private final long startSeconds;
    private final long expirySeconds;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startSeconds, long expirySeconds) {
        this.secretId = secretId;
        this.startSeconds = startSeconds;
        this.expirySeconds = expirySeconds;
    }

    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        return secretId != null && !secretId.isEmpty() && now >= startSeconds && now < expirySeconds;
    }
}
