package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The user's identity-check channels and their results.
 */
public class ChannelInfo {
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
     * authenticationResult is 1 when the check on that channel passed.
     */
    public static class DataBean {
        private int authenticationChannel;
        private int authenticationResult;

        public int getAuthenticationChannel() {
            return authenticationChannel;
        }

        public int getAuthenticationResult() {
            return authenticationResult;
        }
    }
}
