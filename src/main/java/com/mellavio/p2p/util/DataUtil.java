/*
 * Builds the app's requests to its lending and investment backend, sends them as HTTP POST form
 * posts and returns the raw response text, and also keeps small pieces of local state in
 * SharedPreferences. Most request builders start from CommonUtils.getJsonParams(), add their own
 * fields and serialize the JSON. DesUtils.encrypt then encrypts that JSON, and the result is sent
 * as the single form field "parameters" to a relative path. getHttpPostActionInfo prefixes that
 * path with ApiUrls.COM_ACTION_NEW and hands it to HttpClientUtil. A smaller group sends plain or
 * DatatypeConverter-encoded form fields to ApiUrls constants instead. The remaining helpers
 * download URLs and images, write a Bitmap to disk, and read and write preference files, each
 * under its own file name and key.
 */
package com.mellavio.p2p.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.mellavio.p2p.common.ApiUrls;
import com.mellavio.p2p.common.ProductType;
import com.mellavio.p2p.model.Personal;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

/**
 * Has only static members and no instance state, so every method is called on the class itself.
 * The URL and image helpers open connections directly, and the request builders block until
 * HttpClientUtil returns, so none of them can run on Android's main thread, where network calls
 * are rejected.
 */
public class DataUtil {
    /**
     * Log tag passed to LogUtil.i for the encryption-failure message and the logged request and
     * response strings below.
     */
    private static final String TAG = "DataUtil";

    /**
     * 用户登录
     *
     * @param account
     * @param pwd
     * @param channelCode
     */
    public static String getAction_login(String account, String pwd, String channelCode) throws Exception {
        // The account goes into the URL path and is not encrypted, while pwd and channelCode
        // travel inside the encrypted JSON. For example, account "abc" posts to COM_ACTION_NEW +
        // "2/abc/". Any exception from encryption or from the post propagates to the caller.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("pwd", pwd);
        obj.addProperty("channelCode", channelCode);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Every encrypted request in this class passes this same literal key string to
        // DesUtils.encrypt. The server must decrypt with the matching key, so changing it in one
        // method alone breaks only that method's requests.
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return DataUtil.getHttpPostActionInfo("2/" + account + "/", params);
    }

    /**
     * 获取红包活动信息
     *
     * @param loginKey
     * @param activeType
     * @param page
     * @param rows
     */
    public static String getActionBonus(String loginKey, String activeType, int page, int rows) throws Exception {
        // page and rows are sent exactly as given, as JSON numbers. The list builders that take a
        // zero-based page, such as getAction_getRedPackage, add 1 first; this one does not.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("activeType", activeType);
        obj.addProperty("page", page);
        obj.addProperty("rows", rows);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Unlike the other builders, this one catches and logs an encryption failure instead of
        // throwing. In that case the post still goes out with an empty parameter list.
        try {
            params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        } catch (Exception e) {
            LogUtil.i(TAG, "加密异常");
            e.printStackTrace();
        }
        return DataUtil.getHttpPostActionInfo("74/list", params);
    }

    /**
     * 获取短信验证码
     *
     * @param account     手机号码
     * @param messageType
     */
    public static String getAction_getRequestCode(String account, String messageType) throws Exception {
        // The phone number goes in the path "3/<account>/", and only messageType is encrypted.
        // getAction_findPswdRequestCode builds exactly the same request, so the two differ only in
        // the messageType the caller passes.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("messageType", messageType);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return DataUtil.getHttpPostActionInfo("3/" + account + "/", params);

    }

    /**
     * 验证注册验证码
     *
     * @param mobile
     * @param mac
     * @param smsCode
     */
    public static String getAction_checkRegistCode(String mobile, String mac, String smsCode) throws Exception {
        // No JSON or encryption here. mobile and smsCode are each converted with getBytes() in the
        // platform charset and passed through DatatypeConverter.encode, mac is sent as is, and the
        // path comes from ApiUrls.CHECK_REGIST_CODE_ACTION. A null mobile or smsCode throws
        // NullPointerException at getBytes().
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", DatatypeConverter.encode(mobile.getBytes())));
        params.add(new BasicNameValuePair("mac", mac));
        params.add(new BasicNameValuePair("smsCode", DatatypeConverter.encode(smsCode.getBytes())));
        return DataUtil.getHttpPostActionInfo(ApiUrls.CHECK_REGIST_CODE_ACTION.toString(), params);
    }

    /**
     * 用户注册
     *
     * @param account
     * @param pwd
     * @param captcha
     * @param shareCode
     * @param channelCode
     */
    public static String getAction_regist(String account, String pwd, String captcha, String shareCode, String channelCode) throws Exception {
        // Registration posts to "1/<account>/" with the account in the path. isAgree is always
        // sent as the JSON boolean true, whatever the user did. shareCode and channelCode may be
        // null, because Gson's addProperty stores a null String as JSON null.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("pwd", pwd);
        obj.addProperty("isAgree", true);
        obj.addProperty("captcha", captcha);
        obj.addProperty("shareCode", shareCode);
        obj.addProperty("channelCode", channelCode);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return DataUtil.getHttpPostActionInfo("1/" + account + "/", params);
    }

