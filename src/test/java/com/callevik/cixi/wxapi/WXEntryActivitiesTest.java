/*
 * Drives WXEntryActivity and WXPayEntryActivity as if the WeChat app had answered. The game starts
 * first, then an entry screen opens with an intent whose type, errCode and code extras
 * handleIntent turns into a response. Lua handlers are registered by name beforehand, and the
 * bridge's log shows which answers reached Lua, with what payload, and whether the handler was
 * released.
 */
package com.callevik.cixi.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.callevik.cixi.AppActivity;
import com.callevik.cixi.R;
import com.callevik.cixi.TestLogs;
import com.callevik.lib.luabridgetool.LuaBridgeTool;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The screens that the WeChat app starts with its answer.
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivitiesTest {

	AppActivity game;

	@Before
	public void start() {
		// This runs before each test so AppActivity.onCreate has run its init calls before any
		// entry screen opens.
		game = Robolectric.setupActivity(AppActivity.class);
	}

	<T extends Activity> T answer(Class<T> screen, int type, int errCode, String code) {
		// type is 1 for login, 2 for share and 5 for pay, as handleIntent reads it. Only a login
		// response carries code.
		Intent intent = new Intent(game, screen).putExtra("type", type)
				.putExtra("errCode", errCode).putExtra("code", code);
		// setup() takes the screen through create, start and resume, so the answer has been
		// handled by the time the screen is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void loginAnswerHandsLuaTheCode() {
		LuaBridgeTool.registerScriptHandler("getWeiXinJAVALoginCode", 5);
		Activity screen = answer(WXEntryActivity.class, 1, BaseResp.ErrCode.ERR_OK, "abc");
		assertEquals(game.getString(R.string.wxlogin_success), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());

		LuaBridgeTool.registerScriptHandler("getWeiXinJAVALoginCode", 6);
		answer(WXEntryActivity.class, 1, BaseResp.ErrCode.ERR_AUTH_DENIED, null);
		LuaBridgeTool.registerScriptHandler("getWeiXinJAVALoginCode", 7);
		assertTrue(answer(WXEntryActivity.class, 1, BaseResp.ErrCode.ERR_USER_CANCEL, null)
				.isFinishing());
		// Traced: id 5 (OK) gets code abc. Id 6 (denied, null code) still gets a payload holding
		// the literal string "code". Id 7 (cancel) gets nothing, so only a cancel leaves Lua
		// uncalled.
		assertEquals(Arrays.asList("callLuaFunctionWithString(5, {\"code\":\"abc\"})",
				"releaseLuaFunction(5)", "callLuaFunctionWithString(6, {\"code\":\"code\"})",
				"releaseLuaFunction(6)"), TestLogs.lua());
		LuaBridgeTool.releaseScriptHandler("getWeiXinJAVALoginCode");
	}

	@Test
	public void shareAnswerShowsSuccessAndCallsNoLua() {
		LuaBridgeTool.registerScriptHandler("getWeiXinJAVALoginCode", 5);
		answer(WXEntryActivity.class, 2, BaseResp.ErrCode.ERR_OK, null);
		assertEquals(game.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
		// A share answer never calls Lua, even while a login handler is registered.
		assertEquals(0, TestLogs.lua().size());
		LuaBridgeTool.releaseScriptHandler("getWeiXinJAVALoginCode");
	}

	@Test
	public void paidAnswerTellsLuaTheBuyIsFinished() {
		LuaBridgeTool.registerScriptHandler("weixinPayFinishBuy", 9);
		assertTrue(answer(WXPayEntryActivity.class, 5, BaseResp.ErrCode.ERR_USER_CANCEL, null).isFinishing());
		// A cancelled payment calls no Lua.
		assertEquals(0, TestLogs.lua().size());
		assertTrue(answer(WXPayEntryActivity.class, 5, BaseResp.ErrCode.ERR_OK, null).isFinishing());
		// Only ERR_OK calls the handler, with an empty string, and then releases it.
		assertEquals(Arrays.asList("callLuaFunctionWithString(9, )", "releaseLuaFunction(9)"),
				TestLogs.lua());
	}
}
