package com.midanor.dtview.bean;

/**
 * A subscribed service as the subscribe pages list it and keep it (as JSON) in the cache row.
 * socked marks a service that cannot be unsubscribed.
 */
public class SubscribeInfo {
    private int serviceId;
    private String name;
    private String imgUrl;
    private boolean socked;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isSocked() {
        return socked;
    }

    public void setSocked(boolean socked) {
        this.socked = socked;
    }
}
