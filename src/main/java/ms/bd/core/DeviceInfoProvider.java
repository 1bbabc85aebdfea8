/*
 * Registry handler that returns DeviceInfoReader.read for the held context.
 */
package ms.bd.core;

final class DeviceInfoProvider extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        return DeviceInfoReader.read(AppContextHolder.getInstance().getContext());
    }
}
