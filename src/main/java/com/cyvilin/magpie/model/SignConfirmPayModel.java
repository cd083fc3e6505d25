/*
 * Parcelable payment summary for a contract, holding a total, a remaining time and two lists of
 * plan items. skPlanList carries all planned charges and skPlanPayList the items being paid. Both
 * lists use SkPlanListBean, which holds the plan fields (amount, skPlanOrderNo) and the pay fields
 * (payAmount, isDiscount), so the fields a list does not use stay null. Each class writes and
 * reads its fields in matching order, and the outer order differs from the declaration order.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SignConfirmPayModel implements Parcelable {
    /**
     * contractId : 974771706376794112
     * totalAccount : 3940
     * skPlanList : [{"capitalTypeName":"押金","amount":2952,"id":"972881007276879872","skPlanOrderNo":""},{"capitalTypeName":"第一期租金","amount":328,"id":"972881007623006208","skPlanOrderNo":""},{"capitalTypeName":"第一期服务费","amount":32,"id":"972881007711186944","skPlanOrderNo":""},{"capitalTypeName":"第一期租金","amount":328,"id":"972881007799267328","skPlanOrderNo":""}]
     * skPlanPayList : [{"payAmount":"328","isDiscount":"1","capitalTypeName":"第一期租金","id":"972881007623006208"},{"payAmount":"328","isDiscount":"1","capitalTypeName":"第一期租金","id":"972881007799267328"}]
     * remainingTime : 12:32
     * isReserveOrder : 1
     * protectedTime : 123
     */

    public String contractId;
    /**
     * A double, unlike the string item amounts; it travels through writeDouble and readDouble.
     */
    public double totalAccount;
    public String remainingTime;
    public String isReserveOrder;
    public String protectedTime;
    public List<SkPlanListBean> skPlanList;
    public List<SkPlanListBean> skPlanPayList;

    /**
     * Read order is contractId, totalAccount, skPlanList, skPlanPayList, remainingTime,
     * protectedTime, isReserveOrder, with protectedTime before isReserveOrder exactly as in
     * writeToParcel.
     */
    protected SignConfirmPayModel(Parcel in) {
        contractId = in.readString();
        totalAccount = in.readDouble();
        // createTypedArrayList returns null when the list was written as null, and an ArrayList
        // otherwise.
        skPlanList = in.createTypedArrayList(SkPlanListBean.CREATOR);
        skPlanPayList = in.createTypedArrayList(SkPlanListBean.CREATOR);
        remainingTime = in.readString();
        protectedTime = in.readString();
        isReserveOrder = in.readString();
    }

    public static final Creator<SignConfirmPayModel> CREATOR = new Creator<SignConfirmPayModel>() {
        @Override
        public SignConfirmPayModel createFromParcel(Parcel in) {
            return new SignConfirmPayModel(in);
        }

        @Override
        public SignConfirmPayModel[] newArray(int size) {
            return new SignConfirmPayModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contractId);
        dest.writeDouble(totalAccount);
        // Elements are written through SkPlanListBean.writeToParcel without a class name, so
        // reading must use SkPlanListBean.CREATOR.
        dest.writeTypedList(skPlanList);
        dest.writeTypedList(skPlanPayList);
        dest.writeString(remainingTime);
        dest.writeString(protectedTime);
        dest.writeString(isReserveOrder);
    }

    public static class SkPlanListBean implements Parcelable {
        /**
         * capitalTypeName : 押金
         * amount : 2952
         * id : 972881007276879872
         * skPlanOrderNo :
         */

        public String capitalTypeName;
        public String amount;
        public String id;
        public String skPlanOrderNo;
        public String payAmount;
        public String isDiscount;

        /**
         * The order skPlanOrderNo, capitalTypeName, amount, payAmount, isDiscount, id must stay
         * identical to writeToParcel below.
         */
        protected SkPlanListBean(Parcel in) {
            skPlanOrderNo = in.readString();
            capitalTypeName = in.readString();
            amount = in.readString();
            payAmount = in.readString();
            isDiscount = in.readString();
            id = in.readString();
        }

        public final static Creator<SkPlanListBean> CREATOR = new Creator<SkPlanListBean>() {
            @Override
            public SkPlanListBean createFromParcel(Parcel in) {
                return new SkPlanListBean(in);
            }

            @Override
            public SkPlanListBean[] newArray(int size) {
                return new SkPlanListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(skPlanOrderNo);
            dest.writeString(capitalTypeName);
            dest.writeString(amount);
            dest.writeString(payAmount);
            dest.writeString(isDiscount);
            dest.writeString(id);
        }
    }
}
