/*
 * Holds app-wide constants: authorization type codes, string key names, theme colours, status
 * codes and server addresses. Every field is implicitly public static final. Most are literals,
 * but the server base address is read once from SharedPreferencesUtil under the IP key when the
 * interface is initialised. The H5, upload and privacy URLs are then built from that address by
 * appending ports and paths.
 */
package com.midanor.dtbase.common;

import com.midanor.dtbase.utils.SharedPreferencesUtil;

public interface GlobalConstant {
    String DRIVING_AUTH = "10";
    String ELDER_MODE_KEY = "elderMode";

    // 认证类型
    String SESAME_AUTH = "0";   // 芝麻
    String ALI_AUTH = "8";
    String FUND_AUTH = "7";
    String BANK_AUTH = "13";
    String HEALTH_AUTH = "11";
    String OLD_AUTH = "12";
    String ID_AUTH = "19";
    String MINISTRY_REAL_PEOPLE_AUTH = "21";
    String RESEARCH_REAL_PEOPLE_AUTH = "22";

    String CODE = "wx";
    String U_SDK_CODE = "sdk_code";
    String U_AUTH_LEVEL = "auth_level";
    String U_ID_NUMBER = "id_number";
    String U_ORIGINAL_ID_NUMBER = "id_original_number";
    String U_ACCESS_TOKEN = "access_token";
    String U_REFRESH_TOKEN = "refresh_token";
    String U_FACE_TOKEN = "face_token";
    String U_USER_NAME = "user_name";
    String U_ORIGINAL_NAME = "user_original_name";
    String U_USER_PHONE = "phone";
    String U_USER_SECRET_PHONE = "secret_phone";
    String U_USER_ID = "user_id";
    String U_USER_TYPE = "user_type";
    String LOGIN_OTHER_DEVICE = "loginOtherDevice";
    String SMS_LOGIN = "sms_login";
    String FACE_LOGIN = "face_login";
    String HAND_LOGIN = "hand_login";


    String LOCATION_DATA = "LocationData";
    String LOCATION_NAME = "locationName";
    String IP = "ip";

    /**
     * DEFAULT_IP is the default of the server setting (preference IP); the addresses below derive
     * from that setting when this interface is first read, after the app has started.
     */
    String DEFAULT_IP = "https://203.0.113.10";  // 服务器IP
    /**
     * This is evaluated only once, during interface initialisation. A later change to the stored
     * IP reaches this field, and every URL built from it, only in a new process.
     */
    String DEV_ENVIRONMENT = SharedPreferencesUtil.getString(IP, DEFAULT_IP);       // 开发环境
    String PRO_ENVIRONMENT = "https://app.service.example";     // 生产环境

    String INTEGRATED_URL = DEV_ENVIRONMENT + ":8081/h5/topic/#/";

    String HYBRID_UPLOAD_URL = DEV_ENVIRONMENT + ":8006/img/add";
    String TEST_PHONE = "10000000000";


    int MAX_SUBSCRIBE_COUNT = 11;

    String CITY_CODE = "cityCode";
    String DEFAULT_CITY_CODE = "219900";

    /**
     * Colours are #RRGGBB hex strings, the form that Color.parseColor accepts.
     */
    String DEFAULT_THEME_COLOR = "#0877F0";
    String RED_THEME_COLOR = "#DF3838";
    String WHITE_THEME_BG_COLOR = "#FFFFFF";
    String WHITE_THEME_TEXT_COLOR = "#333333";
    /**
     * 订阅json数据keyName
     */
    String SUBSCRIBE_SERVICE_DATA = "subscribe_service_data";
    /**
     * 隐私协议链接
     */
    String PRIVACY_AGREEMENT_URL = DEV_ENVIRONMENT + ":7020/app/privacy.html";
    /**
     * 手势密码类型
     */
    String PATTERN_AUTH = "PatternAuth";

    /**
     * 进入一网通办页面标志
     */
    int INTEGRATED_PAGE = 3;

    /**
     * 登录用户ID类型
     */
    int PERSON = 1;
    int LEGAL_PERSON = 2;

    String THEME_COLOR = "theme_color";
    String THEME_ID = "theme_id";

    /**
     * 开启、关闭适老化模式为key的广播
     */
    String ACTION_ELDER_MODE = "ELDER_MODE";

    /**
     * 服务维护CODE
     */
    int MAINTAIN = 4;
    int REMOVED = 3;
}
