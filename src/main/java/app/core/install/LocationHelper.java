/*
 * A singleton that caches the device's latest location and its reverse-geocoded address.
 * requestLocation picks the network provider when it is enabled, else GPS, and registers
 * locationListener for updates every 3 s or 1 m of movement. It also seeds the cache from the last
 * known fix. Each new fix replaces location and runs geocoding again. Getters return empty strings
 * or 0.0 until values arrive. Every system call goes through ActivityStack's application.
 */
package app.core.install;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.core.ActivityStack;

import java.util.List;
import java.util.Locale;

public class LocationHelper {

    /**
     * Replaced only when geocoding returns a result, so it can lag behind location.
     */
    private Address address;
    /**
     * Null until a fix arrives; getLastKnownLocation returning null also resets it to null.
     */
    private Location location;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return LocationHelperHolder.INSTANCE;
    }

    /**
     * Address getters return null for unset fields, so a known address can still yield null here.
     */
    public String getAdminArea() {
        return address != null ? address.getAdminArea() : "";
    }

    public String getAddressLine() {
        return address != null ? address.getAddressLine(0) : "";
    }

    public String getLocality() {
        return address != null ? address.getLocality() : "";
    }

    /**
     * A boxed Double; the 0.0 fallback cannot be told apart from a real fix on longitude 0.
     */
    public Double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public Double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public void requestLocation() {
        //获取LocationManager对象--系统服务，用于向系统请求位置服务
        LocationManager lm = (LocationManager) ActivityStack.getApplication().getSystemService(Context.LOCATION_SERVICE);
        String provider;
        //获得位置服务提供者：GPS提供者、Network提供
        List<String> providers = lm.getProviders(true);
        //如果存在网络位置提供者则使用网络提供者

        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // getProviders(true) lists only enabled providers; GPS is the fallback even when it is
            // disabled.
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            provider = LocationManager.GPS_PROVIDER;
        }

        // On M and later, both fine and coarse permission must be granted; otherwise nothing is
        // registered and the cache is left unchanged without notice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ActivityStack.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ActivityStack.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //监视地理位置变化--范围（提供者、时间间隔、位置变化的距离，位置监听）
                lm.requestLocationUpdates(provider, 3000, 1, locationListener);
                location = lm.getLastKnownLocation(provider);//获取用户的最后位置
                // updateAddress accepts null, so a missing last fix leaves the address as it was.
                updateAddress(location);
            }
        } else {
            //监视地理位置变化--范围（提供者、时间间隔、位置变化的距离，位置监听）
            lm.requestLocationUpdates(provider, 3000, 1, locationListener);
            location = lm.getLastKnownLocation(provider);//获取用户的最后位置
            updateAddress(location);
        }
    }

    //实现位置监听器
    /*构建位置监听器*/
    public LocationListener locationListener = new LocationListener() {
        //位置发生改变后调用
        @Override
        public void onLocationChanged(Location location) {
            // Qualified with the outer class because the parameter shadows the field.
            LocationHelper.this.location = location;
            updateAddress(location);
        }

        //provider 被用户关闭后调用
        @Override
        public void onProviderDisabled(String provider) {
        }

        //provider 被用户开启后调用
        @Override
        public void onProviderEnabled(String provider) {
        }

        //provider 状态变化时调用
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    /**
     * Geocoder.getFromLocation blocks on the calling thread; at most one result is requested, and
     * any exception, such as having no geocoder backend, leaves address unchanged.
     */
    private void updateAddress(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(ActivityStack.getApplication(), Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result keeps the previous address.
        if (result != null && !result.isEmpty()) {
            address = result.get(0);
        }
    }

    private static class LocationHelperHolder {
        private static final LocationHelper INSTANCE = new LocationHelper();
    }
}
