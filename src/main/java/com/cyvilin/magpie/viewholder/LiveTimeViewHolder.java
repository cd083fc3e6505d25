/*
 * Binds a home-feed card that shows a title, a subtitle and a horizontal strip of story items from
 * one banner response. The constructor wires the strip's adapter and item click once. bindHolder
 * then pushes each new response's details into that same adapter and rebinds the more button.
 */
package com.cyvilin.magpie.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HomeLiveTimeAdapter;
import com.cyvilin.magpie.base.BaseViewHolder;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.UIHelper;

public class LiveTimeViewHolder extends BaseViewHolder<ResponseBannersModel> {
    private Context mContext;

    public LiveTimeViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mContent = itemView.findViewById(R.id.cl_content);
        mTvMomentTitle = (TextView) itemView.findViewById(R.id.tv_item_title);
        mIvMoreMoment = itemView.findViewById(R.id.iv_more_moment);
        mTvSubhead = (TextView) itemView.findViewById(R.id.tv_subhead);

        RecyclerView rvMoment = (RecyclerView) itemView.findViewById(R.id.rv_moment);
        rvMoment.setFocusableInTouchMode(false);
        rvMoment.requestFocus();
        rvMoment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mHomeLiveTimeAdapter = new HomeLiveTimeAdapter(mContext);
        rvMoment.setAdapter(mHomeLiveTimeAdapter);
        // Every item tap is logged as an event. A web page, with share content built from the
        // item's title, description, link and image, opens only when the link is non-empty, so an
        // item without a link only records the event.
        mHomeLiveTimeAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<BannerModel>() {
            @Override
            public void onItemClick(BannerModel liveTime, int position) {
                CommonUtils.onEvent(mContext, "a_hp_story_list");
                if (!TextUtils.isEmpty(liveTime.linkAddress)) {
                    ShareContentModel shareContentModel = new ShareContentModel(liveTime.title, liveTime.descStr,
                            liveTime.linkAddress, liveTime.imageUrl);
                    UIHelper.showWebView(mContext, liveTime.linkAddress, shareContentModel);
                }
            }
        });
    }

    private final TextView mTvSubhead;
    /**
     * Created once per holder and reused across binds; bindHolder only swaps its data.
     */
    private final HomeLiveTimeAdapter mHomeLiveTimeAdapter;


    private TextView mTvMomentTitle;
    private View mIvMoreMoment;
    private View mContent;

    @Override
    public void bindHolder(ResponseBannersModel mLiveTime) {
        // A null response hides the whole content block instead of leaving old text on screen; a
        // later non-null bind makes it visible again.
        if (mLiveTime == null) {
            mContent.setVisibility(View.GONE);
            return;
        }
        mContent.setVisibility(View.VISIBLE);
        mTvMomentTitle.setText(mLiveTime.title);
        mTvSubhead.setText(mLiveTime.description);
        mHomeLiveTimeAdapter.setLiveTimeData(mLiveTime.bannerDetailsList);
        // The listener is replaced on every bind, so the more button logs its own event and then
        // opens the moment screen with the latest response.
        mIvMoreMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.onEvent(mContext, "a_hp_story_more");
                UIHelper.showXiangYuMoment(mContext, mLiveTime);
            }
        });
    }

}
