/*
 * Holds constants shared across the app as implicitly public static final interface fields:
 * integer codes and string keys. CityServiceController passes HOT_SERVICE_DATA as the tag of its
 * hot-service request, while the other values are matched by whichever code reads them.
 */
package com.midanor.lngagovernment.common;

public interface DataConstant {
    String TEMP_PATH = "";
    int REQUEST_WRITE_CODE = 0x0A;
    int REQUECT_CODE_CAMEAR = 0x7C;
    int REQUEST_LOCATION_CODE = 0x34;

    int REFESH_VIEW = 0x00;
    String NEWS_LIST = "NewsList";
    String BANNER_DATA = "BannerData";
    String SERVICE_DATA = "ServiceData";
    String PEOPLE_DATA = "PeopleData";
    String NEWS_CATEGORY = "NewsCategory";
    String HOT_SERVICE_DATA = "HotServiceData";
    String COLLECTON_DATA = "CollectionData";
    String NEWS_DATA = "NewsData";
    int REFRESH_POST_TIME = 1000;
    //版本更新
    String CHECK_VERSION = "CheckVersion";
    int SCAN_CODE = 10001;

    String MUST_UPDATE = "1";
    String VERSION_CODE = "versionCode";


    String WORK_DATA = "WorkData";
    String ELDER_SERVICE_DATA = "ElderServiceData";
    String ELDER_HOT_SERVICE_DATA = "ElderHotServiceData";
}
