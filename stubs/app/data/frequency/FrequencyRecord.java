// Stand-in for app.data.frequency.FrequencyRecord, the SDK's daily show count of an own-format ad (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package app.data.frequency;

public class FrequencyRecord {
    public String key;
    public int cap;
    public long windowMillis;
    public long lastShownTime;
    public int count;
    public String date;
}
