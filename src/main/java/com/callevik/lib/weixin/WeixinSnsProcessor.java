/*
 * Builds and sends WeChat SDK requests for pay, login, image sharing to the timeline or a chat,
 * and a jump to an official account page. Each request is made on the IWXAPI passed in at
 * construction, and most methods register the app id again before sending. Both share methods read
 * the same saved screenshot from the app's files directory, scale it and attach a thumbnail. When
 * the client is missing, login reports back to Lua through a named script handler.
 */
package com.callevik.lib.weixin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.callevik.cixi.R;
import com.callevik.lib.luabridgetool.LuaBridgeTool;
import com.tencent.mm.sdk.modelbiz.JumpToBizWebview;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileNotFoundException;

import net.sourceforge.simcpux.Util;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;

public class WeixinSnsProcessor {

	private static final String TAG = "WeixinSnsUtil";
	private WeixinHandler mWeixinHandler;
	IWXAPI msgApi = null;
	Activity activity = null;
	/**
	 * Thumbnails are THUMB_SIZE by THUMB_SIZE pixels, 90 by 90.
	 */
	private static final int THUMB_SIZE = 90;

	public WeixinSnsProcessor(Activity activity, IWXAPI msgApi) {
		this.activity = activity;
		this.msgApi = msgApi;
		msgApi.registerApp("YOUR_WECHAT_APP_ID"); // 将应用的appId注册到微信
	}

	public void sendPayReq(String orderInfo, String sign) {
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		PayReq req = new PayReq();

		// Any exception during parsing or sending is swallowed, so a bad orderInfo sends nothing
		// and the caller gets no signal.
		try {
			// orderInfo is wrapped in an array so one JSON object text can be parsed:
			// {"noncestr":"a",...} becomes {"orderinfo":[{"noncestr":"a",...}]} and element 0 is
			// that object.
			String orderStr = "{\"orderinfo\":[" + orderInfo + "]}";
			JSONArray ja = new JSONObject(orderStr).getJSONArray("orderinfo");

			// The appid and partnerid values are not used, but a missing key still throws and
			// stops the request.
			ja.getJSONObject(0).getString("appid");
			String noncestr = ja.getJSONObject(0).getString("noncestr");
			String packageValue = ja.getJSONObject(0).getString("package");
			ja.getJSONObject(0).getString("partnerid");
			String prepayid = ja.getJSONObject(0).getString("prepayid");
			String timestamp = ja.getJSONObject(0).getString("timestamp");

			// appId and partnerId come from fixed strings, not from the parsed order.
			req.appId = "YOUR_WECHAT_APP_ID";
			req.partnerId = "YOUR_MCH_ID";// 商户号
			req.prepayId = prepayid;
			req.packageValue = packageValue;
			req.nonceStr = noncestr;
			req.timeStamp = timestamp;
			// The signature comes from the separate argument, not from the JSON.
			req.sign = sign;

			msgApi.sendReq(req);

		} catch (Exception e) {
		}

	}

	public void setHandler(WeixinHandler weixinHandler) {
		mWeixinHandler = weixinHandler;
	}

