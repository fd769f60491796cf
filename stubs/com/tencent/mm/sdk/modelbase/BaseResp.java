// Stand-in for the WeChat SDK (the old com.tencent.mm.sdk package): no WeChat app here.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public static class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
		public static final int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	private final int type;

	// type: 1 login, 2 share, 5 pay
	public BaseResp(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
