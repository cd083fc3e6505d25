/*
 * Shows one house's detail page as a vertical stack of sections that is built from a single server
 * response. initData adds five fixed tabs and sends the detail request under code 185. onSuccess
 * passes the JSON to setData, which appends each section view whose data is present to
 * mLlOtherHouseDetail, always in tab order. Each scroll fades in the title and, only while
 * isTouchScrollView is set, moves the tab indicator to the section that has been scrolled past.
 * Tapping a tab clears that flag and smooth-scrolls to the section's top minus mOffset, so that
 * the tab sync and the tab taps do not fight.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.dao.DbCityInfoUtils;
import com.cyvilin.magpie.model.OtherCityHouseDetailModel;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.view.other_city_house_detail_view.HouseAroundView;
import com.cyvilin.magpie.view.other_city_house_detail_view.HouseCharacterView;
import com.cyvilin.magpie.view.other_city_house_detail_view.HouseConfigView;
import com.cyvilin.magpie.view.other_city_house_detail_view.HouseInfoView;
import com.cyvilin.magpie.view.other_city_house_detail_view.HouseRecommendView;
import com.cyvilin.magpie.widget.MyScrollView;

import java.util.List;

public class OtherCityHouseDetailActivity extends BaseActivity {
    /**
     * Intent extra key, written by actionStart and read back in initBundle.
     */
    private static final String HOUSE_ID = "houseId";
    private String mHouseId;
    /**
     * Filled from the loaded house info in setHouseInfoView and null until then; showBrokers does
     * nothing while it is empty.
     */
    private String mHousesId;
    private MyScrollView mMsvContent;
    private LinearLayout mLlOtherHouseDetail;
    private TabLayout mTlHouseTab;
    /**
     * Tab labels by index 0 to 4; the indices must match the order setData appends sections and
     * the index cases in setTabsPosition and scrollViewSmooth.
     */
    private String[] navigationTag = {"房源", "设施", "特色", "周边", "推荐"};
    private TextView mTvPlotName;
    private ImageView mIvBack;
    private TextView mTvContractBroker;

    /**
     * 高度
     */
    private float height;
    /**
     * Pixel amount subtracted from each section's top, both for the scroll thresholds and for the
     * tap scroll targets; set from 97dp in initView.
     */
    private int mOffset;

    /**
     * 保存上次的位置
     */
    private int lastPosition = 0;

    /**
     * Section views stay null until the detail response creates them; the scroll and tab code
     * treats a null view as an absent section.
     */
    private HouseConfigView mHouseConfigView;
    private HouseCharacterView mHouseCharacterView;
    private HouseAroundView mHouseAroundView;
    private HouseRecommendView mHouseRecommendView;

    /**
     * initBundle reads the id back under HOUSE_ID and defaults to an empty string when the extra
     * is missing.
     */
    public static void actionStart(Context context, String houseId) {
        Intent intent = new Intent(context, OtherCityHouseDetailActivity.class);
        intent.putExtra(HOUSE_ID, houseId);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mHouseId = bundle.getString(HOUSE_ID, "");
        return super.initBundle(bundle);
    }

    /**
     * 是否是touch中的scrollView
     */
    private boolean isTouchScrollView = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_other_city_house_detail;
    }

    @Override
    protected void initTitleBar() {
        mIvBack = findViewById(R.id.iv_back);
        mTvPlotName = findViewById(R.id.tv_plot_name);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The community name starts fully transparent and is revealed only by setTitleBarAlpha as
        // the page scrolls.
        mTvPlotName.setAlpha(0);
    }

    @Override
    public void initView() {
        mMsvContent = findViewById(R.id.msv_content);
        mLlOtherHouseDetail = findViewById(R.id.ll_other_house_detail);
        mTlHouseTab = findViewById(R.id.tl_house_tab);
        mIvBack = findViewById(R.id.iv_back);
        mTvContractBroker = findViewById(R.id.tv_contract_broker);
        // Scroll distance over which the title fades in, converted from 256dp to pixels (768px at
        // density 3).
        height = DensityUtil.dpToPx(mContext, 256);
        LogUtil.e("cq", "height= " + height);
        mOffset = DensityUtil.dpToPx(mContext, 97);
    }

    @Override
    public void initData() {
        super.initData();
        // The tabs are added before the request, so all five exist even when the response lacks
        // some sections.
        for (String s : navigationTag) {
            mTlHouseTab.addTab(mTlHouseTab.newTab().setText(s));
        }
        // 房源详情
        requestServerPostForm(true, URLConstant.getOfficeHouseDetailUrl(DbCityInfoUtils.getCityModel().cityId), 185, HttpParams.getOfficeHouseDetailParam(mHouseId));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMsvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger press marks scrolling as user-driven; returning false leaves the
                // event to the scroll view so that scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isTouchScrollView = true;
                }
                return false;
            }
        });
        mMsvContent.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                setTitleBarAlpha(y);
                setTabsPosition(y);
            }
        });

        mTlHouseTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing the flag makes the programmatic smooth scroll that follows skip
                // setTabsPosition, so passing other sections doesn't move the tapped tab; the next
                // ACTION_DOWN turns syncing back on.
                isTouchScrollView = false;
                int position = tab.getPosition();
                LogUtil.e("cq", "点击tab position= " + position);
                scrollViewSmooth(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting scrolls back to the section after the user has scrolled away while
                // the tab stayed selected.
                int position = tab.getPosition();
                scrollViewSmooth(position);

            }
        });

        mTvContractBroker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops scroll-driven tab syncing until the next touch on the scroll view.
                isTouchScrollView = false;
                showBrokers();
            }
        });
    }

    private void showBrokers() {
        // Proceeds only after setHouseInfoView has stored housesid; the broker screen is given the
        // house id from the intent.
        if (!TextUtils.isEmpty(mHousesId)) {
            UIHelper.showOtherCityContractBroker(mContext, mHouseId);
        }
    }


    /**
     * 根据scrollView的位置 设置Tabs的位置
     *
     * @param scrollY
     */
    private void setTabsPosition(int scrollY) {
        // Scrolls started by a tab tap leave the tabs alone.
        if (!isTouchScrollView) {
            return;
        }
        // 推荐
        int recommend = mHouseRecommendView != null ? mHouseRecommendView.getTop() - mOffset : Integer.MAX_VALUE;
        // 周边
        int around = mHouseAroundView != null ? mHouseAroundView.getTop() - mOffset : Integer.MAX_VALUE;
        // 特色
        int character = mHouseCharacterView != null ? mHouseCharacterView.getTop() - mOffset : Integer.MAX_VALUE;
        // 设施
        int configTop = mHouseConfigView != null ? mHouseConfigView.getTop() - mOffset : Integer.MAX_VALUE;

        // 已经滑动到了第四，显示推荐
        if (scrollY > recommend) {
            // The checks run from the last section upward, so the deepest section whose top (less
            // mOffset) has been passed wins; an absent section holds Integer.MAX_VALUE and never
            // matches. Example: configTop 800, character 1500, the rest absent; scrollY 1000
            // selects tab 1, scrollY 1600 selects tab 2.
            refreshTab(4);
        } else if (scrollY > around) {
            // 已经滑动到了第三，显示周边
            refreshTab(3);
        } else if (scrollY > character) {
            // 已经滑动到了第二，显示特色
            refreshTab(2);
        } else if (scrollY > configTop) {
            // 已经滑动到了第一，显示设施
            refreshTab(1);
        } else {
            // 显示房源
            refreshTab(0);
        }
    }

    private void refreshTab(int position) {
        // Skips the repeat work on every scroll pixel; lastPosition starts at 0, which matches the
        // first tab being selected initially.
        if (lastPosition == position) {
            return;
        }
        // Moves the indicator with no offset and updates the selected text state.
        mTlHouseTab.setScrollPosition(position, 0, true);
        lastPosition = position;
    }


    /**
     * 平滑滚动到Y坐标处
     *
     * @param flag
     */
    private void scrollViewSmooth(int flag) {
        // Tab 0 has no case, so y stays 0 and the page scrolls to the top; a missing section
        // yields -1, and then no scroll happens.
        int y = 0;
        switch (flag) {
            case 1:
                y = mHouseConfigView == null ? -1 : mHouseConfigView.getTop() - mOffset;
                break;
            case 2:
                y = mHouseCharacterView == null ? -1 : mHouseCharacterView.getTop() - mOffset;
                break;
            case 3:
                y = mHouseAroundView == null ? -1 : mHouseAroundView.getTop() - mOffset;
                break;
            case 4:
                y = mHouseRecommendView == null ? -1 : mHouseRecommendView.getTop() - mOffset;
                break;
        }
        if (y != -1) {
            mMsvContent.smoothScrollTo(0, y);
        }
    }

    /**
     * 设置TitleBar的透明度
     *
     * @param y
     */
    private void setTitleBarAlpha(int y) {
        // Alpha is updated only while the scroll is within height; beyond it the last state stays.
        // Example: at density 2, height is 512px; y=300 gives 0.59, so the title is partly visible
        // and the tabs are hidden; y=400 gives 0.78, which is above 0.7, so alpha snaps to 1 and
        // the tabs appear.
        if (y <= height) {
            // height is a float, so this is a float division, not an integer one.
            float alpha = y / height;
            if (alpha > 0.7) {
                alpha = 1.0f;
                changeTitleBarIcon(true);
            } else {
                changeTitleBarIcon(false);
            }
            mTvPlotName.setAlpha(alpha);
        }
    }

    private void changeTitleBarIcon(boolean isBlack) {
        // The back icon's selected state toggles together with tab visibility; the tabs show only
        // once the title has snapped to full opacity.
        mIvBack.setSelected(isBlack);
        if (isBlack) {
            mTlHouseTab.setVisibility(View.VISIBLE);
        } else {
            mTlHouseTab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // 185 is the code that initData used for the detail request.
        if (requestCode == 185) {
            setData(result);
        }
    }

    private void setData(String json) {
        OtherCityHouseDetailModel model = GsonUtils.toObject(json, OtherCityHouseDetailModel.class);
        // The sections are appended in tab order and any with missing data are skipped, so the
        // tabs find their sections through the field references and not through the child index.
        OtherCityHouseDetailModel.HouseInfoBean houseinfo = model.houseinfo;
        // 房源信息
        setHouseInfoView(houseinfo);
        // 设施
        setHouseConfigView(houseinfo, houseinfo == null ? null : houseinfo.equipments);
        // 特色
        setHouseCharacterView(houseinfo);
        // 周边
        setHouseAroundView(model.communityaround);
        // 推荐
        setRecommendHouseView(model.communityaround);
    }

    /**
     * The recommend and around sections are both built from communityaround, so they are either
     * both present or both absent.
     */
    private void setRecommendHouseView(OtherCityHouseDetailModel.CommunityAroundBean communityaround) {
        if (communityaround == null) {
            return;
        }
        mHouseRecommendView = new HouseRecommendView(mContext);
        mHouseRecommendView.setData(communityaround);
        mLlOtherHouseDetail.addView(mHouseRecommendView);
    }

    private void setHouseAroundView(OtherCityHouseDetailModel.CommunityAroundBean communityaround) {
        if (communityaround == null) {
            return;
        }
        mHouseAroundView = new HouseAroundView(mContext);
        mHouseAroundView.setData(communityaround);
        mLlOtherHouseDetail.addView(mHouseAroundView);
    }

    private void setHouseCharacterView(OtherCityHouseDetailModel.HouseInfoBean houseInfo) {
        if (houseInfo == null) {
            return;
        }
        mHouseCharacterView = new HouseCharacterView(mContext);
        mHouseCharacterView.setData(houseInfo);
        mLlOtherHouseDetail.addView(mHouseCharacterView);
    }

    private void setHouseConfigView(OtherCityHouseDetailModel.HouseInfoBean houseInfo, List<String> equipments) {
        // The config section is skipped when equipments is null or empty even if houseinfo exists;
        // tab 1 then scrolls nowhere and is never picked by setTabsPosition.
        if (equipments == null || equipments.isEmpty()) {
            return;
        }
        mHouseConfigView = new HouseConfigView(mContext);
        mHouseConfigView.setData(houseInfo);
        mLlOtherHouseDetail.addView(mHouseConfigView);
    }

    private void setHouseInfoView(OtherCityHouseDetailModel.HouseInfoBean houseinfo) {
        if (houseinfo == null) {
            return;
        }
        // Stored so that showBrokers can tell the house info has loaded.
        mHousesId = houseinfo.housesid;
        HouseInfoView houseInfoView = new HouseInfoView(mContext);
        houseInfoView.setData(houseinfo);
        mLlOtherHouseDetail.addView(houseInfoView);
        // Text for the title bar whose alpha is driven by scrolling.
        mTvPlotName.setText(houseinfo.communityname);
    }
}
