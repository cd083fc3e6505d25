/*
 * Shows a read-only summary of an invoice application built on an earlier screen, and submits it.
 * actionStart packs the model, the entered strings and the invoice id into Intent extras under
 * fixed keys, and initBundle reads them back under the same keys. initView binds the views,
 * initData fills them, and the submit button posts the values through
 * HttpParams.getSubmitInvoiceParam. A successful response under request code 239 posts a refresh
 * event and opens the invoice state screen. The key strings in actionStart and initBundle must
 * stay identical, or a field arrives as null.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.event.ERefreshInvoice;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.model.IssueInvoiceModel;
import com.cyvilin.magpie.utils.SPUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

public class InvoiceConfirmInfoActivity extends BaseActivity {

	private LinearLayout mLlTaxNumber;
	private LinearLayout mLlEnterpriseAddress;
	private LinearLayout mLlPhoneNumber;
	private LinearLayout mLlBankName;
	private LinearLayout mLlBankAccount;
	private TextView mTvInvoiceTitleType;
	private TextView mTvInvoiceTitle;
	private TextView mTvTaxNumber;
	private TextView mTvEnterpriseAddress;
	private TextView mTvPhoneNumber;
	private TextView mTvBankName;
	private TextView mTvBankAccount;
	private TextView mTvInvoiceName;
	private TextView mTvInvoiceMoney;
	private TextView mTvInputEmail;
	private TextView mTvSubmitApplications;

	private IssueInvoiceModel mIssueInvoiceModel;
	/**
	 * Form values carried over from the previous screen; here they are only displayed and then
	 * sent unchanged, never edited.
	 */
	private String mStrInvoiceValue,mStrInvoiceTitle,mStrTaxNumber,mStrEtEnterpriseAddress,mStrPhoneNumber,mStrBankName,mStrBankAccount,mStrEmail,mInvoiceId;



	/**
	 * Every value after the model is a String, so the parameter order must match callers exactly;
	 * swapping two arguments, such as title and tax number, still compiles but shows and submits
	 * the wrong fields.
	 */
	public static void actionStart(Context context, IssueInvoiceModel issueInvoiceModel,
								   String mStrInvoiceValue,String mStrInvoiceTitle,String mStrTaxNumber,String mStrEtEnterpriseAddress,String mStrPhoneNumber,
								   String mStrBankName,String mStrBankAccount,String mStrEmail, String invoiceId){
		Intent intent = new Intent(context, InvoiceConfirmInfoActivity.class);
		intent.putExtra("issueInvoiceModel", issueInvoiceModel);
		intent.putExtra("strInvoiceValue",mStrInvoiceValue);
		intent.putExtra("strInvoiceTitle",mStrInvoiceTitle);
		intent.putExtra("strTaxNumber",mStrTaxNumber);
		intent.putExtra("strEtEnterpriseAddress",mStrEtEnterpriseAddress);
		intent.putExtra("strPhoneNumber",mStrPhoneNumber);
		intent.putExtra("strBankName",mStrBankName);
		intent.putExtra("strBankAccount",mStrBankAccount);
		intent.putExtra("strEmail",mStrEmail);

		intent.putExtra("invoiceId", invoiceId);
		context.startActivity(intent);
	}

	@Override
	protected boolean initBundle(Bundle bundle) {
		// initData reads titleType and serviceType from this model without a null check, so the
		// "issueInvoiceModel" extra must be present.
		mIssueInvoiceModel = bundle.getParcelable("issueInvoiceModel");
		mStrInvoiceValue = bundle.getString("strInvoiceValue");
		mStrInvoiceTitle = bundle.getString("strInvoiceTitle");
		mStrTaxNumber = bundle.getString("strTaxNumber");
		mStrEtEnterpriseAddress = bundle.getString("strEtEnterpriseAddress");
		mStrPhoneNumber = bundle.getString("strPhoneNumber");
		mStrBankName = bundle.getString("strBankName");
		mStrBankAccount = bundle.getString("strBankAccount");
		mStrEmail = bundle.getString("strEmail");

		mInvoiceId = bundle.getString("invoiceId");
		return super.initBundle(bundle);
	}

	@Override
	protected void initTitleBar() {
		TitleBar contactTitleBar = findViewById(R.id.title);
		contactTitleBar.setLeftBackground(R.mipmap.back);
		contactTitleBar.setTitle(R.string.confirm_info);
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
		((TextView) findViewById(R.id.tv_invoice_type)).setText("电子发票");
		mTvInvoiceTitleType = findViewById(R.id.tv_invoice_title_type);
		mTvInvoiceTitle = findViewById(R.id.tv_invoice_title);

		mLlTaxNumber = findViewById(R.id.ll_tax_number);
		mTvTaxNumber = findViewById(R.id.tv_tax_number);

		mLlEnterpriseAddress = findViewById(R.id.ll_enterprise_address);
		mTvEnterpriseAddress = findViewById(R.id.tv_enterprise_address);

		mLlPhoneNumber = findViewById(R.id.ll_phone_number);
		mTvPhoneNumber = findViewById(R.id.tv_phone_number);

		mLlBankName = findViewById(R.id.ll_bank_name);
		mTvBankName = findViewById(R.id.tv_bank_name);

		mLlBankAccount = findViewById(R.id.ll_bank_account);
		mTvBankAccount = findViewById(R.id.tv_bank_account);


		mTvInvoiceName = findViewById(R.id.tv_invoice_name);
		mTvInvoiceMoney = findViewById(R.id.tv_invoice_money);
		mTvInputEmail = findViewById(R.id.tv_input_email);


		// The tv_query line is built by StringUtils.richText from the invoice_info string resource
		// and the number string given as the third argument.
		StringUtils.richText((TextView) findViewById(R.id.tv_query),
				mContext.getResources().getString(R.string.invoice_info),
				"4000-000-000");

		mTvSubmitApplications = findViewById(R.id.tv_submit_applications);

	}

	@Override
	public void initData() {
		// Relies on mIssueInvoiceModel and the string fields already being set by initBundle.
		super.initData();

		// Title type "1" sets the company label and fills each optional company row; "2" only sets
		// the personal label; any other value leaves the label as laid out. A null titleType
		// throws, as any switch on a null String does.
		switch (mIssueInvoiceModel.titleType){
			case "1":
				//企业
				mTvInvoiceTitleType.setText("公司");

				// Rows are only ever made visible here, never hidden, so an empty value keeps the
				// layout's visibility. Example: a non-empty tax number with an empty bank account
				// makes the tax row visible and leaves the bank account row as the layout defines
				// it.
				if(!StringUtils.isEmpty(mStrTaxNumber)){
					mTvTaxNumber.setText(mStrTaxNumber);
					mLlTaxNumber.setVisibility(View.VISIBLE);
				}
				if(!StringUtils.isEmpty(mStrPhoneNumber)){
					mTvPhoneNumber.setText(mStrPhoneNumber);
					mLlPhoneNumber.setVisibility(View.VISIBLE);
				}
				if(!StringUtils.isEmpty(mStrBankName)){
					mTvBankName.setText(mStrBankName);
					mLlBankName.setVisibility(View.VISIBLE);
				}
				if(!StringUtils.isEmpty(mStrBankAccount)){
					mTvBankAccount.setText(mStrBankAccount);
					mLlBankAccount.setVisibility(View.VISIBLE);
				}
				if(!StringUtils.isEmpty(mStrEtEnterpriseAddress)){
					mTvEnterpriseAddress.setText(mStrEtEnterpriseAddress);
					mLlEnterpriseAddress.setVisibility(View.VISIBLE);
				}
				break;
			case "2":
				//个人
				mTvInvoiceTitleType.setText("个人/非企业单位");
				break;
		}
		// Title, amount and email are set for every title type and without an emptiness check.
		mTvInvoiceTitle.setText(mStrInvoiceTitle);

		// Only these three serviceType codes map to a name; any other code leaves tv_invoice_name
		// with its layout text.
		switch (mIssueInvoiceModel.serviceType){
			case "1000200330027":
				//服务费
				mTvInvoiceName.setText("服务费");
				break;
			case "1000200330007":
				//佣金
				mTvInvoiceName.setText("佣金");
				break;
			case "1000200330010":
				//违约金
				mTvInvoiceName.setText("违约金");
				break;
		}
		mTvInvoiceMoney.setText(mStrInvoiceValue);
		mTvInputEmail.setText(mStrEmail);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mTvSubmitApplications.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitApplications();
			}
		});

	}

	/**
	 * Sends the same values shown on screen, plus mInvoiceId, as JSON. Request code 239 is what
	 * routes the response to the matching case in onSuccess.
	 */
	private void submitApplications(){
		String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/invoiceAction/apply/invoice");
		requestServerPostJson(true, url, 239,
				HttpParams.getSubmitInvoiceParam(mIssueInvoiceModel,mStrInvoiceTitle,mStrInvoiceValue,mStrTaxNumber,
						mStrEtEnterpriseAddress,mStrPhoneNumber,mStrBankName,mStrBankAccount,mStrEmail,mInvoiceId));
	}



	@Override
	protected void onSuccess(String result, int requestCode) {
		super.onSuccess(result, requestCode);

		switch (requestCode){
			case 239:
				//申请发票
				String strCodeTitle = SPUtils.getString("title", "");
				String strInvoiceCode = SPUtils.getString("invoice_code", "");
				// ERefreshInvoice goes to subscribers before the state screen opens. This activity
				// does not finish itself here, so it stays beneath the new screen.
				EventManager.post(new ERefreshInvoice());
				UIHelper.showInvoiceState(mContext,strCodeTitle,strInvoiceCode,1);
				break;
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_invoice_confirm;
	}
}
