/*
 * Shows one repair order's details and runs the actions the server offers on it. The order id
 * arrives as an intent extra, initData posts a detail request, and onSuccess routes each response
 * by request tag. The details fill five section views stacked in mLlVessel and set up to two
 * action buttons, and each button's label decides what a click does. Cancelling takes two
 * requests: the first fetches the cause list and opens a bottom wheel dialog, and the second sends
 * the chosen cause code, after which the details are reloaded. Child screens that return a
 * matching result code also trigger a reload and pass result 70 back to the caller.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.CancelRepairModel;
import com.cyvilin.magpie.model.NewRepairsDetailsModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.view.repairs_details_view.AppraiseInfoView;
import com.cyvilin.magpie.view.repairs_details_view.CostInfoView;
import com.cyvilin.magpie.view.repairs_details_view.OrderDetailsView;
import com.cyvilin.magpie.view.repairs_details_view.RepairsStateView;
import com.cyvilin.magpie.view.repairs_details_view.ServiceInfoView;
import com.cyvilin.magpie.widget.TitleBar;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is its own click listener, so both action buttons share the label-based dispatch in
 * onClick.
 */
public class NewsRepairsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the five section views; it stays hidden until the first detail response arrives, so
     * empty sections are not shown before data loads.
     */
    private LinearLayout mLlVessel;
    private RepairsStateView mRepairsStateView;
    private OrderDetailsView mOrderDetailsView;
    private CostInfoView mCostInfoView;
    private ServiceInfoView mServiceInfoView;
    private AppraiseInfoView mAppraiseInfoView;
    private String mRepairOrderId;
    /**
     * Phone number from the latest details, used when the 联系师傅 button is clicked.
     */
    private String mRepairWorkerPhone;
    /**
     * Row holding both action buttons; it is hidden when the server sends no button labels.
     */
    private LinearLayout mLlGroup;
    private TextView mCancelOrder;
    private TextView mKeepRepairs;
    /**
     * Latest parsed details; readyGo reads its repairOrderId.
     */
    private NewRepairsDetailsModel mNewRepairsDetailsModel;
    /**
     * Cause names in server order, shown by the wheel in the cancel dialog; the list is cleared
     * and refilled on each cause response.
     */
    private List<String> cancelDate = new ArrayList<>();
    /**
     * Wheel in the cancel dialog currently shown; it is reassigned each time the dialog is built.
     */
    private WheelView mWvCause;
    /**
     * Maps each displayed cause name to its code, so the wheel's selected text can be turned back
     * into the code the server expects. Entries persist across loads, and a name received again
     * overwrites its earlier code.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();

    /**
     * Starts this screen for a result from an activity; the order id travels as the
     * "repairOrderId" extra that initBundle reads.
     */
    public static void actionStart(Activity activity, String repairOrderId, int requestCode) {
        Intent intent = new Intent(activity, NewsRepairsDetailsActivity.class);
        intent.putExtra("repairOrderId", repairOrderId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the activity variant, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void actionStart(Fragment fragment, String repairOrderId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), NewsRepairsDetailsActivity.class);
        intent.putExtra("repairOrderId", repairOrderId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pairs (64, 65) and (77, 39) are handled here: result 70 is passed on to the
        // caller and the details are fetched again. 64 is the request code readyGo uses for the
        // appraise screen. Any other pair goes to the base class.
        if ((64 == requestCode && 65 == resultCode) ||
                (77 == requestCode && 39 == resultCode)) {
            setResult(70);
            getRepairDetailsData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_news_repairs_details;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar_repairs_details);
        //设置左边按钮的背景
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.repairs_details);
        titleBar.setTitleSize(17f);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // The id defaults to null when the extra is absent, and that null is then passed into the
        // detail and cancel requests.
        mRepairOrderId = bundle.getString("repairOrderId", null);
        return super.initBundle(bundle);
    }

    @Override
    public void initView() {
        mLlVessel = findViewById(R.id.ll_vessel);
        mLlVessel.setVisibility(View.GONE);
        mLlGroup = findViewById(R.id.ll_group);
        mCancelOrder = findViewById(R.id.tv_cancel_order);
        mCancelOrder.setOnClickListener(this);
        mKeepRepairs = findViewById(R.id.tv_keep_repairs);
        mKeepRepairs.setOnClickListener(this);
        // Each section helper gets the container as its parent and creates its view, which is
        // appended in this order; that sets the sections' order in the container.
        mRepairsStateView = new RepairsStateView(mContext, mLlVessel);
        mOrderDetailsView = new OrderDetailsView(mContext, mLlVessel);
        mCostInfoView = new CostInfoView(mContext, mLlVessel);
        mServiceInfoView = new ServiceInfoView(mContext, mLlVessel);
        mAppraiseInfoView = new AppraiseInfoView(mContext, mLlVessel);
        View repairsState = mRepairsStateView.createView();
        mLlVessel.addView(repairsState);
        View orderDetails = mOrderDetailsView.createView();
        mLlVessel.addView(orderDetails);
        View costInfo = mCostInfoView.createView();
        mLlVessel.addView(costInfo);
        View serviceInfo = mServiceInfoView.createView();
        mLlVessel.addView(serviceInfo);
        View appraiseInfo = mAppraiseInfoView.createView();
        mLlVessel.addView(appraiseInfo);
        // The cost and appraise sections start hidden; alterStatus may show the cost section once
        // details arrive.
        mCostInfoView.setVisibility(View.GONE);
        mAppraiseInfoView.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        super.initData();
        // This is the first detail request; later reloads come from onActivityResult and from a
        // successful cancel.
        getRepairDetailsData();
    }

    private void getRepairDetailsData() {
        // This local map shadows the cause field and only carries the request parameters, which
        // are serialized to JSON and posted to the token-appended details URL under
        // NEW_REPAIRS_DETAILS_ID.
        Map<String, String> map = HttpParams.getRepairDetailParam(mRepairOrderId);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.NEW_REPAIRS_DETAILS)
                , URLConstant.NEW_REPAIRS_DETAILS_ID, GsonUtils.toJsonString(map));
    }

    @Override
    protected void onSuccess(String res, int requestTag) {
        super.onSuccess(res, requestTag);
        // One handler serves all three requests, so each case must match the tag its request was
        // posted with.
        switch (requestTag) {
            case URLConstant.NEW_REPAIRS_DETAILS_ID:
                // 报修详情
                handRepairsDetailsData(res);
                break;
            case URLConstant.COMMIT_CANCEL_REPAIR_ID:
                // 取消报修
                setResult(70);
                submitCancelRepairData(res);
                break;
            case URLConstant.CANCEL_REPAIR_ID:
                // 获取取消报修原因
                getCancelRepairCause(res);
                break;
            default:
                break;
        }
    }

    private void submitCancelRepairData(String res) {
        // The raw response text is shown as the toast message, then the details are reloaded to
        // show the order's new state.
        ToastUtil.showToast(mContext, res);
        getRepairDetailsData();
    }

    private void getCancelRepairCause(String res) {
        List<CancelRepairModel> causeData = GsonUtils.toList(res, new TypeToken<List<CancelRepairModel>>() {
        }.getType());
        // Only the name list is cleared; names are added in response order, so wheel position i
        // matches causeData entry i.
        cancelDate.clear();
        for (int i = 0; i < causeData.size(); i++) {
            String cause = causeData.get(i).name;
            String code = causeData.get(i).code;
            cancelDate.add(cause);
            map.put(cause, code);
        }
        // 取消报修
        showCancelRepair();
    }

    /**
     * Builds a new dialog on each call, anchored at the bottom, full screen width and 40% of
     * screen height; for example, a height of 1920 gives (int)(1920 * 0.4) = 768.
     */
    private void showCancelRepair() {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_share);
        View view = View.inflate(mContext, R.layout.dialog_cancel_repair, null);
        mWvCause = view.findViewById(R.id.wv_cause);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView commit = view.findViewById(R.id.tv_commit);
        // mWvCause must be assigned before initWheelView, which fills it from cancelDate.
        initWheelView();
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 添加动画
        dialogWindow.setWindowAnimations(R.style.dialog_share_animation);
        dialog.show();
        // The size is applied after show(), and the int cast drops the fractional part.
        dialogWindow.setLayout(SystemInfoUtils.getScreenWidth(), (int) (SystemInfoUtils.getScreenHeight() * 0.4));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel returns the displayed name, and map turns it back into the cause code
                // that is sent to the server.
                String selectCause = (String) mWvCause.getSelectionItem();
                String cause = map.get(selectCause);
                submitCancelRepair(cause);
                dialog.dismiss();
            }
        });
    }

    private void submitCancelRepair(String cause) {
        // Posts the cause code and the order id; the reply comes back through onSuccess as
        // COMMIT_CANCEL_REPAIR_ID.
        String paramJson = HttpParams.getSubmitCancelRepair(cause, mRepairOrderId);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.COMMIT_CANCEL_REPAIR)
                , URLConstant.COMMIT_CANCEL_REPAIR_ID, paramJson);
    }

    private void initWheelView() {
        mWvCause.setWheelAdapter(new ArrayWheelAdapter<>(this));
        mWvCause.setSkin(WheelView.Skin.Holo);
        // Five rows are visible at once; the data is set last, after the adapter and the skin.
        mWvCause.setWheelSize(5);
        mWvCause.setWheelData(cancelDate);
    }

    private void handRepairsDetailsData(String res) {
        // The sections are revealed on every successful detail response, including reloads.
        mLlVessel.setVisibility(View.VISIBLE);
        mNewRepairsDetailsModel = GsonUtils.toObject(res, NewRepairsDetailsModel.class);
        String isShowFeeInfo = mNewRepairsDetailsModel.isShowFeeInfo;
        // An empty flag leaves the cost section as it is, which is hidden at first.
        if (!StringUtils.isEmpty(isShowFeeInfo)) {
            alterStatus(isShowFeeInfo);
        }
        mRepairWorkerPhone = mNewRepairsDetailsModel.repairWorkerPhone;
        String showButton = mNewRepairsDetailsModel.showButton;
        if (!StringUtils.isEmpty(showButton)) {
            mLlGroup.setVisibility(View.VISIBLE);
            // Labels are comma-separated. One label, e.g. "联系师傅", fills only the keep button and
            // hides the cancel button. Two labels, e.g. "取消报修,联系师傅", put the first on the cancel
            // button and the second on the keep button. Any other count leaves both buttons as the
            // previous state left them.
            String[] split = showButton.split(",");
            if (split.length == 1) {
                mCancelOrder.setVisibility(View.GONE);
                mKeepRepairs.setText(split[0]);
            } else if (split.length == 2) {
                mCancelOrder.setVisibility(View.VISIBLE);
                mCancelOrder.setText(split[0]);
                mKeepRepairs.setText(split[1]);
            }
        } else {
            mLlGroup.setVisibility(View.GONE);
        }
        // Every section receives the whole model, including sections that are hidden.
        setData(mNewRepairsDetailsModel);
    }


    private void alterStatus(String isShowFeeInfo) {
        // Only "yes" and "no" change the cost section; any other value keeps its current
        // visibility.
        switch (isShowFeeInfo) {
            case "yes":
                mCostInfoView.setVisibility(View.VISIBLE);
                break;
            case "no":
                mCostInfoView.setVisibility(View.GONE);
                break;
        }
    }


    private void setData(NewRepairsDetailsModel newRepairsDetailsModel) {
        mRepairsStateView.setData(newRepairsDetailsModel);
        mOrderDetailsView.setData(newRepairsDetailsModel);
        mCostInfoView.setData(newRepairsDetailsModel);
        mServiceInfoView.setData(newRepairsDetailsModel);
        mAppraiseInfoView.setData(newRepairsDetailsModel);
    }

    @Override
    public void onClick(View v) {
        // Both buttons act by their current label, not by which view was tapped, because the
        // server decides which label sits on which button.
        switch (v.getId()) {
            case R.id.tv_cancel_order:
                String value = mCancelOrder.getText().toString().trim();
                alterTextState(value);
                break;
            case R.id.tv_keep_repairs:
                String state = mKeepRepairs.getText().toString().trim();
                alterTextState(state);
                break;
            default:
                break;
        }

    }

    private void alterTextState(String state) {
        // A label must match one of these strings exactly after trimming; an unknown label does
        // nothing.
        switch (state) {
            case "评价":
                // 评价
                readyGo();
                break;
            case "取消报修":
                //取消报修
                cancelRepair();
                break;
            case "联系师傅":
                //联系师傅
                showAlertWorker(mRepairWorkerPhone);
                break;
            case "支付":
                //支付
                goPay();
                break;
            case "继续报修":
                //继续报修
                UIHelper.showSelectRepairs(mContext);
                break;
            default:
                break;
        }
    }

    private void readyGo() {
        // Request code 64 makes the appraise result land in onActivityResult, where a matching
        // result code reloads the details.
        UIHelper.showNewAppraise(this, mNewRepairsDetailsModel.repairOrderId, 64);
    }


    private void cancelRepair() {
        // This request only fetches the cause list; the cancel itself is posted after the user
        // picks a cause in the dialog.
        String json = GsonUtils.toJsonString(HttpParams.getNoTokenParamMap());
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CANCEL_REPAIR)
                , URLConstant.CANCEL_REPAIR_ID, json);
    }

    private void showAlertWorker(final String phone) {
        // The phone number is shown in the prompt; only the confirming button dials, and it
        // dismisses the dialog first.
        DialogHelper.getConfirmDialog(mContext, "确认要拨打该电话 " + phone,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        call(phone);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void call(String phone) {
        CommonUtils.call(this, phone);
    }

    private void goPay() {
        // Uses the id from the intent, whereas readyGo uses the id from the loaded details.
        UIHelper.showMaintainCostPay(this, mRepairOrderId);
    }
}
