/*
 * Shows the repair notice with one agree button. Agreeing sets RESULT_CONTINUE and closes the
 * screen; the back arrow closes it without setting any result.
 */
package com.cyvilin.magpie.activity;

import android.view.View;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 报修须知, shown before a repair is submitted (InputRepairInfoActivity, request 80). Agreeing
 * returns result 20, on which the repair is sent; leaving otherwise sends nothing.
 */
public class YqRepairNoticeActivity extends BaseActivity {

    /**
     * The caller compares resultCode to this; leaving by the back arrow leaves the activity's
     * default RESULT_CANCELED.
     */
    public static final int RESULT_CONTINUE = 20;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.repair_notice_title);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The notice text is all in the layout, so no views are looked up.
     */
    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.bt_repair_notice_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so it is delivered with the close.
                setResult(RESULT_CONTINUE);
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_yq_repair_notice;
    }
}
