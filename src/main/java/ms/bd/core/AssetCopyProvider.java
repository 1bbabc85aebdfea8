/*
 * Registry handler that copies the asset path in str to the destination given by obj's text, using
 * the held context, and returns the outcome as a Boolean. Any throwable, including a null obj,
 * gives false.
 */
package ms.bd.core;

final class AssetCopyProvider extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        boolean rst;
        try {
            rst = MonitorRegistrar.copyAssetsTo(AppContextHolder.getInstance().getContext(),
                    str, obj.toString());
        } catch (Throwable th) {
            String message = (String) Bridge.call(16777217, 0, 0, "", new byte[]{});
            rst = false;
        }
        return new Boolean(rst);
    }
}
