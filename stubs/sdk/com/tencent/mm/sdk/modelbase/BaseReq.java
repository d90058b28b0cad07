package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq: a request sent to WeChat, tagged by its transaction id.
 */
public abstract class BaseReq {
	public String transaction;
}
