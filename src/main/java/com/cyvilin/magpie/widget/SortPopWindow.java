/*
 * A PopupWindow of the given size that shows the sort options as a vertical RecyclerView list.
 * Tapping a row marks it selected in the adapter, then passes its model to the registered
 * SortPopWindowListener. The listener is called without a null check, so it should be set before a
 * row can be tapped.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.PopSortAdapter;
import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.SortTypeModel;

import java.util.List;

/**
 * 选择排序方式pop
 *
 */

public class SortPopWindow extends PopupWindow {

    public void setSortPopWindowListener(SortPopWindowListener sortListener) {
        this.mSortListener = sortListener;
    }

    private SortPopWindowListener mSortListener;

    private final Context mContext;
    private final List<SortTypeModel> mSortList;


    /**
     * Builds the content view at once, so the window is ready to show after construction.
     */
    public SortPopWindow(Context context, int width, int height, List<SortTypeModel> sortList) {
        this.mContext = context;
        this.mSortList = sortList;
        initView(width, height);
    }

    /**
     * Receives the SortTypeModel of the row the user tapped.
     */
    public interface SortPopWindowListener {
        void setSortChoice(SortTypeModel sortTypeModel);
    }

    private void initView(int width, int height) {
        View view = View.inflate(mContext, R.layout.popwindow_sort, null);
        setContentView(view);
        setWidth(width);
        setHeight(height);
        // Sets a transparent background drawable. With setOutsideTouchable, this lets touches
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent)));
        setTouchable(true); // 设置PopupWindow可触摸
        setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        initPopSortView(view);
    }

    private void initPopSortView(View v) {
        RecyclerView rlSort = v.findViewById(R.id.rl_sort);
        rlSort.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter gets the list exactly as passed to the constructor.
        final PopSortAdapter popSortAdapter = new PopSortAdapter(mSortList);
        rlSort.setAdapter(popSortAdapter);
        popSortAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<SortTypeModel>() {
            @Override
            public void onItemClick(SortTypeModel data, int position) {
                // The adapter's selection is updated before the listener runs, so the highlight
                // changes even if the listener dismisses the window.
                popSortAdapter.setSelectPosition(position);
                mSortListener.setSortChoice(data);
            }
        });

    }


}