	// 授权
	public void authenticate(String appId) {
		Log.i(TAG, "authenticate appId" + appId);
		if (!msgApi.isWXAppInstalled()) {// 微信客户端没装
			Log.i(TAG, "WXAppNoInstalled");
			((Cocos2dxActivity) Cocos2dxActivity.getContext())
					.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							// -1 means no Lua function is registered under this name, so nothing
							// is called.
							int handler = LuaBridgeTool
									.getScriptHandlerByName("WXAppNoInstalled");
							if (handler != -1) {
								Cocos2dxLuaJavaBridge
										.callLuaFunctionWithString(handler, "");
								// The Lua function and its name are released after one call, so
								// the callback fires at most once per registration.
								Cocos2dxLuaJavaBridge
										.releaseLuaFunction(handler);
								LuaBridgeTool
										.releaseScriptHandler("WXAppNoInstalled");
							}
						}
					});
		} else {// 微信客户端安装了
			msgApi.isWXAppSupportAPI();
			msgApi.registerApp("YOUR_WECHAT_APP_ID"); // 将应用的appId注册到微信

			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_message,snsapi_userinfo,snsapi_friend,snsapi_contact";
			// The state string is sent with the request.
			req.state = "CallevikLua";
			msgApi.sendReq(req);
		}
	}

	public void WXShare() throws FileNotFoundException {
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		// 获取文件路径
		String imgPath = this.activity.getFilesDir().getAbsolutePath();
		// The image must already be saved under this name in the app's internal files directory.
		imgPath = imgPath + "/gameoverview.png";
		// 有这个文件吗
		File file = new File(imgPath);
		if (!file.exists()) {
			String tip = activity.getString(R.string.send_img_file_not_exist);
			Toast.makeText(activity, tip + " path = " + imgPath,
					Toast.LENGTH_LONG).show();
			return;
		}

		// 图片先转换为原位图
		Bitmap bmp = BitmapFactory.decodeFile(imgPath);
		// A file that is cut short or is not an image decodes to null: nothing is sent then.
		if (bmp == null) {
			String tip = activity.getString(R.string.send_img_file_not_exist);
			Toast.makeText(activity, tip + " path = " + imgPath,
					Toast.LENGTH_LONG).show();
			return;
		}
		// 将位图缩放为1334x750
		Bitmap bmp_compressed = Bitmap.createScaledBitmap(bmp, 1334, 750, true);
		WXImageObject imgObj = new WXImageObject(bmp_compressed);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// The thumbnail is made from the already scaled bitmap, not the decoded original.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp_compressed, THUMB_SIZE,
				THUMB_SIZE, true);

		// 测试下给缩略图大小
		int bytecount = thumbBmp.getRowBytes() * thumbBmp.getHeight(); // 字节总数
		System.out.println("缩略图大小为： " + bytecount / 1024);
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Each share gets a time-based transaction id of the form img followed by the current
		// milliseconds.
		req.transaction = buildTransaction("img");
		req.message = msg;
		// The timeline scene is the only difference from wechatSessionShare.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		msgApi.sendReq(req);
	}
	public void AttentionWXBizProfile() throws FileNotFoundException {
		JumpToBizWebview.Req req = new JumpToBizWebview.Req();
		req.toUserName = "gh_xxxxxxxxxxxx";
		req.webType = 0;
		msgApi.sendReq(req);
	}
	/**
	 * Same steps as WXShare, but the image goes to a chat instead of the timeline.
	 */
	public void wechatSessionShare() throws FileNotFoundException {
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		// 获取文件路径
		String imgPath = this.activity.getFilesDir().getAbsolutePath();
		imgPath = imgPath + "/gameoverview.png";
		// 有这个文件吗
		File file = new File(imgPath);
		if (!file.exists()) {
			String tip = activity.getString(R.string.send_img_file_not_exist);
			Toast.makeText(activity, tip + " path = " + imgPath,
					Toast.LENGTH_LONG).show();
			return;
		}

		// 图片先转换为原位图
		Bitmap bmp = BitmapFactory.decodeFile(imgPath);
		// A file that is cut short or is not an image decodes to null: nothing is sent then.
		if (bmp == null) {
			String tip = activity.getString(R.string.send_img_file_not_exist);
			Toast.makeText(activity, tip + " path = " + imgPath,
					Toast.LENGTH_LONG).show();
			return;
		}
		// 将位图缩放为1334x750
		Bitmap bmp_compressed = Bitmap.createScaledBitmap(bmp, 1334, 750, true);
		WXImageObject imgObj = new WXImageObject(bmp_compressed);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp_compressed, THUMB_SIZE,
				THUMB_SIZE, true);

		// 测试下给缩略图大小
		int bytecount = thumbBmp.getRowBytes() * thumbBmp.getHeight(); // 字节总数
		System.out.println("缩略图大小为： " + bytecount / 1024);
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		// A chat scene is used here, where WXShare posts to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		msgApi.sendReq(req);
	}

	/**
	 * Appends the current time in milliseconds to type, so "img" gives "img" plus the
	 * milliseconds. A null type gives only the digits, and two calls in the same millisecond
	 * return the same id.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
