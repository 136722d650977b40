package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The exhibitions of a channel, each with its services, in server order. data may be null or
 * empty.
 */
public class ServiceInfo {
    private boolean success;
    private String errorDetail;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One exhibition: the fields and services of ExhibitionBean, so DataBean.ExhibitionServiceBean
     * is ExhibitionBean's service entry. exhibitionColor tints the title card of the elder-mode
     * layout and stays null when absent.
     */
    public static class DataBean extends ExhibitionBean {
        private String exhibitionColor;

        public String getExhibitionColor() {
            return exhibitionColor;
        }
    }
}
