/*
 * Stand-in for the Baidu location SDK's LocationClient (a device SDK that no registry serves).
 * requestLocation() takes the device's last known position from LocationManager and its city
 * from Geocoder on a worker thread, and answers the registered listeners on the main thread:
 * with null when the device knows no position, with a null city when the geocoder names none.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	/** Asks for one position; 0 when asked, 1 when the client was not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BDLocation location = locate();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!started) {
							return;
						}
						// a copy: listeners unregister themselves while answered
						for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
							listener.onReceiveLocation(location);
						}
					}
				});
			}
		}).start();
		return 0;
	}

	private BDLocation locate() {
		Location last = null;
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (last == null || location.getTime() > last.getTime())) {
					last = location;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		if (last == null) {
			return null;
		}
		String city = null;
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(last.getLatitude(),
					last.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				city = addresses.get(0).getLocality();
				if (city == null) {
					city = addresses.get(0).getSubAdminArea();
				}
			}
		} catch (Exception e) {
			city = null;
		}
		return new BDLocation(last.getLatitude(), last.getLongitude(), city);
	}
}
