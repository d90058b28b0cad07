package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXTextObject: a plain text message body.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
