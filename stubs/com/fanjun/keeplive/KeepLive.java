// Stand-in for KeepLive (com.fanjun.keeplive), a process keep-alive library that no registry
// serves: only the member this project calls. Keeping a process alive is not this machine's to
// do, so the call does nothing.
package com.fanjun.keeplive;

import android.app.Application;

public class KeepLive {

    /** Starts keeping the app's process alive. */
    public static void import__6(Application application) {
    }
}
