/*
 * Shows the top of the house detail page: a picture carousel with a page counter, the house id,
 * title, monthly price, up to four tags, payment terms, area, room counts and other listing
 * fields. initView creates the picture adapter over mPicUrls, together with a page listener that
 * reads the same list. setData therefore refills that list in place and notifies the adapter
 * rather than replacing the list. With more than one picture the pager starts at size × 100 so the
 * user can swipe backwards, and the listener folds positions back into picture numbers with a
 * modulo.
 */
package com.cyvilin.magpie.view.other_city_house_detail_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.OtherCityHouseDetailPictureAdapter;
import com.cyvilin.magpie.model.OtherCityHouseDetailModel;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HouseInfoView extends LinearLayout implements BaseOtherCityHouseView<OtherCityHouseDetailModel.HouseInfoBean> {
    private ViewPager mVpHousePicture;
    private TextView mTvPicturePage;
    private TextView mTvHouseId;
    /**
     * Passed to the picture adapter and read by the page listener; setData clears and refills it
     * in place and then notifies the adapter, so it must not be reassigned.
     */
    private ArrayList<String> mPicUrls = new ArrayList<>();//存储图片集合
    private OtherCityHouseDetailPictureAdapter houseDetailPictureAdapter;
    private TextView mHouseDetailTitle;//分类型+title
    private TextView mHouseDetailPrince;
    private LinearLayout mLlHouseDetailTabs;//house tag
    private TextView mTvPayType;//支付方式
    private TextView mTvArea;//面积
    private TextView mTvHouseType;//户型 5室1厅2卫
    private TextView mTvCommunityName;//小区
    private TextView mTvBusinessCircle;//商圈
    private TextView mTvHouseFloor;//楼层
    private TextView mTvHouseToward;//朝向
    private TextView mTvHouseRentType;//类型
    private TextView mTvLookTime;//带看时间
    private Context mContext;

    public HouseInfoView(Context context) {
        super(context);
        initView(context);
    }

    public HouseInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_house_info, this, true);
        mVpHousePicture = (ViewPager) findViewById(R.id.vp_house_picture);
        mTvPicturePage = (TextView) findViewById(R.id.tv_picture_page);
        mTvHouseId = (TextView) findViewById(R.id.tv_house_id);
        houseDetailPictureAdapter = new OtherCityHouseDetailPictureAdapter(mContext, mPicUrls);
        mVpHousePicture.setAdapter(houseDetailPictureAdapter);
        // The counter stays hidden until setData has filled the pictures.
        mTvPicturePage.setVisibility(GONE);
        mVpHousePicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int total = mPicUrls.size();
                // Positions wrap around the list: with 3 pictures, position 300 gives 300 % 3 + 1
                // = 1, shown as 1/3, and position 302 shows 3/3. After setData the list holds at
                // least one entry, so total is at least 1.
                int num = (position % total) + 1;
                mTvPicturePage.setText(num + "/" + total);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mHouseDetailTitle = (TextView) findViewById(R.id.house_detail_title);
        mHouseDetailPrince = (TextView) findViewById(R.id.house_detail_prince);
        mLlHouseDetailTabs = (LinearLayout) findViewById(R.id.ll_house_detail_tabs);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvHouseType = (TextView) findViewById(R.id.tv_house_type);
        mTvCommunityName = (TextView) findViewById(R.id.tv_community_name);
        mTvBusinessCircle = (TextView) findViewById(R.id.tv_business_circle);
        mTvHouseFloor = (TextView) findViewById(R.id.tv_house_floor);
        mTvHouseToward = (TextView) findViewById(R.id.tv_house_toward);
        mTvHouseRentType = (TextView) findViewById(R.id.tv_house_rent_type);
        mTvLookTime = (TextView) findViewById(R.id.tv_look_time);
    }

    @Override
    public void setData(OtherCityHouseDetailModel.HouseInfoBean dataBean) {
        //房源id
        mTvHouseId.setText(dataBean.housesid);
        //轮播图
        List<String> imgs = dataBean.imgs;
        mPicUrls.clear();
        if (imgs == null || imgs.isEmpty()) {
            // With no images a single empty url is added, so the carousel shows one page labelled
            // 1/1 and the list is never empty.
            mPicUrls.add("");
            mTvPicturePage.setText("1/1");
        } else {
            mPicUrls.addAll(imgs);
            mTvPicturePage.setText("1/" + mPicUrls.size());
        }
        houseDetailPictureAdapter.notifyDataSetChanged();
        // With 3 pictures the pager jumps without animation to position 300, which the listener
        // shows as 1/3; a single picture stays at position 0.
        if (mPicUrls.size() > 1) {   //默认显示在一个大的位置   这样就可以往前滑动
            mVpHousePicture.setCurrentItem(mPicUrls.size() * 100, false);    //3 * 100
        }
        mTvPicturePage.setVisibility(VISIBLE);

        //标题
        mHouseDetailTitle.setText(dataBean.rentmodename + "·" + dataBean.housetitle);
        //价格
        String price = dataBean.price + "元/月";
        // The price is concatenated as it is, so 2500 becomes 2500元/月.
        mHouseDetailPrince.setText(price);
        //tag墙
        List<String> tagWall = dataBean.tagwall;
        // Old tags are removed only when a non-empty tag list arrives; a null or empty list leaves
        // the previous tags in place.
        if (tagWall != null && !tagWall.isEmpty()) {
            mLlHouseDetailTabs.removeAllViews();
            int count = tagWall.size();
            // At most four tags are shown, and later entries are ignored.
            if (count > 4) {
                count = 4;
            }
            for (int i = 0; i < count; i++) {
                String item = tagWall.get(i);
                //动态添加tab
                View view = View.inflate(mContext, R.layout.tab_house_list_text, null);
                TextView tvTab = view.findViewById(R.id.tv_tab);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Every tag after the first gets a 5dp start margin, so the row begins flush with
                // no leading gap.
                if (i > 0) {
                    params.setMarginStart(DensityUtil.dpToPx(mContext, 5));
                }
                tvTab.setLayoutParams(params);
                tvTab.setText(item);
                mLlHouseDetailTabs.addView(tvTab);
            }
        }
        //支付方式
        String houseDetailPay = dataBean.pay;
        // This default text stays when pay is empty or has fewer than three #-separated parts.
        String payTypes = "面议";
        if (!StringUtils.isEmpty(houseDetailPay)) {
            String[] split = houseDetailPay.split("#");
            // Only the first and third parts are used: "1#x#3" gives 押1付3, while "1#3" keeps 面议.
            if (split.length > 2) {
                payTypes = "押" + split[0] + "付" + split[2];
            }
        }
        mTvPayType.setText(payTypes);
        //面积
        mTvArea.setText(MessageFormat.format("{0}㎡", dataBean.area));
        //户型
        String houseType = dataBean.bedroom + "室" + dataBean.livingroom + "厅" + dataBean.toilet + "卫";
        // Bedroom 2, livingroom 1 and toilet 1 give 2室1厅1卫.
        mTvHouseType.setText(houseType);
        //小区
        mTvCommunityName.setText(dataBean.communityname);
        //商圈
        mTvBusinessCircle.setText(dataBean.sqname);
        //楼层
        mTvHouseFloor.setText(dataBean.floorStr);
        //朝向
        mTvHouseToward.setText(dataBean.heading);
        //合租 整租
        mTvHouseRentType.setText(dataBean.rentmodename);
        //带看时间
        mTvLookTime.setText(dataBean.contacttime);
    }
}
