/*
 * Holds the parsed reply of the version check: the success flag, the error text, and in data the
 * newest version with its notes, download address and forced-update flag. All fields have only
 * getters, so their values come from parsing.
 */
package com.midanor.dtdataengine.bean;

/**
 * The newest app version. mustUpdate is "1" when the update cannot be skipped.
 */
public class VersionInfo {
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
        private String version;
        private String description;
        private String downloadUrl;
        /**
         * A string rather than a boolean, so compare it with "1"; a null or any other value does
         * not force the update.
         */
        private String mustUpdate;

        public String getVersion() {
            return version;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getMustUpdate() {
            return mustUpdate;
        }
    }
}
