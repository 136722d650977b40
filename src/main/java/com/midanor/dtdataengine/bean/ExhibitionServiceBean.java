/*
 * Data holder for one service shown in an exhibition: ids, sort order, display texts, images,
 * link, owning city, flags and notice data. Each field has a plain getter and setter that store
 * values as given, with no checks or copies, and toString lists the fields. Primitive fields start
 * at 0 except socked, which starts at 2. Boxed and String fields start null, except noticeNum,
 * which starts at 0. ExhibitionBean's nested ExhibitionServiceBean extends this class, so entries
 * in an exhibition's service list carry all of these members.
 */
package com.midanor.dtdataengine.bean;

public class ExhibitionServiceBean{
    /**
     * Primitive long, so an unset id reads 0 and cannot be told apart from a real 0.
     */
    private long id;
    private long exhibitionId;
    private long serviceId;//服务id
    private int sort;//排序用的
    /**
     * Starts at 2, unlike the other int fields, so a new instance reports 2 from getSocked until
     * setSocked changes it.
     */
    private int socked=2;
    private long tagId;
    private String tagAt;
    private String serviceName;//服务名
    private String serviceImg;//服务图标

    /**
     * Stored as a plain String; no format check is made on set.
     */
    private String url;//链接地址


    /**
     * status, type, level and effectiveLength are primitive ints, so a new instance reports 0 for
     * each.
     */
    private int status;

    private int type;
    private int level;
    private int effectiveLength;

    private String tagImg;

