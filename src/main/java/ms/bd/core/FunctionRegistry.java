package ms.bd.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The functions the security SDK's native side calls by number. MonitorRegistrar registers the
 * app-info, monitor and HTTP functions; before that, the numbers of the first three answer through
 * their fallbacks. The other providers have numbers of their own in the same 0x1xxxx series.
 * An unknown number answers null.
 */
public final class FunctionRegistry {

    /** One numbered function: {@link #invoke} hands the call to {@link #handle} by default. */
    public abstract static class Handler {

        protected Object handle(int i, long j, String str, Object obj) throws Throwable {
            return null;
        }

        public Object invoke(int functionId, int i, long j, String str, Object obj) throws Throwable {
            return handle(i, j, str, obj);
        }
    }

    private static final Map<Integer, Handler> HANDLERS = new ConcurrentHashMap<>();

    static {
        HANDLERS.put(65537, new VersionNameFallback());
        HANDLERS.put(65538, new PackageNameFallback());
        HANDLERS.put(65539, new FilesDirFallbackProvider());
        HANDLERS.put(65541, new VersionCodeProvider());
        HANDLERS.put(65542, new SourceDirProvider());
        HANDLERS.put(65543, new DeviceIdProvider());
        HANDLERS.put(65544, new DeviceInfoProvider());
        HANDLERS.put(65545, new LocaleProvider());
        HANDLERS.put(65546, new NetworkTypeProvider());
        HANDLERS.put(65547, new PackageSignatureProvider());
        HANDLERS.put(65548, new StackTraceProvider());
        HANDLERS.put(65549, new CallerClassesProvider());
    }

    private FunctionRegistry() {
    }

    public static void register(int functionId, Handler handler) {
        HANDLERS.put(functionId, handler);
    }

    /** Calls function {@code functionId} as the native side does; null for an unknown number. */
    public static Object call(int functionId, int i, long j, String str, Object obj) throws Throwable {
        Handler handler = HANDLERS.get(functionId);
        return handler == null ? null : handler.invoke(functionId, i, j, str, obj);
    }
}
