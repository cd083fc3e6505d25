/*
 * Collects the details for one invoice and hands them to a confirmation screen. The launch extras
 * give a contract id, a service type and an optional saved details model. initData prefills the
 * form from that model, then posts an amount check to the server. The reply is parsed into
 * mIssueInvoiceModel, which holds the amount that can be invoiced, the content type, the title
 * type and the titles. That title type decides which fields show and whether the title picker
 * opens; the picker returns its choice through onActivityResult. checkData validates the form
 * against the reply before calling UIHelper.showInvoiceConfirmInfo.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.InvoiceDetailsModel;
import com.cyvilin.magpie.model.IssueInvoiceModel;
import com.cyvilin.magpie.utils.EditUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 描述:开发票
 */
public class IssueAnInvoiceActivity extends BaseActivity {

    private TextView mTvInvoiceContent;
    private EditText mEtInvoiceValue;
    private TextView mTvAlter;
    private TextView mTvInvoiceTitleType;
    private TextView mTvInvoiceTitle;
    private LinearLayout mLlTaxNumber;
    private EditText mEtTaxNumber;
    private TextView mTvSpreadOut;
    private EditText mEtInputEmail;
    private TextView mTvNextStep;
    /**
     * Both are sent to the server in the amount check; neither is read anywhere else here.
     */
    private String mContractId,mServiceType;
    private LinearLayout mLlPerfect;
    private EditText mEtEnterpriseAddress;
    private EditText mEtPhoneNumber;
    private EditText mEtBankName;
    private EditText mEtBankAccount;
    private IssueInvoiceModel mIssueInvoiceModel;
    private LinearLayout mLlPerfectInputInfo;
    /**
     * This is optional. When present, it prefills the form and supplies mInvoiceId.
     */
    private InvoiceDetailsModel mDetailsModel;
    /**
     * Stays null when no details model was passed, and is forwarded unchanged to the confirmation
     * screen.
     */
    private String mInvoiceId;


    public static void actionStart(Context mContext, String contractId, String serviceType, InvoiceDetailsModel mDetailsModel) {
        Intent intent = new Intent(mContext, IssueAnInvoiceActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("serviceType",serviceType);
        intent.putExtra("detailsModel",mDetailsModel );
        mContext.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle mbundle) {
        mContractId = mbundle.getString("contractId");
        mServiceType = mbundle.getString("serviceType");
        // The cast relies on the extra having been put as a Serializable, as actionStart does.
        mDetailsModel = (InvoiceDetailsModel) mbundle.getSerializable("detailsModel");
        return super.initBundle(mbundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle(R.string.issue_invoice);
        mTitleBar.setTitleSize(17f);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }


    /**
     * 查找view
     */
    @Override
    public void initView() {
        mTvInvoiceContent = findViewById(R.id.tv_invoice_content);
        mEtInvoiceValue = findViewById(R.id.et_invoice_value);
        mTvAlter = findViewById(R.id.tv_alter);
        mTvInvoiceTitleType = findViewById(R.id.tv_invoice_title_type);
        mTvInvoiceTitle = findViewById(R.id.tv_invoice_title);
        mLlTaxNumber = findViewById(R.id.ll_tax_number);
        mEtTaxNumber = findViewById(R.id.et_tax_number);
        mTvSpreadOut = findViewById(R.id.tv_spread_out);
        mEtInputEmail = findViewById(R.id.et_input_email);
        TextView mTvQuery = findViewById(R.id.tv_query);
        StringUtils.richText(mTvQuery, mContext.getResources().getString(R.string.invoice_info), "4000-123-456");
        mTvNextStep = findViewById(R.id.tv_next_step);
        mLlPerfect = findViewById(R.id.ll_perfect);
        mEtEnterpriseAddress = findViewById(R.id.et_enterprise_address);
        mEtPhoneNumber = findViewById(R.id.et_phone_number);
        mEtBankName = findViewById(R.id.et_bank_name);
        mEtBankAccount = findViewById(R.id.et_bank_account);
        mLlPerfectInputInfo = findViewById(R.id.ll_perfect_input_info);
    }

    @Override
    public void initData() {
        super.initData();
        // The server reply does not set these fields, so values taken from the saved model stay as
        // they are. The reply only sets the content, the amount and the title.
        if (mDetailsModel!=null){
            mEtTaxNumber.setText(mDetailsModel.taxNo);
            mEtEnterpriseAddress.setText(mDetailsModel.address);
            mEtPhoneNumber.setText(mDetailsModel.phoneNum);
            mEtBankName.setText(mDetailsModel.openBank);
            mEtBankAccount.setText(mDetailsModel.bankAccount);
            mEtTaxNumber.setText(mDetailsModel.taxNo);
            mEtInputEmail.setText(mDetailsModel.emailAddressAll);
            mInvoiceId = mDetailsModel.invoiceId;
        }
        // The reply arrives in onSuccess with INVOICE_AMOUNT_CHECK_ID as its request code.
        getIssueInvoiceData();
    }

    private void getIssueInvoiceData() {
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.INVOICE_AMOUNT_CHECK), URLConstant.INVOICE_AMOUNT_CHECK_ID,
                HttpParams.getInvoiceValueConfirmParam(mContractId, mServiceType));
    }

