/*
 * An Android service that, when created, loads the configuration, keeps the application object,
 * and builds a default Gson and a RemoteConnector. It shares these with any subclass through
 * public fields.
 */
package com.zalrenex.ecenter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.http.RemoteConnector;
import com.zalrenex.ecenter.util.ConfigPropsUtil;

public class BaseService extends Service {
	public boolean isEnd=false;
	public YkjdApplication ykApp;
	public RemoteConnector mRemoteConnector = null;
	public GsonBuilder gsonb;
	public Gson gson;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service; they can only start it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ConfigPropsUtil.loadConfigs(this);
		ykApp = (YkjdApplication) getApplication();

		this.gsonb = new GsonBuilder();
		this.gson = this.gsonb.create();

		// This is built after ykApp is assigned, because it is given the application instance.
		mRemoteConnector = new RemoteConnector(ykApp, null);
	}

}
