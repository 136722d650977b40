/*
 * Data holder for one exhibition: its name, id, color, layout type, images, notice flag, custom
 * layout text and list of services. It has plain getters and setters and a toString that prints
 * every field, printing the service list through each element's own toString. The nested
 * ExhibitionServiceBean only extends the top-level class of that name, so it carries all of that
 * class's fields.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

public class ExhibitionBean {
    /**
     * Name and id start as empty strings, so their getters return text rather than null until a
     * setter stores null.
     */
    private String exhibitionName="";
    private String exhibitionId="";

    private String color;
    private Integer layoutType;
    private String exhibitionImg;
    private String noticeImg;
    private String layoutExtra;//自定义布局

    /**
     * Defaults to 0 rather than null; setIsNotice(null) still stores null.
     */
    private Integer isNotice=0;
    /**
     * Inside this class the name ExhibitionServiceBean means the nested class. So the list holds
     * nested instances, and a list of the top-level type cannot be passed to setExhibitionService.
     */
    private List<ExhibitionServiceBean> exhibitionService;

    /**
     * The top-level ExhibitionServiceBean under the name its callers use,
     * ServiceInfo.DataBean.ExhibitionServiceBean.
     */
    public static class ExhibitionServiceBean extends com.midanor.dtdataengine.bean.ExhibitionServiceBean {
    }

    public String getExhibitionName() {
        return exhibitionName;
    }

    public void setExhibitionName(String exhibitionName) {
        this.exhibitionName = exhibitionName;
    }

    public String getExhibitionId() {
        return exhibitionId;
    }

    public void setExhibitionId(String exhibitionId) {
        this.exhibitionId = exhibitionId;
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

    public String getExhibitionImg() {
        return exhibitionImg;
    }

    public void setExhibitionImg(String exhibitionImg) {
        this.exhibitionImg = exhibitionImg;
    }

    public Integer getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(Integer isNotice) {
        this.isNotice = isNotice;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    public String getLayoutExtra() {
        return layoutExtra;
    }

    public void setLayoutExtra(String layoutExtra) {
        this.layoutExtra = layoutExtra;
    }

    public List<ExhibitionServiceBean> getExhibitionService() {
        return exhibitionService;
    }

    public void setExhibitionService(List<ExhibitionServiceBean> exhibitionService) {
        this.exhibitionService = exhibitionService;
    }

    @Override
    public String toString() {
        return "ExhibitionBean{" +
                "exhibitionName='" + exhibitionName + '\'' +
                ", exhibitionId='" + exhibitionId + '\'' +
                ", color='" + color + '\'' +
                ", layoutType=" + layoutType +
                ", exhibitionImg='" + exhibitionImg + '\'' +
                ", isNotice=" + isNotice +
                ", noticeImg='" + noticeImg + '\'' +
                ", layoutExtra='" + layoutExtra + '\'' +
                ", exhibitionService=" + exhibitionService +
                '}';
    }
}
