/*
 * Base for filter panels that show a four-column grid of selectable tags: each constructor
 * inflates the shared layout, then asks the subclass for its tag list through getTabData and hands
 * that list to a MoreTabSelectAdapter. The getters and setters only forward to that adapter, so
 * the selection state lives there, not in the view.
 */
package com.cyvilin.magpie.view.other_city_rent_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.MoreTabSelectAdapter;
import com.cyvilin.magpie.model.MoreTabModel;

import java.util.List;

public abstract class BaseMoreTabView extends LinearLayout {

    protected Context mContext;
    private MoreTabSelectAdapter mMoreTabSelectAdapter;

    public BaseMoreTabView(Context context) {
        super(context);
        initView(context);
    }

    public BaseMoreTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseMoreTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Sets mContext before calling getTabData, because subclass overrides read their resources
     * from it; the override runs during the super constructor, so it cannot rely on subclass
     * fields.
     */
    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_select_house_type, this, true);
        RecyclerView rvs = (RecyclerView) findViewById(R.id.rv_more_tab);
        rvs.setLayoutManager(new GridLayoutManager(context, 4));
        mMoreTabSelectAdapter = new MoreTabSelectAdapter(getTabData());
        rvs.setAdapter(mMoreTabSelectAdapter);
    }

    protected abstract List<MoreTabModel> getTabData();


    public String getSelectStr() {
        return mMoreTabSelectAdapter.getSelect();
    }

    public void setSelectPosition(MoreTabModel select){
        mMoreTabSelectAdapter.setSelectPosition(select);
    }

    public void clearData(){
        mMoreTabSelectAdapter.clearSelect();
    }


}
