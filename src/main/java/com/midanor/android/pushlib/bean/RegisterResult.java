/*
 * Holds a registration outcome, sent in the "registerResult" extra of the REGISTER broadcast by
 * the receivers in the extra package. On success, response carries the registration id or token
 * and errorCode is ErrorCodes.SUCCESS. On failure, response is null and errorMessage holds the
 * reason. The Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.midanor.android.pushlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 注册结果
 * 如果注册成功，返回 regId ，否则返回错误码与详情
 */

public class RegisterResult implements Parcelable {

    private boolean success;
    private String response;
    private int errorCode;
    private String errorMessage;

    public RegisterResult(boolean success, String response, int errorCode, String errorMessage) {
        this.success = success;
        this.response = response;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    private RegisterResult(Parcel in) {
        // Any nonzero byte reads as true, while writeToParcel writes only 1 or 0.
        this.success = in.readByte() != 0;
        this.response = in.readString();
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.response);
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RegisterResult> CREATOR = new Parcelable.Creator<RegisterResult>() {
        @Override
        public RegisterResult createFromParcel(Parcel source) {
            return new RegisterResult(source);
        }

        @Override
        public RegisterResult[] newArray(int size) {
            return new RegisterResult[size];
        }
    };

    public boolean isSuccess() {
        return success;
    }

    public String getResponse() {
        return response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Response is the only field that can change after construction.
     */
    public void setResponse(String response) {
        this.response = response;
    }
}