    /**
     * 获取重置密码验证码
     *
     * @param account     手机号码
     * @param messageType
     */
    public static String getAction_findPswdRequestCode(String account, String messageType) throws Exception {
        // Same path and payload shape as getAction_getRequestCode; only the messageType value
        // tells the two flows apart on the server.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("messageType", messageType);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return DataUtil.getHttpPostActionInfo("3/" + account + "/", params);
    }

    /**
     * 验证重置密码验证码
     *
     * @param mobile
     * @param smsCode
     */
    public static String getAction_checkFindPswdCode(String mobile, String smsCode) throws Exception {
        // Same encoding scheme as getAction_checkRegistCode but without the mac field. The path
        // comes from ApiUrls.CHECK_FIND_PSWD_CODE_ACTION.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", DatatypeConverter.encode(mobile.getBytes())));
        params.add(new BasicNameValuePair("smsCode", DatatypeConverter.encode(smsCode.getBytes())));
        return DataUtil.getHttpPostActionInfo(ApiUrls.CHECK_FIND_PSWD_CODE_ACTION.toString(), params);
    }

    /*
     * 重置登录密码，找回密码
     */
    public static String getAction_findPswd(String mobile, String password) throws Exception {
        // The "autograph" field is the current time, formatted by DateTools with a pattern that
        // uses '#' between the date parts and '*' between the time parts. Like mobile and
        // password, it is then passed through DatatypeConverter.encode and sent as a plain form
        // field.
        String createTime = DateTools.dateToString(new Date(), "yyyy#MM#dd HH*mm*ss");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", DatatypeConverter.encode(mobile.getBytes())));
        params.add(new BasicNameValuePair("password", DatatypeConverter.encode(password.getBytes())));
        params.add(new BasicNameValuePair("autograph", DatatypeConverter.encode(createTime.getBytes())));
        return DataUtil.getHttpPostActionInfo(ApiUrls.FIND_PSWD_ACTION.toString(), params);
    }

