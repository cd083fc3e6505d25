/*
 * Carries one company record as flat public fields: identifiers, name and phones, address parts,
 * an introduction, audit fields and registration details. Fields typed Object accept whatever
 * value shape arrives, so readers must check the type and null before using them.
 */
package com.cyvilin.magpie.model.house;

public class CompanyBean{

    /**
     * 公司ID
     */

    public String compId;

    /**
     * 公司名称
     */

    public String name;

    /**
     * 公司联系电话
     */

    public String phone;

    /**
     * 法人
     */

    public Object legalPerson;

    /**
     * 成立时间
     */

    public String createTime;

    /**
     * 公司地址
     */
    public String provice;
    /**
     * provice, city, county and detailAddress together form the address. county is typed Object,
     * unlike the other parts, so it may not hold a String.
     */
    public String city;
    public Object county;
    public String detailAddress;
    /**
     * 简介
     */

    public String briefIntroduction;

    /**
     * 创建者
     */

    public String createBy;
    /**
     * 更新者
     */

    public Object updateBy;
    /**
     * 更新时间
     */

    public Object updateTime;
    /**
     * 备注
     */

    public Object remark;
    /**
     * 公司联系人
     */

    public Object contacts;
    /**
     * 公司移动电话
     */

    public String mobilePhone;
    /**
     * 公司营业执照号
     */

    public Object businessPermitsNum;


    public Object status;

    public Object pageNum;

    public Object pageSize;

    public Object searchValue;


    public Object registeredCapital;


    public Object industry;

    public Object socialUniformCreditCode;


}
