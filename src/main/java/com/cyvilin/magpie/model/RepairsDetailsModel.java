/*
 * Carries one repair order's detail as Parcelable state: many strings, three booleans, a progress
 * int, and lists of status strings, accessory lines and worker entries. The outer class and both
 * nested types each pair a protected Parcel constructor with a writeToParcel that visits the same
 * fields in the same order, and each exposes a CREATOR that Android uses to rebuild it. The nested
 * lists are written inside the outer parcel, so the nested field order is part of the outer format
 * too.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RepairsDetailsModel implements Parcelable {

    public String createOrderTime;
    public String status;
    public boolean showFeeInfo;
    public String appraiseLastPicUrl;
    public String isShowAppraise;
    public String isOnNewRepair;
    public String statusTitle;
    public String ownerFee;
    public String linkPerformacceDataPicUrl;
    public boolean isShowCancelBtn;
    public String faultLabel;
    public String attitude;
    public String mass;
    public String description;
    public String tenantPayMoney;
    public String servicePhone;
    public String repairWorkerPhone;
    public String responseSpeed;
    public String repairOrderGoodName;
    public String images;
    public String gotoDoorTime;
    public String repairOrderNo;
    public String tenantAppraiseInfo;
    public String repairOrderId;
    public String gotoDoorName;
    public String repairWorker;
    public String gotoDoorPhone;
    public String adminAddress;
    public String companyFee;
    /**
     * This is a primitive int, so it is 0 until set, and it is parceled with writeInt between
     * listStatus and accessoriesList.
     */
    public int progress;
    public List<String> listStatus;
    public List<AccessoriesBean> accessoriesList;
    public List<InfoListBean> infoList;
    public boolean showWXDetail;


    /**
     * Holds one accessory line with name, price and count, all strings. Its only declared
     * constructor reads from a Parcel.
     */
    public static class AccessoriesBean implements Parcelable {
        public String mountName;
        public String price;
        public String  count;


        /**
         * Reads the three strings in writeToParcel's order. Because price and count are both
         * strings, swapping their lines in only one method would exchange their values without any
         * error.
         */
        protected AccessoriesBean(Parcel in) {
            mountName = in.readString();
            price = in.readString();
            count = in.readString();
        }



        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mountName);
            dest.writeString(price);
            dest.writeString(count);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createTypedArrayList uses this in the outer Parcel constructor to rebuild
         * accessoriesList, and Android finds it only under this exact name.
         */
        public static final Creator<AccessoriesBean> CREATOR = new Creator<AccessoriesBean>() {
            @Override
            public AccessoriesBean createFromParcel(Parcel in) {
                return new AccessoriesBean(in);
            }

            @Override
            public AccessoriesBean[] newArray(int size) {
                return new AccessoriesBean[size];
            }
        };
    }

    public static class InfoListBean implements Parcelable {

        public String maintainOrderId;
        public String workerId;
        public String supplierName;
        public String workerName;
        public String userSatisfactionLv;
        public String attitudeLv;
        public String skillLv;
        public String speedLv;
        public String remarkImg;
        public String remark;
        public String supplierId;


        /**
         * The parcel order differs from the declaration order: supplierId comes second and remark
         * comes before remarkImg. Only agreement with writeToParcel matters, so both methods must
         * change together.
         */
        protected InfoListBean(Parcel in) {
            maintainOrderId = in.readString();
            supplierId = in.readString();
            supplierName = in.readString();
            workerId = in.readString();
            workerName = in.readString();
            userSatisfactionLv = in.readString();
            attitudeLv = in.readString();
            skillLv = in.readString();
            speedLv = in.readString();
            remark = in.readString();
            remarkImg = in.readString();
        }



        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(maintainOrderId);
            dest.writeString(supplierId);
            dest.writeString(supplierName);
            dest.writeString(workerId);
            dest.writeString(workerName);
            dest.writeString(userSatisfactionLv);
            dest.writeString(attitudeLv);
            dest.writeString(skillLv);
            dest.writeString(speedLv);
            dest.writeString(remark);
            dest.writeString(remarkImg);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds the infoList entries in the outer Parcel constructor, and newArray only
         * allocates nulls.
         */
        public static final Creator<InfoListBean> CREATOR = new Creator<InfoListBean>() {
            @Override
            public InfoListBean createFromParcel(Parcel in) {
                return new InfoListBean(in);
            }

            @Override
            public InfoListBean[] newArray(int size) {
                return new InfoListBean[size];
            }
        };



    }


    /**
     * Reads 34 entries in writeToParcel's order. Parcel values carry no names, so one read that is
     * inserted, dropped or moved shifts every later value; for example, a string read where a byte
     * was written throws off the rest of the stream.
     */
    protected RepairsDetailsModel(Parcel in) {
        repairOrderId = in.readString();
        repairOrderNo = in.readString();
        createOrderTime = in.readString();
        adminAddress = in.readString();
        gotoDoorTime = in.readString();
        gotoDoorName = in.readString();
        gotoDoorPhone = in.readString();
        images = in.readString();
        repairOrderGoodName = in.readString();
        status = in.readString();
        statusTitle = in.readString();
        description = in.readString();
        linkPerformacceDataPicUrl = in.readString();
        responseSpeed = in.readString();
        mass = in.readString();
        attitude = in.readString();
        tenantAppraiseInfo = in.readString();
        appraiseLastPicUrl = in.readString();
        faultLabel = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and here any nonzero byte
        // reads back as true.
        isShowCancelBtn = in.readByte() != 0;
        servicePhone = in.readString();
        isOnNewRepair = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so listStatus
        // may be null after a round trip rather than empty.
        listStatus = in.createStringArrayList();
        progress = in.readInt();
        // These two reads must stay in this order to match the two writeTypedList calls, or
        // accessory bytes would be parsed as worker entries.
        accessoriesList = in.createTypedArrayList(RepairsDetailsModel.AccessoriesBean.CREATOR);
        infoList = in.createTypedArrayList(RepairsDetailsModel.InfoListBean.CREATOR);
        repairWorker = in.readString();
        repairWorkerPhone = in.readString();
        companyFee = in.readString();
        ownerFee = in.readString();
        tenantPayMoney = in.readString();
        // showFeeInfo and showWXDetail are read back to back as bytes, matching the two writeByte
        // calls near the end of writeToParcel.
        showFeeInfo = in.readByte() != 0;
        showWXDetail = in.readByte() != 0;
        isShowAppraise = in.readString();
    }

    /**
     * Writes the fields in the constructor's read order. A field added to the class survives
     * parceling only if it is written here and read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(repairOrderId);
        dest.writeString(repairOrderNo);
        dest.writeString(createOrderTime);
        dest.writeString(adminAddress);
        dest.writeString(gotoDoorTime);
        dest.writeString(gotoDoorName);
        dest.writeString(gotoDoorPhone);
        dest.writeString(images);
        dest.writeString(repairOrderGoodName);
        dest.writeString(status);
        dest.writeString(statusTitle);
        dest.writeString(description);
        dest.writeString(linkPerformacceDataPicUrl);
        dest.writeString(responseSpeed);
        dest.writeString(mass);
        dest.writeString(attitude);
        dest.writeString(tenantAppraiseInfo);
        dest.writeString(appraiseLastPicUrl);
        dest.writeString(faultLabel);
        dest.writeByte((byte) (isShowCancelBtn ? 1 : 0));
        dest.writeString(servicePhone);
        dest.writeString(isOnNewRepair);
        dest.writeStringList(listStatus);
        dest.writeInt(progress);
        // writeTypedList calls each element's writeToParcel, so the nested beans' field order is
        // embedded in this stream. Null lists and null elements are marked so the reader restores
        // them as null.
        dest.writeTypedList(accessoriesList);
        dest.writeTypedList(infoList);
        dest.writeString(repairWorker);
        dest.writeString(repairWorkerPhone);
        dest.writeString(companyFee);
        dest.writeString(ownerFee);
        dest.writeString(tenantPayMoney);
        dest.writeByte((byte) (showFeeInfo ? 1 : 0));
        dest.writeByte((byte) (showWXDetail ? 1 : 0));
        dest.writeString(isShowAppraise);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its exact name to unparcel instances, and createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<RepairsDetailsModel> CREATOR = new Creator<RepairsDetailsModel>() {
        @Override
        public RepairsDetailsModel createFromParcel(Parcel in) {
            return new RepairsDetailsModel(in);
        }

        @Override
        public RepairsDetailsModel[] newArray(int size) {
            return new RepairsDetailsModel[size];
        }
    };
}
