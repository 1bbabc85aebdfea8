/*
 * Holds the format, size, position, timeout, ad source and unit ID that AdInfoHelper copies into
 * an AdRequestConfig2. The class has no setters; Builder collects values through chained
 * with-calls and copies them into a new object when build is called.
 */
package com.anythink.basead.nativead;

public final class NativeAdInfo {
    private int format;
    private int height;
    private String unitId;
    private int position;
    private int width;
    private int timeout;
    private int adSource;


    public final int getTimeout() {
        return timeout;
    }


    public final int getFormat() {
        return format;
    }


    public final int getHeight() {
        return height;
    }


    public final String getUnitId() {
        return unitId;
    }


    public final int getPosition() {
        return position;
    }


    public final int getWidth() {
        return width;
    }


    public final int getAdSource() {
        return adSource;
    }

    /**
     * Fields left unset keep Java defaults: 0 for the ints and null for unitId. A builder can be
     * reused, and each build returns a separate object holding the values set so far.
     */
    public static final class Builder {
        private int format;
        private int height;
        private String unitId;
        private int position;
        private int width;
        private int timeout;
        private int adSource;

        public final Builder withFormat(int format) {
            this.format = format;
            return this;
        }


        public final Builder withWidth(int width) {
            this.width = width;
            return this;
        }


        public final Builder withHeight(int height) {
            this.height = height;
            return this;
        }


        public final Builder withAdSource(int source) {
            adSource = source;
            return this;
        }


        public final Builder withPosition(int position) {
            this.position = position;
            return this;
        }


        public final Builder withTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }


        public final Builder withUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }


        /**
         * The fields are copied one by one, so later with-calls on the same builder do not change
         * objects already built.
         */
        public final NativeAdInfo build() {
            NativeAdInfo nativeAdInfo = new NativeAdInfo();
            nativeAdInfo.adSource = adSource;
            nativeAdInfo.format = format;
            nativeAdInfo.position = position;
            nativeAdInfo.unitId = unitId;
            nativeAdInfo.height = height;
            nativeAdInfo.width = width;
            nativeAdInfo.timeout = timeout;
            return nativeAdInfo;
        }

        public Builder() {
        }
    }
}
