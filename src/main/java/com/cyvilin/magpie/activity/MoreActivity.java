/*
 * Menu page with four entries, each opening another screen through UIHelper. This page stays open
 * beneath them, and its back arrow finishes it.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 更多: feedback, about us, contact us and follow us.
 */
public class MoreActivity extends BaseActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.more);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Left empty because the four entries are bound straight from the layout in initListener.
     */
    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each row gets its own listener and passes only mContext to UIHelper. No extras or
        // request codes are used, so no result ever comes back to this page.
        findViewById(R.id.tv_more_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showFeedBack(mContext);
            }
        });
        findViewById(R.id.tv_more_about_our).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showAboutOur(mContext);
            }
        });
        findViewById(R.id.tv_more_contact_our).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showContactOur(mContext);
            }
        });
        findViewById(R.id.tv_more_attention_our).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last entry leads to the follow-us page, which in turn offers a link to a web
                // page.
                UIHelper.showAttentionOur(mContext);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_more;
    }
}
