/*
 * Describes a failed request by its detail text and an expired flag.
 */
package com.midanor.dtdataengine.info;

public class ErrorMessage {

    private String errorDetail;
    private boolean isExpired;

    /**
     * Leaves isExpired at its default of false.
     */
    public ErrorMessage(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public ErrorMessage(String errorDetail, Boolean expired) {
        this.isExpired = expired;
        this.errorDetail = errorDetail;
    }

    public boolean isExpired() {
        return this.isExpired;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
