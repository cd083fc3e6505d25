/*
 * A popup that collects extra house-list filters, with orientation and area offered as four-column
 * grids built from the dictionary list given to the constructor. Tapping a grid item toggles its
 * key in a per-grid list and hands that list to the adapter for highlighting. Reset clears those
 * lists. Confirm passes all the lists and the check-in value to the MorePopWindowListener, which
 * must be set before confirm is tapped. Only the orientation and area grids get adapters here; the
 * lease and check-in grids only get layout managers.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.MoreAreaAdapter;
import com.cyvilin.magpie.adapter.MoreOrientationAdapter;
import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.DateModel;
import com.cyvilin.magpie.model.house.ResDictBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 房源列表更多筛选条件的界面
 */
public class MorePopWindow extends PopupWindow {

    /**
     * Holds the dictLabel of each selected orientation item, and the listener receives this same
     * list object on confirm.
     */
    private List<String> mOrientationIdData = new ArrayList<>();
    /**
     * Holds the dictValue of each selected area item.
     */
    private List<String> mAreaIdData = new ArrayList<>();
    private List<String> mLeaseIdData = new ArrayList<>();
    /**
     * Null until resetMore sets it to an empty string; nothing else here assigns it.
     */
    private String mCheckIn;
    private List<String> mHouseFeatureIdData = new ArrayList<>();
    private List<DateModel> mListDate = new ArrayList<>();


    private RecyclerView mRlOrientationList;
    private RecyclerView mRlAreaList;
    //todo 租期 未录入
    private RecyclerView mRlLeaseList;
    private RecyclerView mRlPossessionDateList;

    private Button mBtReset;
    private Button mBtConfirm;
    private MoreOrientationAdapter mOrientationAdapter;
    private MoreAreaAdapter mAreaAdapter;

    private Context mContext;
    private MorePopWindowListener mMoreListener;
    /**
     * Index 0 must carry the orientation entries and index 1 the house_alloca area entries; with
     * fewer than two elements, initData's get calls throw IndexOutOfBoundsException.
     */
    private List<ResDictBean> mDictDataModels;

    /**
     * The weight argument is used as the popup width.
     */
    public MorePopWindow(Context context, int weight, int height, List<ResDictBean> dictDataModels) {
        mContext = context;
        mDictDataModels = dictDataModels;
        initView(weight, height);
    }

    public void setMorePopWindowListener(MorePopWindowListener moreListener) {
        mMoreListener = moreListener;
    }

    private void initView(int weight, int height) {
        View view = View.inflate(mContext, R.layout.popwindow_more, null);
        setContentView(view);
        setWidth(weight);
        setHeight(height);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // dismiss it; here the background is transparent, so it doesn't show.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent)));
        setTouchable(true);
        setOutsideTouchable(true);

        // The order is required: initData needs the RecyclerViews found here, and initOnClick
        // registers on the adapters that initData creates.
        initPopMoreView(view);
        initData();
        initOnClick();
    }

    private void initPopMoreView(View view) {

        NestedScrollView nestedScrollView = view.findViewById(R.id.nsv_content);
        // Starts the content scrolled to the top.
        nestedScrollView.smoothScrollTo(0, 0);
        //朝向
        mRlOrientationList = view.findViewById(R.id.rl_orientation_list);
        // Each grid lays out four items per row, vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRlOrientationList.setLayoutManager(gridLayoutManager);

        //区域
        mRlAreaList = view.findViewById(R.id.rl_area_list);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRlAreaList.setLayoutManager(gridLayoutManager1);

        //租期
        mRlLeaseList = view.findViewById(R.id.rl_lease_list);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRlLeaseList.setLayoutManager(gridLayoutManager2);

        //入住
        mRlPossessionDateList = view.findViewById(R.id.rl_possession_date_list);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRlPossessionDateList.setLayoutManager(gridLayoutManager3);


        mBtReset = view.findViewById(R.id.bt_reset);
        mBtConfirm = view.findViewById(R.id.bt_confirm);
    }


    private void initData() {

        ResDictBean resDictBean = mDictDataModels.get(0);
        mOrientationAdapter = new MoreOrientationAdapter(resDictBean.orientation);
        mRlOrientationList.setAdapter(mOrientationAdapter);

        //区域
        ResDictBean resDictBean1 = mDictDataModels.get(1);
        mAreaAdapter = new MoreAreaAdapter(resDictBean1.house_alloca);
        mRlAreaList.setAdapter(mAreaAdapter);

    }


    private void initOnClick() {

        mOrientationAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ResDictBean.DictBean>() {
            @Override
            public void onItemClick(ResDictBean.DictBean dictBean, int position) {
                String id = dictBean.dictLabel;
                // Toggle: a key is added only when absent, so the list never holds duplicates, and
                // remove(Object) drops the matching string by equals.
                if (mOrientationIdData.contains(id)) {
                    mOrientationIdData.remove(id);
                } else {
                    mOrientationIdData.add(id);
                }
                mOrientationAdapter.setSelectId(mOrientationIdData);

            }
        });

        mAreaAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ResDictBean.DictBean>() {
            @Override
            public void onItemClick(ResDictBean.DictBean dictBean, int position) {
                // Area items are keyed by dictValue, while orientation items are keyed by
                // dictLabel.
                String id = dictBean.dictValue;
                if (mAreaIdData.contains(id)) {
                    mAreaIdData.remove(id);
                } else {
                    mAreaIdData.add(id);
                }
                mAreaAdapter.setSelectId(mAreaIdData);

            }
        });

        mBtReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the selections but leaves the popup open.
                resetMore();
            }
        });

        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the current choices without dismissing the popup; throws
                // NullPointerException if no listener was set.
                setMoreCondition();
            }
        });
    }

    /**
     * 重置筛选条件
     */
    private void resetMore() {
        //朝向
        mOrientationIdData.clear();
        // The list is cleared in place rather than replaced, so a listener holding it from an
        // earlier confirm also sees it empty.
        mOrientationAdapter.notifyDataSetChanged();
        //区域
        mAreaIdData.clear();
        mAreaAdapter.notifyDataSetChanged();
        //入住时间
        mCheckIn = "";
    }

    //设置条件
    private void setMoreCondition() {
        // The listener gets the live lists, so later taps in the popup change what it holds unless
        // it copies them.
        mMoreListener.setChoice(mOrientationIdData, mAreaIdData, mLeaseIdData, mCheckIn, mHouseFeatureIdData);
    }


    /**
     * Receives the selected keys per category: orientation labels, area values, the lease list,
     * the check-in string and the feature list.
     */
    public interface MorePopWindowListener {
        void setChoice(List<String> orientationIdData, List<String> areaIdData,
                       List<String> leaseIdData, String checkIn, List<String> featureIdData);
    }

}
