/*
 * User profile holder with ids, names, ID number, phone, avatar and an authentication flag, plus
 * audit fields recording who created or updated it and when.
 */
package com.cyvilin.magpie.model;

public class UserInfoModel {


    public String userId;
    public String userName;
    public String realName;
    public String idNumber;
    public String phonenumber;
    public String avatar;
    public boolean authenticated;
    public String searchValue;
    public String updateBy;
    public String updateTime;
    public String remark;
    public String createBy;
    public String createTime;


    private String loginIp;
    private String loginDate;
    private String salt;
    private String status;
    private String delFlag;
    private String email;
    private String deptId;
    private String nickName;
    private String sex;


}
