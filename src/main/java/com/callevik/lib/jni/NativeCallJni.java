/*
 * Static helpers called from native and Lua code to query the device and app and to act on the
 * Activity passed to init. Most methods, doTialLogin included through getVersionCode and
 * getCarrier, use that stored Activity, so init must run first. Preference helpers reopen the same
 * newUserData file on each call and keep the handle in shared static fields. doTialLogin combines
 * the version code and carrier into JSON and hands it to a named Lua handler.
 */
package com.callevik.lib.jni;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.callevik.lib.luabridgetool.LuaBridgeTool;

import java.util.Formatter;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 本类作为 java 和 C++的接口类
 */
public class NativeCallJni {

	public static String TAG = "NativeCallJni";
	/**
	 * Each preference method reassigns these before use, so no method depends on another having
	 * set them.
	 */
	static SharedPreferences preferences;
	static SharedPreferences.Editor editor;
	/**
	 * The value writeIsRead stores, so IsRead turns true after the first successful write.
	 */
	final static boolean isRead = true;
	static String NEW_FILE_NAME = "newUserData";
	static String IS_READ = "isRead";
	/**
	 * Records the last value passed to setflagKeepScreen.
	 */
	static boolean isFlag_Keep_Screen = false;

	static Activity mActivity = null;

	public static void init(Activity activity) {
		mActivity = activity;

		System.out.println(mActivity);
		System.out.println("<<<<<<<<<<<");

	}

