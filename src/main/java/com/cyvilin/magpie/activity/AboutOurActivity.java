/*
 * Shows a fixed page whose only changing content is the version text, and the left title-bar arrow
 * closes it. initTitleBar and initView look views up by id, so they only work once the layout from
 * getContentView is in place.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 关于我们: the app's name and its version.
 */
public class AboutOurActivity extends BaseActivity {

    /**
     * Builds an explicit intent with no extras, so the page needs nothing from its caller.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AboutOurActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.about_our_title);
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
        TextView tvVersion = findViewById(R.id.tv_about_version);
        // A literal capital V is put in front of whatever version name string SystemInfoUtils
        // returns.
        tvVersion.setText("V" + SystemInfoUtils.getVersionName());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about_our;
    }
}
