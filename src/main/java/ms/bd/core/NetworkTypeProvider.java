/*
 * Registry handler that returns the network type from the NetworkTypeReader instance built for the
 * held context.
 */
package ms.bd.core;

final class NetworkTypeProvider extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        return NetworkTypeReader.getInstance(
                AppContextHolder.getInstance().getContext()).getNetworkType();
    }
}
