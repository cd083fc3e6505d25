/*
 * Confirmation screen shown after a renewal step; its message is picked from the "data" extra, and
 * it offers a link to the user's contract screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 续约完成
 */
public class RenewalCompletedActivity extends BaseActivity {
    private TextView mTvContent;
    private TextView mTvMyContract;
    private String mData;
    private String userSource;
    private String mCfContractId;

    @Override
    protected boolean initBundle(Bundle bundle) {
        Intent intent = getIntent();
        // mData must be non-null, since setTextStatus switches on it; userSource and cfContractId
        // are read from the same intent.
        mData = intent.getStringExtra("data");
        userSource = intent.getStringExtra("userSource");
        mCfContractId = intent.getStringExtra("cfContractId");
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("续约完成");
        titleBar.setTitleSize(17f);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_renewal_completed;
    }

    @Override
    public void initView() {
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvMyContract = (TextView) findViewById(R.id.tv_my_contract);
    }

    @Override
    public void initData() {
        setTextStatus();
    }

    private void setTextStatus() {
        // Codes 6, 7, 9 and 11 each select a fixed thank-you message; any other code keeps the
        // layout's default text.
        switch (mData) {
            case "6":
                mTvContent.setText("您的续约意向已经提交，稍后管家会与您电话沟通后续事宜。感谢您一直以来的信任~期待再次与您相寓。");
                break;
            case "7":
                mTvContent.setText("您的续约意向已经提交，稍后管家会与您电话沟通。 感谢您一直以来的信任，期待陪您再走一个春秋~");
                break;
            case "9":
                mTvContent.setText("您的反馈已经通知管家，稍后管家会与您电话签约事宜。感谢您一直以来的信任");
                break;
            case "11":
                mTvContent.setText("续约信息确认成功，稍后管家会与您沟通具体合同签约事宜，感谢您一直以来的信任与支持。");
                break;
        }
    }


    @Override
    protected void initListener() {
        // Besides the back button, this link is the only action: it hands off to UIHelper to show
        // the contract screen.
        mTvMyContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showMyContract(mContext);
            }
        });
    }
}
