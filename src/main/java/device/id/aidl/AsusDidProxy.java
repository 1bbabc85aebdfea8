/*
 * Wraps a service binder and fetches one string from it through a raw synchronous transaction with
 * code 3. It returns null whenever the call or reading the reply throws.
 */
package device.id.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class AsusDidProxy implements IInterface {
    private IBinder remote;

    public AsusDidProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final String getDid() {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result = null;
        try {
            parcel.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            // readException rethrows any failure the remote side wrote into the reply. The catch
            // then turns it into a null result.
            remote.transact(3, parcel, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
        return result;
    }
}
