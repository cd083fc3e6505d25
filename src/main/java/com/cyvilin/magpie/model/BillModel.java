package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only constructor takes a Parcel, so code outside the package and subclasses gets instances
 * through CREATOR.
 */
public class BillModel implements Parcelable {

    /**账单金额*/
    public String amount;
    /**账单日期起止*/
    public String dateStartEnd;
    /**支付状态*/
    public String status;
    /**订单id*/
    public String tid;
    /**购买物品*/
    public String isPay;
    /**订单No*/
    public String no;
    /**账单类型*/
    public String skName;
    /**是否享受折扣-1表示没有折扣，2表示有折扣*/
    public String isDiscount;
    /**当前房租*/
    public double rentPrice;
    /**是否能修改价格*/
    public String isYesOrNoModifyPrice;
    /**已支付金额*/
    public String payedAmount;
    /**实付金额*/
    public double payAmount;
    /**合约id*/
    public String cfContractId;
    /**2 居住保 3 水电费*/
    public String skType;

    /**
     * Reads in the same order writeToParcel writes: nine strings with a double at position 9, then
     * two strings, a double and two more strings. Both methods must change together, or every later value
     * shifts.
     */
    protected BillModel(Parcel in) {
        amount = in.readString();
        dateStartEnd = in.readString();
        status = in.readString();
        tid = in.readString();
        isPay = in.readString();
        no = in.readString();
        skName = in.readString();
        isDiscount = in.readString();
        rentPrice = in.readDouble();
        isYesOrNoModifyPrice = in.readString();
        payedAmount = in.readString();
        payAmount = in.readDouble();
        cfContractId = in.readString();
        skType = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(dateStartEnd);
        dest.writeString(status);
        dest.writeString(tid);
        dest.writeString(isPay);
        dest.writeString(no);
        dest.writeString(skName);
        dest.writeString(isDiscount);
        dest.writeDouble(rentPrice);
        dest.writeString(isYesOrNoModifyPrice);
        dest.writeString(payedAmount);
        dest.writeDouble(payAmount);
        dest.writeString(cfContractId);
        dest.writeString(skType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillModel> CREATOR = new Creator<BillModel>() {
        @Override
        public BillModel createFromParcel(Parcel in) {
            return new BillModel(in);
        }

        @Override
        public BillModel[] newArray(int size) {
            return new BillModel[size];
        }
    };
}
