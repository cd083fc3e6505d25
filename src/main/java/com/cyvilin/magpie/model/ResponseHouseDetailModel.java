/*
 * Carries one house listing's details as Parcelable state: mostly strings, plus string lists and
 * lists of roommate, recommended-house, broker and config models. writeToParcel and the Parcel
 * constructor walk the same entries in the same order, and they hand nested lists to each element
 * type's own parceling through its CREATOR. RenterInfoModel.HouseInfo copies a subset of these
 * fields.
 */
package com.cyvilin.magpie.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResponseHouseDetailModel implements Parcelable {

    public String circle;
    public String appointmentSwitch;
    public String fewHall;
    public String fewKitchen;
    public String fewRoom;
    public String fewToilet;
    public String floor;
    public String fmpic;
    public String heating;
    public String houseCode;
    public String houseId;
    public String houseOrientation;
    public String houseType;
    public String inDistrict;
    public String payType;
    public String projectId;
    public String projectName;
    public String projectYears;
    public String rentPrice;
    public String rentType;
    public String showType;
    public String space;
    public String totalFloor;
    public String x;
    public String y;
    public String shareTitle;
    public String shareDes;
    public String shareUrl;
    public String roomId;
    public String vacantEndDate;
    public String roomName;
    public String isShowSign;
    public String isHouseCollection;
    public String scId;
    public String subwayDistance;
    public String hasLift;
    public String appointmentTime;
    public String startTime;
    public String sfContractId;
    public String vrPath;
    public String isVRHouse;

    public String commissionOrserviceFee;
    public String feeUrl;
    public List<String> pic;
    public List<RoommateModel> roomShip;
    public List<RecommendHouseModel> dataList;
    public List<BrokerModel> contactPeoples;
    public List<String> tabList;
    /**
     * roomGoods and electricRoomGoods are left out of writeToParcel and the Parcel constructor, so
     * an instance rebuilt from a parcel has both lists null.
     */
    public List<HouseConfigModel> roomGoods;//配置
    public List<HouseConfigModel> electricRoomGoods;//升级电器

    /**
     * super() here is Object's constructor, so every field starts null.
     */
    public ResponseHouseDetailModel() {
        super();
    }

    /**
     * Sets only the three identifiers, and all other fields, lists included, stay null, so
     * anything reading this instance must handle null lists.
     */
    public ResponseHouseDetailModel(String roomId, String houseId, String rentType) {
        this.roomId = roomId;
        this.houseId = houseId;
        this.rentType = rentType;
    }

    /**
     * Reads in exactly the order writeToParcel writes, with lists at fixed positions: pic after y,
     * roomShip and dataList after shareUrl, contactPeoples after isShowSign, and tabList after
     * scId. Parcel values carry no names, so a read that is inserted, dropped or moved here
     * without the same change in writeToParcel shifts every later value into the wrong field.
     */
    protected ResponseHouseDetailModel(Parcel in) {
        circle = in.readString();
        appointmentSwitch = in.readString();
        fewHall = in.readString();
        fewKitchen = in.readString();
        fewRoom = in.readString();
        fewToilet = in.readString();
        floor = in.readString();
        fmpic = in.readString();
        heating = in.readString();
        houseCode = in.readString();
        houseId = in.readString();
        houseOrientation = in.readString();
        houseType = in.readString();
        inDistrict = in.readString();
        payType = in.readString();
        projectId = in.readString();
        projectName = in.readString();
        projectYears = in.readString();
        rentPrice = in.readString();
        rentType = in.readString();
        showType = in.readString();
        space = in.readString();
        totalFloor = in.readString();
        x = in.readString();
        y = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so pic may come
        // back null rather than empty.
        pic = in.createStringArrayList();
        shareTitle = in.readString();
        shareDes = in.readString();
        shareUrl = in.readString();
        // Each typed list is rebuilt by its element type's CREATOR. That CREATOR must match the
        // type written at the same position, or the element reads use the wrong bytes.
        roomShip = in.createTypedArrayList(RoommateModel.CREATOR);
        dataList = in.createTypedArrayList(RecommendHouseModel.CREATOR);
        roomId = in.readString();
        vacantEndDate = in.readString();
        roomName = in.readString();
        isShowSign = in.readString();
        contactPeoples = in.createTypedArrayList(BrokerModel.CREATOR);
        isHouseCollection = in.readString();
        scId = in.readString();
        tabList = in.createStringArrayList();
        subwayDistance = in.readString();
        hasLift = in.readString();
        appointmentTime = in.readString();
        startTime = in.readString();
        sfContractId = in.readString();
        vrPath = in.readString();
        isVRHouse = in.readString();
        commissionOrserviceFee = in.readString();
        feeUrl = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR. createFromParcel delegates to the protected
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<ResponseHouseDetailModel> CREATOR = new Creator<ResponseHouseDetailModel>() {
        @Override
        public ResponseHouseDetailModel createFromParcel(Parcel in) {
            return new ResponseHouseDetailModel(in);
        }

        @Override
        public ResponseHouseDetailModel[] newArray(int size) {
            return new ResponseHouseDetailModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 48 entries in the constructor's read order. A field added to the class survives
     * parceling only if it is written here and read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(circle);
        dest.writeString(appointmentSwitch);
        dest.writeString(fewHall);
        dest.writeString(fewKitchen);
        dest.writeString(fewRoom);
        dest.writeString(fewToilet);
        dest.writeString(floor);
        dest.writeString(fmpic);
        dest.writeString(heating);
        dest.writeString(houseCode);
        dest.writeString(houseId);
        dest.writeString(houseOrientation);
        dest.writeString(houseType);
        dest.writeString(inDistrict);
        dest.writeString(payType);
        dest.writeString(projectId);
        dest.writeString(projectName);
        dest.writeString(projectYears);
        dest.writeString(rentPrice);
        dest.writeString(rentType);
        dest.writeString(showType);
        dest.writeString(space);
        dest.writeString(totalFloor);
        dest.writeString(x);
        dest.writeString(y);
        dest.writeStringList(pic);
        dest.writeString(shareTitle);
        dest.writeString(shareDes);
        dest.writeString(shareUrl);
        // writeTypedList calls each element's writeToParcel. Null lists and null elements are
        // marked so that createTypedArrayList restores them as null.
        dest.writeTypedList(roomShip);
        dest.writeTypedList(dataList);
        dest.writeString(roomId);
        dest.writeString(vacantEndDate);
        dest.writeString(roomName);
        dest.writeString(isShowSign);
        dest.writeTypedList(contactPeoples);
        dest.writeString(isHouseCollection);
        dest.writeString(scId);
        dest.writeStringList(tabList);
        dest.writeString(subwayDistance);
        dest.writeString(hasLift);
        dest.writeString(appointmentTime);
        dest.writeString(startTime);
        dest.writeString(sfContractId);
        dest.writeString(vrPath);
        dest.writeString(isVRHouse);
        dest.writeString(commissionOrserviceFee);
        dest.writeString(feeUrl);
    }


    /**
     * Holds one contact person's seven strings and parcels them. Its only declared constructor
     * reads from a Parcel.
     */
    public static class BrokerModel implements Parcelable {

        public String headPic;
        public String storeName;
        public String mobile;
        public String isChat;
        public String name;
        public String userid;
        public String userJobimg;

        /**
         * Reads isChat last even though it is declared fourth, because writeToParcel writes it
         * last; only the parcel order has to match.
         */
        protected BrokerModel(Parcel in) {
            headPic = in.readString();
            storeName = in.readString();
            mobile = in.readString();
            name = in.readString();
            userid = in.readString();
            userJobimg = in.readString();
            isChat = in.readString();
        }

        /**
         * Passed to createTypedArrayList in the outer Parcel constructor to rebuild
         * contactPeoples.
         */
        public static final Creator<BrokerModel> CREATOR = new Creator<BrokerModel>() {
            @Override
            public BrokerModel createFromParcel(Parcel in) {
                return new BrokerModel(in);
            }

            @Override
            public BrokerModel[] newArray(int size) {
                return new BrokerModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any change to this order must be mirrored in the Parcel constructor, or every later
         * string shifts into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(headPic);
            dest.writeString(storeName);
            dest.writeString(mobile);
            dest.writeString(name);
            dest.writeString(userid);
            dest.writeString(userJobimg);
            dest.writeString(isChat);
        }
    }
}
