/*
 * Turns system location updates into MapLocation fixes for the rest of the app. startLocation
 * registers with every enabled provider except the passive one and may replay the newest cached
 * fix. Each onLocationChanged converts the point to GCJ-02, sets a coordinate string as the
 * address and asks Geocoder for a street address, either by callback or on the app executor.
 * onLocated then runs on the main looper: it replaces myLocation, posts the fix on EventBus and
 * reports it through the MKMP api. The static current refers to the live instance between onCreate
 * and onDestroy.
 */
package tech.brivozo.mockmap.service;

import android.app.Service;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

import mymkmp.lib.MKMP;
import tech.brivozo.mockmap.MyApplication;
import tech.brivozo.mockmap.entity.MapLocation;
import tech.brivozo.mockmap.utis.CoordinateUtils;

/**
 * 定位服务：从系统 LocationManager 取定位，Geocoder 解析地址，保存为 myLocation，
 * 通过 EventBus 发出并上报服务器，供绑定的好友查看。坐标按地图使用的 GCJ-02 保存。
 * (Java, so that callers can use both myLocation and getMyLocation())
 */
public abstract class AbstractLocationService extends Service implements LocationListener {
    /**
     * Set in onCreate. onDestroy clears it only if it still refers to this instance, so a newer
     * service's reference survives an older one's teardown.
     */
    private static AbstractLocationService current;
    /**
     * Posts geocoding results back to the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private Geocoder geocoder;
    private MapLocation myLocation;
    /**
     * When false, the first fix after startLocation removes all updates. The default is
     * continuous.
     */
    private boolean enableContinuousLocation = true;
    /**
     * Becomes true once a provider accepts a request, and stops startLocation from registering
     * twice. It stays false when no provider is enabled.
     */
    private boolean locating;

    /**
     * 当前已创建的定位服务，没有则为null
     */
    public static AbstractLocationService getCurrent() {
        return current;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder(this);
    }

    @Override
    public void onDestroy() {
        stopLocation();
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    public void init() {
        // Both objects are created together, so a non-null locationManager means geocoder exists
        // too. The China locale affects the language of the address text.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            geocoder = new Geocoder(this, Locale.CHINA);
        }
    }

    public void startLocation() {
        init();
        if (locating) {
            return;
        }
        try {
            Location last = null;
            // getProviders(true) lists only enabled providers. The passive one is skipped because
            // it only repeats fixes that other requests produce.
            for (String provider : locationManager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                // Asks for updates every 2000 ms with no minimum distance, delivered on the main
                // looper.
                locationManager.requestLocationUpdates(provider, 2000L, 0f, this, Looper.getMainLooper());
                locating = true;
                Location l = locationManager.getLastKnownLocation(provider);
                // Keeps the newest cached fix across providers by its time; for example, a fix
                // stamped 5000 beats one stamped 3000.
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            // A cached fix is replayed only when no fix has been recorded yet, so an older cached
            // point never replaces a live one.
            if (last != null && myLocation == null) {
                onLocationChanged(last);
            }
        } catch (SecurityException e) {
            // 没有定位权限
            stopLocation();
        }
    }

    public void stopLocation() {
        // Clearing the flag lets the next startLocation register again. The call also works before
        // init, because a null manager is skipped.
        locating = false;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public MapLocation getMyLocation() {
        return myLocation;
    }

    public boolean isEnableContinuousLocation() {
        return enableContinuousLocation;
    }

    /**
     * 关闭后，每次 startLocation 只取一次定位
     */
    public void setEnableContinuousLocation(boolean enable) {
        enableContinuousLocation = enable;
    }

    @Override
    public void onLocationChanged(Location location) {
        // In one-shot mode the first delivered fix stops all providers, but that fix is still
        // processed below.
        if (!enableContinuousLocation) {
            stopLocation();
        }
        // The converted point is what gets stored, while the Geocoder calls below receive the
        // unconverted coordinates.
        CoordinateUtils.LatLng latLng = CoordinateUtils.toGcj02(location.getLatitude(), location.getLongitude());
        MapLocation mapLocation = new MapLocation();
        mapLocation.setLatitude(latLng.getLatitude());
        mapLocation.setLongitude(latLng.getLongitude());
        // Fallback text if geocoding finds nothing. The English locale forces dot separators:
        // 39.9042, 116.4074 reads "39.90420, 116.40740" on any device.
        mapLocation.setAddress(String.format(Locale.ENGLISH, "%.5f, %.5f", latLng.getLatitude(), latLng.getLongitude()));
        // Without a Geocoder backend, the fix is published at once with the coordinate text.
        if (!Geocoder.isPresent()) {
            onLocated(mapLocation, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the listener form answers asynchronously. Both outcomes are posted to
            // the main looper, and an error still publishes the fix.
            geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    handler.post(() -> onLocated(mapLocation, addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    handler.post(() -> onLocated(mapLocation, null));
                }
            });
        } else {
            // Before API 33 the blocking call runs on the app executor. Any exception leaves
            // addresses null, which onLocated treats as no result.
            MyApplication.getInstance().getExecutor().execute(() -> {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (Exception ignore) {
                }
                // Copied into an effectively final local so the posted lambda can capture it.
                List<Address> result = addresses;
                handler.post(() -> onLocated(mapLocation, result));
            });
        }
    }

    private void onLocated(MapLocation location, List<Address> addresses) {
        // Only the first match is used. A null or empty list keeps the coordinate text.
        if (addresses != null && !addresses.isEmpty()) {
            location.setAddress(addressText(addresses.get(0)));
        }
        myLocation = location;
        EventBus.getDefault().post(location);
        // Coordinates are sent as String.valueOf text; for example, 39.9042 becomes "39.9042".
        MKMP.getInstance().api().reportLocation(String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()), location.getAddress(), null);
    }

    /**
     * 地址文字，如 北京市东城区东长安街
     */
    public static String addressText(Address address) {
        // Prefers the first full address line when the Address has one. Otherwise it joins admin
        // area, locality, sub-locality, thoroughfare and feature name.
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            return address.getAddressLine(0);
        }
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                address.getThoroughfare(), address.getFeatureName()}) {
            // Skips null parts and parts the text already contains, so a locality equal to the
            // admin area is added once. An empty part is skipped too, because indexOf finds it at
            // 0. If every part is skipped, the result is empty.
            if (s != null && sb.indexOf(s) < 0) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * 绑定后直接持有服务本身
     */
    public static class MyBinder extends Binder {
        public final AbstractLocationService service;

        public MyBinder(AbstractLocationService service) {
            this.service = service;
        }
    }
}
