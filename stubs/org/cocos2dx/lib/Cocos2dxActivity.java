// Stand-in for the Cocos2d-x engine's activity: no engine, no GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	private static Cocos2dxActivity sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	// The activity last created.
	public static Context getContext() {
		return sContext;
	}

	// There is no GL thread here, so the runnable goes to the UI thread.
	public void runOnGLThread(Runnable runnable) {
		// Cocos2d-x queues it on its GL surface view instead.
		runOnUiThread(runnable);
	}
}
