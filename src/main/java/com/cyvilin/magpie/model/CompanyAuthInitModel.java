/*
 * Holds the initial company certification values and the list of certificate types to choose from,
 * each given as a key and a value string.
 */
package com.cyvilin.magpie.model;

import java.util.List;

/**
 * 公司认证初始化
 */

public class CompanyAuthInitModel {


    /**
     * name :
     * certificateTypeId : 民办非企业单位成立登记证书
     * certificateCode :
     * certificateType : 租赁经营许可证
     * certificateTypeList : [{"key":"1","value":"租赁经营许可证"},{"key":"2","value":"营业执照"},{"key":"3","value":"民办非企业单位成立登记证书"}]
     */

    public String name;
    public String certificateTypeId;
    public String certificateCode;
    public String certificateType;
    public List<CertificateTypeListBean> certificateTypeList;

    /**
     * One key/value pair from certificateTypeList; both are strings.
     */
    public static class CertificateTypeListBean {
        /**
         * key : 1
         * value : 租赁经营许可证
         */

        public String key;
        public String value;
    }
}
