/*
 * Tabbed screen of the user's own listings. initView pairs three fragments (MyRentHouseFragment,
 * MySecondHouseFragment, MyShopHouseFragment) with three titles in a ViewPager, and
 * setupWithViewPager ties the TabLayout to that pager. initData is empty.
 */
package com.cyvilin.magpie.activity.house;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.fragment.house.MyRentHouseFragment;
import com.cyvilin.magpie.fragment.house.MySecondHouseFragment;
import com.cyvilin.magpie.fragment.house.MyShopHouseFragment;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的发布
 */
public class MyPublishActivity extends BaseActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyPublishActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_layout);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("我的发布");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_publish;
    }

    @Override
    public void initView() {
        TabLayout mTlMyHouse = findViewById(R.id.tl_my_house);
        ViewPager mVpMyHouse = findViewById(R.id.vp_my_house);

        // Titles and fragments are matched by index, so both lists must keep the same order and
        // length; getPageTitle reads this array with the pager position.
        String[] mTabTitles = new String[]{"租房", "二手房", "商铺/厂房/写字楼"};

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new MyRentHouseFragment());
        mFragments.add(new MySecondHouseFragment());
        mFragments.add(new MyShopHouseFragment());

        // setupWithViewPager below repopulates the tabs from the adapter's page titles, so the
        // titles shown in the end come from getPageTitle.
        for (int i = 0; i < mTabTitles.length; i++) {
            String mTabTitle = mTabTitles[i];
            mTlMyHouse.addTab(mTlMyHouse.newTab().setText(mTabTitle));
        }

        // FragmentStatePagerAdapter may destroy off-screen pages and call getItem again later.
        // Returning the stored instances keeps one fixed fragment per position.
        mVpMyHouse.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles[position];
            }
        });

        mTlMyHouse.setupWithViewPager(mVpMyHouse);
    }

    @Override
    public void initData() {

    }
}
