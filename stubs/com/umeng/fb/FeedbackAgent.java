// Stand-in for Umeng feedback: no Umeng server or feedback screen here, so each call logs.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

	private static final String TAG = "FeedbackAgent";
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
		Log.i(TAG, "sync " + context);
	}

	public void startFeedbackActivity() {
		Log.i(TAG, "startFeedbackActivity " + context);
	}
}
