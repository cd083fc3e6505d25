/*
 * Fetches the user's smart locks and shows them as swipeable pages with battery level, along with
 * the door name, the address and a row of page dots. initData posts the lock info request.
 * onSuccess parses the reply into mLockContractModels, which every later step indexes, and then
 * either shows the empty view or builds one SmartLockElectric page and one dot per lock. Swiping
 * updates the text, the selected dot and mCurrentLock, and the set password button uses
 * mCurrentLock to pick its lock. Either request failure switches to the empty view.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.SmartLockAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.api.WebUrlConstants;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.LockInfoModel;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.SmartLockElectric;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SmartLockDetailActivity extends BaseActivity {

    private LinearLayout mLlAddDot;

    private RelativeLayout mRlLockState;

    private LinearLayout mLlLockEmpty;

    private TextView mTvSmartLockAddress;
    private ViewPager mVpShowSmartLock;
    private TextView mTvSmartLockDoor;
    private TextView mTvSetSmartLockPassword;
    private TextView mTvSmartLockExplain;

    private List<LockInfoModel.LockContractModel> mLockContractModels;
    /**
     * Index into mLockContractModels of the page on screen. It starts at 0 to match
     * setCurrentItem(0) in setLockElectric and changes only when a page is selected.
     */
    private int mCurrentLock = 0;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.smart_lock_detail);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mTvSmartLockAddress = (TextView) findViewById(R.id.tv_smart_lock_address);
        mVpShowSmartLock = (ViewPager) findViewById(R.id.vp_show_smart_lock);
        mTvSmartLockDoor = (TextView) findViewById(R.id.tv_smart_lock_door);
        mTvSetSmartLockPassword = (TextView) findViewById(R.id.tv_set_smart_lock_password);
        mTvSmartLockExplain = (TextView) findViewById(R.id.tv_smart_lock_explain);
        mLlAddDot = (LinearLayout) findViewById(R.id.ll_add_dot);
        mLlLockEmpty = (LinearLayout) findViewById(R.id.ll_lock_empty);
        mRlLockState = (RelativeLayout) findViewById(R.id.rl_lock_state);
    }

    /**
     * The empty placeholder and the lock state panel are shown one at a time and never together.
     */
    private void showLockEmpty(boolean isEmpty){
        mLlLockEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRlLockState.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        getLockInfo();
    }

    private void getLockInfo() {
        // The body holds only the no-token parameter map; the token is added to the URL through
        // getTokenUrl.
        String json = GsonUtils.toJsonString(HttpParams.getNoTokenParamMap());
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.SMART_LOCK_INFO), URLConstant.SMART_LOCK_INFO_ID, json);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mVpShowSmartLock.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // All three use the same position, so the header text, the selected dot and
                // mCurrentLock stay in step with the visible page.
                setHouseAddressAndName(position);
                setDotState(position);
                mCurrentLock = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTvSetSmartLockPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setLockPassword();
            }
        });

        mTvSmartLockExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showWebView(mContext, WebUrlConstants.getSmartLockInstruction());
            }
        });

    }


    private void setLockPassword() {
        // Guards taps made before data has loaded or when the list is empty, because
        // get(mCurrentLock) would throw otherwise.
        if (mLockContractModels == null || mLockContractModels.isEmpty()) {
            return;
        }
        LockInfoModel.LockContractModel lockContractModel = mLockContractModels.get(mCurrentLock);
        // When a lock's room is "0" and its item did not report success, a toast is shown and the
        // password screen does not open. Any other room value goes on to the password screen even
        // when success is false.
        if (StringUtils.isEquals("0", lockContractModel.room) && !lockContractModel.item.success) {
            ToastUtil.showToast(mContext, R.string.lock_not_set_pwd);
            return;
        }
        UIHelper.showSetSmartLockPassword(mContext, lockContractModel.contractCode, lockContractModel.room);
    }

    @Override
    protected void onSuccess(String json, int requestCode) {
        super.onSuccess(json, requestCode);
        if (requestCode == URLConstant.SMART_LOCK_INFO_ID) {
            setData(json);
        }
    }

    private void setData(String json) {
        LockInfoModel lockInfoModel = GsonUtils.toObject(json, LockInfoModel.class);
        // The list is replaced on each successful response, so a later response rebuilds the
        // pages, the header and the dots from the new data.
        mLockContractModels = lockInfoModel.data;
        if (mLockContractModels == null || mLockContractModels.isEmpty()) {
            showLockEmpty(true);
            return;
        }
        showLockEmpty(false);
        setLockElectric();
    }

    private void setLockElectric() {
        // The header is filled for the first lock here, so it does not depend on a page change
        // event firing when the adapter is set.
        setHouseAddressAndName(0);
        int size = mLockContractModels.size();
        List<View> views = new ArrayList<>(size);
        // Pages are built one per lock in list order, so page i always matches
        // mLockContractModels.get(i) and dot i.
        for (int i = 0; i < size; i++) {
            SmartLockElectric smartLockElectric = new SmartLockElectric(mContext);
            LockInfoModel.LockContractModel.LockModel lockModel = mLockContractModels.get(i).item;
            // Each page's display depends on that lock item's electric value and its success flag.
            smartLockElectric.setSmartPercent(lockModel.electric, lockModel.success);
            views.add(smartLockElectric);
        }
        SmartLockAdapter smartLockAdapter = new SmartLockAdapter(views);
        mVpShowSmartLock.setAdapter(smartLockAdapter);
        mVpShowSmartLock.setCurrentItem(0);

        addDot(size);
    }

    private void setHouseAddressAndName(int position){
        LockInfoModel.LockContractModel lockContractModel = mLockContractModels.get(position);
        mTvSmartLockDoor.setText(lockContractModel.name);
        mTvSmartLockAddress.setText(lockContractModel.address);
    }

    /**
     * Clears the old dots first so that repeated loads do not stack them. For a count of 3, three
     * dots are added: the first is selected and keeps the default layout, and the second and third
     * each get a 10 dp start margin, so spacing appears only between dots.
     */
    private void addDot(int count) {
        mLlAddDot.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.selector_smart_lock_dot);
            if(i > 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMarginStart(DensityUtil.dpToPx(mContext, 10));
                imageView.setLayoutParams(layoutParams);
            } else {
                imageView.setSelected(true);
            }
            mLlAddDot.addView(imageView);
        }
    }

    /**
     * Selects only the dot whose index equals position and clears the rest. For example, position
     * 2 with three dots selects only the third. The cast relies on addDot having put only
     * ImageViews into mLlAddDot.
     */
    private void setDotState(int position) {
        int childCount = mLlAddDot.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView)mLlAddDot.getChildAt(i);
            imageView.setSelected(i == position);
        }
    }

    @Override
    protected void onFailure(String code, String msg, String tipsMsg, int requestCode) {
        super.onFailure(code, msg, tipsMsg, requestCode);
        // Both failure overloads show the empty view, so an error looks the same to the user as
        // having no locks.
        showLockEmpty(true);
    }

    @Override
    protected void onFailure(Exception error, int requestCode) {
        super.onFailure(error, requestCode);
        showLockEmpty(true);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SmartLockDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_smart_lock;
    }
}
