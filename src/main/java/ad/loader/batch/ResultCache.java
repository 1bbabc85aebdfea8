/*
 * Keeps one cache entry per placement id in a process-wide singleton map. Entries of type 66 are
 * also written to, read back from and removed from a persistent store through the this_ helpers.
 * It also holds one AdLoader, set through setChannel.
 */
package ad.loader.batch;

import android.text.TextUtils;

import com.anythink.core.common.class_.extends__2;
import com.anythink.core.common.class_.final__2;
import com.anythink.core.common.final$default;
import com.anythink.core.common.thread.this_;

import java.util.concurrent.ConcurrentHashMap;

import app.callback.AdLoader;

public final class ResultCache {

    ConcurrentHashMap<String, final$default> cache = new ConcurrentHashMap<>();

    private AdLoader channel;

    private ResultCache() {
    }

    /**
     * Created lazily on the first call; the private constructor makes this the only way to get the
     * cache.
     */
    public static ResultCache getInstance() {
        if (instance == null) {
            instance = new ResultCache();
        }

        return instance;
    }

    private static ResultCache instance;

    // Entries of type 66 are also kept in the SDK's persistent store.
    public final void putCache(String placementId, final$default cacheEntry) {
        cache.put(placementId, cacheEntry);
        if (cacheEntry.protected__3 == 66) {
            this_.import__8(extends__2.implements__2().class__4(), final__2.byte__2, placementId, cacheEntry.long__4());
        }
    }

    public final final$default getCache(String placementId, int cacheType) {
        final$default cacheEntry = cache.get(placementId);
        // On a memory miss for type 66, it reads the stored string, parses it with
        // final$default.import__8 and puts the result in the map so the next lookup skips the
        // store. An empty or null string yields null.
        if (cacheEntry == null && cacheType == 66) {
            String store = this_.class__5(extends__2.implements__2().class__4(), final__2.byte__2, placementId, "");
            if (!TextUtils.isEmpty(store)) {
                cacheEntry = final$default.import__8(store);
            }
            if (cacheEntry != null) {
                cache.put(placementId, cacheEntry);
            }
        }
        return cacheEntry;
    }

    public final void removeCache(String placementId, int cacheType) {
        cache.remove(placementId);
        // Unlike putCache, which checks the entry's own type, this uses the caller's cacheType to
        // decide whether the stored copy is removed.
        if (cacheType == 66) {
            this_.import__6(extends__2.implements__2().class__4(), final__2.byte__2, placementId);
        }
    }

    public final void setChannel(AdLoader channel) {
        this.channel = channel;
    }

    public final AdLoader getChannel() {
        return this.channel;
    }
}
