/*
 * Checks UmengUtil through the Umeng agents, which log each call under their own tags. Start-up
 * enables push, asks for online config and syncs feedback; analytics events fall between resume
 * and pause; feedback opens only for a numeric id; and each update status turns into an alert or
 * the update dialog.
 */
package com.callevik.lib.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.callevik.cixi.AppActivity;
import com.callevik.cixi.TestLogs;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UmengUtilTest {

	@Test
	public void startUpEnablesPushAsksOnlineConfigAndSyncsFeedback() {
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		assertTrue(PushAgent.getInstance(activity).isEnabled());
		assertTrue(TestLogs.of("MobclickAgent").contains("updateOnlineConfig " + activity));
		assertEquals(Arrays.asList("sync " + activity), TestLogs.of("FeedbackAgent"));
	}

	@Test
	public void analyticsGetEventsResumeAndPause() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		UmengUtil.MobclicOnEvent("win");
		controller.pause();
		// The order is: onCreate asks for config, setup resumes, the event is logged, then pause.
		assertEquals(Arrays.asList("updateOnlineConfig " + activity, "onResume " + activity,
				"onEvent " + activity + " win", "onPause " + activity), TestLogs.of("MobclickAgent"));
	}

	@Test
	public void feedbackOpensOnlyForANumericId() {
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		UmengUtil.showFeedback("1001");
		// A non-numeric id throws, and no second startFeedbackActivity reaches the log.
		assertThrows(NumberFormatException.class, () -> UmengUtil.showFeedback("abc"));
		assertEquals(Arrays.asList("sync " + activity, "startFeedbackActivity " + activity),
				TestLogs.of("FeedbackAgent"));
	}

	/**
	 * Reads the newest dialog and checks its message and its single confirm label, which every
	 * update alert shares.
	 */
	static void assertAlert(String message) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void updateCheckShowsWhatTheStatusCallsFor() {
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		UmengUtil.forceUpdate();
		// Idling delivers the posted update result, status 3 with no response, to the listener
		// that UmengUtil set.
		shadowOf(Looper.getMainLooper()).idle();
		assertAlert("版本检查超时,请稍候重试");

		// Calling the listener directly reaches the other statuses: 1 and 2 show alerts.
		UmengUpdateAgent.listener.onUpdateReturned(1, null);
		assertAlert("当前已是最新版本");
		UmengUpdateAgent.listener.onUpdateReturned(2, null);
		assertAlert("请在wifi网络中下载更新");
		UpdateResponse response = new UpdateResponse();
		// Status 0 with a response hands that response to showUpdateDialog together with the
		// activity.
		UmengUpdateAgent.listener.onUpdateReturned(0, response);
		assertEquals(Arrays.asList("showUpdateDialog " + activity + " " + response),
				TestLogs.of("UmengUpdateAgent"));
	}
}
