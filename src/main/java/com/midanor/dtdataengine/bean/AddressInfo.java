/*
 * Holds the delivery address reply behind getters: the envelope (success, errorDetail, resultCode)
 * and a list of DataBean entries. Each entry keeps the province, city and district as separate
 * name and code pairs, plus street, details and zip code. isDefault is the only field with a
 * setter, so it is the only one the client can change on an entry in place.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * The user's delivery addresses. resultCode 3 means the login has expired.
 */
public class AddressInfo {
    private boolean success;
    private String errorDetail;
    /**
     * Left unset, this int stays 0, which is not the expired-login value 3.
     */
    private int resultCode;
    /**
     * Stays null if the reply carries no list, so check it before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getResultCode() {
        return resultCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One address. addressType is 3 (household), 4 (residence) or 5 (mail); isDefault is 1 for
     * the default address and 0 otherwise.
     */
    public static class DataBean {
        private int id;
        private String receiverName;
        private String mobile;
        private int addressType;
        /**
         * An int flag, not a boolean: compare it with 1, since 0 and any other value mean not
         * default.
         */
        private int isDefault;
        private String province;
        private String provinceCode;
        private String city;
        private String cityCode;
        private String district;
        private String districtCode;
        private String street;
        private String details;
        /**
         * Kept as text, so a postcode with leading zeros such as 010020 keeps all six digits.
         */
        private String zipCode;

        public int getId() {
            return id;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getMobile() {
            return mobile;
        }

        public int getAddressType() {
            return addressType;
        }

        public int getIsDefault() {
            return isDefault;
        }

        /**
         * Changes the default mark on this entry alone. Any other entry that still holds 1 is left
         * as it is.
         */
        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrictCode() {
            return districtCode;
        }

        public String getStreet() {
            return street;
        }

        public String getDetails() {
            return details;
        }

        public String getZipCode() {
            return zipCode;
        }
    }
}
