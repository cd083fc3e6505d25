/*
 * Shows a popup of filter grids for second-hand housing and reports the chosen values through
 * MorePopWindowListener. Construction inflates the layout, gives four lists four-column grid
 * managers, fills the orientation and area grids from the first two entries of the dict list, and
 * then registers item and button handlers. Tapping a grid item toggles its value in a selection
 * list, which is then given back to that grid's adapter. Reset empties the lists, and confirm
 * sends them to the listener.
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
 * @function 二手房更多选择
 */
public class SecondMorePopWindow extends PopupWindow {

  private Context mContext;
  private MorePopWindowListener mMoreListener;
  private List<ResDictBean> mDictDataModels;
  private RecyclerView mRlOrientationList;
  private MoreOrientationAdapter mOrientationAdapter;
  private RecyclerView mRlAreaList;
  private MoreAreaAdapter mAreaAdapter;
  private RecyclerView mRlLeaseList;
  private RecyclerView mRlPossessionDateList;
  private Button mBtReset;
  private Button mBtConfirm;
  /**
   * Selections are kept in tap order with no duplicates, because each tap either removes a value
   * that is present or appends one that is absent.
   */
  private List<String> mOrientationIdData = new ArrayList<>();
  private List<String> mAreaIdData = new ArrayList<>();
  private List<String> mLeaseIdData = new ArrayList<>();
  private List<String> mHouseFeatureIdData = new ArrayList<>();
  /**
   * Stays null until resetMore sets it to "", and is passed to the listener as possessionDateData.
   */
  private String mCheckIn;
  private List<DateModel> mListDate = new ArrayList<>();

  /**
   * dictDataModels must hold at least two entries, because initData reads indices 0 and 1 and
   * throws IndexOutOfBoundsException otherwise.
   */
  public SecondMorePopWindow(Context context, int width, int height, List<ResDictBean> dictDataModels) {
    mContext = context;
    mDictDataModels = dictDataModels;
    initView(width, height);
  }

  public void setMorePopWindowListener(MorePopWindowListener moreListener) {
    mMoreListener = moreListener;
  }

  private void initView(int width, int height) {
    View inflate = View.inflate(mContext, R.layout.popwindow_second_more, null);
    setContentView(inflate);
    // 设置弹窗的宽度和高度
    setWidth(width);
    setHeight(height);
    // 设置弹窗背景透明
    setBackgroundDrawable(
        new ColorDrawable(ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent)));
    // 设置弹窗外可点击
    setTouchable(true);
    setOutsideTouchable(true);

    // Order matters here: views are found first, initData attaches adapters to them, and
    // initOnClick registers listeners on those adapters, which would still be null if it ran
    // earlier.
    initPopMoreView(inflate);
    initData();
    initOnClick();
  }

  private void initPopMoreView(View view) {
    NestedScrollView mNsvContent = view.findViewById(R.id.nsv_content);
    // Scrolls the content back to the top when the popup is built.
    mNsvContent.smoothScrollTo(0, 0);

    mRlOrientationList = view.findViewById(R.id.rl_orientation_list);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
    gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
    mRlOrientationList.setLayoutManager(gridLayoutManager);
    mRlAreaList = view.findViewById(R.id.rl_area_list);
    GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 4);
    gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
    mRlAreaList.setLayoutManager(gridLayoutManager1);
    mRlLeaseList = view.findViewById(R.id.rl_lease_list);
    GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 4);
    gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
    mRlLeaseList.setLayoutManager(gridLayoutManager2);
    mRlPossessionDateList = view.findViewById(R.id.rl_possession_date_list);
    GridLayoutManager gridLayoutManager3 = new GridLayoutManager(mContext, 4);
    gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
    mRlPossessionDateList.setLayoutManager(gridLayoutManager3);
    mBtReset = view.findViewById(R.id.bt_reset);
    mBtConfirm = view.findViewById(R.id.bt_confirm);
  }

  private void initData() {
    // Entry 0 supplies the orientation options, and entry 1 supplies the area options from its
    // spruce_situ field.
    ResDictBean resFirstHouseBean = mDictDataModels.get(0);
    mOrientationAdapter = new MoreOrientationAdapter(resFirstHouseBean.orientation);
    mRlOrientationList.setAdapter(mOrientationAdapter);

    ResDictBean resSecondHouseBean = mDictDataModels.get(1);
    mAreaAdapter = new MoreAreaAdapter(resSecondHouseBean.spruce_situ);
    mRlAreaList.setAdapter(mAreaAdapter);
  }

  private void initOnClick() {
    mOrientationAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ResDictBean.DictBean>() {
      @Override
      public void onItemClick(ResDictBean.DictBean dictBean, int position) {
        // Orientation selections store the item's dictLabel. Tapping the same item twice adds and
        // then removes its label, leaving the list as it was.
        String dictLabel = dictBean.dictLabel;
        if (mOrientationIdData.contains(dictLabel)) {
          mOrientationIdData.remove(dictLabel);
        } else {
          mOrientationIdData.add(dictLabel);
        }
        mOrientationAdapter.setSelectId(mOrientationIdData);
      }
    });

    mAreaAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ResDictBean.DictBean>() {
      @Override
      public void onItemClick(ResDictBean.DictBean dictBean, int position) {
        // Area selections store dictValue rather than the label, so the two lists the listener
        // receives carry different kinds of value.
        String dictLabel = dictBean.dictValue;
        if (mAreaIdData.contains(dictLabel)) {
          mAreaIdData.remove(dictLabel);
        } else {
          mAreaIdData.add(dictLabel);
        }
        mAreaAdapter.setSelectId(mAreaIdData);
      }
    });

    mBtReset.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetMore();
      }
    });

    mBtConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setMoreCondition();
      }
    });
  }

  /**
   * @function 重置
   */
  private void resetMore() {
    // Empties the lists in place and refreshes the adapters with notifyDataSetChanged rather than
    // setSelectId. The popup stays open and the listener is not called.
    mOrientationIdData.clear();
    mOrientationAdapter.notifyDataSetChanged();
    mAreaIdData.clear();
    mAreaAdapter.notifyDataSetChanged();
    mCheckIn = "";
  }

  /**
   * @function 完成, 返回筛选条件
   */
  private void setMoreCondition() {
    // Sends the live lists rather than copies, so a later reset also clears what the listener
    // received. mMoreListener must be set with setMorePopWindowListener before confirm is tapped.
    mMoreListener.setChoice(mOrientationIdData, mAreaIdData, mLeaseIdData, mCheckIn, mHouseFeatureIdData);
  }

  public interface MorePopWindowListener {

    void setChoice(List<String> orientationData, List<String> areaData, List<String> leaseData,
        String possessionDateData, List<String> houseFeatureData);
  }
}
