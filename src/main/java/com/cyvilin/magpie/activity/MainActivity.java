/*
 * Hosts a navigation fragment declared in the layout next to a content container. initView hands
 * the fragment manager and the container id to the navigation fragment, which swaps the content
 * fragments. initData starts a version check. When a tab is tapped again, that tab's fragment is
 * told, but only if it implements the reselect interface.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.fragment.NavigationFragment;
import com.cyvilin.magpie.interf.OnBottomTabReselectListener;
import com.cyvilin.magpie.update.UpdateManager;
import com.cyvilin.magpie.widget.NavigationButton;

/**
 * 主页：底部导航（首页、我的）切换内容区的Fragment
 */
public class MainActivity extends BaseActivity implements NavigationFragment.OnNavigationReselectListener {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    /**
     * Left empty because this screen has no title bar to set up.
     */
    @Override
    protected void initTitleBar() {

    }

    @Override
    public void initView() {
        // The navigation fragment is inflated with the layout, so its initData has already run.
        NavigationFragment navigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        // Passing this activity as the listener is how onReselect below gets called. The fragment
        // must exist under fag_nav, or the cast result is null and setup throws.
        navigationFragment.setup(getSupportFragmentManager(), R.id.fl_main_content, this);
    }

    @Override
    public void initData() {
        //版本检测
        new UpdateManager.Builder().register(this, getPackageName()).checkVersion();
    }

    @Override
    public void onReselect(NavigationButton navigationButton) {
        Fragment fragment = navigationButton.getFragment();
        // Fragments without the interface are skipped, and so is a null fragment, since instanceof
        // is false for null.
        if (fragment instanceof OnBottomTabReselectListener) {
            ((OnBottomTabReselectListener) fragment).onTabReselect();
        }
    }
}
