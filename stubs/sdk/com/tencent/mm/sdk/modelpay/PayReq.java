package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's PayReq: a WeChat Pay request. The app only names the type (the
 * unused PayService), so it carries nothing else.
 */
public class PayReq extends BaseReq {
}
