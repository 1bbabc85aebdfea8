// Stand-in for ByteDance AppLog (com.bytedance.applog), which no registry serves: only the
// members this project calls.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
