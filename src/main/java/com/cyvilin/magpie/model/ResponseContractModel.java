/*
 * Holds one contract's summary as plain fields. It shares many names with
 * ResponseContractDetailModel and adds picture, bill-availability and cfjy-related strings. It has
 * no behavior.
 */
package com.cyvilin.magpie.model;

public class ResponseContractModel {

    public String cf_contract_id;
    public String adminAddress;
    public String financeProperty;
    public String monthRent;
    public String contractRealEndDate;
    public String roomId;
    /**
     * This is a primitive int, so it is 0 until set, and showService is likewise false until set.
     */
    public int roommateFlag;
    public String contractState;
    public String contractEndDate;
    public String contractSignRoute;
    public String isReserveOrder;
    public String houseId;
    public String isHideBtn;
    public String contractStartDate;
    public String rentType;
    public boolean showService;
    public String lesseeContractCode;
    public String pics;//账号异常配置
    public String isAvailableContractBill;//是否可用合同列表账单
    public String propertyButtonType;//此处是根据cfjyId 是否dk的值判断 0(贷款)，1(首付或其他)
    public String cfjyId;//财金只有合同签订信息
    public String cfjyBtn;//判断是否显示签合同
    public String cfjyType;//判断是否显示display
    public String rentDateUpdate;

}
