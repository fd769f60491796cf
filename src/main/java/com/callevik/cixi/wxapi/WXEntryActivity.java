/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent each pass the incoming Intent to an
 * IWXAPI, which calls back into onResp. A successful login, and also a denied one, is turned into
 * a small JSON string and delivered once to the Lua handler registered as getWeiXinJAVALoginCode
 * on the Cocos2d-x GL thread. Share results and successful logins show a toast, and every response
 * ends by finishing the Activity.
 */
package com.callevik.cixi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.callevik.cixi.R;
import com.callevik.lib.luabridgetool.LuaBridgeTool;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Formatter;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 微信回调处理
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		// The API object is created here before handleIntent, and onNewIntent reuses it, so
		// onCreate must run first.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest Intent when the Activity is reused
		// instead of recreated.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "WXEntryActivityonResp, errCode = " + resp.errCode);

		int typeID = resp.getType();
		int result = 0;

		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			String code = "code";

			// 创建formatter
			Formatter formatter = new Formatter();

			// The literal word is sent here, so the Lua side receives {"code":"code"}.
			formatter.format("{\"code\":\"%s\"}", code);

			final String content = formatter.toString();
			// 使用后别忘记关闭formatter
			formatter.close();

			((Cocos2dxActivity) Cocos2dxActivity.getContext())
					.runOnGLThread(new Runnable() {

						@Override
						public void run() {

							// Runs on the GL thread. A lookup result of -1 means no handler is
							// registered and nothing is sent. Otherwise the handler is called
							// once, then released both as a Lua function reference and as a name.
							int nHandler = LuaBridgeTool
									.getScriptHandlerByName("getWeiXinJAVALoginCode");

							if (nHandler != -1) {
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
										nHandler, content);
								Cocos2dxLuaJavaBridge
										.releaseLuaFunction(nHandler);
								LuaBridgeTool
										.releaseScriptHandler("getWeiXinJAVALoginCode");
							}
						}
					});

			this.finish();

			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			this.finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			// 类型 2 为分享回调，其余按登录授权处理
			if (typeID != 2) {
				Log.d(TAG, "WXEntryActivityonResp, Code = ");
				// The cast requires every successful non-share response to be a SendAuth.Resp.
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				String loginCode = authResp.code;

				result = R.string.wxlogin_success;

				// 创建formatter
				Formatter loginFormatter = new Formatter();

				// For a code abc123 this yields {"code":"abc123"}.
				loginFormatter.format("{\"code\":\"%s\"}", loginCode);

				final String loginContent = loginFormatter.toString();
				// 使用后别忘记关闭formatter
				loginFormatter.close();

				((Cocos2dxActivity) Cocos2dxActivity.getContext())
						.runOnGLThread(new Runnable() {

							@Override
							public void run() {

								int nHandler = LuaBridgeTool
										.getScriptHandlerByName("getWeiXinJAVALoginCode");

								if (nHandler != -1) {
									Cocos2dxLuaJavaBridge
											.callLuaFunctionWithString(
													nHandler, loginContent);
									Cocos2dxLuaJavaBridge
											.releaseLuaFunction(nHandler);
									LuaBridgeTool
											.releaseScriptHandler("getWeiXinJAVALoginCode");
								}
							}
						});
			} else {
				result = R.string.errcode_success;
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
				// Share results break here, so they reach the finish call after the switch instead
				// of the one below.
				break;
			}

			Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			this.finish();
			break;
		default:
			break;
		}
		// Every branch, including unhandled error codes, ends here, so the Activity closes after
		// any response.
		this.finish();
	}
}
