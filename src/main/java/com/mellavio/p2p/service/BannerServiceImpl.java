/*
 * Fetches the banner configuration from the server through DataUtil, parses the JSON reply into a
 * BaseJasonBean, and turns each entry of its banners array into a Banner. The server message is
 * kept in an instance field, so callers read getMessage after getBanners to learn why a call
 * failed.
 */
package com.mellavio.p2p.service;

import com.mellavio.p2p.model.Banner;
import com.mellavio.p2p.model.BaseJasonBean;
import com.mellavio.p2p.util.DataUtil;
import com.mellavio.p2p.util.JSONUtil;
import com.mellavio.p2p.util.LogUtil;
import com.google.gson.internal.StringMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Banner接口实现
 *
 */
public class BannerServiceImpl implements BannerService {

	private static final String TAG = "BannerServiceImpl";

	private String message; // 返回result为0时，提示的错误信息
	private int code;

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	@Override
	public List<Banner> getBanners(String type) throws Exception {
		// Stays null unless the server code is 1000; a success without a data map or without a
		// banners array yields an empty list instead.
		List<Banner> banners = null;
		String reStr = DataUtil.getAction_getBanners();
		LogUtil.i(TAG, "reStr(getBanners) = " + reStr);
		BaseJasonBean baceJasonBean = (BaseJasonBean) JSONUtil.jsonToBean(
				reStr, BaseJasonBean.class);
		if (baceJasonBean.getCode() == 1000) {
			banners = new ArrayList<Banner>();
			HashMap<String, Object> data = baceJasonBean.getData();
			if (data != null) {
				String picUrl = (String) data.get("picUrl");
				List<StringMap<Object>> bannerList = (List<StringMap<Object>>) data
						.get("banners");
				if (bannerList != null) {
					for (StringMap<Object> stringMap : bannerList) {
						Banner banner = new Banner();
						// Gson decodes untyped JSON numbers as Double, so an id of 12 arrives as
						// 12.0 and becomes the string "12".
						banner.setId(String.valueOf(
								((Double) stringMap.get("id")).intValue()));
						// Image URL is the shared picUrl prefix plus each bgimg, e.g. "/img/" +
						// "a.png" gives "/img/a.png"; a missing field here or below turns into the
						// text "null".
						banner.setUrl(picUrl + stringMap.get("bgimg"));
						banner.setGotoUrl(String.valueOf(stringMap.get("url")));
						banner.setShareTitle(String.valueOf(stringMap.get("shareTitle")));
						banner.setShareCenter(String.valueOf(stringMap.get("shareCenter")));
						banner.setShareUrl(String.valueOf(stringMap.get("shareUrl")));
						banner.setShareImgurl(String.valueOf(stringMap.get("shareImgurl")));
						banners.add(banner);
					}
				}
			}
		}
		setMessage(baceJasonBean.getMessage());
		return banners;
	}

}
