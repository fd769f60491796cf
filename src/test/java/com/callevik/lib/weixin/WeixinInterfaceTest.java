/*
 * Exercises WeixinInterface's login, pay, share and follow requests. start() creates AppActivity,
 * whose onCreate gives WeixinInterface its WXAPI, and reaches that api through the handler's
 * processor, where sent requests collect. sent() idles the main looper before reading, so queued
 * work has run. The share tests put gameoverview.png in the files directory, either as a real PNG
 * or as bytes that do not decode.
 */
package com.callevik.lib.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.callevik.cixi.AppActivity;
import com.callevik.cixi.R;
import com.callevik.cixi.TestLogs;
import com.callevik.lib.luabridgetool.LuaBridgeTool;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbiz.JumpToBizWebview;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeixinInterfaceTest {

	AppActivity activity;
	WXAPIFactory.StandInApi api;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(AppActivity.class);
		// The cast holds because createWXAPI always returns a WXAPIFactory.StandInApi.
		api = (WXAPIFactory.StandInApi) WeixinInterface.weixinHandler.weixinSnsProcessor.msgApi;
	}

	// What the WeChat stand-in was sent once WeixinHandler has run.
	List<BaseReq> sent() {
		// Idling runs anything posted to the main looper before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		return api.sent;
	}

	@Test
	public void loginTellsLuaWhenWeixinIsMissingElseSendsAuthRequest() {
		LuaBridgeTool.registerScriptHandler("WXAppNoInstalled", 3);
		WeixinInterface.doWeixinLogin("appId", "http://example.com/");
		// Without the WeChat app installed, no request is sent; instead the WXAppNoInstalled
		// handler gets an empty string and is then released.
		assertEquals(0, sent().size());
		assertEquals(Arrays.asList("callLuaFunctionWithString(3, )",
				"releaseLuaFunction(3)"), TestLogs.lua());

		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// Installing package com.tencent.mm makes isWXAppInstalled true.
		shadowOf(activity.getPackageManager()).installPackage(weixin);
		WeixinInterface.doWeixinLogin("appId", "http://example.com/");
		SendAuth.Req req = (SendAuth.Req) sent().get(0);
		assertEquals("snsapi_message,snsapi_userinfo,snsapi_friend,snsapi_contact", req.scope);
		assertEquals("CallevikLua", req.state);
		// The log still holds two entries: the released handler is not called again.
		assertEquals(2, TestLogs.lua().size());
	}

	@Test
	public void paySendsTheOrderAndDropsMalformedOnes() {
		// Only the complete order is sent. The next call lacks prepayid and the one after it is
		// not JSON, so both are dropped.
		WeixinInterface.doWeixinPay("{\"appid\":\"wxapp\",\"noncestr\":\"n1\",\"package\":\"Sign=WXPay\","
				+ "\"partnerid\":\"mch\",\"prepayid\":\"wx201\",\"timestamp\":\"1700000000\"}", "SIGN");
		WeixinInterface.doWeixinPay("{\"appid\":\"wxapp\",\"noncestr\":\"n1\",\"package\":\"Sign=WXPay\","
				+ "\"partnerid\":\"mch\",\"timestamp\":\"1700000000\"}", "SIGN");
		WeixinInterface.doWeixinPay("not json", "SIGN");
		assertEquals(1, sent().size());
		PayReq req = (PayReq) api.sent.get(0);
		// appId and partnerId are fixed values, not the JSON's wxapp and mch. prepayid, package,
		// noncestr and timestamp come from the JSON, and sign comes from the second argument.
		assertEquals("YOUR_WECHAT_APP_ID", req.appId);
		assertEquals("YOUR_MCH_ID", req.partnerId);
		assertEquals("wx201", req.prepayId);
		assertEquals("Sign=WXPay", req.packageValue);
		assertEquals("n1", req.nonceStr);
		assertEquals("1700000000", req.timeStamp);
		assertEquals("SIGN", req.sign);
	}

	File picture() {
		return new File(activity.getFilesDir(), "gameoverview.png");
	}

	void writePicture() throws Exception {
		FileOutputStream out = new FileOutputStream(picture());
		// A 200 by 100 ARGB bitmap is written as lossless PNG.
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	// A picture that is cut short or is not an image decodes to nothing.
	void writeBrokenPicture() throws Exception {
		// With invalid data disallowed, Robolectric's BitmapFactory decodes these bytes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		FileOutputStream out = new FileOutputStream(picture());
		out.write("not a png".getBytes("UTF-8"));
		out.close();
	}

	SendMessageToWX.Req sentPicture() {
		SendMessageToWX.Req req = (SendMessageToWX.Req) sent().get(0);
		assertTrue(req.message.mediaObject instanceof WXImageObject);
		// A shared picture also carries non-empty thumbnail bytes and a transaction starting with
		// "img".
		assertTrue(req.message.thumbData.length > 0);
		assertTrue(req.transaction.startsWith("img"));
		return req;
	}

	@Test
	public void shareToMomentsNeedsTheGamePicture() throws Exception {
		// With no picture file, nothing is sent, and the toast names the missing absolute path.
		WeixinInterface.doWeixinShare();
		assertEquals(0, sent().size());
		assertEquals(activity.getString(R.string.send_img_file_not_exist) + " path = "
				+ picture().getAbsolutePath(), ShadowToast.getTextOfLatestToast());

		writeBrokenPicture();
		WeixinInterface.doWeixinShare();
		assertEquals(0, sent().size());

		writePicture();
		WeixinInterface.doWeixinShare();
		// A Moments share uses the timeline scene.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentPicture().scene);
	}

	@Test
	public void shareToAChat() throws Exception {
		writeBrokenPicture();
		WeixinInterface.doWechatSessionShare();
		assertEquals(0, sent().size());

		writePicture();
		WeixinInterface.doWechatSessionShare();
		// A chat share uses the session scene.
		assertEquals(SendMessageToWX.Req.WXSceneSession, sentPicture().scene);
	}

	@Test
	public void followSendsTheOfficialAccount() {
		WeixinInterface.doAttentionWXBizProfile();
		JumpToBizWebview.Req req = (JumpToBizWebview.Req) sent().get(0);
		// The follow request carries the fixed account name and web type 0.
		assertEquals("gh_xxxxxxxxxxxx", req.toUserName);
		assertEquals(0, req.webType);
	}
}
