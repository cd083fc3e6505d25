/*
 * Shows the state and details of a company authentication that has already been submitted. The
 * content stays hidden until the detail request sent from initData with code 226 returns.
 * onSuccess then parses the JSON into CompanyAuthDetailModel, and setData fills the text fields,
 * the proof image grid and, through setProgress, the status header. The numeric status decides
 * which extra sections appear: the level section for completion, and the reason and bottom area
 * for failure or expiry. The reset button hands control back to the host activity, which must be a
 * CompanyAuthenticationActivity.
 */
package com.cyvilin.magpie.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.CompanyAuthenticationActivity;
import com.cyvilin.magpie.adapter.ProveFileAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.CompanyAuthDetailModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.widget.TimeLineCompanyAuthentication;

public class CompanyAuthDetailFragment extends BaseFragment {

    /**
     * Timeline widget; it is moved to the numeric status for states 1 to 3 only, so failure and
     * expiry leave it where it was.
     */
    private TimeLineCompanyAuthentication mProgress;
    /**
     * Adapter for the proof pictures; setData hands it the model's whole picture list.
     */
    private ProveFileAdapter mProveFileAdapter;
    private TextView mTvName;
    private TextView mTvCertificateType;
    private TextView mTvCertificateCode;
    private TextView mTvAuthTime;
    private TextView mTvAuthCode;
    private TextView mTvInCity;
    private TextView mTvCompanyName;
    private TextView mTvLevel;
    private TextView mTvEnjoyLevel;
    private TextView mTvErrorReason;
    private Button mBtResetAuth;
    private TextView mTvAuthFinish;
    /**
     * Wraps all details; it is kept GONE from initView until setData runs, so empty fields are
     * never shown.
     */
    private View mLlContent;
    /**
     * Bottom area; it is made visible only for status 4 or 5.
     */
    private View mLlBottom;
    /**
     * Level section; it is made visible only when status is 3.
     */
    private LinearLayout mLlLevelContent;
    private CompanyAuthenticationActivity mAuthenticationActivity;

    @Override
    protected int getContentView() {
        return R.layout.fragment_company_auth_detail;
    }

    @Override
    protected void initTitleBar(View rootView) {

    }

    @Override
    public void initView(View rootView) {
        // The cast requires a CompanyAuthenticationActivity host; any other host throws
        // ClassCastException here.
        mAuthenticationActivity = (CompanyAuthenticationActivity) getActivity();

        mLlContent = rootView.findViewById(R.id.ll_content);
        mLlContent.setVisibility(View.GONE);

        mTvAuthFinish = rootView.findViewById(R.id.tv_auth_finish);
        mProgress =  rootView.findViewById(R.id.progress);
        mTvName =  rootView.findViewById(R.id.tv_name);
        mTvCertificateType =  rootView.findViewById(R.id.tv_certificate_type);
        mTvCertificateCode =  rootView.findViewById(R.id.tv_certificate_code);
        mTvAuthTime = rootView.findViewById(R.id.tv_auth_time);
        mTvAuthCode = rootView.findViewById(R.id.tv_auth_code);
        mTvInCity = rootView.findViewById(R.id.tv_in_city);
        mTvCompanyName = rootView.findViewById(R.id.tv_company_name);
        mTvLevel = rootView.findViewById(R.id.tv_level);
        mTvEnjoyLevel =  rootView.findViewById(R.id.tv_enjoy_level);
        RecyclerView mRvProveFile= rootView.findViewById(R.id.rv_prove_file);
        mTvErrorReason = rootView.findViewById(R.id.tv_error_reason);
        mBtResetAuth = rootView.findViewById(R.id.bt_reset_auth);
        mLlBottom = rootView.findViewById(R.id.ll_bottom);
        mLlLevelContent = (LinearLayout) rootView.findViewById(R.id.ll_level_content);

        // Proof images are laid out four per row.
        mRvProveFile.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvProveFile.setAdapter(mProveFileAdapter = new ProveFileAdapter(mContext));
    }

