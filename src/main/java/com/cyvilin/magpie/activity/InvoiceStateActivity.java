/*
 * Hosts two pages, uninvoiced and invoiced, in a ViewPager driven by a two-tab header, for one
 * invoice type chosen by the caller. The title, type code and page index arrive as intent extras.
 * initBundle and onNewIntent copy the title and type into fields, and also into SPUtils under the
 * same keys. getFragments builds both pages once, in initView, and gives each page the type code
 * in its argument Bundle. MyPageAdapter serves that fixed list. A later intent to a running
 * instance changes only the stored fields, the SPUtils values and the selected page.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.fragment.InvoicedFragment;
import com.cyvilin.magpie.fragment.UnInvoicedFragment;
import com.cyvilin.magpie.utils.SPUtils;
import com.cyvilin.magpie.widget.TabViewTwo;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:开发票的状态
 */
public class InvoiceStateActivity extends BaseActivity {

    private ViewPager mVpInvoiceState;
    private String mTitle,mInvoiceType;
    private List<Fragment> mFragments;
    private int  mIndex ;

    /**
     * The extra keys written here must match the keys read in initBundle and onNewIntent.
     */
    public static void actionStart(Context mContext,String title,String invoiceType,int index) {
        Intent intent = new Intent(mContext, InvoiceStateActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("invoice_code", invoiceType);
        intent.putExtra("select_index", index);
        mContext.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle mbundle) {
        mTitle = mbundle.getString("title");
        // Storing the title and code in SPUtils lets code outside this activity read them back;
        // each launch overwrites the values from the previous launch.
        SPUtils.putString("title", mTitle);
        mInvoiceType = mbundle.getString("invoice_code");
        SPUtils.putString("invoice_code",mInvoiceType);
        mIndex = mbundle.getInt("select_index");
        return super.initBundle(mbundle);
    }


    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle(mTitle);
        mTitleBar.setTitleSize(17f);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only fields and SPUtils are refreshed here. The fragments keep the arguments from their
        // first creation, and the title bar keeps the title it was given in initTitleBar.
        mTitle = intent.getStringExtra("title");
        SPUtils.putString("title", mTitle);
        mInvoiceType = intent.getStringExtra("invoice_code");
        SPUtils.putString("invoice_code",mInvoiceType);
        mIndex = intent.getIntExtra("select_index",10);

        // This relies on mVpInvoiceState having been set in initView on the first launch.
        mVpInvoiceState.setCurrentItem(mIndex);
    }

    @Override
    public void initView() {
        TabViewTwo mTvtTab = findViewById(R.id.tvt_tab);
        mVpInvoiceState = findViewById(R.id.vp_invoice_state);
        mTvtTab.setLeftText("未开发票");
        mTvtTab.setRightText("已开发票");
        // mInvoiceType must already have been read by initBundle at this point, because each page
        // captures it in its arguments when created.
        mFragments = getFragments();
        MyPageAdapter mMyPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        mVpInvoiceState.setAdapter(mMyPageAdapter);
        mTvtTab.setViewPager(mVpInvoiceState);
    }

    /**
     * Index 0 is the uninvoiced page and index 1 is the invoiced page, matching the left and right
     * tab texts set in initView.
     */
    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        UnInvoicedFragment uiFragment = new UnInvoicedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("invoice_code",mInvoiceType);
        uiFragment.setArguments(bundle);
        list.add(uiFragment);

        InvoicedFragment invoicedFragment = new InvoicedFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("invoice_code",mInvoiceType);
        invoicedFragment.setArguments(bundle);
        list.add(invoicedFragment);
        return list;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invoice_state;
    }

    /**
     * Serves the two-element list built by getFragments, so getCount is 2 and getItem returns the
     * stored instances rather than creating new ones.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
           return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
