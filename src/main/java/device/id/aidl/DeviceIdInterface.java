/*
 * Declares two string getters and a proxy that fetches them from a remote binder service. Each
 * proxy call writes the interface token, sends a transaction (code 4 for the alternate id, 1 for
 * the main id) and reads one string from the reply. Any exception is printed and turned into a
 * null result, and both parcels are recycled in finally.
 */
package device.id.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface DeviceIdInterface extends IInterface {
  String getAltDeviceId();

  String getDeviceId();

  final class DeviceIdInterfaceProxy implements DeviceIdInterface {
    /**
     * Binder given at construction; every call transacts on it.
     */
    private IBinder remote;

    public DeviceIdInterfaceProxy(IBinder iBinder) {
      this.remote = iBinder;
    }

    @Override // device.id.aidl.DeviceIdInterface
    public final String getAltDeviceId() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
        this.remote.transact(4, data, reply, 0);
        // readException throws if the service wrote an exception into the reply, and the catch
        // below turns that into null.
        reply.readException();
        return reply.readString();
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      } finally {
        reply.recycle();
        data.recycle();
      }
    }

    @Override
    public final IBinder asBinder() {
      return null;
    }

    @Override
    public final String getDeviceId() {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
        this.remote.transact(1, data, reply, 0);
        reply.readException();
        return reply.readString();
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      } finally {
        reply.recycle();
        data.recycle();
      }
    }
  }
}
