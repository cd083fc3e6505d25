/*
 * One section of home-page data, identified by a type string and a position that sets its order.
 * Each instance fills only the fields its section needs. The constructors set the banner or
 * nearby-house payload, and the list fields are assigned directly. Sorting a list of these objects
 * by natural order uses compareTo, so sections come out in ascending position.
 */
package com.cyvilin.magpie.model;

import com.cyvilin.magpie.model.house.HomeData;

import java.util.ArrayList;
import java.util.List;

public class HomeModel implements Comparable<HomeModel> {

    public String type;

    //编号
    public int position;

    //banner
    public ResponseBannersModel responseBannersModel;

    //附近房源
    public ArrayList<NearHouseModel> nearHouseModel;

    //推荐正规房源
    public List<HouseInfoModel> homeList;
    //推荐日租房源
    public List<HouseInfoModel> roomList;
    //周边目的地房源
    public List<HouseInfoModel> othersList;


    public List<HomeData.ShopBean> shops; //门店轮播

    public List<HomeData.HouseBean> houseSecond; //热卖房源

    public List<HomeData.HouseBean> houseRents; //热租房源

    public List<HomeData.AdvertsBean> adverts;  //运营位


    public List<HomeData.BannerBean> banners;  //维修服务轮播图



    /**
     * The other two constructors chain here, so type and position are set the same way on every
     * instance; every payload field starts null.
     */
    public HomeModel(String type, int position) {
        this.type = type;
        this.position = position;
    }


    public HomeModel(String type, int position, ArrayList<NearHouseModel> nearHouseModel) {
        this(type, position);
        this.nearHouseModel = nearHouseModel;
    }

    public HomeModel(String type, int position, ResponseBannersModel responseBannersModel) {
        this(type, position);
        this.responseBannersModel = responseBannersModel;
    }

    /**
     * Prints only type, position and the two constructor payloads; the list fields are left out.
     */
    @Override
    public String toString() {
        return "HomeModel{" +
                "type='" + type + '\'' +
                ", position=" + position +
                ", responseBannersModel=" + responseBannersModel +
                ", nearHouseModel=" + nearHouseModel +
                '}';
    }

    /**
     * Returns -1, 0 or 1 from plain comparisons rather than subtracting, so extreme positions
     * cannot overflow. For example, position 2 against 5 gives -1, so 2 sorts first; equal
     * positions give 0.
     */
    @Override
    public int compareTo(HomeModel o) {
        //按 position 升序
        if (this.position > o.position) {
            return 1;
        } else if (this.position < o.position) {
            return -1;
        } else {
            return 0;
        }
    }
}
