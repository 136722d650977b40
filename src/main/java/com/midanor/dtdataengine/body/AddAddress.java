/*
 * Carries one address from the form to the add or update request: the user's token, the receiver,
 * the contact and postal details, and each region level as a name beside its code. Setters fill
 * every field. Only the province and the city, each with its code, and the district name can be
 * read back.
 */
package com.midanor.dtdataengine.body;

/**
 * Address to add or, with id set, to update; every value is sent as a string.
 */
public class AddAddress {

    private String token;
    /**
     * Leave this null to add a new address; setting it to the id of an existing address turns the
     * request into an update of that address.
     */
    private String id;
    private String receiverName;
    private String mobile;
    private String zipCode;
    private String details;
    private String province;
    /**
     * The name and the code of a region level are separate fields, and setting one does not change
     * the other, so set both when the region changes.
     */
    private String provinceCode;
    private String city;
    private String cityCode;
    private String district;
    private String districtCode;
    /**
     * The street has a name only; there is no street code field.
     */
    private String street;
    private String isDefault;
    private String addressType;

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }
}
