/*
 * Receives WeChat payment results: onCreate and onNewIntent pass each Intent to an IWXAPI, which
 * calls onResp. Only a successful payment response reaches Lua, through finishBuy. Failed and
 * cancelled payments are only logged, and other response types are ignored. The Activity finishes
 * after every response.
 */
package com.callevik.cixi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.callevik.lib.luabridgetool.LuaBridgeTool;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "doudizhu.WXPayEntryActivity";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The latest Intent replaces the old one before it is handled, as in onCreate.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Static so it can be called without an instance. It posts to the GL thread and calls the Lua
	 * handler named weixinPayFinishBuy once with an empty string, then releases it. It does
	 * nothing when the lookup returns -1.
	 */
	public static void finishBuy() {

		((Cocos2dxActivity) Cocos2dxActivity.getContext())
				.runOnGLThread(new Runnable() {

					@Override
					public void run() {

						int nHandler = LuaBridgeTool
								.getScriptHandlerByName("weixinPayFinishBuy");

						if (nHandler != -1) {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
									nHandler, "");
							Cocos2dxLuaJavaBridge.releaseLuaFunction(nHandler);
							LuaBridgeTool
									.releaseScriptHandler("weixinPayFinishBuy");
						}
					}
				});
	}

	@Override
	public void onResp(BaseResp resp) {
		int type = resp.getType();

		// 类型 5 为支付回调
		if (type == 5) {
			Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {

				finishBuy();
			} else {
				if (resp.errCode == -1) {
					Log.i("weixinPay", "pay error");

				} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
					Log.i("weixinPay", "pay cancel");
				} else {
					Log.i("weixinPay", "pay unKnown error");
				}
			}

		}
		this.finish();
	}

}
