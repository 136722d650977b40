package com.midanor.dtdataengine.bean;

/**
 * Reply to a points award. pointData is null when nothing was awarded.
 */
public class PointInfo {
    private boolean success;
    private String errorDetail;
    private PointData pointData;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public PointData getPointData() {
        return pointData;
    }

    /**
     * The awarded points and the text shown with them.
     */
    public static class PointData {
        private int point;
        private String displayText;

        public int getPoint() {
            return point;
        }

        public String getDisplayText() {
            return displayText;
        }
    }
}