    @Override
    public void initData() {
        super.initData();
        // Only the common parameters from HttpParams are sent; the reply is handled in onSuccess
        // under code 226.
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/bigCustomer/detailBigCustomer");
        String param = HttpParams.getNoTokenParamStr();
        requestServerPostJson(true, url, 226, param);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtResetAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the activity switch back to the form for a new authentication.
                mAuthenticationActivity.goToCompanyAuthFragment();
            }
        });
    }

    @Override
    protected void onSuccess(String object, int requestCode) {
        super.onSuccess(object, requestCode);
        // Only the detail reply is handled; other request codes pass through the base handling
        // alone.
        if (requestCode == 226) {
            CompanyAuthDetailModel detailModel = GsonUtils.toObject(object, CompanyAuthDetailModel.class);
            setData(detailModel);
        }
    }

    /**
     * 认证状态，（1：待审核 2：认证中 3：认证完成 4：认证失败 5：认证失效）
     * @param detailModel
     */
    private void setData(CompanyAuthDetailModel detailModel) {
        // Reveals the content before filling it; no other code in this class makes it visible.
        mLlContent.setVisibility(View.VISIBLE);

        String status = detailModel.status;
        String remark = detailModel.remark;//	认证失败的话，备注

        /**
         * 认证状态，（1：待审核 2：认证中 3：认证完成 4：认证失败 5：认证失效）
         */
        setProgress(status, remark);

        mTvName.setText(detailModel.name);
        mTvCertificateType.setText(detailModel.certificateType);
        mTvCertificateCode.setText(detailModel.certificateCode);
        mTvAuthTime.setText(detailModel.applyDate);
        mTvAuthCode.setText(detailModel.applyCode);

        // The city comes from the base class city model, not from the detail reply.
        CityModel cityModel = getCityModel();
        mTvInCity.setText(cityModel.cityName);//入驻城市

        mTvCompanyName.setText(detailModel.companyName);
        mProveFileAdapter.setImageList(detailModel.pictures);
        mTvLevel.setText(detailModel.equityLevel);
        mTvEnjoyLevel.setText(detailModel.enjoyEquity);
    }

    /**
     * Maps the status string onto the header and the visible sections. An empty status changes
     * nothing, so the layout defaults stay. A number outside 1 to 5 matches no case and also
     * changes nothing, while a non-numeric status makes parseInt throw NumberFormatException.
     * Example: "3" sets the completed text, moves the timeline to 3 and shows the level section.
     */
    private void setProgress(String status, String remark) {
        if(!StringUtils.isEmpty(status)){
            Resources resources = mContext.getResources();
            switch (Integer.parseInt(status)){
                /**
                 * 1：待审核
                 */
                case 1:
                    mTvAuthFinish.setText("等待人工审核");
                    mProgress.setProgress(Integer.parseInt(status));
                    break;
                /**
                 * 2：认证中
                 */
                case 2:
                    mTvAuthFinish.setText("认证中");
                    mProgress.setProgress(Integer.parseInt(status));
                    break;
                /**
                 * 3：认证完成
                 */
                case 3:
                    mTvAuthFinish.setText("认证完成");
                    mProgress.setProgress(Integer.parseInt(status));
                    mLlLevelContent.setVisibility(View.VISIBLE);//金额展示
                    break;
                /**
                 * 4：认证失败 5：认证失效
                 */
                case 4:
                    mTvAuthFinish.setText("认证失败");

                    Drawable drawableError = resources.getDrawable(R.mipmap.icon_failure);
                    // setCompoundDrawables draws the drawable at its own bounds, so the bounds are
                    // set to the intrinsic size first; otherwise the icon would have no size.
                    drawableError.setBounds(0,0 ,drawableError.getIntrinsicWidth(),drawableError.getIntrinsicHeight());
                    mTvAuthFinish.setCompoundDrawables(drawableError,null,null,null);
                    mTvAuthFinish.setTextColor(resources.getColor(R.color.text_333333));

                    // The remark from the reply is shown as the reason only for status 4.
                    mTvErrorReason.setText(String.format("失败原因：%s",remark));
                    mTvErrorReason.setVisibility(View.VISIBLE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    break;
                // Expiry shows its own icon and the bottom area, but no reason text.
                case 5:
                    mTvAuthFinish.setText("认证已失效，请重新认证");

                    Drawable drawableOld = resources.getDrawable(R.mipmap.icon_invalid);
                    drawableOld.setBounds(0,0 ,drawableOld.getIntrinsicWidth(),drawableOld.getIntrinsicHeight());
                    mTvAuthFinish.setCompoundDrawables(drawableOld,null,null,null);
                    mTvAuthFinish.setTextColor(resources.getColor(R.color.text_333333));
                    mLlBottom.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
