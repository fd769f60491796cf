// Stand-in for the WeChat SDK (the old com.tencent.mm.sdk package): no WeChat app here.
// Requests are logged and kept in StandInApi.sent; the WeChat app's answer is read from the
// intent's extras "type" (1 login, 2 share, 5 pay), "errCode" and, for a login, "code".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

	/**
	 * The SDK binds the API to appId; here it is ignored.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	public static class StandInApi implements IWXAPI {
		public final List<BaseReq> sent = new ArrayList<BaseReq>();
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		public boolean registerApp(String appId) {
			return true;
		}

		// True exactly when the WeChat app, package com.tencent.mm, is installed.
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		/**
		 * Installed suffices here; the SDK also checks WeChat's version.
		 */
		public boolean isWXAppSupportAPI() {
			return isWXAppInstalled();
		}

		public boolean sendReq(BaseReq req) {
			Log.i("IWXAPI", "sendReq " + req.getClass().getName());
			sent.add(req);
			return true;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (!intent.hasExtra("type") || !intent.hasExtra("errCode")) {
				return false;
			}
			int type = intent.getIntExtra("type", 0);
			BaseResp resp;
			if (type == 1) {
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.code = intent.getStringExtra("code");
				resp = authResp;
			} else {
				resp = new BaseResp(type);
			}
			resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL);
			handler.onResp(resp);
			return true;
		}
	}
}
