/*
 * Gathers every field of one registration request through setters, from the account and personal
 * data to the password pair, the image captcha and the device ids. No field has a getter, so
 * nothing set here can be read back.
 */
package com.midanor.dtdataengine.body;

/**
 * Registration with the full personal information and the image captcha.
 */
public class RegisterWithInfoBody {

    private String account;
    private String name;
    private String cardNo;
    private String idType;
    private String nation;
    private String email;
    private String mobile;
    private String captcha;
    /**
     * passwd and passwdConfirm are stored exactly as given; nothing in this class compares them.
     */
    private String passwd;
    private String passwdConfirm;
    /**
     * code and codeId are kept apart from captcha and set through their own setters.
     */
    private String code;
    private String codeId;
    /**
     * phoneDeviceId and aliDeviceId are the phone's device id and the push device id, the same
     * pair that UploadDeviceId reports.
     */
    private String phoneDeviceId;
    private String aliDeviceId;
    private String version;
    /**
     * type, registerSource and registerWay are ints, unlike every other field, so an unset one
     * holds 0 where the string fields hold null.
     */
    private int type;
    private int registerSource;
    private int registerWay;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPasswdConfirm(String passwdConfirm) {
        this.passwdConfirm = passwdConfirm;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRegisterSource(int registerSource) {
        this.registerSource = registerSource;
    }

    public void setRegisterWay(int registerWay) {
        this.registerWay = registerWay;
    }
}