    @Override
    protected void onSuccess(String resultJsonString, int requestCode) {
        super.onSuccess(resultJsonString, requestCode);
        //开具发票数据
        if (requestCode == URLConstant.INVOICE_AMOUNT_CHECK_ID) {
            handIssueInvoiceData(resultJsonString);
        }
    }

    /**
     * 处理可开发票数据
     */
    private void handIssueInvoiceData(String resultJsonString) {
        // The title click and Next both read mIssueInvoiceModel, and stop short while this
        // response is not parsed. If parsing yields null, nothing on screen changes.
        mIssueInvoiceModel = GsonUtils.toObject(resultJsonString, IssueInvoiceModel.class);
        if (mIssueInvoiceModel!=null) {
            // A service type code matching none of these cases leaves the content label as laid
            // out.
            switch (mIssueInvoiceModel.serviceType) {
                case "1000200330027":
                    mTvInvoiceContent.setText("服务费");
                    break;
                case "1000200330007":
                    mTvInvoiceContent.setText("佣金");
                    break;
                case "1000200330010":
                    mTvInvoiceContent.setText("违约金");
                    break;
            }
            //发票金额
            mEtInvoiceValue.setText(mIssueInvoiceModel.amount);
            switch (mIssueInvoiceModel.titleType) {
                // Type "1" is a company title. The tax number row and the extra-info block are
                // shown, and the title is fixed to the first server title, with the right drawable
                // swapped for one from EditUtils.hideDrawableRight.
                case "1":
                    setInvoiceTitleType("公司", View.VISIBLE);
                    mLlTaxNumber.setVisibility(View.VISIBLE);
                    mTvInvoiceTitle.setText(mIssueInvoiceModel.title.get(0));
                    Drawable drawable = EditUtils.hideDrawableRight(mContext);
                    mTvInvoiceTitle.setCompoundDrawables(null, null, drawable, null);
                    break;
                // Type "2" hides the extra-info block and leaves the title to be chosen through
                // the title click listener.
                case "2":
                    setInvoiceTitleType("个人/非企业单位", View.GONE);
                    break;
            }

        }

    }


    /**
     * The visible flag controls the whole extra-info block mLlPerfect, not only the label.
     */
    private void setInvoiceTitleType(String company, int visible) {
        mTvInvoiceTitleType.setText(company);
        mLlPerfect.setVisibility(visible);
    }


