/*
 * Dialog that shows share targets in a grid and either shares the tapped target itself or hands it
 * to a ShareListener. The factory stores the content, the platform string and the column count.
 * onCreate creates the AgencyShare and builds the grid. A tap logs the model, dismisses the dialog
 * and then routes the target.
 */
package com.cyvilin.magpie.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.ShareAdapter;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.model.ShareModel;
import com.cyvilin.magpie.share.AgencyShare;
import com.cyvilin.magpie.utils.LogUtil;

public class ShareDialog extends Dialog implements RecyclerViewOnItemClickListener<ShareModel> {
    private ShareContentModel sMShareContentModel;
    private Context mContext;
    private String sSharePlatform;
    /**
     * Column count for the GridLayoutManager; it must be at least 1.
     */
    private int sSpanCount;
    private AgencyShare mAgencyShare;
    private ShareListener mShareListener;


    private ShareDialog(Context context) {
        super(context);
    }

    private ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private ShareDialog(Context mContext, ShareContentModel shareContentModel, String sharePlatform, int spanCount) {
        super(mContext, R.style.dialogTheme);
        this.mContext = mContext;
        this.sMShareContentModel = shareContentModel;
        this.sSharePlatform = sharePlatform;
        this.sSpanCount = spanCount;
    }

    public static ShareDialog getShareDialog(Context context, ShareContentModel shareContentModel, String sharePlatform, int spanCount) {
        return new ShareDialog(context, shareContentModel, sharePlatform, spanCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Created before initView, so the helper exists before any tap can reach actionToShare.
        // getAgencyShare returns null until onCreate has run.
        mAgencyShare = AgencyShare.createShare(mContext);
        initView();

    }

    private void initView() {
        RecyclerView rvShare = findViewById(R.id.rv_share);
        rvShare.setLayoutManager(new GridLayoutManager(mContext, sSpanCount));
        // The adapter receives the content and the platform string and decides which targets
        // appear.
        ShareAdapter shareAdapter = new ShareAdapter(sMShareContentModel, sSharePlatform);
        rvShare.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(this);
        Button btCancelShare = findViewById(R.id.bt_cancel_share);
        btCancelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(ShareModel model, int positions) {
        actionToShare(model);
    }


    private void actionToShare(ShareModel shareModel) {
        LogUtil.e("cq", shareModel.toString());

        // Dismissing before routing closes the dialog whether the share is done here or by the
        // listener.
        dismiss();
        // When a listener is set, the AgencyShare path is skipped entirely, so the listener must
        // perform the share itself.
        if (mShareListener == null) {
            mAgencyShare.share(shareModel);
        } else {
            mShareListener.shareType(shareModel);
        }
    }

    public AgencyShare getAgencyShare() {
        return mAgencyShare;
    }

    /**
     * Takes effect for any tap after it is set, including after the dialog is shown.
     */
    public void setShareListener(ShareListener listener) {
        mShareListener = listener;
    }

    public interface ShareListener {
        public void shareType(ShareModel type);
    }
}
