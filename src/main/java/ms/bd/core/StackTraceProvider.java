/*
 * Registry handler that renders the throwable held by ThrowableHolder as one bracketed,
 * comma-separated string via Arrays.toString. It returns an empty string when no throwable is
 * held.
 */
package ms.bd.core;

import java.util.Arrays;

final class StackTraceProvider extends FunctionRegistry.Handler {

    @Override
    protected Object handle(int i, long j, String str, Object obj) throws Throwable {
        Throwable ex = ThrowableHolder.getInstance().getThrowable();
        if (ex != null) {
            // 泄露的是栈帧类名，方法名，行号
            return Arrays.toString(ex.getStackTrace());
        }

        return "";
    }
}
