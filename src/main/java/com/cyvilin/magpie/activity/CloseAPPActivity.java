/*
 * Shows the activity_close_app layout with an empty title bar and view setup; actionStart launches
 * it from any Context.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;

public class CloseAPPActivity extends BaseActivity {


    /**
     * Starts with a plain intent from the given Context.
     */
    public static void actionStart(Context mContext) {
        Intent intent = new Intent(mContext, CloseAPPActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_close_app;
    }


    @Override
    protected void initTitleBar() {

    }

    @Override
    public void initView() {

    }
}
