/*
 * Process-wide holder for a single Context, reached through the eagerly created static instance.
 * setContext stores the application context, so an Activity passed in is not kept alive.
 */
package ms.bd.core;

import android.content.Context;

public final class AppContextHolder {
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    private static AppContextHolder INSTANCE = new AppContextHolder();
}
