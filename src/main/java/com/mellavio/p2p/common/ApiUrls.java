/*
 * Holds the API base URL and relative action paths. COM_ACTION_NEW is read once, at class load,
 * from the p2p.api.base system property (with a local default) and made to end in "/". Appending a
 * path such as FIND_PSWD_ACTION then gives exactly one slash between the base and
 * "findPswd.action".
 */
package com.mellavio.p2p.common;

/**
 * 服务器地址与旧版 *.action 接口路径（路径接在 COM_ACTION_NEW 之后）
 */
public final class ApiUrls {
	/**
	 * Adds a slash only when it is missing: "abc" becomes "abc/", while "abc/" stays as it is.
	 */
	private static String base(String url) {
		return url.endsWith("/") ? url : url + "/";
	}

	/** 接口根地址，取系统属性 p2p.api.base，以 "/" 结尾 */
	public static final String COM_ACTION_NEW = base(System.getProperty("p2p.api.base", "http://127.0.0.1:18080/"));

	public static final String CHECK_REGIST_CODE_ACTION = "checkRegistCode.action";
	public static final String CHECK_FIND_PSWD_CODE_ACTION = "checkFindPswdCode.action";
	public static final String FIND_PSWD_ACTION = "findPswd.action";
	public static final String GET_RECOMMEND_lOANS_ACTION = "getRecommendLoans.action";
	public static final String GET_LOAN_MORE_ACTION = "getLoanMore.action";
	public static final String GET_RECORD_LIST_ACTION = "getLoanLenderRecords.action";
	public static final String GET_LOAN_PHARSES_ACTION = "getLoanPharses.action";
	public static final String GET_PHARSES_BY_ID_ACTION = "getLoanPharsesById.action";
	public static final String UNBIND_CARD_ACTION = "unbindCard.action";
	public static final String SET_DEFAULT_CARD_ACTION = "setDefaultCard.action";
	public static final String GET_AWARD_LIST_ACTION = "getAwardList.action";
	public static final String SET_MSG_DELETED_ACTION = "setMsgDeleted.action";
	public static final String SEND_BIND_CODE_ACTION = "sendBindCode.action";
	public static final String SET_NICK_ACTION = "setNick.action";

	/**
	 * Private constructor: the class holds constants only.
	 */
	private ApiUrls() {
	}
}
