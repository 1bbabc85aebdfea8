/*
 * Defines a binder interface in the standard Stub/Proxy shape, with one call that returns an
 * identifier string and one that returns a tracking-limited flag. A caller passes the service
 * binder to Stub.asInterface. For an in-process service it gets back the local object; otherwise
 * it gets a Proxy that turns each call into a transaction. On the serving side, onTransact checks
 * the interface token, runs the matching method, and writes a no-exception marker before the
 * result, which is the order the Proxy reads back.
 */
package device.id.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenDeviceIdentifier extends IInterface {
    String getOaid() throws RemoteException;

    boolean isTrackingLimited() throws RemoteException;

    abstract class Stub extends Binder implements IOpenDeviceIdentifier {
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
        static final int TRANSACTION_getOaid = 1;
        static final int TRANSACTION_isTrackingLimited = 2;

        /**
         * attachInterface registers this object under the descriptor, so queryLocalInterface
         * returns it and asInterface can skip the Proxy for in-process callers.
         */
        public Stub() {
            this.attachInterface(this, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
        }

        /**
         * Returns null for a null binder. A binder from another process answers
         * queryLocalInterface with null, so each such call wraps it in a new Proxy.
         */
        public static IOpenDeviceIdentifier asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (iInterface != null && iInterface instanceof IOpenDeviceIdentifier) {
                return (IOpenDeviceIdentifier)iInterface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean isTrackingLimited;
            String oaid;
            // Codes 1 and 2 equal TRANSACTION_getOaid and TRANSACTION_isTrackingLimited. Any other
            // code except the descriptor query goes to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    // 1598968902 is the interface descriptor query transaction
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    return true;
                }
                // enforceInterface throws a SecurityException when the caller's token does not
                // match the descriptor, so a mismatched request never reaches the method.
                data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                isTrackingLimited = isTrackingLimited();
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false. The Proxy treats any
                // nonzero value as true.
                reply.writeInt(isTrackingLimited ? 1 : 0);
                return true;
            }
            data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            oaid = getOaid();
            reply.writeNoException();
            reply.writeString(oaid);
            return true;
        }

        private static final class Proxy implements IOpenDeviceIdentifier {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return remote;
            }

            private static String getDescriptor() {
                return "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
            }

            public final String getOaid() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    remote.transact(Stub.TRANSACTION_getOaid, parcel, reply, 0);
                    // Must come before readString, because the server writes the exception marker
                    // first. Skipping it would misread the marker as the string.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public final boolean isTrackingLimited() throws RemoteException {
                boolean r1 = false;
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    remote.transact(Stub.TRANSACTION_isTrackingLimited, parcel, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        r1 = true;
                    }
                    return r1;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
