/*
 * Shows the details of one complaint record, identified by an id passed in the launching intent.
 * initBundle stores the id, and initData posts a COMPLAIN_DETAIL request with it. onSuccess parses
 * the reply into ComplainDetailModel, fills the text fields, hides the description and picture
 * sections when they have no content, and then reveals the scroll view that initView kept
 * invisible. Picture URLs go into mImageList, which the inner ShowImageAdapter reads directly to
 * draw a four-column grid. The code relies on initBundle running before initData, and on initView
 * creating the views and list before any reply arrives.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.ComplainDetailModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ComplainDetailActivity extends BaseActivity {

    /**
     * Extra key shared by actionStart, which writes the id, and initBundle, which reads it.
     */
    private static final String ID = "id";
    private TextView mTvConsultNumber;
    private TextView mTvConsultTime;
    private TextView mTvConsultCity;
    private TextView mTvComplainType;
    private LinearLayout mLlProblemDes;
    private TextView mTvProblemDes;
    private LinearLayout mLlUploadPic;
    private ShowImageAdapter mShowImageAdapter;
    /**
     * Picture URLs owned by the activity and read directly by ShowImageAdapter, so any change to
     * the list needs notifyDataSetChanged to appear.
     */
    private List<String> mImageList;
    private String mId;
    private NestedScrollView mNsvComplainContent;
    private TextView mTvPropertyAddress;
    private TextView mTvName;
    private TextView mTvPhone;

    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, ComplainDetailActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // mId stays null when the extra is absent; it is the value sent in initData's request.
        mId = bundle.getString(ID);
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar tb = findViewById(R.id.tb);
        tb.setLeftBackground(R.mipmap.back);
        tb.setTitle(R.string.consult_detail);
        tb.setTitleSize(17);
        tb.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_complain_detail;
    }

    @Override
    public void initView() {
        mImageList = new ArrayList<>();
        mNsvComplainContent = findViewById(R.id.nsv_complain_content);
        // INVISIBLE rather than GONE keeps the layout in place while hiding the empty labels until
        // the detail reply arrives.
        mNsvComplainContent.setVisibility(View.INVISIBLE);
        mTvConsultNumber = findViewById(R.id.tv_consult_number);
        mTvConsultTime = findViewById(R.id.tv_consult_time);
        mTvConsultCity = findViewById(R.id.tv_consult_city);
        mTvComplainType = findViewById(R.id.tv_complain_type);
        mLlProblemDes = findViewById(R.id.ll_problem_des);
        mTvProblemDes = findViewById(R.id.tv_problem_des);
        mTvPropertyAddress = findViewById(R.id.tv_property_address);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mLlUploadPic = findViewById(R.id.ll_upload_pic);

        RecyclerView mRvUploadPic = findViewById(R.id.rv_upload_pic);
        // Four pictures per row.
        mRvUploadPic.setLayoutManager(new GridLayoutManager(mContext, 4));
        mShowImageAdapter = new ShowImageAdapter();
        mRvUploadPic.setAdapter(mShowImageAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.COMPLAIN_DETAIL), URLConstant.COMPLAIN_DETAIL_ID, HttpParams.getComplainDetailParam(mId));
    }

    @Override
    protected void onSuccess(String jsondata, int tag) {
        super.onSuccess(jsondata, tag);
        // Only the detail request's tag is handled here; other replies through this callback are
        // ignored.
        if (URLConstant.COMPLAIN_DETAIL_ID == tag) {
            mNsvComplainContent.setVisibility(View.VISIBLE);
            ComplainDetailModel complainDetailModel = GsonUtils.toObject(jsondata, ComplainDetailModel.class);
            mTvConsultNumber.setText(complainDetailModel.disputeNo);
            mTvConsultTime.setText(complainDetailModel.inputDate);
            mTvComplainType.setText(complainDetailModel.onlineTypeName);
            // An empty description hides the whole description row, label included, instead of
            // showing a blank value.
            if (StringUtils.isEmpty(complainDetailModel.disputeText)) {
                mLlProblemDes.setVisibility(View.GONE);
            } else {
                mTvProblemDes.setText(complainDetailModel.disputeText);
            }
            if (complainDetailModel.picUrlIdlist != null && !complainDetailModel.picUrlIdlist.isEmpty()) {
                // Appends to the list created empty in initView, so after one reply the grid shows
                // exactly these URLs.
                mImageList.addAll(complainDetailModel.picUrlIdlist);
                mShowImageAdapter.notifyDataSetChanged();
            } else {
                // A null or empty picture list hides the upload section entirely.
                mLlUploadPic.setVisibility(View.GONE);
            }
            mTvPropertyAddress.setText(complainDetailModel.propertyAddress);
            mTvName.setText(complainDetailModel.disputeUserName);
            mTvPhone.setText(complainDetailModel.disputeTel);
            mTvConsultCity.setText(complainDetailModel.cityName);
        }
    }

    /**
     * An inner, non-static class, so it reads mImageList and mContext from the enclosing activity
     * instead of keeping its own data.
     */
    class ShowImageAdapter extends RecyclerView.Adapter<ShowImageAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_show_complain_image, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            String pictUrl = mImageList.get(i);
            // Position i maps straight to mImageList index i, and the picture is loaded from its
            // URL by ImageLoader with rounded corners.
            ImageLoader.displayRoundedCorner(mContext, viewHolder.mIvComplainImage, 4, pictUrl, 12);

        }

        @Override
        public int getItemCount() {
            // Zero until the detail reply fills mImageList, so the grid is empty before then.
            return mImageList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Looked up once when the holder is built, so binding does not search the view tree
             * again.
             */
            private final ImageView mIvComplainImage;

            ViewHolder(View itemView) {
                super(itemView);
                mIvComplainImage = itemView.findViewById(R.id.iv_complain_image);
            }
        }
    }
}
