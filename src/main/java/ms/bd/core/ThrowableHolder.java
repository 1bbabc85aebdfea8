package ms.bd.core;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The current call stack, and what a class on it declares under a method name. */
final class ThrowableHolder {

    private static final ThrowableHolder INSTANCE = new ThrowableHolder();

    static ThrowableHolder getInstance() {
        return INSTANCE;
    }

    /** A throwable made now: its stack trace is the caller's stack. */
    Throwable getThrowable() {
        return new Throwable();
    }

    /** The signatures of the methods {@code clazz} declares under {@code methodName}. */
    List<String> inspect(Class<?> clazz, String methodName) {
        List<String> out = new ArrayList<>();
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                out.add(method.toGenericString());
            }
        }
        return out;
    }
}
