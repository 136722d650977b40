package com.midanor.dtdataengine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The hot services of a city, each an exhibition service.
 */
public class ExhibitionInfo {
    private boolean success;
    private String errorDetail;
    private ArrayList<Exhibition> data;

    public boolean getSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public ArrayList<Exhibition> getData() {
        return data;
    }

    /**
     * A service, with the same fields as an exhibition's service. The city picker receives the
     * list through an Intent, which carries each entry's serviceName and url.
     */
    public static class Exhibition extends ExhibitionServiceBean implements Parcelable {

        public Exhibition() {
        }

        protected Exhibition(Parcel in) {
            setServiceName(in.readString());
            setUrl(in.readString());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(getServiceName());
            dest.writeString(getUrl());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Exhibition> CREATOR = new Creator<Exhibition>() {
            @Override
            public Exhibition createFromParcel(Parcel in) {
                return new Exhibition(in);
            }

            @Override
            public Exhibition[] newArray(int size) {
                return new Exhibition[size];
            }
        };
    }
}
