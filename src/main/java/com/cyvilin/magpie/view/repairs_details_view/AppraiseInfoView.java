/*
 * Collapsible repair-evaluation section of the repair details screen. createView inflates the
 * layout and binds it, wiring a vertical list whose adapter is built over mData; setData then
 * refills that same list and notifies the adapter, so createView must run first. A checkbox
 * toggles the body between visible and gone, and the whole section is hidden when the model
 * carries no entries.
 */
package com.cyvilin.magpie.view.repairs_details_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.NewRepairDetailsAdapter;
import com.cyvilin.magpie.model.NewRepairsDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修评价
 */

public class AppraiseInfoView implements RepairsDetailView<NewRepairsDetailsModel> {

    private final Context mContext;
    private final ViewGroup mViewGroup;
    private LinearLayout mAppraiseView;
    private LinearLayout mLlAppraiseInfo;
    private RecyclerView mRvRepair;
    /**
     * Passed to the adapter at bind time and afterwards only cleared and refilled, never
     * reassigned.
     */
    private List<NewRepairsDetailsModel.InfoListBean> mData = new ArrayList<>();
    private NewRepairDetailsAdapter mNewRepairAdapter;

    public AppraiseInfoView(Context context, ViewGroup viewGroup) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_appraise_info, mViewGroup, false);
        initView(view);
        return view;
    }

    public void initView(View itemView) {
        mAppraiseView = (LinearLayout) itemView.findViewById(R.id.ll_appraise_view);
        CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_arrow);
        mLlAppraiseInfo = (LinearLayout) itemView.findViewById(R.id.ll_appraise_info);
        mRvRepair = (RecyclerView) itemView.findViewById(R.id.rv_repair);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvRepair.setLayoutManager(manager);

        mNewRepairAdapter = new NewRepairDetailsAdapter(mContext, mData);
        mRvRepair.setAdapter(mNewRepairAdapter);

      // Only mLlAppraiseInfo changes here; the outer section's visibility is decided by setData.
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton arg0, boolean checked) {
              if (checked) {
                  mLlAppraiseInfo.setVisibility(View.VISIBLE);
              } else {
                  mLlAppraiseInfo.setVisibility(View.GONE);
              }
          }
      });
    }

    @Override
    public void setData(NewRepairsDetailsModel model) {
        // A null or empty infoList hides the outer section and leaves mData and the adapter
        // untouched, so earlier entries stay in the list while it is hidden.
        if (model.infoList != null && model.infoList.size() > 0) {
            mAppraiseView.setVisibility(View.VISIBLE);
            List<NewRepairsDetailsModel.InfoListBean> infoList = model.infoList;
            // Each call replaces the contents of mData; entries from earlier calls are dropped.
            mData.clear();
            mData.addAll(infoList);
            mNewRepairAdapter.notifyDataSetChanged();
        } else {
            mAppraiseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
    }
}