    /**
     * Boxed Long, so it can be null; unboxing getSubscribe() into a long throws
     * NullPointerException when it is unset.
     */
    private Long subscribe;
    private String intro;
    private String color;
    /**
     * Integer fields such as layoutType, isOrder, isSharing, isFlash and isNotice are null until
     * set, and assigning their getters to an int throws NullPointerException in that case.
     */
    private Integer layoutType;
    private String imgBig;
    private String platformType;
    private String userType;
    /**
     * ownerCityCode and ownerCityName are separate fields; setting one does not change the other.
     */
    private String ownerCityCode;
    private String ownerCityName;
    private String externalKey;
    private Integer isOrder;
    /**
     * Kept as a single string; nothing here splits or decodes it.
     */
    private String serviceAuthenticationStr;
    private String operateCode;
    /**
     * Coordinates are kept as text and nothing here parses them, so any string, empty or not
     * numeric, is stored as is.
     */
    private String xaxis;
    private String yaxis;
    private Integer isSharing;
    private Integer isFlash;
    /**
     * tagVersion and showImgVersion are plain text and are compared nowhere in this class.
     */
    private String tagVersion;
    private Integer isNotice;
    private String appID;
    private String noticeImg;
    /**
     * Starts at 0, so getNoticeNum returns 0 rather than null on a new instance.
     */
    private Integer noticeNum = 0;
    private String showImgVersion;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null serviceName
        // prints as serviceName='null', the same as the text null.
        return "ExhibitionServiceBean{" +
                "id=" + id +
                ", exhibitionId=" + exhibitionId +
                ", serviceId=" + serviceId +
                ", sort=" + sort +
                ", socked=" + socked +
                ", tagId=" + tagId +
                ", tagAt='" + tagAt + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceImg='" + serviceImg + '\'' +
                ", url='" + url + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", level=" + level +
                ", effectiveLength=" + effectiveLength +
                ", tagImg='" + tagImg + '\'' +
                ", subscribe=" + subscribe +
                ", intro='" + intro + '\'' +
                ", color='" + color + '\'' +
                ", layoutType=" + layoutType +
                ", imgBig='" + imgBig + '\'' +
                ", platformType='" + platformType + '\'' +
                ", userType='" + userType + '\'' +
                ", ownerCityCode='" + ownerCityCode + '\'' +
                ", ownerCityName='" + ownerCityName + '\'' +
                ", externalKey='" + externalKey + '\'' +
                ", isOrder=" + isOrder +
                ", serviceAuthenticationStr='" + serviceAuthenticationStr + '\'' +
                ", xaxis='" + xaxis + '\'' +
                ", yaxis='" + yaxis + '\'' +
                ", isSharing=" + isSharing +
                ", isFlash=" + isFlash +
                ", tagVersion='" + tagVersion + '\'' +
                ", isNotice=" + isNotice +
                ", appID='" + appID + '\'' +
                ", noticeImg='" + noticeImg + '\'' +
                ", noticeNum=" + noticeNum +
                ", showImgVersion='" + showImgVersion + '\'' +
                '}';
    }

    public long getId() {
        return id;
    }

    /**
     * Negative values and 0 are stored as given.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getExhibitionId() {
        return exhibitionId;
    }

    public void setExhibitionId(long exhibitionId) {
        this.exhibitionId = exhibitionId;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public int getSort() {
        return sort;
    }

    /**
     * No range rule here; any int, negative included, is stored and returned.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSocked() {
        return socked;
    }

    /**
     * Accepts any int, so the starting 2 is lost on the first call.
     */
    public void setSocked(int socked) {
        this.socked = socked;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagAt() {
        return tagAt;
    }

    public void setTagAt(String tagAt) {
        this.tagAt = tagAt;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public void setServiceImg(String serviceImg) {
        this.serviceImg = serviceImg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns 0 for a new instance, the same as after an explicit setStatus(0).
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getEffectiveLength() {
        return effectiveLength;
    }

    public void setEffectiveLength(int effectiveLength) {
        this.effectiveLength = effectiveLength;
    }

    public String getTagImg() {
        return tagImg;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    public Long getSubscribe() {
        return subscribe;
    }

    /**
     * Passing null is allowed and makes getSubscribe return null again.
     */
    public void setSubscribe(Long subscribe) {
        this.subscribe = subscribe;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(Integer layoutType) {
        this.layoutType = layoutType;
    }

    public String getImgBig() {
        return imgBig;
    }

    public void setImgBig(String imgBig) {
        this.imgBig = imgBig;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOwnerCityCode() {
        return ownerCityCode;
    }

    public void setOwnerCityCode(String ownerCityCode) {
        this.ownerCityCode = ownerCityCode;
    }

    public String getOwnerCityName() {
        return ownerCityName;
    }

    public void setOwnerCityName(String ownerCityName) {
        this.ownerCityName = ownerCityName;
    }

    public String getExternalKey() {
        return externalKey;
    }

    public void setExternalKey(String externalKey) {
        this.externalKey = externalKey;
    }

    public Integer getIsOrder() {
        return isOrder;
    }

    /**
     * Null is accepted, which turns the flag back to unset.
     */
    public void setIsOrder(Integer isOrder) {
        this.isOrder = isOrder;
    }

    public String getServiceAuthenticationStr() {
        return serviceAuthenticationStr;
    }

    public void setServiceAuthenticationStr(String serviceAuthenticationStr) {
        this.serviceAuthenticationStr = serviceAuthenticationStr;
    }

    public String getOperateCode() {
        return operateCode;
    }

    public void setOperateCode(String operateCode) {
        this.operateCode = operateCode;
    }

    /**
     * Returns the stored text unchanged; callers needing a number must parse it themselves and
     * handle null.
     */
    public String getXaxis() {
        return xaxis;
    }

    public void setXaxis(String xaxis) {
        this.xaxis = xaxis;
    }

    public String getYaxis() {
        return yaxis;
    }

    public void setYaxis(String yaxis) {
        this.yaxis = yaxis;
    }

    public Integer getIsSharing() {
        return isSharing;
    }

    public void setIsSharing(Integer isSharing) {
        this.isSharing = isSharing;
    }

    public Integer getIsFlash() {
        return isFlash;
    }

    public void setIsFlash(Integer isFlash) {
        this.isFlash = isFlash;
    }

    public String getTagVersion() {
        return tagVersion;
    }

    public void setTagVersion(String tagVersion) {
        this.tagVersion = tagVersion;
    }

    public Integer getIsNotice() {
        return isNotice;
    }

    /**
     * Unlike in ExhibitionBean, isNotice here has no starting value, so it reads null until set.
     */
    public void setIsNotice(Integer isNotice) {
        this.isNotice = isNotice;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    public Integer getNoticeNum() {
        return noticeNum;
    }

    /**
     * Passing null replaces the starting 0, after which getNoticeNum returns null.
     */
    public void setNoticeNum(Integer noticeNum) {
        this.noticeNum = noticeNum;
    }

    public String getShowImgVersion() {
        return showImgVersion;
    }

    public void setShowImgVersion(String showImgVersion) {
        this.showImgVersion = showImgVersion;
    }
}
