/*
 * Bottom navigation bar that swaps tab fragments inside a host container. After the views exist,
 * the host calls setup with its FragmentManager, container id and a reselect listener. setup then
 * removes leftover fragments and selects the product tab. Each NavigationButton carries a fragment
 * class that is instantiated on first selection and later only hidden or shown; tapping the
 * selected button calls the reselect listener instead. The rent-house view opens the publish
 * screen when logged in, and the login screen otherwise.
 */
package com.cyvilin.magpie.fragment;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.house.PublishTypeActivity;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.BorderShape;
import com.cyvilin.magpie.widget.NavigationButton;

import java.util.List;

public class NavigationFragment extends BaseFragment implements View.OnClickListener {
    private FragmentManager mFragmentManager;
    /**
     * Container view id in the host layout where tab fragments are added.
     */
    private int mContentId;
    private OnNavigationReselectListener mOnNavigationReselectListener;
    /**
     * Null until the first doSelect, then the selected button; doSelect compares against it to
     * tell a switch from a reselect.
     */
    private NavigationButton mCurrentNavigationButton;
    private NavigationButton mNbProduct;
    private NavigationButton mNbMy;
    private View mFlRentHouse;

    @Override
    protected int getContentView() {
        return R.layout.fragment_navagation;
    }

    @Override
    protected void initTitleBar(View view) {

    }

    @Override
    public void initView(View view) {
        // The bar background layers a BorderShape drawable over a white fill; the drawable is
        // painted in R.color.line, and only the second RectF value is non-zero.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new BorderShape(new RectF(0, 1, 0, 0)));
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.line));
        view.setBackground(new LayerDrawable(new Drawable[]{new ColorDrawable(Color.WHITE), shapeDrawable}));
        mNbProduct = view.findViewById(R.id.nb_product);
        mNbMy = view.findViewById(R.id.nb_my);
        mFlRentHouse = view.findViewById(R.id.fl_rent_house);
    }

    @Override
    public void initData() {
        super.initData();
        // Binds each button to its icon selector, label and fragment class; doTabChanged later
        // instantiates that class by name.
        mNbProduct.init(R.drawable.selector_tab_icon_home, R.string.main_tab_name_product, HomeFragment.class);
        mNbMy.init(R.drawable.selector_tab_icon_my, R.string.main_tab_name_my, MyFragment.class);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mNbProduct.setOnClickListener(this);
        mNbMy.setOnClickListener(this);
        mFlRentHouse.setOnClickListener(this);
    }

    public void setup(FragmentManager fragmentManager, int contentId,
                      OnNavigationReselectListener navigationReselectListener) {
        this.mFragmentManager = fragmentManager;
        this.mContentId = contentId;
        this.mOnNavigationReselectListener = navigationReselectListener;
        //  清空之前的fragment
        clearOldFragment();
        // Runs doSelect on mNbProduct, so initView and initData must already have run before setup
        // is called.
        doSelect(mNbProduct);
    }

    private void clearOldFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> fragments = mFragmentManager.getFragments();
        // Nothing to remove; the unused transaction is dropped without a commit.
        if (fragments.isEmpty()) {
            return;
        }
        boolean isDoTransaction = false;
        for (Fragment fragment : fragments) {
            // This fragment is kept and every other one is removed. doTabChanged adds a new
            // instance whenever a button holds no fragment, so leftovers would stay in the
            // container beside the new ones.
            if (fragment != this) {
                transaction.remove(fragment);
                isDoTransaction = true;
            }
        }
        if (isDoTransaction) {
            // commitNow finishes the removal before doSelect adds the first tab fragment.
            transaction.commitNow();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nb_my:
                onEvent(mContext, "a_mine");
                break;
            case R.id.nb_product:
                onEvent(mContext, "a_hp");
                break;
        }
        // Only mFlRentHouse reaches the else branch, since it is the one registered view that is
        // not a NavigationButton.
        if (v instanceof NavigationButton) {
            NavigationButton navigationButton = (NavigationButton) v;
            doSelect(navigationButton);
        } else {
            if (AccountUtils.isLogin()) {
                startActivity(PublishTypeActivity.class, null);
            } else {
                UIHelper.showLogin(mContext);
            }
        }

    }

    /**
     * 判断navigationButton指向的 fragment是否初始化
     * 如果未初始化就初始化，并提交事务
     *
     * @param navigationButton 底部的NavigationButton
     */
    private void doSelect(NavigationButton navigationButton) {
        NavigationButton oldButton = null;
        if (mCurrentNavigationButton != null) {
            oldButton = mCurrentNavigationButton;
            if (oldButton == navigationButton) {
                //  代表连续点击当前按钮
                mOnNavigationReselectListener.onReselect(oldButton);
                return;
            }
            oldButton.setSelected(false);
        }
        navigationButton.setSelected(true);
        //  点击的不是当前的button
        doTabChanged(oldButton, navigationButton);
        mCurrentNavigationButton = navigationButton;
    }

    private void doTabChanged(NavigationButton oldButton, NavigationButton navigationButton) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (oldButton != null) {
            if (oldButton.getFragment() != null) {
                transaction.hide(oldButton.getFragment());
            }
        }
        if (navigationButton != null) {
            if (navigationButton.getFragment() == null) {
                //  说明当前的Fragment还没添加到transaction中
                Fragment fragment = Fragment.instantiate(mContext, navigationButton.getClx().getName());
                // The button keeps the new instance, so later selections show it instead of
                // creating another.
                transaction.add(mContentId, fragment, navigationButton.getTag());
                navigationButton.setFragment(fragment);
            } else {
                transaction.show(navigationButton.getFragment());
            }
        }
        // A synchronous commit, so the added or shown fragment is in place when doSelect returns.
        transaction.commitNow();
    }

    /**
     * Implemented by the host and called instead of a tab change when the current button is tapped
     * again.
     */
    public interface OnNavigationReselectListener {
        void onReselect(NavigationButton navigationButton);
    }
}
