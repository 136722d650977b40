/*
 * Carries the outcome of a push command as a Parcelable. The public constructor or
 * generateErrorMessage fill the result fields, and setData attaches a string list. writeToParcel
 * and the private Parcel constructor must keep the same field order: command, success as an int,
 * resultCode, errorDetail, then data.
 */
package com.midanor.android.pushlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 命令消息，通常为操作结果
 */
public class CommonCommandMessage implements Parcelable {
	/**
	 * Result code given to every message built by generateErrorMessage; it is passed through as-is
	 * and not interpreted in this class.
	 */
	private static final String ERROR_CODE_DEFAULT = "110011001100"; //默认的错误码

	private String command; //操作命令
	private boolean success; //是否成功
	private String resultCode; //返回错误码
	private String errorDetail; //错误日志
	/**
	 * Left null by both public construction paths; only setData or unparcelling fills it.
	 */
	private List<String> data; //查询到的别名或标签

	public CommonCommandMessage(String command, boolean success, String resultCode, String errorDetail) {
		this.command = command;
		this.success = success;
		this.resultCode = resultCode;
		this.errorDetail = errorDetail;
	}

	/**
	 * Builds a failed message (success false) with the default code, so a caller needs only the
	 * command and a detail text.
	 */
	public static CommonCommandMessage generateErrorMessage(String command, String errorDetail) {
		return new CommonCommandMessage(command, false, ERROR_CODE_DEFAULT, errorDetail);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.command);
		// The boolean travels as int 1 or 0; the reader treats only 1 as true.
		dest.writeInt(this.success ? 1 : 0);
		dest.writeString(this.resultCode);
		dest.writeString(this.errorDetail);
		dest.writeStringList(this.data);
	}

	private CommonCommandMessage(Parcel in) {
		// Reads must mirror writeToParcel exactly; reading in another order would shift every
		// later field.
		this.command = in.readString();
		this.success = in.readInt() == 1;
		this.resultCode = in.readString();
		this.errorDetail = in.readString();
		this.data = in.createStringArrayList();
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getErrorDetail() {
		return errorDetail;
	}

	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}

	public static final Parcelable.Creator<CommonCommandMessage> CREATOR = new Parcelable.Creator<CommonCommandMessage>() {
		public CommonCommandMessage createFromParcel(Parcel source) {
			return new CommonCommandMessage(source);
		}

		public CommonCommandMessage[] newArray(int size) {
			return new CommonCommandMessage[size];
		}
	};
}
