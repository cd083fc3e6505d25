/*
 * Lets the user confirm or replace the email address used to resend an invoice. actionStart passes
 * the invoice id and current address, and initView prefills the field with it. The confirm button
 * trims and validates the text before posting it with request code 240. On success the activity
 * returns result 4 and closes, which is the signal its caller reloads on.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.EditUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

public class InvoiceReceiveEmailActivity extends BaseActivity {


	private EditText mEtReceiveEmail;
	private TextView mTvAlter;
	private TextView mTvConfirm;
	private String mEmail;
	private String mInvoiceId;


	/**
	 * context must be an Activity, because it is cast for startActivityForResult; any other
	 * Context throws ClassCastException.
	 */
	public static void actionStart(Context context, String invoiceId, String email) {
		Intent intent = new Intent(context, InvoiceReceiveEmailActivity.class);
		intent.putExtra("invoiceId", invoiceId);
		intent.putExtra("email", email);
		// Request code 3 is the one InvoiceDetailsActivity refetches on, with result 4.
		((Activity) context).startActivityForResult(intent, 3);
	}

	@Override
	protected void initTitleBar() {
		TitleBar contactTitleBar = findViewById(R.id.title);
		contactTitleBar.setLeftBackground(R.mipmap.back);
		contactTitleBar.setTitle(R.string.resend);
		contactTitleBar.setTitleSize(17f);
		contactTitleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected boolean initBundle(Bundle bundle) {
		mInvoiceId = bundle.getString("invoiceId");
		mEmail = bundle.getString("email");
		return super.initBundle(bundle);
	}

	@Override
	public void initView() {
		mEtReceiveEmail = findViewById(R.id.et_receive_email);
		mEtReceiveEmail.setText(mEmail);
		mTvAlter = findViewById(R.id.tv_alter);
		mTvConfirm = findViewById(R.id.tv_confirm);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mTvAlter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditUtils.getFocus(mEtReceiveEmail);
				// The alter button focuses the field and clears it, so a new address is typed from
				// scratch.
				mEtReceiveEmail.setText("");
			}
		});
		mTvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					confirmCommit();
			}
		});
	}


	private void confirmCommit() {
		// Surrounding whitespace is trimmed before validation, and the trimmed value is what gets
		// sent.
		String toMail = mEtReceiveEmail.getText().toString().trim();
		if (checkData(toMail)) {
			sendHttpData(toMail);
		}
	}

	private void sendHttpData(String toMail) {
		String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/invoiceAction/send/invoice");
		requestServerPostJson(true, url, 240, HttpParams.getInvoiceSendEmailParam(mInvoiceId,
				toMail));
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		super.onSuccess(result, requestCode);
		switch (requestCode){
			case 240:
				// The empty Intent carries no data; the caller only checks the result code.
				setResult(4,new Intent());
				finish();
				break;
		}
	}

	private boolean checkData(String toMail) {
		// Validation is left to StringUtils.isEmail. On failure a toast is shown and no request is
		// sent.
		if (!StringUtils.isEmail(toMail)) {
			ToastUtil.showToast(mContext, R.string.input_correct_email);
			return false;
		}
		return true;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_receive_email;
	}
}
