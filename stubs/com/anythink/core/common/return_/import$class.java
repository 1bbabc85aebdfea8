// Stand-in for com.anythink.core.common.return_.import$class, the SDK's worker (an internal class of an ad SDK that no
// registry serves): only the members this project calls, doing only what lets its code run.
package com.anythink.core.common.return_;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class import$class {

    private static final import$class INSTANCE = new import$class();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static import$class import__5() {
        return INSTANCE;
    }

    public void import__9(Runnable task) {
        worker.execute(task);
    }
}
