package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The services found for an app id.
 */
public class AppInfo {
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

    /**
     * A service, with the same fields as an exhibition's service.
     */
    public static class DataBean extends ExhibitionServiceBean {
    }
}
