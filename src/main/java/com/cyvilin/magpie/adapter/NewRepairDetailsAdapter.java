/*
 * Shows saved appraisals read-only. For each entry it draws four star ratings with their labels, a
 * grid of remark photos, the supplier and worker names and the remark text. The photo grid, the
 * names and the remark are each shown or hidden on every bind, so a recycled row does not keep
 * those parts from the entry it showed before. Tapping a photo opens the large-image viewer over
 * all of that entry's photos, starting at the tapped one.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.NewRepairsDetailsModel;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.StarRatingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewRepairDetailsAdapter extends RecyclerView.Adapter<NewRepairDetailsAdapter.ViewHolder> {

    private Context mContext;
    private List<NewRepairsDetailsModel.InfoListBean> mData;

    public NewRepairDetailsAdapter(Context context, List<NewRepairsDetailsModel.InfoListBean> data) {
        mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_repairs_details, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The list is held by reference from the constructor, so each bind reads the entry as it
        // currently is.
        NewRepairsDetailsModel.InfoListBean infoListBean = mData.get(position);
        // Levels arrive as strings. An empty one clears both the stars and the label, and a
        // non-numeric one makes parseInt throw. The stars show twice the level; for example, "4"
        // draws rate 8, labelled "好".
        if (!TextUtils.isEmpty(infoListBean.userSatisfactionLv)) {
            int userSatisfactionLv = Integer.parseInt(infoListBean.userSatisfactionLv);
            holder.mSrvRatable0.setRate(userSatisfactionLv * 2);
            setTextState(userSatisfactionLv, holder.mTextState0);
        } else {
            holder.mSrvRatable0.setRate(0);
            holder.mTextState0.setText("");
        }

        if (!TextUtils.isEmpty(infoListBean.attitudeLv)) {
            int attitudeLv = Integer.parseInt(infoListBean.attitudeLv);
            holder.mSrvRatable1.setRate(attitudeLv * 2);
            setTextState(attitudeLv, holder.mTextState1);
        } else {
            holder.mSrvRatable1.setRate(0);
            holder.mTextState1.setText("");
        }

        if (!TextUtils.isEmpty(infoListBean.skillLv)) {
            int skillLv = Integer.parseInt(infoListBean.skillLv);
            holder.mSrvRatable2.setRate(skillLv * 2);
            setTextState(skillLv, holder.mTextState2);
        } else {
            holder.mSrvRatable2.setRate(0);
            holder.mTextState2.setText("");
        }

        if (!TextUtils.isEmpty(infoListBean.speedLv)) {
            int speedLv = Integer.parseInt(infoListBean.speedLv);
            holder.mSrvRatable3.setRate(speedLv * 2);
            setTextState(speedLv, holder.mTextState3);
        } else {
            holder.mSrvRatable3.setRate(0);
            holder.mTextState3.setText("");
        }


        // remarkImg holds URLs joined by ";". String.split drops trailing empty strings, so
        // "a.jpg;b.jpg;" gives two URLs, while an empty piece in the middle, as in "a.jpg;;b.jpg",
        // stays in as an empty string.
        if (!StringUtils.isEmpty(infoListBean.remarkImg)) {
            holder.mRvImageList.setVisibility(View.VISIBLE);
            List<String> imageList = Arrays.asList(infoListBean.remarkImg.split(";"));
            // This copy is the one list shared by the grid adapter and the large-image viewer, so
            // the tapped index points to the same URL in both.
            final ArrayList<String> currentList = new ArrayList<>(imageList);
            final BeiJingAppraiseInfoAdapter appraiseInfoAdapter = new BeiJingAppraiseInfoAdapter(mContext, currentList);
            // A new adapter is set on each bind; the layout manager is set only once, when the
            // holder is made.
            holder.mRvImageList.setAdapter(appraiseInfoAdapter);

            appraiseInfoAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<String>() {
                @Override
                public void onItemClick(String url, int poistion) {
                    UIHelper.showLargeImage(mContext, currentList, poistion);
                }
            });
        } else {
            holder.mRvImageList.setVisibility(View.GONE);
        }
        // With both names present the text is the supplier, a hyphen, then the worker. With only
        // one, that name alone is shown; with neither, the view is hidden.
        if (!StringUtils.isEmpty(infoListBean.workerName) && !StringUtils.isEmpty(infoListBean.supplierName)) {
            holder.mTvCompanyStaff.setVisibility(View.VISIBLE);
            holder.mTvCompanyStaff.setText(infoListBean.supplierName + "-" + infoListBean.workerName);
        } else if (!StringUtils.isEmpty(infoListBean.workerName)) {
            holder.mTvCompanyStaff.setVisibility(View.VISIBLE);
            holder.mTvCompanyStaff.setText(infoListBean.workerName);
        } else if (!StringUtils.isEmpty(infoListBean.supplierName)) {
            holder.mTvCompanyStaff.setVisibility(View.VISIBLE);
            holder.mTvCompanyStaff.setText(infoListBean.supplierName);
        } else {
            holder.mTvCompanyStaff.setVisibility(View.GONE);
        }

        // An empty remark hides the view instead of leaving blank space.
        if (!StringUtils.isEmpty(infoListBean.remark)) {
            holder.mAppraiseBack.setVisibility(View.VISIBLE);
            holder.mAppraiseBack.setText(infoListBean.remark);
        } else {
            holder.mAppraiseBack.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the level itself, from 1 to 5, before doubling. Any other value, "0" included, leaves
     * the label text unchanged.
     */
    private void setTextState(int count, TextView textView) {
        switch (count) {
            case 1:
                textView.setText("\"很差\"");
                break;
            case 2:
                textView.setText("\"差\"");
                break;
            case 3:
                textView.setText("\"一般\"");
                break;
            case 4:
                textView.setText("\"好\"");
                break;
            case 5:
                textView.setText("\"非常好\"");
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    /**
     * Not static, because it reads the adapter's context to build the photo grid's layout manager.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private StarRatingView mSrvRatable0;
        private TextView mTextState0;
        private StarRatingView mSrvRatable1;
        private TextView mTextState1;
        private StarRatingView mSrvRatable2;
        private TextView mTextState2;
        private StarRatingView mSrvRatable3;
        private TextView mTextState3;
        private final RecyclerView mRvImageList;
        private TextView mAppraiseBack;
        private TextView mTvCompanyStaff;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mSrvRatable0 = itemView.findViewById(R.id.srv_ratable0);
            // In this adapter the stars only display stored values. setCanEnable(false) is applied
            // once per holder, and no rate listener is ever set.
            mSrvRatable0.setCanEnable(false);
            mTextState0 = itemView.findViewById(R.id.tv_text_state0);

            mSrvRatable1 = itemView.findViewById(R.id.srv_ratable1);
            mSrvRatable1.setCanEnable(false);
            mTextState1 = itemView.findViewById(R.id.tv_text_state1);

            mSrvRatable2 = itemView.findViewById(R.id.srv_ratable2);
            mSrvRatable2.setCanEnable(false);
            mTextState2 = itemView.findViewById(R.id.tv_text_state2);

            mSrvRatable3 = itemView.findViewById(R.id.srv_ratable3);
            mSrvRatable3.setCanEnable(false);
            mTextState3 = itemView.findViewById(R.id.tv_text_state3);

            mAppraiseBack = itemView.findViewById(R.id.tv_appraise_back);
            mRvImageList = itemView.findViewById(R.id.rv_image_list);
            // Four columns laid out vertically, set once per holder so that each bind only has to
            // swap the adapter.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRvImageList.setLayoutManager(gridLayoutManager);
            mTvCompanyStaff = itemView.findViewById(R.id.tv_company_staff);
        }
    }
}
