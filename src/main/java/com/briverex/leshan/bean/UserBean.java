package com.briverex.leshan.bean;

import java.io.Serializable;

/**
 * 用户信息（*Hide* / *Hided 为服务端给出的脱敏显示）
 */
public class UserBean implements Serializable {

    /**
     * phoneNumber and idNumber are unmasked. Show phoneHideNumber and idNumberHided on screen
     * instead.
     */
    private String phoneNumber;
    private String phoneHideNumber;
    private String nickName;
    /**
     * The real name exists here only in masked form, with no unmasked field.
     */
    private String realNameHided;
    private String idNumber;
    private String idNumberHided;
    private String email;
    private String icon;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneHideNumber() {
        return phoneHideNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealNameHided() {
        return realNameHided;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIdNumberHided() {
        return idNumberHided;
    }

    public String getEmail() {
        return email;
    }

    public String getIcon() {
        return icon;
    }
}
