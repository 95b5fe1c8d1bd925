// Stand-in for Baidu location SDK's LocationClient: a device that reports one GPS fix per start().
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The fix is read from the system properties baidu.location.lat, baidu.location.lng,
 * baidu.location.city and baidu.location.addr, by default a point in Haimen, Jiangsu. It reaches
 * the listeners on the main looper, as the SDK's callbacks do.
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * A single fix is sent for each start(), whatever the option asks for. Baidu's client keeps
	 * reporting at the option's scan span while it is started.
	 */
	public void start() {
		if (!started) {
			started = true;
			deliver();
		}
	}

	public void stop() {
		started = false;
	}

	private void deliver() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				boolean addr = option.isNeedAddress;
				BDLocation location = new BDLocation(
						Double.parseDouble(System.getProperty("baidu.location.lat", "31.8712")),
						Double.parseDouble(System.getProperty("baidu.location.lng", "121.1702")),
						addr ? System.getProperty("baidu.location.city", "海门市") : null,
						addr ? System.getProperty("baidu.location.addr", "江苏省南通市海门市人民中路") : null);
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}
}
