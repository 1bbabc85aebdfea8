// Stand-in for the ad SDK's placement strategy (ad.loader.model.AdCampaignSet in this tree; an
// internal class of an ad SDK that no registry serves): only the members this project calls.
// What the SDK's server says of a placement: its ad sources and caps; -1 means no cap.
package ad.loader.model;

import java.util.ArrayList;
import java.util.List;

import com.anythink.core.common.model.BannerAdParams;

public class AdCampaignSet {

    /** One ad source of the placement. */
    public static class AdItem implements Comparable<AdItem> {
        public static final int FIRST_STAGE_A = 1;
        public static final int FIRST_STAGE_B = 2;
        public static final int SECOND_STAGE = 3;
        public static final int THIRD_STAGE = 4;

        public String adId = "";
        public String adSourceId = "";
        public int networkFirmId;
        public String content = "{}";
        public int stageType = FIRST_STAGE_A;
        public int hourCap = -1;
        public int dayCap = -1;
        public long pacingInterval = -1;
        public long bidCostTime;
        public long bidValidDuration;
        public double price;

        /** Higher bids first. */
        @Override
        public int compareTo(AdItem other) {
            return Double.compare(other.price, price);
        }
    }

    private int autoLoadMode;
    private int status = 1;
    private int hourlyCap = -1;
    private int dailyCap = -1;
    private long frequencyWindow = -1;
    private int frequencyCap = -1;
    private long pacingInterval = -1;
    private final List<BannerAdParams> ads = new ArrayList<>();

    public int getAutoLoadMode() {
        return autoLoadMode;
    }

    public int getStatus() {
        return status;
    }

    public int getHourlyCap() {
        return hourlyCap;
    }

    public int getDailyCap() {
        return dailyCap;
    }

    public long getFrequencyWindow() {
        return frequencyWindow;
    }

    public int getFrequencyCap() {
        return frequencyCap;
    }

    public long getPacingInterval() {
        return pacingInterval;
    }

    public List<BannerAdParams> getAds() {
        return ads;
    }
}
