package com.callevik.cixi;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

// What the stand-ins logged under a tag: what reached Lua, Umeng or WeChat.
public class TestLogs {

	public static List<String> of(String tag) {
		List<String> messages = new ArrayList<String>();
		// Robolectric clears these logs between tests, so a test sees only its own lines.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static List<String> lua() {
		// Everything sent to Lua is logged under this tag.
		return of("Cocos2dxLuaJavaBridge");
	}
}
