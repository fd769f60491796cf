/*
 * Wraps the Umeng SDK behind static calls that share one stored activity. init saves the activity,
 * enables push, starts an update check, refreshes online config and syncs feedback. Every later
 * call (events, pause and resume tracking, feedback, forced update) passes that stored activity or
 * the feedback agent to the SDK, so init must run before any of them.
 */
package com.callevik.lib.umeng;

import android.app.Activity;
import android.util.Log;

import com.callevik.lib.util.BaseHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UmengUtil {
	private static final String TAG = "UmengUtil";
	static Activity mActivity = null;
	private static PushAgent mPushAgent;
	static private FeedbackAgent agent;

	public static void init(Activity activity) {
		mActivity = activity;
		mPushAgent = PushAgent.getInstance(activity);
		mPushAgent.enable();
		mPushAgent.isEnabled();
		// Updates download the whole package and are allowed on any network, not only wifi.
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(activity);

		MobclickAgent.updateOnlineConfig(activity);
		// The agent is kept in a static field so showFeedback can reuse the one created here.
		agent = new FeedbackAgent(mActivity);
		agent.sync();
	}

	// ------------------------------ 统计功能
	// -------------------------------//
	public static void MobclicOnEvent(String eventId) {
		// eventId is passed through unchanged, so it must match an event id the SDK expects.
		MobclickAgent.onEvent(mActivity, eventId);
	}

	public static void onPause() {
		// onPause and onResume should be called in pairs from the activity's own lifecycle,
		// because both report against the activity stored by init.
		MobclickAgent.onPause(mActivity);
	}

	public static void onResume() {
		MobclickAgent.onResume(mActivity);
	}

	// ------------------------------ 反馈 ------------------------------- //
	public static void showFeedback(String userId) { // 显示反馈
		// userId must parse as an int: a non-numeric or null value throws here before the feedback
		// screen opens, and the parsed value is not kept.
		Integer.parseInt(userId);
		Log.i("showfeedback","myfeedback");
		agent.startFeedbackActivity();
	}
	
	/**
	 * Turns auto popup off and installs the listener before the one update request; the switch
	 * then maps status 0 to 3 to a dialog or an alert.
	 */
	public static void forceUpdate(){
			Log.i(TAG, "forceUpdate");
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener(){
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		       // Status values other than 0 to 3 match no case and show nothing.
		       switch (updateStatus) {
		       case 0: // has update
		             UmengUpdateAgent.showUpdateDialog(mActivity, updateInfo);
		              break;
		       case 1: // has no update
		    	   BaseHelper.showAlert(mActivity, "","当前已是最新版本", "确定");
		              break;
		       case 2: // none wifi
		    	   BaseHelper.showAlert(mActivity, "","请在wifi网络中下载更新", "确定");
		              break;
		       case 3: // time out
		    	   BaseHelper.showAlert(mActivity, "","版本检查超时,请稍候重试", "确定");
		    	   Log.i(TAG, "forceUpdate3");
		              break;
		       }
		       }

   });
	
			UmengUpdateAgent.forceUpdate(mActivity);
	}
}
