/*
 * Takes coded messages from WeixinInterface and calls the matching WeixinSnsProcessor request on
 * the thread whose Looper the handler was created on. Codes 0 to 4 select pay, timeline share,
 * login, session share and profile jump; unknown codes do nothing.
 */
package com.callevik.lib.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.FileNotFoundException;

public class WeixinHandler extends Handler {

	Activity activity = null;
	WeixinSnsProcessor weixinSnsProcessor = null;

	public WeixinHandler(Activity activity, IWXAPI msgApi) {
		this.activity = activity;
		// One processor is made per handler, and the processor registers the app id when it is
		// built.
		weixinSnsProcessor = new WeixinSnsProcessor(activity, msgApi);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String orderInfo = null;
		String sign = null;
		Bundle mBundle = null;

		switch (msg.what) {
		case 0:
			// 获取支付参数
			mBundle = msg.getData();
			// The "order" and "sign" keys are the ones doWeixinPay writes into the bundle.
			orderInfo = mBundle.getString("order");
			sign = mBundle.getString("sign");
			weixinSnsProcessor.sendPayReq(orderInfo, sign);
			break;
		case 1:
			try {
				weixinSnsProcessor.WXShare();
			} catch (FileNotFoundException e) {
				// A missing image only prints a stack trace here, so the caller gets no error
				// back.
				e.printStackTrace();
			}
			break;
		case 2:
			String appId = msg.getData().getString("appId");
			weixinSnsProcessor.authenticate(appId);
			// The handler is handed to the processor only after the auth request has been sent.
			weixinSnsProcessor.setHandler(this);
			break;
		case 3:
			try {
				weixinSnsProcessor.wechatSessionShare();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			// 将用户引导到微信关注
			try {
				weixinSnsProcessor.AttentionWXBizProfile();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}
}
