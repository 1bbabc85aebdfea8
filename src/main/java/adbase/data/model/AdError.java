package adbase.data.model;

import core.sdk.ad.AdError2;

/**
 * An ad error as the ad loaders and the banner path name it: the same error kind, code and message.
 */
public class AdError extends AdError2 {

    public AdError(int errorType, String errorCode, String errorMessage) {
        super(errorType, errorCode, errorMessage);
    }
}
