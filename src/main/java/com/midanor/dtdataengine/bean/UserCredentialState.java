package com.midanor.dtdataengine.bean;

/**
 * Whether the user lets the ID card and the driving licence be used: each permission is "1" for
 * on and "0" for off. data is null when nothing was set yet.
 */
public class UserCredentialState {
    private boolean success;
    private String errorDetail;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String idCardPermission;
        private String driverLicensePermission;

        public String getIdCardPermission() {
            return idCardPermission;
        }

        public String getDriverLicensePermission() {
            return driverLicensePermission;
        }
    }
}
