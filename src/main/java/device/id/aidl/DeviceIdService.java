/*
 * Proxy that asks a remote binder service for a device id string with transaction code 1 after
 * writing the service's interface token. Any Throwable, including one raised by readException,
 * yields null; the parcels are recycled after the try either way.
 */
package device.id.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface DeviceIdService extends IInterface {
  final class DeviceIdServiceProxy implements DeviceIdService {
    private IBinder remote;

    public DeviceIdServiceProxy(IBinder iBinder) {
      this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
      return this.remote;
    }

    public final String getDeviceId() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      String deviceId;
      try {
        data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
        this.remote.transact(1, data, reply, 0);
        reply.readException();
        deviceId = reply.readString();
      } catch (Throwable e) {
        e.printStackTrace();
        deviceId = null;
      }
      reply.recycle();
      data.recycle();
      return deviceId;
    }
  }
}
