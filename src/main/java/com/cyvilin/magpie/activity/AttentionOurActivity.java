/*
 * Shows one tappable entry that opens a web page at a constant address, and the back arrow closes
 * the screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.WebUrlConstants;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 关注我们: opens the company's Weibo page.
 */
public class AttentionOurActivity extends BaseActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AttentionOurActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.attention_our_title);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Nothing to bind here: the only view this screen uses is looked up directly in initListener.
     */
    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_attention_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the constant address to UIHelper.showWebView. This screen is not finished,
                // so Back returns here.
                UIHelper.showWebView(mContext, WebUrlConstants.WEI_BO);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_attention_our;
    }
}
