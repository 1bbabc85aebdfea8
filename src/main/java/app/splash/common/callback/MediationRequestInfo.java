package app.splash.common.callback;

/**
 * The network placement a splash request falls back to when the mediation has nothing cached.
 */
public class MediationRequestInfo {

    public final String networkFirmId;
    public final String placementId;

    public MediationRequestInfo(String networkFirmId, String placementId) {
        this.networkFirmId = networkFirmId;
        this.placementId = placementId;
    }
}
