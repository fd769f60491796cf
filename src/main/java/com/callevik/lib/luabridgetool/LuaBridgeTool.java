/*
 * Maps names to Lua function ids, so Java code can later find and call the Lua function that was
 * registered under a name.
 */
package com.callevik.lib.luabridgetool;

import java.util.HashMap;

/**
 * Lua 回调函数的登记表：Lua 通过 luaj 把函数按名字登记进来，函数到 Java 里是一个 int。
 */
public class LuaBridgeTool {

	static HashMap<String, Integer> scriptHandlers = new HashMap<String, Integer>();

	public static void registerScriptHandler(String name, int nHandler) {
		// Registering a name again replaces its old id.
		scriptHandlers.put(name, nHandler);
	}

	// 没有登记时返回 -1
	public static int getScriptHandlerByName(String name) {
		Integer nHandler = scriptHandlers.get(name);
		return nHandler == null ? -1 : nHandler;
	}

	public static void releaseScriptHandler(String name) {
		// After this, a lookup of the name gives -1.
		scriptHandlers.remove(name);
	}
}
