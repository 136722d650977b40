/*
 * Holds a list of ServiceInfo.DataBean entries and one owner city code; both getters return what
 * was last set, or null on a new instance.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

public class HighFrequencyInfo {
    private List<ServiceInfo.DataBean> data;
    private String ownerCityCode;

    public List<ServiceInfo.DataBean> getData() {
        return data;
    }

    public void setData(List<ServiceInfo.DataBean> data) {
        this.data = data;
    }

    public String getOwnerCityCode() {
        return ownerCityCode;
    }

    public void setOwnerCityCode(String ownerCityCode) {
        this.ownerCityCode = ownerCityCode;
    }
}
