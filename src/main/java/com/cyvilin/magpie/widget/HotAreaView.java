/*
 * A FrameLayout that inflates fragment_home_hot_area and lays out hot-area items in a two-column
 * grid. The layout manager is set once at construction. Each setData call installs a new
 * HotAreaAdapter over the given list.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HotAreaAdapter;
import com.cyvilin.magpie.model.BannerModel;

import java.util.List;

public class HotAreaView extends FrameLayout {
    private RecyclerView mRvHotArea;

    public HotAreaView(Context context) {
        super(context);
        initView();
    }

    public HotAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_hot_area, this, true);

        mRvHotArea = findViewById(R.id.rv_hot_area);
        // The grid always has two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRvHotArea.setLayoutManager(gridLayoutManager);
    }

    public void setData(List<BannerModel> lists){
        // A fresh adapter is built on every call, so the previous items are replaced, not merged.
        HotAreaAdapter hotAreaAdapter = new HotAreaAdapter(getContext(), lists);
        mRvHotArea.setAdapter(hotAreaAdapter);
    }
}
