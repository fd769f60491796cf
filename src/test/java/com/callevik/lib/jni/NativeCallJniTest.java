/*
 * Checks each static NativeCallJni helper against Robolectric's shadows: network state, manifest
 * version, device id and carrier, stored preferences, browser and toast, keyboard, window flags
 * and the trial-login callback into Lua. NativeCallJni gets its activity in AppActivity.onCreate,
 * so start() creates one before every test and keeps the telephony shadow for tests that set SIM
 * data.
 */
package com.callevik.lib.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.callevik.cixi.AppActivity;
import com.callevik.cixi.TestLogs;
import com.callevik.lib.luabridgetool.LuaBridgeTool;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeCallJniTest {

	AppActivity activity;
	ShadowTelephonyManager telephony;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(AppActivity.class);
		telephony = shadowOf((TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void networkStateFollowsTheActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active, connected Wi-Fi network makes both checks true.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED));
		assertTrue(NativeCallJni.isConnected());
		assertTrue(NativeCallJni.isWifi());

		// With no active network, both checks give false instead of failing.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(NativeCallJni.isConnected());
		assertFalse(NativeCallJni.isWifi());
	}

	@Test
	public void versionComesFromTheManifest() {
		assertEquals("1.0", NativeCallJni.getVersionName());
		assertEquals(1, NativeCallJni.getVersionCode());
	}

	@Test
	public void deviceIdentity() {
		// The permission is granted before the device id is read. getIMEI then returns exactly
		// what the shadow holds.
		shadowOf(activity.getApplication()).grantPermissions(
				Manifest.permission.READ_PHONE_STATE);
		telephony.setDeviceId("861234567890123");
		assertEquals("861234567890123", NativeCallJni.getIMEI());

		String token = NativeCallJni.getDeviceToken();
		// A round trip through UUID.fromString shows the token is a UUID in canonical form.
		assertEquals(token, UUID.fromString(token).toString());
		// Each call makes a new token, so callers must store it if they need it to stay the same.
		assertNotEquals(token, NativeCallJni.getDeviceToken());
	}

	@Test
	public void carrierMapsTheSimOperator() {
		// Expected mapping: 46000, 46002 and 46007 give 1, 46003 gives 2, 46001 gives 3, and any
		// other operator, such as 31026, gives 4.
		for (String[] row : new String[][] { { "46000", "1" }, { "46002", "1" },
				{ "46007", "1" }, { "46003", "2" }, { "46001", "3" }, { "31026", "4" } }) {
			telephony.setSimOperator(row[0]);
			// The operator is the failure message, so a failing row names itself.
			assertEquals(row[0], row[1], NativeCallJni.getCarrier());
		}
	}

	@Test
	public void localFlagsAndValues() {
		// Preferences start empty in each test.
		assertFalse(NativeCallJni.IsRead());
		NativeCallJni.writeIsRead();
		assertTrue(NativeCallJni.IsRead());
		// writeIsRead stores the key "isRead" as true, so the generic getter sees it too.
		assertTrue(NativeCallJni.getPreferenceBoolValue("isRead"));
		// A key that was never written reads as an empty string, not null.
		assertEquals("", NativeCallJni.getPreferenceStrValue("neverWritten"));
	}

	@Test
	public void opensTheUrlInABrowser() {
		NativeCallJni.callNativeBrowser("http://example.com/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://example.com/news"), intent.getData());
	}

	@Test
	public void showsPressAgainToast() {
		NativeCallJni.showToastMakeText();
		assertEquals("再按一下返回桌面！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closeKeyboardReturnsWhenTheKeyboardIsNotActive() {
		// There is no assertion: the test passes as long as the call returns without throwing when
		// no keyboard is showing.
		NativeCallJni.closeKeyboard();
	}

	@Test
	public void keepsTheScreenOnAndLetsItSleep() {
		// true sets FLAG_KEEP_SCREEN_ON on the activity's window and false clears it.
		NativeCallJni.setflagKeepScreen(true);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		NativeCallJni.setflagKeepScreen(false);
		assertEquals(0, activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void trialLoginHandsLuaVersionAndCarrierOnce() {
		telephony.setSimOperator("46001");
		LuaBridgeTool.registerScriptHandler("createTialJAVALoginMessage", 7);
		// The second call logs nothing because the handler was released after the first. The
		// payload carries versionCode 1 and carrier 3, which comes from 46001.
		NativeCallJni.doTialLogin();
		NativeCallJni.doTialLogin();
		// The version in the payload is the version code, not the name 1.0.
		assertEquals(Arrays.asList(
				"callLuaFunctionWithString(7, {\"version\":\"1\", \"carrierType\":\"3\"})",
				"releaseLuaFunction(7)"), TestLogs.lua());
	}
}
