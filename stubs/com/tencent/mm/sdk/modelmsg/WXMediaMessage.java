// Stand-in for the WeChat SDK (the old com.tencent.mm.sdk package): no WeChat app here.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public Object mediaObject;
	public byte[] thumbData;
}
