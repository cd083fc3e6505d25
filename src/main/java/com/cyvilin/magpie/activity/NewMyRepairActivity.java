/*
 * Repair-order screen with two tabs, in progress and done, each backed by a fragment in the same
 * container. initView opens tab 0. After that, each tab tap runs selectFragment and updates the
 * selected state of the two labels. selectFragment uses one transaction: it hides the fragments
 * that already exist, then adds the chosen one the first time or shows it later. The header has
 * back, add and help buttons. Add runs the same account checks as MyRepairActivity's title bar,
 * and help opens a fixed web page.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.fragment.DoneFragment;
import com.cyvilin.magpie.fragment.UnderWayFragment;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;

public class NewMyRepairActivity extends BaseActivity implements View.OnClickListener {
    private TextView mUnderWay;
    private TextView mDone;
    /**
     * Must be set before selectFragment first runs in initView.
     */
    private FragmentManager mFragmentManager;
    /**
     * Both fragments stay null until their tab is first chosen. After that they are kept and only
     * hidden, so each tab keeps its state while the other is shown.
     */
    private UnderWayFragment mUnderWayFragment;
    private DoneFragment mDoneFragment;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NewMyRepairActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        View ivLeft = findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View ivAdd = findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-way outcome as the add button in MyRepairActivity: the city toast,
                // the stored or generic contract message, or the select-repairs screen.
                if (AccountUtils.isCanRepairCity()) {
                    if (AccountUtils.isHaveCFContract()) {
                        UIHelper.showSelectRepairs(mContext);
                    } else {
                        String repairMsg = AccountUtils.getRepairMsg();
                        if (StringUtils.isEmpty(repairMsg)) {
                            ToastUtil.showToast(mContext, R.string.not_repairs);
                        } else {
                            ToastUtil.showToast(mContext, repairMsg);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, R.string.current_city_not_repairs);
                }
            }
        });

        View ivDoubt = findViewById(R.id.iv_doubt);
        ivDoubt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebView(mContext, "http://www.rental.example/resources/static/qa/html/answer_4.html");
            }
        });
    }

    @Override
    public void initView() {
        mUnderWay = (TextView) findViewById(R.id.tv_under_way);
        mUnderWay.setOnClickListener(this);
        mDone = (TextView) findViewById(R.id.tv_done);
        mDone.setOnClickListener(this);

        mFragmentManager = getSupportFragmentManager();
        // The label state is set separately from the fragment, so selectFragment does not touch
        // the tab labels.
        selectFragment(0);
        mUnderWay.setSelected(true);

    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Only positions 0 and 1 choose a fragment. Any other value still hides every existing
     * fragment and commits, which leaves the container empty.
     */
    private void selectFragment(int position) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        hideAllFragment(ft);
        switch (position) {
            case 0:
                if (mUnderWayFragment == null) {
                    mUnderWayFragment = new UnderWayFragment();
                    // The tag is the simple class name, so each fragment can be found again by
                    // that name.
                    ft.add(R.id.fl_fragment_list, mUnderWayFragment, UnderWayFragment.class.getSimpleName());
                } else {
                    ft.show(mUnderWayFragment);
                }
                break;

            case 1:
                if (mDoneFragment == null) {
                    mDoneFragment = new DoneFragment();
                    ft.add(R.id.fl_fragment_list, mDoneFragment, DoneFragment.class.getSimpleName());
                } else {
                    ft.show(mDoneFragment);
                }
                break;

            default:
                break;
        }

        // commit schedules the transaction rather than running it at once, so the hide and the
        // show or add take effect together.
        ft.commit();
    }

    /**
     * The null checks let this run before either fragment exists, as on the first call from
     * initView.
     */
    private void hideAllFragment(FragmentTransaction ft) {
        if (mUnderWayFragment != null) {
            ft.hide(mUnderWayFragment);
        }
        if (mDoneFragment != null) {
            ft.hide(mDoneFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views fall through the switch and change nothing.
        switch (v.getId()) {
            case R.id.tv_under_way:
                selectFragment(0);
                mUnderWay.setSelected(true);
                mDone.setSelected(false);
                break;

            case R.id.tv_done:
                selectFragment(1);
                mUnderWay.setSelected(false);
                mDone.setSelected(true);
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_my_repair;
    }

}
