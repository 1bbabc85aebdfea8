// Stand-in for Baidu's content and ad SDK (com.baidu.mobads.sdk.api), which no registry serves: only
// the members this project calls. No content is fetched: a page of the feed is plain placeholder
// news items, answered on the main thread.
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    final String customUserId;

    CPUAdRequest(String customUserId) {
        this.customUserId = customUserId;
    }

    public static class Builder {
        private String customUserId;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            this.customUserId = customUserId;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(customUserId);
        }
    }
}
