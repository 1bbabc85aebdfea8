/*
 * Registry handler that returns whatever DeviceIdReader.read produces for the held context.
 */
package ms.bd.core;

final class DeviceIdProvider extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        return DeviceIdReader.read(
                AppContextHolder.getInstance().getContext());
    }
}
