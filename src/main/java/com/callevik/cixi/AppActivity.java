/*
 * Launcher activity of the game. onCreate calls the base class first, then starts NativeCallJni,
 * UmengUtil and WeixinInterface in that order, and each later resume or pause is passed to
 * UmengUtil after the base class has handled it.
 */
package com.callevik.cixi;

import android.os.Bundle;

import com.callevik.lib.jni.NativeCallJni;
import com.callevik.lib.umeng.UmengUtil;
import com.callevik.lib.weixin.WeixinInterface;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面：把自己交给 NativeCallJni、UmengUtil 和 WeixinInterface。
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run first: Cocos2dxActivity.onCreate stores this activity as the static
		// context before the helpers below start.
		super.onCreate(savedInstanceState);
		NativeCallJni.init(this);
		UmengUtil.init(this);
		WeixinInterface.init(this,
				WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtil.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtil.onPause();
	}
}
