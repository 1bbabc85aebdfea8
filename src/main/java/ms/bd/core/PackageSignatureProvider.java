/*
 * Registry handler that returns SignatureReader.read for the held context.
 */
package ms.bd.core;

final class PackageSignatureProvider extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        return SignatureReader.read(
                AppContextHolder.getInstance().getContext());
    }
}
