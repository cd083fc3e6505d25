/*
 * Runs the second step of contract binding, where an SMS code sent to the contract owner is
 * entered. actionStart packs the bind model, the first step's request map and the user type into
 * the intent, and initBundle reads them back before initData uses them. initData shows which owner
 * and phone tail the code went to, then requests the code at once. A successful code request
 * starts a 60-second countdown, and a successful bind opens a contract list and closes this
 * screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.BindContractModel;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.TimeCountUtil;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class BindContractVerificationCodeActivity extends BaseActivity {

    /**
     * Intent extra keys shared by actionStart and initBundle, so both must use the same constants.
     */
    private static final String DATA = "data";

    private static final String MAP = "map";

    private EditText mEtVerificationCode;

    private Button mBtCompleteBind;

    private TextView mTvGetVerificationCode;

    private TextView mTvContractDes;

    /**
     * Bind-step result whose tenantName and tailNumber fill the notice and whose tenantPhone goes
     * into both requests; initData dereferences it without a null check.
     */
    private BindContractModel mBindContractModel;

    /**
     * Holds the last parameters given to actionStart. It is one value shared by all instances, so
     * requests use mMap, which is read from the intent.
     */
    private static Map<String, String> sMap;

    /**
     * Request map from the first bind step, reused unchanged as the base of both the code request
     * and the complete-bind request.
     */
    private Map<String, String> mMap;

    /**
     * Chooses the page after binding: "0" opens my contracts, any other value opens owner
     * contracts.
     */
    private String mUserType;

    /**
     * Created in initData and started only from onSuccess once a code request succeeds.
     */
    private TimeCountUtil mTimeCount;

    @Override
    protected boolean initBundle(Bundle bundle) {
        mBindContractModel = bundle.getParcelable(DATA);
        // Unchecked cast of the HashMap copy that actionStart stored; it is null when actionStart
        // was given a null map.
        mMap = (Map<String, String>) bundle.getSerializable(MAP);
        // A missing extra falls back to "0", the my-contract path.
        mUserType = bundle.getString("userType", "0");
        return super.initBundle(bundle);
    }

    /**
     * The map is put in the intent, because getCode runs from initData and reads it at once.
     */
    public static void actionStart(Context context, BindContractModel model, Map<String, String> map, String userType) {
        sMap = map;
        Intent intent = new Intent(context, BindContractVerificationCodeActivity.class);
        intent.putExtra(DATA, model);
        // The map is copied into a HashMap so it can go in as a Serializable extra, since Map
        // itself is not declared Serializable.
        intent.putExtra(MAP, map == null ? null : new HashMap<>(map));
        intent.putExtra("userType", userType);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.binding_contract);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_bind_contract_verification_code;
    }

    @Override
    public void initView() {
        mTvContractDes = findViewById(R.id.tv_contract_des);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mTvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        mBtCompleteBind = findViewById(R.id.bt_complete_bind);
    }

    @Override
    public void initData() {
        super.initData();
        // The name is wrapped in parentheses before being set into the HTML, so a name "X" is
        // shown as "(X)".
        String tenantName = "(" + mBindContractModel.tenantName + ")";
        String contractDes = "为了合同信息安全， " +
                "系统已发送短信验证码至合同所属人<font color='#FE6026'>" + tenantName + "</font>" +
                "手机尾号为<font color='#FE6026'>" + mBindContractModel.tailNumber + "</font>上，" +
                "请输入自行联系合同所属人索取验证码完成合同绑定";
        // Html.fromHtml renders the font tags, so the owner name and phone tail appear in the
        // #FE6026 colour.
        mTvContractDes.setText(Html.fromHtml(contractDes));
        // 60 000 ms in total with 1 000 ms ticks shown on the get-code text; it is not started
        // here.
        mTimeCount = new TimeCountUtil(60 * 1000, 1000, mTvGetVerificationCode);
        // The first code is requested automatically as soon as the screen opens.
        getCode();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        mBtCompleteBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeBindContract();
            }
        });
    }

    private void completeBindContract() {
        String vCode = mEtVerificationCode.getText().toString();
        // Only emptiness is checked here; any other check on the code's content is left to the
        // server.
        if (StringUtils.isEmpty(vCode)) {
            ToastUtil.showToast(mContext, R.string.vertical_error);
            return;
        }
        // The trailing "1" marks a request that carries a code, whereas the first screen passes ""
        // when no code is needed.
        String param = HttpParams.getCompleteBindContractParam(mMap, mBindContractModel.tenantPhone, vCode, mUserType, "1");
        requestServerPostJson(true, StringUtils
                .getTokenUrl(URLConstant.COMPLETE_BIND_CONTRACT), URLConstant.COMPLETE_BIND_CONTRACT_ID, param);
    }

    private void getCode() {
        String param = HttpParams.getBindContractCodeParam(mMap, mBindContractModel.tenantPhone, mUserType);
        requestServerPostJson(true, StringUtils
                .getTokenUrl(URLConstant.VERIFICATION_CODE_CONTRACT), URLConstant.VERIFICATION_CODE_CONTRACT_ID, param);
    }

    @Override
    protected void onSuccess(String successMsg, int requestCode) {
        super.onSuccess(successMsg, requestCode);
        switch (requestCode) {
            case URLConstant.COMPLETE_BIND_CONTRACT_ID:
                // User type "0" opens my contracts and refreshes them; any other type opens owner
                // contracts without a refresh.
                if (StringUtils.isEquals(mUserType, "0")) {
                    UIHelper.showMyContract(mContext);
                    refreshMy(true);
                } else {
                    UIHelper.showOwnerContract(mContext);
                }
                // Finishing after the navigation keeps the back button from returning to this code
                // screen.
                finish();
                break;
            case URLConstant.VERIFICATION_CODE_CONTRACT_ID:
                // The countdown begins only after the server accepts the code request, so a failed
                // request starts no 60-second wait.
                mTimeCount.start();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the countdown's finish handling as the screen is destroyed; mTimeCount is assumed
        // to have been created in initData.
        mTimeCount.onFinish();
    }
}
