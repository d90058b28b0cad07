/*
 * Collects the app's shared constants in one place: request parameter names, action and agreement
 * type strings, download locations, timeouts, page sizes, millisecond spans, result codes, times
 * of day and activity request codes. All are static finals. CACHE_DIR and APK_FILE_PATH are not
 * compile-time constants, because they are built from the external storage path when the class is
 * first loaded. The only method, getProductTypeName, maps a product type number to a label.
 */
package com.mellavio.p2p.common;

import android.os.Environment;

public class AppConstants {
	public static final String CCB_CODE = "CCB";
	public static final String CCB_NAME = "CCB";
	

    public static final String ACTION_REGIST = "RIGIST";
    public static final String ACTION_BIND_MOBILE = "BIND_MOBILE";
    public static final String ACTION_BIND_EMAIL = "BIND_EMAIL";
    public static final String ACTION_REVISE_MOBILE = "REVISE_MOBILE";
    public static final String ACTION_REVISE_EMAIL = "REVISE_EMAIL";
    public static final String INTENT_EMAIL = "intent_email";
    public static final String REGISTRATION_AGREEMENT_TYPE = "REGISTRATION_AGREEMENT";
    public static final String YUEMANYING_AGREEMENT_TYPE = "YUEMANYING_AGREEMENT";
    public static final String FRIENDS_AGREEMENT_TYPE = "FRIENDS_AGREEMENT";

    public static final String DOWNLOAD_BASE_URL = "http://static.lenderapp.example/download/android/";
    public static final String APK_DOWNLOAD_URL = DOWNLOAD_BASE_URL + "/LenderApp.apk";
    public static final String VERSION_JSON_URL = DOWNLOAD_BASE_URL + "app_ver.json";

    public static final String PARAM_ID = "id";
    public static final String PARAM_IDS = "ids";
    public static final String PARAM_ID_NUM = "idNum";
    public static final String PARAM_REAL_NAME = "realName";
    public static final String PARAM_NICK_NAME = "nickName";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_USER_ID_DOTTED = "user.id";
    public static final String PARAM_LOAN_ID = "loanId";

    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_PASSWORD = "password";

    /**
     * Boxed Integer holding 600, which is ten minutes counted in seconds, unlike the millisecond
     * values further down.
     */
    public static final Integer SESSION_TIMEOUT_SEC = 10 * 60;

    public static final int CODE_TWO = 2;
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_MAC = "mac";
    public static final String PARAM_SMS_CODE = "smsCode";
    public static final String PARAM_AUTOGRAPH = "autograph";
    public static final String PARAM_ROWS = "rows";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_PRODUCT_TYPE = "productType";
    public static final String PARAM_LEND_AMOUNT = "lendAmount";
    public static final String PARAM_COUNT = "count";
    public static final String PARAM_CARD_NUMBER = "cardNumber";
    public static final String PARAM_BANK_ID = "bankId";
    public static final String PARAM_BANK_ID_DOTTED = "bank.id";

    public static final String PARAM_AGREEMENT_TYPE = "agreementType";

    public static final String PARAM_AMOUNT = "amount";

    /**
     * 60000 ms is a 60 second timeout, and DELAY_MS is one second.
     */
    public static final int TIMEOUT_MS = 60000;
    public static final int DELAY_MS = 1 * 1000;


    public static final int PASSWORD_MIN_LENGTH = 8;
    public static final int PAGE_LIMIT = 50;
    public static final int TYPE_ONE = 1;

    public static final int LIST_PAGE_SIZE = 10;

    public static final int MAX_PERCENT = 100;

    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;
    public static final int VALUE_THREE = 3;
    public static final int FLAG_ON = 1;

    /**
     * Each span builds on the one before it: a minute is 60,000 ms, an hour 3,600,000 ms and a day
     * 86,400,000 ms.
     */
    public static final long MS_PER_SECOND = 1000;
    public static final long MS_PER_MINUTE = 60 * MS_PER_SECOND;
    public static final long MS_PER_HOUR = 60 * MS_PER_MINUTE;
    public static final long MS_PER_DAY = 24 * MS_PER_HOUR;
    /**
     * These must be long: 30 days is 2,592,000,000 ms and 365 days is 31,536,000,000 ms, both
     * above the int maximum of 2,147,483,647. The products stay exact because MS_PER_DAY is
     * already a long.
     */
    public static final long MS_PER_30_DAYS = 30 * MS_PER_DAY;
    public static final long MS_PER_365_DAYS = 365 * MS_PER_DAY;

    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_PENDING = 101;
    public static final int RESULT_FAILED = 102;



    /**
     * Times of day stored as text in 24-hour hours:minutes:seconds form. PRE_OPEN_TIME is one
     * second before MARKET_OPEN_TIME.
     */
    public static final String MARKET_OPEN_TIME = "09:30:00";
    public static final String AUCTION_END_TIME = "10:07:59";
    public static final String MARKET_CLOSE_TIME = "18:01:00";
    public static final String PRE_OPEN_TIME = "09:29:59";
    /**
     * The request codes fall into separate groups (1000 and 1001, 2000 to 2002, and 3004), so no
     * two share a value.
     */
    public static final int REQUEST_LOGIN = 1000;
    public static final int REQUEST_REGISTER = 1001;

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";


    public static final int REQUEST_SCAN = 3004;


    public static final int REQUEST_CAMERA = 2000;
    public static final int REQUEST_GALLERY = 2001;
    public static final int REQUEST_CROP = 2002;

    public static final String INTENT_PHONE = "intent_phone";

    public static final String REGIST_CODE = "registCode";

    /**
     * Computed once, when the class loads, from Environment. Unlike the literal constants, it is
     * therefore not inlined into other classes, and its value depends on the device.
     */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/lenderapp/";
    public static final String APK_FILE_PATH = CACHE_DIR + "/LenderApp.apk";

    public static final String SITE_DOMAIN = "lenderapp.example";

    public static final String BANK_ICBC = "ICBC";
    public static final String BANK_ABC = "ABC";

    /**
     * Maps 0 to DANBAO, 1 to BAOLI, 2 to RONGZI and 3 to QICHE. Any other number, such as -1 or 4,
     * keeps the initial DANBAO.
     */
    public static String getProductTypeName(int productType) {
        String result = "DANBAO";
        if (productType == 0) {
            result = "DANBAO";
        } else if (productType == 1) {
            result = "BAOLI";
        } else if (productType == 2) {
            result = "RONGZI";
        } else if (productType == 3) {
            result = "QICHE";
        }
        return result;
    }

}
