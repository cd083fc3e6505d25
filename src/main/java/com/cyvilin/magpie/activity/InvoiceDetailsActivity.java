/*
 * Loads one invoice application by id and shows it, with a button that either resends the invoice
 * by email or starts a new application. initData sends a POST with request code 237. onSuccess
 * reveals the content hidden in initView, and handInvoiceDetails parses the JSON into
 * mDetailsModel and fills the views. The button handler does nothing until mDetailsModel has been
 * set by a response. When the resend screen returns request code 3 with result 4, the details are
 * fetched again and the views refilled.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.InvoiceDetailsModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

public class InvoiceDetailsActivity extends BaseActivity {


	private TextView mTvInvoiceNum;
	private TextView mTvInvoiceStatus;
	private TextView mTvEmail;
	private TextView mTvPhoneNumber;
	private TextView mTvInvoiceTitleType;
	private TextView mTvInvoiceTitle;
	private LinearLayout mLlTaxNumber;
	private TextView mTvTaxNumber;
	private LinearLayout mLlEnterpriseAddress;
	private TextView mTvEnterpriseAddress;
	private LinearLayout mLlTelephoneNumber;
	private TextView mTvTelephoneNumber;
	private LinearLayout mLlBankName;
	private TextView mTvBankName;
	private LinearLayout mLlBankAccount;
	private TextView mTvBankAccount;
	private TextView mTvInvoiceName;
	private TextView mTvInvoiceMoney;
	private TextView mTvInvoiceTime;
	private TextView mTvContractCode;
	private TextView mTvPlotName;
	private TextView mTvResendInvoice;
	private NestedScrollView mNsvContent;

	private String mInvoiceId;
	/**
	 * Null until the first 237 response is parsed; replaced on each reload.
	 */
	private InvoiceDetailsModel mDetailsModel;

	public static void actionStart(Context context, String invoiceId) {
		Intent intent = new Intent(context, InvoiceDetailsActivity.class);
		intent.putExtra("invoiceId", invoiceId);
		context.startActivity(intent);
	}
	@Override
	protected boolean initBundle(Bundle bundle) {
		mInvoiceId = bundle.getString("invoiceId");
		return super.initBundle(bundle);
	}
	@Override
	protected void initTitleBar() {
		TitleBar contactTitleBar = findViewById(R.id.title);
		contactTitleBar.setLeftBackground(R.mipmap.back);
		contactTitleBar.setTitle(R.string.invoice_details);
		contactTitleBar.setTitleSize(17f);
		contactTitleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initView() {
		// Content stays hidden until the first successful load, so unfilled views are not shown;
		// onSuccess makes it visible.
		mNsvContent = findViewById(R.id.nsv_content);
		mNsvContent.setVisibility(View.GONE);
		mTvInvoiceNum = findViewById(R.id.tv_invoice_num);
		mTvInvoiceStatus = findViewById(R.id.tv_invoice_status);
		mTvEmail = findViewById(R.id.tv_email);
		mTvPhoneNumber = findViewById(R.id.tv_phone_number);
		mTvInvoiceTitleType = findViewById(R.id.tv_invoice_title_type);
		mTvInvoiceTitle = findViewById(R.id.tv_invoice_title);

		mLlTaxNumber = findViewById(R.id.ll_tax_number);
		mTvTaxNumber = findViewById(R.id.tv_tax_number);

		mLlEnterpriseAddress = findViewById(R.id.ll_enterprise_address);
		mTvEnterpriseAddress = findViewById(R.id.tv_enterprise_address);

		mLlTelephoneNumber = findViewById(R.id.ll_telephone_number);
		mTvTelephoneNumber = findViewById(R.id.tv_telephone_number);

		mLlBankName = findViewById(R.id.ll_bank_name);
		mTvBankName = findViewById(R.id.tv_bank_name);

		mLlBankAccount = findViewById(R.id.ll_bank_account);
		mTvBankAccount = findViewById(R.id.tv_bank_account);

		mTvInvoiceName = findViewById(R.id.tv_invoice_name);
		mTvInvoiceMoney = findViewById(R.id.tv_invoice_money);
		mTvInvoiceTime = findViewById(R.id.tv_invoice_time);
		mTvContractCode = findViewById(R.id.tv_contract_code);
		mTvPlotName = findViewById(R.id.tv_plot_name);

		mTvResendInvoice = findViewById(R.id.tv_resend_invoice);

	}

	@Override
	protected void initListener() {
		super.initListener();

		mTvResendInvoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action is chosen by the button's current text, not by invoiceBtnState. Text
				// equal to the resend_invoice resource opens the email screen, the literal set for
				// state "2" opens the new application screen, and any other text does nothing.
				String trim = mTvResendInvoice.getText().toString().trim();
				if(mDetailsModel != null){
					if(trim.equals(getResources().getString(R.string.resend_invoice))){
						String invoiceId = mDetailsModel.invoiceId;
						String emailAddressAll = mDetailsModel.emailAddressAll;
						// Passes the invoice id and the model's full address list;
						// onActivityResult reloads when the resend screen comes back with request
						// code 3 and result 4.
						UIHelper.showReceiveEmail(mContext,invoiceId,emailAddressAll);
					}else if(trim.equals("重新申请")){
						String contractId = mDetailsModel.contractId;
						String serviceType = mDetailsModel.serviceType;
						//跳转到申请发票界面
						UIHelper.showIssueAnInvoice(mContext,contractId,serviceType,mDetailsModel);
					}
				}

			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		getInvoiceDetailsData();
	}

	private void getInvoiceDetailsData() {
		String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/invoiceAction/get/invoice");
		// Request code 237 routes the response to onSuccess; onActivityResult reuses this call to
		// reload.
		requestServerPostJson(true, url, 237, HttpParams.getInvoiceDetalisParam(mInvoiceId));
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		super.onSuccess(result, requestCode);

		switch (requestCode){
			case 237:
				//获取发票申请的详情
				mNsvContent.setVisibility(View.VISIBLE);
				handInvoiceDetails(result);
				break;
		}
	}

	private void handInvoiceDetails(String result) {
		// The switches below read invoiceBtnState and titleType, so both must be non-null in the
		// parsed model, or switching on them throws.
		mDetailsModel = GsonUtils.toObject(result, InvoiceDetailsModel.class);
		mTvInvoiceNum.setText(mDetailsModel.invoiceNo);
		mTvInvoiceStatus.setText(mDetailsModel.appInvoiceState);

		//按钮状态：1 隐藏，2 显示“重新申请”，3 显示
		switch (mDetailsModel.invoiceBtnState){
			case "1":
				mTvResendInvoice.setVisibility(View.GONE);
				break;
			case "2":
				mTvResendInvoice.setVisibility(View.VISIBLE);
				mTvResendInvoice.setText("重新申请");
				break;
			// State "3" shows the button without setting its text. It keeps the layout text or,
			// after an earlier load in state "2", the reapply text, and the click handler's text
			// comparison follows whichever is there. States other than "1" to "3" leave visibility
			// unchanged.
			case "3":
				mTvResendInvoice.setVisibility(View.VISIBLE);
				break;
		}

		mTvEmail.setText(mDetailsModel.emailAddress);
		mTvPhoneNumber.setText(mDetailsModel.mobile);
		//titleType 抬头类型（1：公司    2：个人）
		switch (mDetailsModel.titleType){
			case "1":
				//企业
				setInvoiceTitleType("公司", View.VISIBLE);
				break;
			case "2":
				//个人
				setInvoiceTitleType("个人", View.GONE);
				break;
		}

		// These per-field checks run after setInvoiceTitleType and override it row by row. A
		// company with an empty address ends with the address row hidden, while a personal title
		// with a non-empty field still shows that row. Each row is set both ways, so a reload
		// cannot leave a stale row showing.
		if(!StringUtils.isEmpty(mDetailsModel.address)){
			mLlEnterpriseAddress.setVisibility(View.VISIBLE);
			mTvEnterpriseAddress.setText(mDetailsModel.address);
		}else {
			mLlEnterpriseAddress.setVisibility(View.GONE);
		}

		if(!StringUtils.isEmpty(mDetailsModel.phoneNum)){
			mLlTelephoneNumber.setVisibility(View.VISIBLE);
			mTvTelephoneNumber.setText(mDetailsModel.phoneNum);
		}else {
			mLlTelephoneNumber.setVisibility(View.GONE);
		}

		if(!StringUtils.isEmpty(mDetailsModel.openBank)){
			mLlBankName.setVisibility(View.VISIBLE);
			mTvBankName.setText(mDetailsModel.openBank);
		}else {
			mLlBankName.setVisibility(View.GONE);
		}

		if(!StringUtils.isEmpty(mDetailsModel.bankAccount)){
			mTvBankAccount.setText(mDetailsModel.bankAccount);
			mLlBankAccount.setVisibility(View.VISIBLE);
		}else {
			mLlBankAccount.setVisibility(View.GONE);
		}

		if(!StringUtils.isEmpty(mDetailsModel.taxNo)){
			mLlTaxNumber.setVisibility(View.VISIBLE);
			mTvTaxNumber.setText(mDetailsModel.taxNo);
		}else {
			mLlTaxNumber.setVisibility(View.GONE);
		}

		// The remaining fields are copied as-is with no emptiness check; amount and date appear
		// exactly as the server sends them.
		mTvInvoiceTitle.setText(mDetailsModel.title);

		mTvInvoiceName.setText(mDetailsModel.contentName);
		mTvInvoiceMoney.setText(mDetailsModel.amount);
		mTvInvoiceTime.setText(mDetailsModel.applyDate);

		mTvContractCode.setText(mDetailsModel.contractNo);
		mTvPlotName.setText(mDetailsModel.projectName);

	}

	/**
	 * Sets the title type label and gives all five company rows the same visibility;
	 * handInvoiceDetails then adjusts each row on its own.
	 */
	private void setInvoiceTitleType(String str, int visibility) {
		mTvInvoiceTitleType.setText(str);
		mLlTaxNumber.setVisibility(visibility);
		mLlEnterpriseAddress.setVisibility(visibility);
		mLlTelephoneNumber.setVisibility(visibility);
		mLlBankName.setVisibility(visibility);
		mLlBankAccount.setVisibility(visibility);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 3 with result code 4 triggers a reload; any other result, such as
		// backing out of the resend screen, keeps the current data.
		switch (requestCode) {
			//重发后，刷新界面数据
			case 3:
				if (4 == resultCode) {
					getInvoiceDetailsData();
				}
				break;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_invoice_details;
	}
}
