// Stand-in for app.data.frequency.db.FrequencyStore, the SDK's table of show counts (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package app.data.frequency.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.data.frequency.FrequencyRecord;

public class FrequencyStore {

    private static final FrequencyStore INSTANCE = new FrequencyStore();
    private final Map<String, FrequencyRecord> records = new ConcurrentHashMap<>();

    public static FrequencyStore getInstance(Context context) {
        return INSTANCE;
    }

    public FrequencyRecord getRecord(String key) {
        return records.get(key);
    }

    public void saveRecord(FrequencyRecord record) {
        records.put(record.key, record);
    }

    /** Drops the records of days other than this one. */
    public void deleteRecords(String date) {
        records.values().removeIf(record -> !date.equals(record.date));
    }

    public List<FrequencyRecord> getRecordsByDate(String date) {
        List<FrequencyRecord> out = new ArrayList<>();
        for (FrequencyRecord record : records.values()) {
            if (date.equals(record.date)) {
                out.add(record);
            }
        }
        return out;
    }
}
