/*
 * One message entry with text, a title, a push time, type fields, and ids that can tie it to a
 * contract, house, room or repair order.
 */
package com.cyvilin.magpie.model;

public class MessageCenterModel {

    public String contractId;
    public String itemType;
    public String first_type;
    public String linkAddress;
    public String houseId;
    public String sfContractId;
    public String text;
    public String pushTime;
    public String id;
    public String msgId;
    public String title;
    public String messageType;
    public String rentType;
    public String repairOrdersId;
    public String roomId;
}
