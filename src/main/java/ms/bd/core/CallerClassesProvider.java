/*
 * Registry handler that takes the throwable stored in ThrowableHolder, loads the class of each of
 * its stack frames 1 to 3, and returns one list of everything ThrowableHolder.inspect reports for
 * each class and method name.
 */
package ms.bd.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

final class CallerClassesProvider extends FunctionRegistry.Handler {

    @Override
    protected Object handle(int i, long j, String str, Object obj) throws Throwable {
        Throwable ex = ThrowableHolder.getInstance().getThrowable();
        if (ex == null) {
            return null;
        }
        StackTraceElement[] traces = ex.getStackTrace();
        // With fewer than four frames, frames 1 to 3 cannot all be read, so null is returned.
        if (traces.length < 4) {
            return null;
        }
        List<Object> values = new ArrayList<>();
        // 检查调用栈第 1 到 3 帧所在的类
        for (int idx = 1; idx < 4; ++idx) {
            StackTraceElement trace = traces[idx];
            if (trace == null) {
                continue;
            }
            String className = trace.getClassName();
            if (!TextUtils.isEmpty(className)) {
                // A class that cannot be loaded throws out of handle, because nothing here catches
                // it.
                Class<?> clazz = Class.forName(className);
                values.addAll(ThrowableHolder.getInstance().inspect(clazz, trace.getMethodName()));
            }
        }

        return values;
    }
}
