/*
 * A plain holder that only looks up the views of a repair appraisal row and exposes them as public
 * fields. It has no binding logic, so whatever uses it sets ratings, text and images on these
 * views directly.
 */
package com.cyvilin.magpie.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.widget.StarRatingView;

public class NewRepairAppraiseViewHolder extends RecyclerView.ViewHolder {
    public NewRepairAppraiseViewHolder(View itemView) {
        super(itemView);

        // Four rating rows, each pairing a StarRatingView with the TextView that has the same
        // index suffix.
        mLlRating = (LinearLayout) itemView.findViewById(R.id.ll_rating);
        mSrvRatable0 = (StarRatingView) itemView.findViewById(R.id.srv_ratable0);
        mTextState0 = (TextView) itemView.findViewById(R.id.tv_text_state0);
        mSrvRatable1 = (StarRatingView) itemView.findViewById(R.id.srv_ratable1);
        mTextState1 = (TextView) itemView.findViewById(R.id.tv_text_state1);
        mSrvRatable2 = (StarRatingView) itemView.findViewById(R.id.srv_ratable2);
        mTextState2 = (TextView) itemView.findViewById(R.id.tv_text_state2);
        mSrvRatable3 = (StarRatingView) itemView.findViewById(R.id.srv_ratable3);
        mTextState3 = (TextView) itemView.findViewById(R.id.tv_text_state3);
        // The input and its length label are separate views that nothing here links, so any count
        // update has to come from outside this class.
        mEtAppraise = (EditText) itemView.findViewById(R.id.et_appraise);
        mTvInputLength = (TextView) itemView.findViewById(R.id.tv_input_length);

        mLine = itemView.findViewById(R.id.v_line);
        // Four image slots sit inside one container, followed by a staff label and an image list.
        // All of them are only looked up here; no layout manager or adapter is set on the list.
        mLlMaintainBack = (LinearLayout) itemView.findViewById(R.id.ll_maintain_back);
        mMaintainBack1 = (ImageView) itemView.findViewById(R.id.iv_maintain_back1);
        mMaintainBack2 = (ImageView) itemView.findViewById(R.id.iv_maintain_back2);
        mMaintainBack3 = (ImageView) itemView.findViewById(R.id.iv_maintain_back3);
        mMaintainBack4 = (ImageView) itemView.findViewById(R.id.iv_maintain_back4);
        mTvCompanyStaffs = (TextView) itemView.findViewById(R.id.tv_company_staffs);

        mRepairCompleteImage = (RecyclerView) itemView.findViewById(R.id.rv_repair_complete_image);
    }

    public LinearLayout mLlRating;//评价
    public StarRatingView mSrvRatable0;
    public TextView mTextState0;
    public StarRatingView mSrvRatable1;
    public TextView mTextState1;
    public StarRatingView mSrvRatable2;
    public TextView mTextState2;
    public StarRatingView mSrvRatable3;
    public TextView mTextState3;
    public EditText mEtAppraise;//评价输入框
    public TextView mTvInputLength;//输入字数
    public View mLine;
    public LinearLayout mLlMaintainBack;
    public ImageView mMaintainBack1;
    public ImageView mMaintainBack2;
    public ImageView mMaintainBack3;
    public ImageView mMaintainBack4;
    public TextView mTvCompanyStaffs;//公司人员
    public RecyclerView mRepairCompleteImage;//图片

}
