/*
 * Copies a roommate record into a submission object, taking seven of RoommateModel's eight fields;
 * idTypeName is not copied.
 */
package com.cyvilin.magpie.model;

public class CoTenantSubmitModel {
    public  String shareName;
    public  String idType;
    public  String id;
    public  String phone;
    public  String address;


    public  String zmFileUrls;
    public  String fmFileUrls;

    /**
     * Copies references only; a null roommateModel throws NullPointerException on the first field
     * read.
     */
    public CoTenantSubmitModel(CoTenantRoommateModel.RoommateModel roommateModel) {
        this.shareName = roommateModel.shareName;
        this.idType = roommateModel.idType;
        this.id = roommateModel.id;
        this.phone = roommateModel.phone;
        this.address = roommateModel.address;
        this.zmFileUrls = roommateModel.zmFileUrls;
        this.fmFileUrls = roommateModel.fmFileUrls;
    }
}
