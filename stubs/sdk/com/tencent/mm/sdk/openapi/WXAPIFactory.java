package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory. Its IWXAPI works only when the WeChat app
 * (com.tencent.mm) is installed, like the SDK: then a text message is handed to WeChat's share screen
 * for a chat or the timeline; otherwise registerApp and sendReq answer false.
 */
public class WXAPIFactory {
	static final String WECHAT = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return installed();
			}

			public boolean sendReq(BaseReq req) {
				// Here any request except SendMessageToWX.Req answers false; the WeChat SDK also
				// sends others, such as PayReq.
				if (!installed() || !(req instanceof SendMessageToWX.Req)) {
					return false;
				}
				SendMessageToWX.Req r = (SendMessageToWX.Req) req;
				String text = r.message.mediaObject instanceof WXTextObject ? ((WXTextObject) r.message.mediaObject).text : r.message.description;
				String ui = r.scene == SendMessageToWX.Req.WXSceneTimeline ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI";
				Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
						.setComponent(new ComponentName(WECHAT, ui)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
				return true;
			}

			private boolean installed() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
		};
	}
}
