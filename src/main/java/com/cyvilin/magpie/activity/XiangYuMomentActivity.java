/*
 * Lists every story of one home-page strip in a vertical RecyclerView, taken from a
 * ResponseBannersModel passed in the intent, with no network request. initBundle stores the model
 * and reports whether it was present. initTitleBar and initView then read mBannersModel without a
 * null check, so they rely on that check. Tapping a story that has a link opens its page in the
 * web view with share content built from the story.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.XiangYuMomentAdapter;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.ResponseBannersModel;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;

/**
 * The full list of a home-page story strip ("more" on LiveTimeViewHolder). The strip's model
 * comes in the "bannersModel" extra; a story opens its page with share content, as on the home
 * page.
 */
public class XiangYuMomentActivity extends BaseActivity {
    /**
     * Set only in initBundle; supplies both the title bar text and the list of stories.
     */
    private ResponseBannersModel mBannersModel;

    public static void actionStart(Context context, ResponseBannersModel bannersModel) {
        Intent intent = new Intent(context, XiangYuMomentActivity.class);
        // Passed as a Parcelable under the same key that initBundle reads back.
        intent.putExtra("bannersModel", bannersModel);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mBannersModel = bundle.getParcelable("bannersModel");
        // A missing extra yields false, the only guard before the model is dereferenced below.
        return mBannersModel != null;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        // The title bar shows the strip's own title rather than a fixed string.
        titleBar.setTitle(mBannersModel.title);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        RecyclerView rvMoment = findViewById(R.id.rv_xiangyu_moment);
        rvMoment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list and is filled below, so a null bannerDetailsList
        // just gives an empty screen.
        XiangYuMomentAdapter adapter = new XiangYuMomentAdapter(mContext, new ArrayList<>());
        rvMoment.setAdapter(adapter);
        if (mBannersModel.bannerDetailsList != null) {
            adapter.setData(mBannersModel.bannerDetailsList);
        }
        adapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<BannerModel>() {
            @Override
            public void onItemClick(BannerModel moment, int position) {
                // Stories without a link address do nothing when tapped.
                if (!TextUtils.isEmpty(moment.linkAddress)) {
                    // Share content is built from title, descStr, linkAddress and imageUrl in that
                    // order, and the same linkAddress is the page opened.
                    ShareContentModel shareContentModel = new ShareContentModel(moment.title, moment.descStr,
                            moment.linkAddress, moment.imageUrl);
                    UIHelper.showWebView(mContext, moment.linkAddress, shareContentModel);
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_xiangyu_moment;
    }
}
