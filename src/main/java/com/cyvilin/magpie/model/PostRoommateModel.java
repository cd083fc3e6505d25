/*
 * Copies five fields from a SuZhouRoommateModel.RoommateModel into a separate object. The source
 * must be non-null because the constructor reads its fields directly.
 */
package com.cyvilin.magpie.model;

public class PostRoommateModel {

    public String shareName;//合租人姓名
    public String idType;//身份证类型
    public String zmFileUrls;//身份证正面(多个以逗号分隔)
    public String fmFileUrls;//身份证反面(多个以逗号分隔)
    public String id;//意外险id

    public PostRoommateModel(SuZhouRoommateModel.RoommateModel model){
        this.shareName = model.shareName;
        this.idType = model.idType;
        this.zmFileUrls = model.zmFileUrls;
        this.fmFileUrls = model.fmFileUrls;
        this.id = model.id;
    }
}
