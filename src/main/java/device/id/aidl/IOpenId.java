/*
 * Provides the client side of a binder interface whose only call, queryIds, sends three strings
 * and reads one string back. Stub.asInterface turns a service binder into either the in-process
 * object or a Proxy. If the lookup throws, it returns null instead.
 */
package device.id.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IOpenId extends IInterface {

    abstract class Stub extends Binder implements IOpenId {
        public static IOpenId asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            try {
                IInterface iface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                if (iface != null && iface instanceof IOpenId) {
                    return (IOpenId)iface;
                }
                return new Proxy(binder);
            } catch (Throwable e) {
                return null;
            }
        }

        public static final class Proxy implements IOpenId {
            public IBinder remote;
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return remote;
            }


            public final String queryIds(String pkgname, String sig, String savedId) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(pkgname);
                    data.writeString(sig);
                    data.writeString(savedId);

                    // Uses transaction code 1, with the strings written as package name,
                    // signature, then saved id. The server has to read them in that same order.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return null;
            }
        }
    }
}