    /**
     * 设置监听事件
     */
    @Override
    protected void initListener() {
        super.initListener();
        //重新输入
        mTvAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpdateEdit();
            }
        });
        //发票抬头
        mTvInvoiceTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a type "2" reply opens the picker, because a type "1" title is fixed from
                // the reply.
                if (mIssueInvoiceModel != null && StringUtils.isEquals("2", mIssueInvoiceModel.titleType)) {
                    UIHelper.showInvoiceTitle(IssueAnInvoiceActivity.this, mIssueInvoiceModel.title);
                }
            }
        });
        //展开收起
        mTvSpreadOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of the toggle serves as the expanded flag, so no separate
                // field is kept.
                if (!mTvSpreadOut.isSelected()) {
                    showInputCompanyInfo("收起", true);
                } else {
                    showInputCompanyInfo("点击完善更多信息", false);
                }
            }
        });
        //下一步
        mTvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });
    }


    /**
     * Validates in this order: amount, then reply loaded, then amount within the limit, then
     * title, then tax number, then email. The first failure shows a message and stops. Example
     * with a limit of "100": input 150 resets the field to 100 and stops, so a second press is
     * needed. Input 12.5 passes and is shown as 12.50.
     */
    private void checkData() {
        String invoiceValue = mEtInvoiceValue.getText().toString().trim();
        if (StringUtils.isEmpty(invoiceValue)) {
            ToastUtil.showToast(mContext, R.string.input_invoice_value);
            return;
        }

        double inputAmount;
        try {
            // Text that is not a number, or an amount of zero or less, clears the field and puts
            // focus back on it via setUpdateEdit.
            inputAmount = Double.parseDouble(invoiceValue);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(mContext,"请输入正确格式的金额");
            setUpdateEdit();//重新输入
            return;
        }
        if (inputAmount<= 0) {
            ToastUtil.showToast(mContext,"请输入正确格式的金额");
            setUpdateEdit();//重新输入
            return;
        }

        // Until the amount-check reply has been parsed there is no limit to compare against, so
        // Next does nothing.
        if (mIssueInvoiceModel == null) {
            return;
        }
        //大于
        double canInvoicedAmount = Double.parseDouble(mIssueInvoiceModel.amount);//可开发票金额
        if (inputAmount > canInvoicedAmount) {
            ToastUtil.showToast(mContext, "您输入的金额大于可开发票的金额,已重置为可开发票金额!");
            mEtInvoiceValue.setText(mIssueInvoiceModel.amount);
            // Removing focusability stops further typing in the amount; setUpdateEdit is the path
            // that clears it and calls EditUtils.getFocus.
            mEtInvoiceValue.setFocusable(false);
            return;
        }

        // Pattern "0.00" always gives two decimals; for example, 3 becomes "3.00" and 12.5 becomes
        // "12.50". This string, not the raw input, is what goes to confirmation.
        DecimalFormat df = new DecimalFormat("0.00");
        String money = df.format(inputAmount);
        mEtInvoiceValue.setText(money);
        mEtInvoiceValue.setFocusable(false);

        //发票抬头 单位
        String invoiceTitle = mTvInvoiceTitle.getText().toString().trim();
        // Type "2" needs a title chosen through the picker, while type "1" already has one from
        // the reply.
        if (StringUtils.isEquals("2", mIssueInvoiceModel.titleType) && TextUtils.isEmpty(invoiceTitle)) {
            ToastUtil.showToast(mContext, R.string.input_invoice_title);
            return;
        }

        // Stays null unless the title type is "1", so the confirmation screen then receives a null
        // tax number.
        String companyTaxNumber = null;
        if (StringUtils.isEquals("1", mIssueInvoiceModel.titleType)) {
            companyTaxNumber = mEtTaxNumber.getText().toString().trim();
            if (StringUtils.isEmpty(companyTaxNumber)) {
                ToastUtil.showToast(mContext, R.string.input_tax_number);
                return;
            }
        }
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        String email = mEtInputEmail.getText().toString().trim();
        // Email is the only other required field. Phone, address, bank name and bank account are
        // passed as typed, even when empty or hidden.
        if (!StringUtils.isEmail(email)) {
            ToastUtil.showToast(mContext, R.string.input_correct_email);
            return;
        }


        String companyAddress = mEtEnterpriseAddress.getText().toString().trim();
        String bankName = mEtBankName.getText().toString().trim();
        String bankAccount = mEtBankAccount.getText().toString().trim();
        UIHelper.showInvoiceConfirmInfo(mContext, mIssueInvoiceModel, money,
                invoiceTitle, companyTaxNumber, companyAddress,
                phoneNumber, bankName, bankAccount, email,mInvoiceId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 and result code 2 are the values InvoiceTitleActivity uses. That activity
        // sets result 2 only together with an intent, so data is present here.
        if (1  == requestCode){
            if (2 == resultCode) {
                ArrayList<String> titleList = data.getStringArrayListExtra(InvoiceTitleActivity.CHOICE_TITLE);
                // The picked titles are joined by StringUtils.listToString with "/" as the
                // separator, and the right drawable is changed as for a company title.
                String s = StringUtils.listToString(titleList, "/");
                mTvInvoiceTitle.setText(s);
                Drawable drawable = EditUtils.hideDrawableRight(mContext);
                mTvInvoiceTitle.setCompoundDrawables(null, null, drawable, null);
            }
        }

    }

    /**
     * 重新输入
     */
    private void setUpdateEdit() {
        // Clears the amount, then gives it focus through EditUtils.getFocus. Both parse failures
        // and non-positive amounts use this path.
        mEtInvoiceValue.setText("");
        EditUtils.getFocus(mEtInvoiceValue);
    }

    /**
     * 展开收起
     */
    private void showInputCompanyInfo(String text, boolean selected) {
        // The selected state, the text and the visibility of mLlPerfectInputInfo are changed
        // together, so the next click on the toggle reverses all three.
        mTvSpreadOut.setSelected(selected);
        mTvSpreadOut.setText(text);
        if (selected) {
            mLlPerfectInputInfo.setVisibility(View.VISIBLE);
        } else {
            mLlPerfectInputInfo.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_issue_invoice;
    }

}
