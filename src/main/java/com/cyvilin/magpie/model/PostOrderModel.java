/*
 * Builds a payment order request: a total payAmount with a list of per-item amounts, each tied to
 * a tid and an optional discount flag. Each constructor sets one more optional field than the one
 * before it (type, then isReserveOrder, then isCFJYOrder) and leaves the rest null. The device
 * fields come from PostBaseModel.
 */
package com.cyvilin.magpie.model;

import java.util.List;

/**
 *  支付下单
 */

public class PostOrderModel extends PostBaseModel{

    /**
     * orderType, payChannel and openId start from fixed values that no constructor changes, so
     * every order carries them.
     */
    private String orderType="2";
	private String payAmount;
    private String payChannel="1000200420001";
    private String openId="";
    private String type;
    public String isReserveOrder;
    public String isCFJYOrder;


    /**
     * The superclass constructor runs first, then the field initializers, then this body, so the
     * defaults above and the device fields are already set here.
     */
    public PostOrderModel(String payAmount, List<PayInfoDtoListBean> payInfoDtoList) {
        this.payAmount = payAmount;
        this.payInfoDtoList = payInfoDtoList;
    }
    public PostOrderModel(String payAmount, List<PayInfoDtoListBean> payInfoDtoList,String type) {
        this.payAmount = payAmount;
        this.payInfoDtoList = payInfoDtoList;
        this.type = type;
    }
    public PostOrderModel(String payAmount, List<PayInfoDtoListBean> payInfoDtoList,String type,String isReserveOrder) {
        this.payAmount = payAmount;
        this.payInfoDtoList = payInfoDtoList;
        this.type = type;
        this.isReserveOrder = isReserveOrder;
    }
    public PostOrderModel(String payAmount, List<PayInfoDtoListBean> payInfoDtoList,String type,String isReserveOrder,String isCFJYOrder) {
        this.payAmount = payAmount;
        this.payInfoDtoList = payInfoDtoList;
        this.type = type;
        this.isReserveOrder = isReserveOrder;
        this.isCFJYOrder = isCFJYOrder;
    }

    private List<PayInfoDtoListBean> payInfoDtoList;

    public static class PayInfoDtoListBean  {

        private String payAmount;
        private String tid;
        private String isDiscount;

        /**
         * Leaves isDiscount null; the three-argument form sets it.
         */
        public PayInfoDtoListBean(String payAmount, String tid) {
            this.payAmount = payAmount;
            this.tid = tid;
        }
        public PayInfoDtoListBean(String payAmount, String tid,String isDiscount) {
            this.payAmount = payAmount;
            this.tid = tid;
            this.isDiscount = isDiscount;
        }
    }
}
