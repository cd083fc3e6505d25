package com.cyvilin.magpie.base;

import android.os.Bundle;
import android.view.View;

/**
 * Lazy-loading fragment for ViewPager pages. loadData runs only once the view exists and the page
 * is visible to the user, and then not again until mIsFirstLoad is set back to true (subclasses do
 * so on refresh events): the next time the page is shown it loads anew.
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    /**
     * True while the page still has to load; cleared when loadData is called.
     */
    protected boolean mIsFirstLoad = true;

    private boolean mIsPrepared;

    @Override
    public void initView(View view) {
        // Readiness is tracked in onViewCreated, so overrides need not call super.
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView, initData and initListener have run, so loadData can use the views.
        mIsPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to a visible page loads it if a refresh was asked for meanwhile.
        lazyLoad();
    }

    private void lazyLoad() {
        if (!mIsPrepared || !getUserVisibleHint() || !mIsFirstLoad) {
            return;
        }
        mIsFirstLoad = false;
        loadData();
    }

    /**
     * 加载数据，页面可见时调用
     */
    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts empty, so it loads again.
        mIsPrepared = false;
        mIsFirstLoad = true;
    }
}
