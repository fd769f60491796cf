// Stand-in for the WeChat SDK (the old com.tencent.mm.sdk package): no WeChat app here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
