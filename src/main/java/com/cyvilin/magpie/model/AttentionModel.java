/*
 * Holds one followed house listing as public fields. Identity rests on the int ID alone, so
 * collections treat two entries with the same ID as one.
 */
package com.cyvilin.magpie.model;

/**我关注的*/
public class AttentionModel {
    public String pic;         //图片地址
    public String HOUSE_ID;        //房间id
    public String ROOM_ID;     //关注id
    public String RN;
    public int ID;          //自增ListId
    public String payType;          //付款方式1:月付2:季付3:半年付4:年付
    public String rientationName;         //房屋朝向
    public String endDate;           //空房时间
    public String area;           //面积
    public String fewHall;           //厅
    public String fewToilet;          //卫
    public String fewRoom;          //室
    public String rentType;          //房间类型
    public String isVRHouse;
    public String sfCotractId;   //视频的地址
    public String rentPrice;     //价格
    public String projectId;     //项目id
    public String projectName;   //项目中文名字
    public String businessCircleName;   //地理位置
    public String HOUSE_CODE; // (是)4144730,  状态为3（锁房）时返回
    public String status; // 状态：1出租 2合约 3锁定 4释放 5删除

    /**
     * Returns true when obj is the same object, or is any AttentionModel with the same ID (a
     * subclass also passes the instanceof check); price, status and all other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AttentionModel)) {
            return false;
        }

        AttentionModel ams = (AttentionModel) obj;
        if (ID != ams.ID) {
            return false;
        }
        return true;
    }

    /**
     * Stays consistent with equals because it uses only ID: the result is ID + 31 * 17, so ID 3
     * gives 530.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = ID + 31 * result;
        return result;
    }
}
