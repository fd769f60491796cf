/*
 * Static entry points that pack their arguments into Messages and queue them on one WeixinHandler.
 * Each `what` value must match a case in WeixinHandler's switch: 0 pay, 1 timeline share, 2 login,
 * 3 session share, 4 profile jump. init must be called first, since every method sends through the
 * handler it creates.
 */
package com.callevik.lib.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

public class WeixinInterface {
	private static final String TAG = "WeixinInterface";

	static WeixinHandler weixinHandler = null;

	static Activity mActivity = null;
	static Tencent mTencent = null;

	public static void init(Activity activity, IWXAPI msgApi) {
		mActivity = activity;
		weixinHandler = new WeixinHandler(mActivity, msgApi);
	}

	public static void doWeixinPay(String orderinfo, String sign) {
		Message message = new Message();
		message.what = 0;
		Bundle data = new Bundle();
		data.putString("order", orderinfo);
		data.putString("sign", sign);
		message.setData(data);
		// sendMessage only queues the message, so this returns before the pay request is built or
		// sent.
		weixinHandler.sendMessage(message);
	}

	public static void doWeixinLogin(String appID,String redirect_Url) {
		// redirect_Url is logged but not put in the bundle, so the login request never sees it.
		Log.i(TAG,appID+redirect_Url);
		Message message = new Message();
		message.what = 2;
		Bundle data = new Bundle();

		data.putString("appId", appID);

		message.setData(data);
		weixinHandler.sendMessage(message);
	}
	public static void doAttentionWXBizProfile() {

		// No bundle is attached because cases 1, 3 and 4 read no data from the message.
		Message message = new Message();
		message.what = 4;

		weixinHandler.sendMessage(message);
	}
	public static void doWeixinShare() {

		Message message = new Message();
		message.what = 1;

		weixinHandler.sendMessage(message);
	}

	public static void doWechatSessionShare() {

		Message message = new Message();
		message.what = 3;

		weixinHandler.sendMessage(message);
	}
}