    /**
     * 获取推荐贷款
     *
     * @param type
     */
    public static String getAction_getRecommendLoan(int type) throws Exception {
        // Only the common fields from CommonUtils.getJsonParams() are encrypted and sent. The
        // target path comes from ApiUrls.GET_RECOMMEND_lOANS_ACTION.
        String strData = CommonUtils.getJsonParams().toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));

        return DataUtil.getHttpPostActionInfo(ApiUrls.GET_RECOMMEND_lOANS_ACTION.toString(), params);
    }

    /**
     * 根据类型获取推荐产品
     *
     * @param type
     */
    public static String getAction_getRecommendList(String type) throws Exception {
        // The product type picks the path "0/" + type, with no trailing slash. The unencrypted
        // JSON is logged before it is encrypted.
        String strData = CommonUtils.getJsonParams().toString();
        LogUtil.i(TAG, "strData = " + strData);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return DataUtil.getHttpPostActionInfo("0/" + type, params);
    }

    /**
     * The path is built from both arguments. For example, type "X" and loanId "42" give
     * "7/detail/X/42/". loginKey is the only field added to the common JSON.
     */
    public static String getAction_getLoanById(String loanId, String type, String loginKey) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("7/detail/" + type + "/" + loanId + "/", params);
    }

    /**
     * 获取更多产品
     *
     * @param loanId
     */
    public static String getAction_getLoanMore(String loanId) throws Exception {
        // loanId is added as a second, unencrypted form field next to "parameters", so the server
        // receives two fields. The path comes from ApiUrls.GET_LOAN_MORE_ACTION.
        String strData = CommonUtils.getJsonParams().toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));

        params.add(new BasicNameValuePair("loanId", loanId));
        return DataUtil.getHttpPostActionInfo(ApiUrls.GET_LOAN_MORE_ACTION.toString(), params);
    }

    /**
     * 根据产品类型获取详细列表
     *
     * @param pageSize
     * @param page
     * @param type
     */
    public static String getAction_getLoanList(int pageSize, int page, String type) throws Exception {
        // page is zero-based on the client and sent with 1 added, so page 0 asks for server page
        // 1. pageSize and page go as JSON numbers, and the type goes as the string productType.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("pageSize", pageSize);
        obj.addProperty("page", page + 1);
        obj.addProperty("productType", type);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("6/list/", params);
    }

    /**
     * 确认选择选中的标
     *
     * @param loginkey
     * @param phaseId
     * @param amount
     * @param type
     * @param coupons
     */
    public static String getAction_confirmationBid(String loginkey,
                                                   String phaseId, String amount,
                                                   String type, String coupons) throws Exception {
        // phaseId goes only into the URL path. amount and coupons are strings and are encrypted as
        // they are given.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginkey);
        obj.addProperty("coupons", coupons);
        obj.addProperty("amount", amount);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        // The product type chooses the endpoint. Any of the six listed ProductType values posts to
        // "21/loan/<phaseId>/", and any other type posts to "22/productPhase/<phaseId>/". The
        // comparison is against ProductType.toString(), so the text must match exactly, and a null
        // type throws NullPointerException.
        if (type.equals(ProductType.BAOLI.toString()) ||
                type.equals(ProductType.DANBAO.toString()) ||
                type.equals(ProductType.QICHE.toString()) ||
                type.equals(ProductType.RONGZI.toString()) ||
                type.equals(ProductType.PEIZI.toString()) ||
                type.equals(ProductType.GONGYLJR.toString())) {
            return getHttpPostActionInfo("21/loan/" + phaseId + "/", params);
        } else {
            return getHttpPostActionInfo("22/productPhase/" + phaseId + "/", params);
        }
    }

    /**
     * 获取产品记录列表
     *
     * @param userId
     * @param type
     * @param page
     * @param rows
     */
    public static String getAction_getRecordList(String userId, String type, int page, int rows) throws Exception {
        // page and rows are converted to strings before they are added, so the JSON carries text,
        // not numbers. For example, page 2 and rows 10 become "3" and "10".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("userId", userId);
        obj.addProperty("productType", type);
        obj.addProperty("page", (page + 1) + "");
        obj.addProperty("rows", rows + "");
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return DataUtil.getHttpPostActionInfo(ApiUrls.GET_RECORD_LIST_ACTION.toString(), params);
    }

    /**
     * 根据产品Id获取分期详情
     *
     * @param pid
     * @param type
     * @param pageSize
     * @param page
     */
    public static String getAction_getRecordListById(String pid, String type, int pageSize, int page) throws Exception {
        // page is sent without the +1 that the other paged calls apply. The type and pid form the
        // path "8/<type>/<pid>/", and the response is logged before it is returned.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("pageSize", pageSize);
        obj.addProperty("page", page);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        String reStr = getHttpPostActionInfo("8/" + type + "/" + pid + "/", params);
        LogUtil.i(TAG, "reStr = " + reStr);
        return reStr;
    }

    /**
     * 获取所有期详细信息
     *
     * @param userId
     * @param page
     * @param rows
     */
    public static String getAction_getLoanPharses(String userId, int page, int rows) throws Exception {
        // Plain form fields with no encryption. The zero-based page is shifted by one and sent as
        // a string, together with rows, to ApiUrls.GET_LOAN_PHARSES_ACTION.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("page", (page + 1) + ""));
        params.add(new BasicNameValuePair("rows", rows + ""));
        return DataUtil.getHttpPostActionInfo(ApiUrls.GET_LOAN_PHARSES_ACTION.toString(), params);
    }

    /**
     * 根据期Id获取投资列表
     *
     * @param id
     */
    public static String getAction_getLoanPharsesById(String id) throws Exception {
        // Sends the single id as a plain form field to ApiUrls.GET_PHARSES_BY_ID_ACTION.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        return DataUtil.getHttpPostActionInfo(ApiUrls.GET_PHARSES_BY_ID_ACTION.toString(), params);
    }

    /**
     * 获取消息列表
     *
     * @param loginKey
     * @param pageSize
     * @param page
     * @param b        是否已读
     */
    public static String getAction_getMessageList(String loginKey, int pageSize, int page, boolean b) throws Exception {
        // Both getAction_getMessageList overloads post to "30/message/" with page shifted by one.
        // This one adds isRead as a JSON boolean; the three-argument version leaves that key out
        // entirely.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("page", page + 1);
        obj.addProperty("pageSize", pageSize);
        obj.addProperty("isRead", b);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("30/message/", params);
    }

    /**
     * 获取消息列表
     *
     * @param loginKey
     * @param pageSize
     * @param page
     */
    public static String getAction_getMessageList(String loginKey, int pageSize, int page) throws Exception {
        // Identical to the four-argument overload except that there is no isRead key in the JSON.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("page", page + 1);
        obj.addProperty("pageSize", pageSize);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("30/message/", params);
    }

    /**
     * 获取消息设置
     *
     * @param loginKey
     */
    public static String getAction_getMessageSetting(String loginKey) throws Exception {
        // Reads the message settings with only loginKey added. The result pairs with
        // getAction_setMessageSetting, which writes to "29/messageSetting/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("28/messageSetting/", params);
    }

    //根据loginKey获取用户消息的已阅读状态
    public static String getAction_getUnread(String loginKey) throws Exception {
        // loginKey is sent twice: inside the encrypted JSON and appended straight after
        // "69/getUserhasReadMsg/" in the path.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("69/getUserhasReadMsg/" + loginKey, params);
    }

    /**
     * 设置消息信息
     *
     * @param loginKey
     * @param openSms            短信
     * @param openInstationEmail 站内信
     * @param openEmail          邮件
     */
    public static String getAction_setMessageSetting(String loginKey, String openSms,
                                                     String openInstationEmail, String openEmail) throws Exception {
        // The openInstationEmail argument is sent under the JSON key "openInstationSms". The three
        // switches are strings passed through unchanged, and "flag" is always the literal
        // "android".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("openSms", openSms);
        obj.addProperty("openInstationSms", openInstationEmail);
        obj.addProperty("openEmail", openEmail);
        obj.addProperty("flag", "android");
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("29/messageSetting/", params);
    }

    /**
     * 获取银行列表
     */
    public static String getAction_getBankList() throws Exception {
        // Bank and province lists both carry only the common fields and differ only in their
        // paths, "17/banks/" and "17/province/".
        String strData = CommonUtils.getJsonParams().toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("17/banks/", params);
    }

    /**
     * 获取省份列表
     */
    public static String getAction_getProvinceList() throws Exception {
        String strData = CommonUtils.getJsonParams().toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("17/province/", params);
    }

    /***
     * 根据省份获取城市列表
     *
     * @param provinceCode
     */
    public static String getAction_getCityListByProvince(String provinceCode) throws Exception {
        // provinceCode is sent under the JSON key "province" to "18/city/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("province", provinceCode);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("18/city/", params);
    }

    /**
     * 获取已绑银行卡
     *
     * @param loginKey
     * @param b        是否用于提现
     */
    public static String getAction_getCardList(String loginKey, boolean b) throws Exception {
        // isWithdraw is sent as a JSON boolean, letting the server filter the bound cards for the
        // withdrawal case.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("isWithdraw", b);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("19/userbank/", params);
    }

    /**
     * 绑定银行卡
     *
     * @param loginKey
     * @param bankId
     * @param cityId
     * @param branchName
     * @param cardNumber
     */
    public static String getAction_addCard(String loginKey, String bankId, String cityId, String branchName, String cardNumber) throws Exception {
        // All card details travel inside the encrypted JSON. The response string is logged before
        // it is returned.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("bankId", bankId);
        obj.addProperty("cityId", cityId);
        obj.addProperty("branchName", branchName);
        obj.addProperty("cardNumber", cardNumber);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        String reStr = getHttpPostActionInfo("15/userbank/", params);
        LogUtil.i(TAG, "reStr(addCard) = " + reStr);
        return reStr;
    }

    /**
     * 解绑银行卡
     *
     * @param id
     */
    public static String getAction_unbindCard(String id) throws Exception {
        // Sends the plain id form field to ApiUrls.UNBIND_CARD_ACTION, without encryption.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        return DataUtil.getHttpPostActionInfo(ApiUrls.UNBIND_CARD_ACTION.toString(), params);
    }

    /**
     * 设置主卡
     *
     * @param userId
     * @param cardNumber
     */
    public static String getAction_setDefaultCard(String userId, String cardNumber) throws Exception {
        // Sends userId and cardNumber as plain form fields to ApiUrls.SET_DEFAULT_CARD_ACTION.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("cardNumber", cardNumber));
        return DataUtil.getHttpPostActionInfo(ApiUrls.SET_DEFAULT_CARD_ACTION.toString(), params);
    }

    /**
     * 修改登录密码
     *
     * @param oldPassword
     * @param newPassword
     * @param loginKey
     */
    public static String getAction_findPswd(String oldPassword, String newPassword, String loginKey) throws Exception {
        // This overload of getAction_findPswd is chosen by having three arguments. It sends the
        // old and new password with loginKey as encrypted JSON to "11/password/". The two-argument
        // version instead sends encoded form fields keyed by mobile.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("oldPassword", oldPassword);
        obj.addProperty("newPassword", newPassword);
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("11/password/", params);
    }

    /**
     * 根据userId 获取当前用户积分列表
     *
     * @param userId
     * @param pageSize
     * @param page
     */
    public static String getAction_getScoreList(String userId, int pageSize, int page) throws Exception {
        // Plain form fields. pageSize is sent under the name "rows" and userId as is.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        //page + 1原因是因为第0条代表第一条，而真正和后台交互的时候是从一开始的
        params.add(new BasicNameValuePair("page", (page + 1) + ""));
        params.add(new BasicNameValuePair("rows", pageSize + ""));
        return DataUtil.getHttpPostActionInfo(ApiUrls.GET_AWARD_LIST_ACTION.toString(), params);
    }

    /**
     * 获取账户资金
     *
     * @param loginKey
     */
    public static String getAction_getUserAssets(String loginKey) throws Exception {
        // Sends only loginKey to "9/userAssert/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("9/userAssert/", params);
    }

    /**
     * 获取可用余额
     *
     * @param loginKey
     */
    public static String getAction_getAvailable(String loginKey) throws Exception {
        // getAction_getCashInfo builds exactly this request, so both hit "10/account/" with only
        // loginKey.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("10/account/", params);
    }

    /**
     * 将消息设置为已读状态
     *
     * @param msgId
     * @param loginKey
     */
    public static String getAction_setMessageStatus(String msgId, String loginKey) throws Exception {
        // Marks one message read. msgId and loginKey are encrypted together and sent to
        // "31/readMessage/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("msgId", msgId);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("31/readMessage/", params);
    }

    /**
     * 设置消息为删除状态
     *
     * @param msgIds
     * @param userId
     */
    public static String getAction_setMessageDeleted(String msgIds, String userId) throws Exception {
        // msgIds is sent as one "ids" string without encryption, so the caller builds whatever
        // list format the server expects.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ids", msgIds));
        params.add(new BasicNameValuePair("userId", userId));
        return DataUtil.getHttpPostActionInfo(ApiUrls.SET_MSG_DELETED_ACTION.toString(), params);
    }

    /**
     * The one-argument overload sends the mobile as a DatatypeConverter-encoded form field to
     * ApiUrls.SEND_BIND_CODE_ACTION. The two-argument overload below uses encrypted JSON instead.
     */
    public static String getAction_sendBindCode(String mobile) throws Exception {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", DatatypeConverter.encode(mobile.getBytes())));
        return DataUtil.getHttpPostActionInfo(ApiUrls.SEND_BIND_CODE_ACTION.toString(), params);
    }

    /**
     * Same payload as getAction_sendBindCodetwo (mobile and loginKey); only the path differs,
     * "44/..." here and "45/..." there.
     */
    public static String getAction_sendBindCode(String mobile, String loginKey) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("mobile", mobile);
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("44/getOldMobileIdentifyingCode/", params);
    }

    public static String getAction_sendBindCodetwo(String mobile, String loginKey) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("mobile", mobile);
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("45/getNewMobileIdentifyingCode/", params);
    }

    /**
     * Sends mobile, code and loginKey, the same shape as getAction_updateBindnewPhone. The paths
     * differ: "46/..." here and "47/..." there.
     */
    public static String getAction_updateBindPhone(String mobile, String code, String loginKey) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("mobile", mobile);
        obj.addProperty("code", code);
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("46/checkOldMobileCode/", params);
    }

    public static String getAction_updateBindnewPhone(String mobile, String code, String loginKey) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("mobile", mobile);
        obj.addProperty("code", code);
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("47/updateBindMobilePhone/", params);
    }

    /**
     * 实名认证
     *
     * @param loginKey
     * @param idCard
     * @param realName
     */
    public static String getAction_authId(String loginKey, String idCard, String realName) throws Exception {
        // The real name is sent under the key "name" and the ID card number under "idNumber",
        // before encryption.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("name", realName);
        obj.addProperty("idNumber", idCard);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("36/authUser/", params);
    }


    /**
     * 查询红包
     *
     * @param loginKey
     * @param enable
     */
    public static String getAction_getRewards(String loginKey, String enable) throws Exception {
        // enable is passed through as a string, so the caller decides the exact value the server
        // matches.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("enable", enable);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("23/coupon/", params);
    }

    /**
     * 获取好友投资详情
     *
     * @param loginKey
     * @param bidUserId
     * @param fpUserId
     */
    public static String getAction_getFriendInvestedLoans(String loginKey, String bidUserId, String fpUserId) throws Exception {
        // Sends loginKey and both user ids as encrypted JSON to "41/myDetailPage/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("bidUserId", bidUserId);
        obj.addProperty("fpUserId", fpUserId);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("41/myDetailPage/", params);
    }

    /**
     * 获取我的邀请信息
     *
     * @param loginKey
     * @param page
     */
    public static String getAction_getInvite(String loginKey, int page) throws Exception {
        // The zero-based page is shifted by one and sent under the key "pageNum", not "page". For
        // example, page 0 becomes pageNum 1.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("pageNum", page + 1);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("39/inviteFriends/", params);
    }

    /**
     * 获取推荐URL
     *
     * @param loginKey
     */
    public static String getAction_getInviteUrl(String loginKey) throws Exception {
        // Sends only loginKey to "25/inviteUrl/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("25/inviteUrl/", params);
    }

    /**
     * 邀请好友
     *
     * @param loginKey
     * @param name
     * @param mobile
     */
    public static String getAction_inviteByMobile(String loginKey, String name, String mobile) throws Exception {
        // Sends the invitee's name and mobile with loginKey as encrypted JSON to
        // "26/inviteByMobile/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("name", name);
        obj.addProperty("mobile", mobile);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("26/inviteByMobile/", params);
    }

    /**
     * Sends only loginKey to "5/userInfo/".
     */
    public static String getAction_getPersonal(String loginKey) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return DataUtil.getHttpPostActionInfo("5/userInfo/", params);
    }

    /**
     * Sends email and loginKey, the same shape as getAction_sendbingEmail. The paths differ:
     * "48/..." here and "50/..." there.
     */
    public static String getAction_sendEmailBindCode(String email, String loginKey) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("email", email);
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("48/sendOldMailCode/", params);
    }

    /**
     * Sends email, code and loginKey, the same shape as getAction_updateBindnewEmail. The paths
     * differ: "49/..." here and "51/..." there.
     */
    public static String getAction_updateBindEmail(String email, String code, String loginKey) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("email", email);
        obj.addProperty("code", code);
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("49/checkMailCode/", params);
    }

    /**
     * 推广统计
     *
     * @param deviceNum
     * @param inviteCode
     */
    public static String postChannelName(String deviceNum, String inviteCode) throws Exception {
        // deviceNum is sent as "machineCode" and inviteCode as "channelCode", posted to
        // "99/tongjijihuo/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("machineCode", deviceNum);
        obj.addProperty("channelCode", inviteCode);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("99/tongjijihuo/", params);
    }

    /**
     * Sends email and loginKey to "50/sendNewMailCode/".
     */
    public static String getAction_sendbingEmail(String email, String loginKey) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("email", email);
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("50/sendNewMailCode/", params);
    }

    /**
     * Sends email, code and loginKey to "51/updateUserEmailInfo/".
     */
    public static String getAction_updateBindnewEmail(String email, String code, String loginKey) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("email", email);
        obj.addProperty("code", code);
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("51/updateUserEmailInfo/", params);
    }

    /**
     * 查询赎回额度
     *
     * @param loginKey
     */
    public static String getAction_getRzbRedemptionInfo(String loginKey) throws Exception {
        // Sends only loginKey to "37/initDailyRansom/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("37/initDailyRansom/", params);
    }

    /**
     * 发起赎回
     *
     * @param loginKey
     * @param amount
     */
    public static String getAction_rzbRedemption(String loginKey, double amount) throws Exception {
        // amount is stored as a JSON number from a double, so Gson writes a whole value with a
        // decimal point. For example, 100 is sent as 100.0.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("amount", amount);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("27/ransom/", params);
    }

    /**
     * 核对密码
     *
     * @param loginKey
     * @param tranPassword
     */
    public static String getAction_checkUser(String loginKey, String tranPassword) throws Exception {
        // The password is sent under the key "pwd", the same key that getAction_login uses.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("pwd", tranPassword);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("33/checkPassword/", params);
    }

    /**
     * 保存基本信息
     *
     * @param p
     * @param loginKey
     */
    public static String getAction_savePersonal(Personal p, String loginKey) throws Exception {
        // The education, marriage, industry, scale and salary getters are each converted with
        // toString(), so a null in any of them throws NullPointerException before any request is
        // made. The string fields go in directly, and a null one becomes JSON null.
        JsonObject jsonObj = CommonUtils.getJsonParams();
        jsonObj.addProperty("educationalType", p.getEducation().toString());
        jsonObj.addProperty("residentialAddress", p.getPlaceOfAbode());
        jsonObj.addProperty("graduateInstitutions", p.getAcademy());
        jsonObj.addProperty("marriageStatus", p.getMarriage().toString());
        jsonObj.addProperty("companyIndustry", p.getCompanyIndustry().toString());
        jsonObj.addProperty("companyScale", p.getCompanyScale().toString());
        jsonObj.addProperty("position", p.getPost());
        jsonObj.addProperty("incomeMonthly", p.getSalary().toString());
        jsonObj.addProperty("loginKey", loginKey);
        String strData = jsonObj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return DataUtil.getHttpPostActionInfo("14/updateUserInfo/", params);
    }

    /**
     * 修改昵称
     *
     * @param userId
     * @param nick
     */
    public static String getAction_setNick(String userId, String nick) throws Exception {
        // userId and nick are each converted with getBytes() in the platform charset and passed
        // through DatatypeConverter.encode. They go as plain form fields to
        // ApiUrls.SET_NICK_ACTION.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userId", DatatypeConverter.encode(userId.getBytes())));
        params.add(new BasicNameValuePair("nickName", DatatypeConverter.encode(nick.getBytes())));
        return getHttpPostActionInfo(ApiUrls.SET_NICK_ACTION.toString(), params);
    }

    /**
     * 获取主页banner图
     */
    public static String getAction_getBanners() throws Exception {
        // Sends only the common fields to "4/banner/".
        JsonObject obj = CommonUtils.getJsonParams();
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("4/banner/", params);
    }

    /**
     * 获取ftp信息
     */
    public static String getAction_getFtpUpload() throws Exception {
        // Sends only the common fields to "67/GetFTPInfo/".
        JsonObject obj = CommonUtils.getJsonParams();
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("67/GetFTPInfo/", params);
    }

    /**
     * 上传头像图片名字
     *
     * @param userId
     * @param fileName
     */
    public static String getAction_updateAvatar(String userId, String fileName) throws Exception {
        // userId is appended to the path "68/uPdateftpInfo/", and only fileName goes into the
        // encrypted JSON.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("fileName", fileName);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("68/uPdateftpInfo/" + userId, params);
    }

    /**
     * 获取产品协议文档
     *
     * @param type
     */
    public static String getAction_getProtocol(String type) throws Exception {
        // Sends an empty parameter list, so there are no common fields and no encrypted payload.
        // The type is appended to "35/agreement/".
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        return getHttpPostActionInfo("35/agreement/" + type, params);
    }

    /**
     * Same path as the one-argument overload, but sends an encrypted payload with loginKey added
     * to the common fields.
     */
    public static String getAction_getProtocol(String loginKey, String type) throws Exception {
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("35/agreement/" + type, params);
    }

    /**
     * 充值
     *
     * @param loginKey
     * @param money
     * @param bankCard
     */
    public static String getAction_recharge(String loginKey, double money, String bankCard) throws Exception {
        // money is sent as a JSON number under "amount" and the card under "bankCardNumber",
        // posted to "43/recharge/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("amount", money);
        obj.addProperty("bankCardNumber", bankCard);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("43/recharge/", params);
    }

    /**
     * 充值提交页
     *
     * @param loginKey
     */
    public static String getAction_getRechargeInfo(String loginKey) throws Exception {
        // Sends only loginKey to "20/perpaidinfo/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("20/perpaidinfo/", params);
    }

    /**
     * 取现
     *
     * @param loginKey
     */
    public static String getAction_getCashInfo(String loginKey) throws Exception {
        // Builds a request identical to getAction_getAvailable, with the same path and payload.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("10/account/", params);
    }

    /**
     * 发起取现
     */
    public static String getAction_cash(String loginKey, double amount, String userBankId, String branchName, String cityId) throws Exception {
        // amount is sent as a JSON number from a double, and the card is identified by userBankId
        // together with branchName and cityId.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("amount", amount);
        obj.addProperty("userBankId", userBankId);
        obj.addProperty("branchName", branchName);
        obj.addProperty("cityId", cityId);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("24/withdrawal/", params);
    }

    /**
     * 忘记登录密码
     *
     * @param mobile
     * @param captcha
     * @param newpassword
     */
    public static String getAction_forgetpwd(String mobile, String captcha, String newpassword) throws Exception {
        // The mobile is placed in the path "66/ForgotPwd/<mobile>/"; captcha and newpassword are
        // encrypted.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("captcha", captcha);
        obj.addProperty("newpassword", newpassword);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("66/ForgotPwd/" + mobile + "/", params);
    }

    /**
     * 获取红包列表
     *
     * @param loginKey
     * @param page
     * @param rows
     */
    public static String getAction_getRedPackage(String loginKey, int page, int rows) throws Exception {
        // The zero-based page is shifted by one and rows is sent as is, both as JSON numbers, to
        // "75/list/".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        obj.addProperty("page", page + 1);
        obj.addProperty("rows", rows);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("75/list/", params);
    }

    //获取用户分享码清单
    public static String getShareList(String loginKey) throws Exception {
        // The path "73/usersharecodelist" has no trailing slash, unlike most paths here.
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("loginKey", loginKey);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("73/usersharecodelist", params);
    }

    //获取资金流向类型
    public static String getFundsFlows() throws Exception {
        // Sends only the common fields to "getCapitalRecordTypeList", a path with no numeric
        // prefix.
        JsonObject obj = CommonUtils.getJsonParams();
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));
        return getHttpPostActionInfo("getCapitalRecordTypeList", params);

    }

    /**
     * 获取版本更新信息
     *
     * @param version
     */
    public static String getUpdateLevel(String version) throws Exception {
        // The version string goes into the JSON, and the platform name is fixed at the end of the
        // path "34/messagePrompt/android".
        JsonObject obj = CommonUtils.getJsonParams();
        obj.addProperty("version", version);
        String strData = obj.toString();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("parameters", DesUtils.encrypt(strData, "12345678")));

        return getHttpPostActionInfo("34/messagePrompt/android", params);
    }

    /**
     * Unlike getHttpPostActionInfo, this method takes an absolute URL, issues a plain GET and
     * returns the body as a string.
     */
    static public String getActionInfo(String url) throws Exception {
        // The URL is turned into bytes in the platform charset and decoded again as UTF-8. On
        // Android, whose default charset is UTF-8, that round trip leaves the text unchanged.
        URL order_url = new URL(new String(url.getBytes(), "UTF-8"));
        URLConnection urlconn = order_url.openConnection();
        // Both timeouts are 30 seconds. A timeout surfaces as an exception thrown to the caller,
        // not as an empty string.
        urlconn.setConnectTimeout(30 * 1000);
        urlconn.setReadTimeout(30 * 1000);
        InputStream instream = urlconn.getInputStream();
        BufferedInputStream bis = new BufferedInputStream(instream);
        // 50 is only the starting capacity, and ByteArrayBuffer grows as needed. The loop reads
        // one byte at a time, so the BufferedInputStream keeps that from becoming one socket read
        // per byte.
        ByteArrayBuffer baf = new ByteArrayBuffer(50);
        int current = 0;
        while ((current = bis.read()) != -1) {
            baf.append((byte) current);
        }
        // The body is always decoded as UTF-8, whatever charset the response headers declare.
        return EncodingUtils.getString(baf.toByteArray(), "UTF-8");

    }

    /**
     * Http POST请求，返回服务器数据
     *
     * @param url
     * @param params
     */
    static public String getHttpPostActionInfo(String url, List<NameValuePair> params) throws Exception {
        // The relative path is concatenated to ApiUrls.COM_ACTION_NEW with no separator added. For
        // example, "17/banks/" is appended as is, so each caller's path has to fit directly after
        // that base.
        return HttpClientUtil.doHttpPost(ApiUrls.COM_ACTION_NEW + url, params);
    }

    /**
     * Takes a full URL with no prefix and delegates to HttpClientUtil.doHttpsPost.
     */
    static public String getHttpsActionInfo(String url, List<NameValuePair> params) throws Exception {
        return HttpClientUtil.doHttpsPost(url, params);
    }

    /**
     * 获取网络图片数据
     *
     * @param path
     */
    public static byte[] getImage(String path) throws Exception {
        // Sets a 5-second connect timeout and no read timeout.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        // Only status 200 yields bytes; any other status returns null, so callers must check for
        // null.
        if (conn.getResponseCode() == 200) {
            return readStream(inStream);
        } else {
            return null;
        }
    }

    /**
     * Unlike getImage, the status is checked before the stream is opened. On 200 the open stream
     * is returned, and the caller owns it and must close it.
     */
    public static InputStream getImageStream(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        } else {
            return null;
        }
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1; an empty stream gives
     * an empty array. It closes the input stream as well, so the caller cannot read from it again.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * Dir and fileName are joined with no separator, so Dir must end with one. mkdir creates only
     * the last directory level, so if a parent is missing the directory is not made and the
     * FileOutputStream constructor throws.
     */
    public static void saveFile(Bitmap bm, String Dir, String fileName) throws Exception {
        File dirFile = new File(Dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        System.out.println("adssadsad：" + Dir + fileName);
        File myCaptureFile = new File(Dir + fileName);

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // PNG is lossless, so Bitmap.compress ignores the quality value of 90 here.
        bm.compress(Bitmap.CompressFormat.PNG, 90, bos);
        bos.flush();
        bos.close();
    }

    /**
     * The username and password are stored together in the "loginInfo" file; mode 0 is
     * Context.MODE_PRIVATE. commit() writes synchronously before the method returns.
     */
    public static void saveLoginInfo(Context context, String username, String password) {
        SharedPreferences settings = context.getSharedPreferences("loginInfo", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("username", username);
        editor.putString("password", password);
        editor.commit();
    }

    /**
     * The gesture password string lives alone in the "handPswd" file under the same key name;
     * getHandPswd reads it back.
     */
    public static void saveHandPswd(Context context, String handPswd) {
        SharedPreferences settings = context.getSharedPreferences("handPswd", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("handPswd", handPswd);
        editor.commit();
    }

    /**
     * Returns an empty string when nothing has been saved yet.
     */
    public static String getHandPswd(Context context) {
        SharedPreferences settings = context.getSharedPreferences("handPswd", 0);

        return settings.getString("handPswd", "");

    }

    /**
     * The avatar URL is kept in its own "HeadURL" file; getHeadURL returns an empty string until
     * this has been called.
     */
    public static void saveHeadURL(Context context, String url) {
        SharedPreferences settings = context.getSharedPreferences("HeadURL", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("HeadURL", url);
        editor.commit();
    }

    public static String getHeadURL(Context context) {
        SharedPreferences settings = context.getSharedPreferences("HeadURL", 0);
        return settings.getString("HeadURL", "");
    }

    /**
     * The push flag is stored as an int in "IsPushOpen"; getPushState reads it back.
     */
    public static void savePushState(Context context, int state) {
        SharedPreferences settings = context.getSharedPreferences("IsPushOpen", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("IsPushOpen", state);
        editor.commit();
    }

    /**
     * Returns 1 when no state has been saved, so a fresh install reads as 1.
     */
    public static int getPushState(Context context) {
        SharedPreferences settings = context.getSharedPreferences("IsPushOpen", 0);
        return settings.getInt("IsPushOpen", 1);
    }

    /**
     * 保存手机号码
     *
     * @param context
     * @param phoneNum
     */
    public static void savePhoneNum(Context context, String phoneNum) {
        // Adds a number to the saved set: it reads the existing set, adds the number if it is
        // missing and writes the set back. A duplicate number leaves the set unchanged. Because
        // the editor is cleared first, the commit also removes any other keys in "localPhoneNum",
        // leaving only "PhoneNum".
        SharedPreferences phoneSettings = context.getSharedPreferences("localPhoneNum", 0);
        Set<String> set = phoneSettings.getStringSet("PhoneNum", null);
        SharedPreferences.Editor editor = phoneSettings.edit().clear();
        if (set == null) {
            set = new HashSet<String>();
        }
        if (!set.contains(phoneNum)) {
            set.add(phoneNum);
        }
        editor.putStringSet("PhoneNum", set);
        editor.commit();

    }

    /**
     * 获取手机号码
     *
     * @param context
     */
    public static Set<String> getPhoneNum(Context context) {
        // Always returns a non-null set. When the key is missing, getStringSet returns null, and
        // when it throws (for example a ClassCastException if the key holds another type), the
        // method substitutes a new empty HashSet.
        Set<String> set = new HashSet<String>();
        SharedPreferences phoneSettings = context.getSharedPreferences("localPhoneNum", 0);

        try {
            set = phoneSettings.getStringSet("PhoneNum", null);
        } catch (Exception e) {
            if (set == null) {
                set = new HashSet<String>();
            }
        }
        if (set == null) {
            set = new HashSet<String>();
        }
        return set;
    }

    /**
     * 删除手机
     *
     * @param context
     * @param phoneNum
     */
    public static boolean deletePhone(Context context, String phoneNum) {
        // The empty HashSet is replaced at once. If no set was ever saved, getStringSet returns
        // null and contains() throws NullPointerException, so savePhoneNum must have run first.
        // The result is true only when the number was present and removed; clear() again drops
        // every other key in the file.
        Set<String> set = new HashSet<String>();
        boolean flag = false;
        SharedPreferences phoneSettings = context.getSharedPreferences("localPhoneNum", 0);
        set = phoneSettings.getStringSet("PhoneNum", null);
        SharedPreferences.Editor editor = phoneSettings.edit().clear();
        if (set.contains(phoneNum)) {
            flag = set.remove(phoneNum);
        }
        editor.putStringSet("PhoneNum", set);
        editor.commit();
        return flag;
    }

    /**
     * The time and the state share the "backgrounderInfo" file under the separate keys "time" and
     * "state", so writing one leaves the other unchanged.
     */
    public static void saveBackgrounderTime(Context context, String time) {
        SharedPreferences settings = context.getSharedPreferences("backgrounderInfo",
                0);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("time", time);
        editor.commit();

    }

    /**
     * Returns an empty string when no time has been saved.
     */
    public static String getBackgrounderTime(Context context) throws Exception {
        SharedPreferences settings = context.getSharedPreferences("backgrounderInfo",
                0);
        return settings.getString("time", "");

    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void saveBackgrounderState(Context context, Boolean state) {
        SharedPreferences settings = context.getSharedPreferences("backgrounderInfo",
                0);

        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("state", state);
        editor.commit();

    }

    /**
     * Returns true when no state has been saved yet.
     */
    public static boolean getBackgrounderState(Context context) throws Exception {
        SharedPreferences settings = context.getSharedPreferences("backgrounderInfo",
                0);
        return settings.getBoolean("state", true);

    }
}
