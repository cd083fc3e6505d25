/*
 * Shows the fee breakdown for ending a contract and lets the user confirm it, report it as wrong,
 * or open the detail view. initData marks the first three steps of a five-step progress bar and
 * posts the contract id for the expense bill. setData fills the surrender date and type, the
 * refundable and receivable lists, and the total. The confirm button forwards mTotalPayAmountState
 * from that response, so the value is null until the bill has loaded. Both ids come from the
 * extras "contractId" and "cfjyId".
 */
package com.cyvilin.magpie.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.AmountReceivableAdapter;
import com.cyvilin.magpie.adapter.RefundableAmountAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.CostDateilModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CostConfirmActivity extends BaseActivity {

    private ImageView mIvCircle1;
    private ImageView mIvCircle2;
    private ImageView mIvCircle3;
    private ImageView mIvCircle4;
    private ImageView mIvCircle5;
    private View mLine1;
    private View mLine2;
    private View mLine3;
    private View mLine4;
    private View mLine5;
    private View mLine6;
    private View mLine7;
    private View mLine8;
    private TextView mTv_confirm_goods;
    private TextView mTv_confirm_agreement;
    private TextView mTv_confirm_cost;
    private TextView mTv_sign_confirm;
    private TextView mTv_surrender_date;
    private TextView mTv_surrender_type;
    private String mContractId;
    private String mCfjyId;
    private String mTotalPayAmountState;
    private RecyclerView mRvRefundableAmountList;
    private RecyclerView mRvAmountReceivableList;
    private RefundableAmountAdapter mRefundableAmountAdapter;
    private AmountReceivableAdapter mAmountReceivableAdapter;
    private TextView mTv_total_cost;
    private TextView mTv_pdf_detail;
    private TextView mTv_cost_in_wrong;
    /**
     * Request code handed to the wrong-info screen when it is started.
     */
    private int REQUEST_CODE = 1;
    private TextView mTv_confirm;
    /**
     * Both lists are the same instances the adapters hold, so setData appends to them and notifies
     * instead of replacing them.
     */
    private List<CostDateilModel.YtBean> ytData = new ArrayList<>();
    private List<CostDateilModel.YsBean> ysData = new ArrayList<>();

    /**
     * 初始化标题栏
     */
    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("解约确认");
        titleBar.setTitleSize(17);
        //设置返回按钮的点击事件
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Defaults to null when the extra is absent, and getHttpData then sends it as is.
        mContractId = bundle.getString("contractId", null);
        mCfjyId = bundle.getString("cfjyId");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cost_confirm;
    }

    @Override
    public void initView() {
        mIvCircle1 = findViewById(R.id.iv_circle1);
        mLine1 = findViewById(R.id.v_line1);
        mTv_confirm_goods = findViewById(R.id.tv_confirm_goods);
        mLine2 = findViewById(R.id.v_line2);
        mIvCircle2 = findViewById(R.id.iv_circle2);
        mLine3 = findViewById(R.id.v_line3);
        mTv_confirm_agreement = findViewById(R.id.tv_confirm_Agreement);
        mLine4 = findViewById(R.id.v_line4);
        mIvCircle3 = findViewById(R.id.iv_circle3);
        mLine5 = findViewById(R.id.v_line5);
        mTv_confirm_cost = findViewById(R.id.tv_confirm_cost);
        mLine6 = findViewById(R.id.v_line6);
        mIvCircle4 = findViewById(R.id.iv_circle4);
        mLine7 = findViewById(R.id.v_line7);
        mTv_sign_confirm = findViewById(R.id.tv_sign_confirm);
        mLine8 = findViewById(R.id.v_line8);
        mIvCircle5 = findViewById(R.id.iv_circle5);
        mTv_surrender_date = findViewById(R.id.tv_surrender_date);
        mTv_surrender_type = findViewById(R.id.tv_surrender_type);
        mRvRefundableAmountList = findViewById(R.id.rv_refundable_amount_list);
        LinearLayoutManager refundableAmountLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvRefundableAmountList.setLayoutManager(refundableAmountLayoutManager);
        // The adapter keeps a reference to ytData, which is filled later by setData.
        mRefundableAmountAdapter = new RefundableAmountAdapter(mContext, ytData);
        mRvRefundableAmountList.setAdapter(mRefundableAmountAdapter);

        mRvAmountReceivableList = findViewById(R.id.rv_amount_receivable_list);
        LinearLayoutManager mAmountReceivableLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvAmountReceivableList.setLayoutManager(mAmountReceivableLayoutManager);
        mAmountReceivableAdapter = new AmountReceivableAdapter(mContext, ysData);
        mRvAmountReceivableList.setAdapter(mAmountReceivableAdapter);
        mTv_total_cost = findViewById(R.id.tv_total_cost);
        mTv_pdf_detail = findViewById(R.id.tv_pdf_detail);
        mTv_cost_in_wrong = findViewById(R.id.tv_cost_in_wrong);
        // The text is underlined through HTML so it reads as a link.
        mTv_cost_in_wrong.setText(Html.fromHtml("<u>" + "费用有误" + "</u>"));
        mTv_confirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {
        super.initData();
        // ytData is emptied before a fresh request so its items are not appended twice.
        ytData.clear();
        // The step bar is set before the request, so it shows even if the bill fails to load.
        setProgress();
        getHttpData();

    }

    private void getHttpData() {
        String params = HttpParams.getCostDetails(mContractId);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.LEASEBACK_EXPENSE_BILL), URLConstant.LEASEBACK_EXPENSE_BILL_ID, params);
    }

    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        switch (requestCode) {
            // This is the only handled code; other successes fall through with nothing done.
            case URLConstant.LEASEBACK_EXPENSE_BILL_ID:
                setData(data);
        }
    }

    private void setData(String data) {
        // tzxx and fyhj are used without null checks, so the response must contain them. yt and ys
        // may be null or empty, and then their lists stay unchanged.
        CostDateilModel costDateilModel = GsonUtils.toObject(data, CostDateilModel.class);
        CostDateilModel.TzxxBean tzxx = costDateilModel.tzxx;
        CostDateilModel.FyhjBean fyhj = costDateilModel.fyhj;
        List<CostDateilModel.YsBean> ys = costDateilModel.ys;
        List<CostDateilModel.YtBean> yt = costDateilModel.yt;
        mTv_surrender_date.setText(tzxx.preRentDate);
        mTv_surrender_type.setText(tzxx.jyTypeName);
        if (yt != null) {
            if (!yt.isEmpty()) {
                ytData.addAll(yt);
                mRefundableAmountAdapter.notifyDataSetChanged();
            }
        }
        if (ys != null) {
            if (!ys.isEmpty()) {
                ysData.addAll(ys);
                mAmountReceivableAdapter.notifyDataSetChanged();
            }
        }
        // Kept for the confirm button, which passes it to the signing confirmation screen.
        mTotalPayAmountState = fyhj.totalPayAmountState;
        mTv_total_cost.setText(fyhj.value);
    }


    @Override
    protected void initListener() {
        mTv_pdf_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail view with both ids; it does not depend on the bill having
                // loaded.
                UIHelper.showLeasebackDetails(mContext, mContractId, mCfjyId);
            }
        });
        mTv_cost_in_wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipInfoWrong();
            }
        });
        mTv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTotalPayAmountState is still null if this is tapped before setData runs.
                UIHelper.showRescissionSignConfirm(mContext, mContractId, mCfjyId, mTotalPayAmountState);
            }
        });
    }

    private void skipInfoWrong() {
        // Passes both ids, REQUEST_CODE and a fixed code string to the wrong-info screen.
        UIHelper.showInfoWrong(this, mContractId, mCfjyId, REQUEST_CODE, "1000201030003");
    }

    /**
     * 设置进度条
     */
    private void setProgress() {
        mIvCircle1.setSelected(true);
        mLine1.setSelected(true);
        mTv_confirm_goods.setSelected(true);

        mLine2.setSelected(true);
        mIvCircle2.setSelected(true);
        mLine3.setSelected(true);
        mTv_confirm_agreement.setSelected(true);

        mLine4.setSelected(true);
        mIvCircle3.setSelected(true);
        mLine5.setSelected(true);
        mTv_confirm_cost.setSelected(true);
    }

}
