/*
 * One message category with a title, a subtitle, an icon address, a count and audit fields, plus
 * the list of cities it applies to.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class MessageTypeModel {

    public String isDel;
    public String iconAddress;
    public String code;
    public String title;
    public String modifyDate;
    public String createIp;
    public String lastModifiedDate;
    public String lastModifiorId;
    public String lastModifiorName;
    public String gmtCreate;
    /**
     * The only numeric field here; every other value, dates included, is a string.
     */
    public int msgCount;
    public String id;
    public String dateNum;
    public String creatorId;
    public String createtime;
    public String channel;
    public String creatorName;
    public String lastModifiorIp;
    public String viceTitle;
    public List<CityListBean> cityList;

    /**
     * Each city row holds mId and cityId alongside the same audit fields as the category.
     */
    public static class CityListBean {

        public String creatorId;
        public String gmtCreate;
        public String id;
        public String dateNum;
        public String createtime;
        public String creatorName;
        public String mId;
        public String lastModifiedDate;
        public String lastModifiorId;
        public String lastModifiorName;
        public String createIp;
        public String isDel;
        public String lastModifiorIp;
        public String cityId;
    }
}