	// 检测网络是否连接
	public static boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which yields false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}

	// | 程序版本相关 application version name and code

	// 得到应用程序版本名称
	public static String getVersionName() {

		PackageManager manager = mActivity.getPackageManager();
		String version = "";
		try {
			PackageInfo info = manager.getPackageInfo(
					mActivity.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

			// On lookup failure the defaults stay: an empty name here and 0 in getVersionCode.
			Log.e(TAG, e.getMessage());
		}
		return version;
	}

	// 得到应用程序版本CODE
	public static int getVersionCode() {

		PackageManager manager = mActivity.getPackageManager();
		int version = 0;
		try {
			PackageInfo info = manager.getPackageInfo(
					mActivity.getPackageName(), 0);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

			Log.e(TAG, e.getMessage());
		}
		return version;
	}

	// 得到手机IMEI码
	public static String getIMEI() {

		// Stays empty when the service is missing or when any exception is thrown, such as one for
		// a missing phone-state permission.
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) mActivity
					.getSystemService(Activity.TELEPHONY_SERVICE);
			if (tm != null) {
				deviceId = tm.getDeviceId();
				Log.i(TAG, deviceId);
			}
		} catch (Exception e) {
			Log.e(TAG, "an error occured when collect crash info", e);
		}
		return deviceId;
	}

	public static void addShortCut() {
	}

	/**
	 *
	 * @Description: 获取当前电信运营商
	 * @return 1为中国移动，2为中国电信，3为中国联通 ,4为UNKNOWN
	 */
	public static String getCarrier() {

		String carrier = "";
		TelephonyManager telManager = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);

		// getSimOperator gives the SIM's MCC and MNC. For example, 46001 maps to the name 中国联通 and
		// then to 3 below. A null operator leaves the empty string, which falls to 4.
		String operator = telManager.getSimOperator();
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")
					|| operator.equals("46007")) {
				/** 中国移动 **/
				carrier = "中国移动";
			} else if (operator.equals("46001")) {
				/** 中国联通 **/
				carrier = "中国联通";
			} else if (operator.equals("46003")) {
				/** 中国电信 **/
				carrier = "中国电信";
			} else {

				carrier = "UNKNOWN";
			}
		}

		if (carrier == "中国移动") {
			carrier = "1";
		} else if (carrier == "中国电信") {
			carrier = "2";
		} else if (carrier == "中国联通") {
			carrier = "3";
		} else {
			carrier = "4";
		}

		return carrier;
	}

	// 获取存储在本地的字符串
	public static String getPreferenceStrValue(String key) {

		// A missing key gives "" here and false in the boolean readers.
		preferences = mActivity.getSharedPreferences(NEW_FILE_NAME,
				Context.MODE_APPEND);

		return preferences.getString(key, "");
	}

	// 获取存储在本地的标志位
	public static boolean getPreferenceBoolValue(String key) {

		preferences = mActivity.getSharedPreferences(NEW_FILE_NAME,
				Context.MODE_APPEND);

		return preferences.getBoolean(key, false);
	}

	// 把是否看过新手提示写成文件
	public static void writeIsRead() {
		preferences = mActivity.getSharedPreferences(NEW_FILE_NAME,
				Context.MODE_APPEND);
		try {
			editor = preferences.edit();
			editor.putBoolean(IS_READ, isRead);
			// commit writes synchronously. Any exception is swallowed, so a failed write leaves
			// IsRead returning false.
			editor.commit();
		} catch (Exception e) {
		}

	}

	// 判断是不是第一次进入游戏 没有编辑文件则为空 返回默认false
	public static boolean IsRead() {
		preferences = mActivity.getSharedPreferences(NEW_FILE_NAME,
				Context.MODE_APPEND);

		return preferences.getBoolean(IS_READ, false);
	}

	/* 打开网页 */
	public static void callNativeBrowser(String urlString) {


		Intent httpIntent = new Intent(Intent.ACTION_VIEW);
		httpIntent.setData(Uri.parse(urlString));
		// Throws ActivityNotFoundException if nothing on the device handles the parsed URI.
		mActivity.startActivity(httpIntent);
	}

	/* 显示再按一次返回桌面的提示 */
	public static void showToastMakeText() {

		Toast.makeText(mActivity, "再按一下返回桌面！", Toast.LENGTH_SHORT).show();

	}

	// 当前手机是否连接wifi
	public static boolean isWifi() {
		boolean flag = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// True only when the active network is of Wi-Fi type; a null active network gives false.
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			flag = true;
		}
		return flag;
	}

	public static void closeKeyboard() {
		Log.i("xxxxxxxxxx", "NativeCallJni.closeKeyboard()...");

		// 处理返回键，如果键盘启动，就关闭
		InputMethodManager imm = ((InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE));

		// When an input method is active, one synthetic Back press is sent to dismiss it.
		if (imm.isActive()) {

			Instrumentation inst = new Instrumentation();

			// sendKeyDownUpSync waits for the event to be handled and may not be called on the
			// main thread, so this method must be called from another thread.
			inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
			return;
		}

	}

	/**
	 * 设置屏幕是否长亮
	 * 
	 * @param isFlagKeepScreen
	 *            否长亮
	 */
	public static void setflagKeepScreen(boolean isFlagKeepScreen) {
		Log.i("xxxxxxxxxx", "NativeCallJni.setflagKeepScreen()...");

		isFlag_Keep_Screen = isFlagKeepScreen;
		if (isFlag_Keep_Screen) {
			// Setting the flag keeps the display on while this window is visible; clearing it
			// returns to the normal screen timeout.
			mActivity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			mActivity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		}

	}

	/**
	 * 生成随机唯一标识
	 */
	public static String getDeviceToken() {

		 // A new random UUID is made per call, so the token differs each time unless the caller
		 // stores it. It is returned in the 36-character hyphenated form.
		 UUID uuid = UUID.randomUUID();

		String uniqueId = uuid.toString();

		Log.d("debug", "----->UUID" + uuid);
		return uniqueId;
	}

	public static void doTialLogin() {
		int version = NativeCallJni.getVersionCode();
		String carrierType = NativeCallJni.getCarrier();

		// 创建formatter
		Formatter formatter = new Formatter();

		// With version code 12 and carrier 3 this gives {"version":"12", "carrierType":"3"}; %d
		// places the number inside quotes, so Lua receives it as a string.
		formatter.format("{\"version\":\"%d\", \"carrierType\":\"%s\"}",
				version, carrierType);

		final String content = formatter.toString();
		// 使用后别忘记关闭formatter
		formatter.close();

		// Unlike the WeChat callbacks, the handler is called directly on the current thread. A
		// result of -1 means none is registered and nothing is sent; otherwise the handler is used
		// once and released.
		int nHandler = LuaBridgeTool
				.getScriptHandlerByName("createTialJAVALoginMessage");

		if (nHandler != -1) {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler, content);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(nHandler);
			LuaBridgeTool.releaseScriptHandler("createTialJAVALoginMessage");
		}

	}
}
