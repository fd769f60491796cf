// Stand-in for Umeng push: no Umeng server here; one agent per app, enabled after enable().
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

	private static PushAgent instance;
	private final Context app;
	private boolean enabled;

	private PushAgent(Context app) {
		this.app = app;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null || instance.app != context.getApplicationContext()) {
			instance = new PushAgent(context.getApplicationContext());
		}
		return instance;
	}

	public void enable() {
		Log.i("PushAgent", "enable");
		enabled = true;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
