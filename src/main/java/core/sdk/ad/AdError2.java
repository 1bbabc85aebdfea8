package core.sdk.ad;

/**
 * Why an ad failed: the error's kind (1 the SDK, 3 the ad network), a code and a message.
 */
public class AdError2 {

    private final int errorType;
    private final String errorCode;
    private final String errorMessage;

    public AdError2(int errorType, String errorCode, String errorMessage) {
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The same error, passed on. */
    public AdError2(AdError2 other) {
        this(other == null ? 1 : other.errorType, other == null ? "" : other.errorCode,
                other == null ? "" : other.errorMessage);
    }

    public int getErrorType() {
        return errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCode() {
        return errorCode;
    }

    public String getMessage() {
        return errorMessage;
    }

    public String getErrorMsg() {
        return errorMessage;
    }

    public String getDescription() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError2{type=" + errorType + ", code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
