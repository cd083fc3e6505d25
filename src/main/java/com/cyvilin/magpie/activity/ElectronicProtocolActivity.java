/*
 * Shows three PDF documents for one contract as tabs, each in a PdfFragment placed in fl_fragment
 * and created only the first time its tab is chosen. Each fragment's arguments carry the contract
 * id and a status string; initView uses that string to re-link fragments that FragmentManager
 * restores after recreation to the right tab field. mFragmentHashSet holds every added or restored
 * fragment, so a tab switch can hide all but the chosen one within a single transaction. The tab
 * click listeners update the headers' selected state and underline visibility alongside each
 * switch.
 */
package com.cyvilin.magpie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.fragment.PdfFragment;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.HashSet;
import java.util.Set;

public class ElectronicProtocolActivity extends BaseActivity{

    /**
     * Read from the start bundle and passed to every PdfFragment in its arguments.
     */
    private String mContractId;
    private LinearLayout mLlPdf1;
    private LinearLayout mLlPdf2;
    private LinearLayout mLlPdf3;
    private View mVLine1;
    private View mVLine2;
    private View mVLine3;
    private TextView mTv_pdf1;
    private TextView mTv_pdf2;
    private TextView mTv_pdf3;


    /**
     * Each stays null until its tab is first opened or a restored fragment with the matching
     * status is found.
     */
    private PdfFragment mPdfFragment1;
    private PdfFragment mPdfFragment2;
    private PdfFragment mPdfFragment3;
    private FragmentManager mFragmentManager;
    /**
     * Every PdfFragment added or restored; hideFragment walks this set to hide all but the shown
     * one.
     */
    private Set<Fragment> mFragmentHashSet = new HashSet<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_electronic_protocol;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mContractId = bundle.getString("contractId");
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        mTitleBar.setTitle("房屋租赁合同终止协议");
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        FrameLayout fl_fragment = (FrameLayout) findViewById(R.id.fl_fragment);

        mLlPdf1 = (LinearLayout) findViewById(R.id.ll_pdf1);
        mLlPdf2 = (LinearLayout) findViewById(R.id.ll_pdf2);
        mLlPdf3 = (LinearLayout) findViewById(R.id.ll_pdf3);

        mVLine1 = findViewById(R.id.v_line1);
        mVLine2 = findViewById(R.id.v_line2);
        mVLine3 = findViewById(R.id.v_line3);

        mTv_pdf1 = (TextView) findViewById(R.id.tv_pdf1);
        mTv_pdf2 = (TextView) findViewById(R.id.tv_pdf2);
        mTv_pdf3 = (TextView) findViewById(R.id.tv_pdf3);

        mFragmentManager = getSupportFragmentManager();
        // Fragments restored after recreation are tracked again so they are reused and hidden.
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment instanceof PdfFragment) {
                mFragmentHashSet.add(fragment);
                // A fragment without arguments is still tracked (and so gets hidden) but is bound
                // to no tab.
                String status = fragment.getArguments() == null ? null : fragment.getArguments().getString("status");
                if ("10012000200010001".equals(status)) {
                    mPdfFragment1 = (PdfFragment) fragment;
                } else if ("10012000200010002".equals(status)) {
                    mPdfFragment2 = (PdfFragment) fragment;
                } else if ("10012000200010003".equals(status)) {
                    mPdfFragment3 = (PdfFragment) fragment;
                }
            }
        }
        // The first tab is shown at start, and its header is marked below; the other headers keep
        // their layout state.
        selectFragment(0);

        mTv_pdf1.setSelected(true);
        mVLine1.setVisibility(View.VISIBLE);

    }

    /**
     * Builds one transaction: add the chosen fragment if it does not exist yet, hide every other
     * tracked fragment, show the chosen one, then commit. The bundle is new on each call, and its
     * status is set only when a fragment is created. A value outside 0 to 2 commits a transaction
     * with no operations.
     */
    private void selectFragment(int checkedId) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("contractId", mContractId);
        switch (checkedId) {
            case 0:
                if (mPdfFragment1 == null) {
                    mPdfFragment1 = new PdfFragment();
                    bundle.putString("status","10012000200010001");
                    mPdfFragment1.setArguments(bundle);
                    // All three fragments use the same tag, so they are told apart by their status
                    // argument, not by tag.
                    fragmentTransaction.add(R.id.fl_fragment, mPdfFragment1, PdfFragment.class.getSimpleName());
                    mFragmentHashSet.add(mPdfFragment1);
                }
                // Hiding the others and showing this one in the same transaction switches the
                // visible document in one step.
                hideFragment(fragmentTransaction, mPdfFragment1);
                fragmentTransaction.show(mPdfFragment1);
                break;
            case 1:
                if (mPdfFragment2 == null) {
                    mPdfFragment2 = new PdfFragment();
                    bundle.putString("status","10012000200010002");
                    mPdfFragment2.setArguments(bundle);
                    fragmentTransaction.add(R.id.fl_fragment, mPdfFragment2, PdfFragment.class.getSimpleName());
                    mFragmentHashSet.add(mPdfFragment2);

                }
                hideFragment(fragmentTransaction, mPdfFragment2);
                fragmentTransaction.show(mPdfFragment2);
                break;
            case 2:
                if (mPdfFragment3 == null) {
                    mPdfFragment3 = new PdfFragment();
                    bundle.putString("status","10012000200010003");
                    mPdfFragment3.setArguments(bundle);
                    fragmentTransaction.add(R.id.fl_fragment, mPdfFragment3, PdfFragment.class.getSimpleName());
                    mFragmentHashSet.add(mPdfFragment3);
                }
                hideFragment(fragmentTransaction, mPdfFragment3);
                fragmentTransaction.show(mPdfFragment3);
                break;
        }
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment needShowFragment) {
        for (Fragment fragment : mFragmentHashSet) {
            // Skips only the fragment to be shown; each other tracked fragment is hidden, even one
            // that is already hidden.
            if (!fragment.equals(needShowFragment)) {
                fragmentTransaction.hide(fragment);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each tab listener switches the fragment, then marks exactly one header selected with its
        // underline visible. The other two underlines are set INVISIBLE rather than GONE, so they
        // keep their space in the layout.
        mLlPdf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFragment(0);
                mTv_pdf1.setSelected(true);
                mVLine1.setVisibility(View.VISIBLE);
                mTv_pdf2.setSelected(false);
                mVLine2.setVisibility(View.INVISIBLE);
                mTv_pdf3.setSelected(false);
                mVLine3.setVisibility(View.INVISIBLE);
            }
        });
        mLlPdf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFragment(1);
                mTv_pdf1.setSelected(false);
                mVLine1.setVisibility(View.INVISIBLE);
                mTv_pdf2.setSelected(true);
                mVLine2.setVisibility(View.VISIBLE);
                mTv_pdf3.setSelected(false);
                mVLine3.setVisibility(View.INVISIBLE);
            }
        });
        mLlPdf3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectFragment(2);
                mTv_pdf1.setSelected(false);
                mVLine1.setVisibility(View.INVISIBLE);
                mTv_pdf2.setSelected(false);
                mVLine2.setVisibility(View.INVISIBLE);
                mTv_pdf3.setSelected(true);
                mVLine3.setVisibility(View.VISIBLE);
            }
        });
    }
}
