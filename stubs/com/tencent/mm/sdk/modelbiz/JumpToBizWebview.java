// Stand-in for the WeChat SDK (the old com.tencent.mm.sdk package): no WeChat app here.
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class JumpToBizWebview {

	public static class Req extends BaseReq {
		public String toUserName;
		public int webType;
	}
}
