/*
 * Holds a user's account, nickname, token, contact and flag strings plus two booleans that are
 * false until set. It is Serializable and has no behavior.
 */
package com.cyvilin.magpie.model;

import java.io.Serializable;

public class ResponseUserInfoModel implements Serializable {

    public String headPic;
    public String userAccount;
    public String nickname;
    public String token;
    public String isUpdateAccount;
    public String bdMobile;
    public String gesture;
    public boolean availableSmartLock;

    public boolean availableRepair;//用于维修服务展示
    public String repairMsg;
    public String authenticationFlg;//是否认证
    public String isValidityContract;//是否存在生效的合同
}
