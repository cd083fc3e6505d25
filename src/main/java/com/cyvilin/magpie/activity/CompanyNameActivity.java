/*
 * Lets the user pick or type a company name and returns it to the fragment that started this
 * screen. Every edit of the input field sends a FIND_COMPANY search, and onSuccess hands the
 * returned list of names to the adapter. Tapping a suggestion, or confirming the typed text, ends
 * in selectCompany, which returns the name under COMPANY_NAME with result code 72. The text
 * watcher and the confirm button share mName, the latest field text. The clear icon empties the
 * field, and cancel closes the screen without setting a result.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.CompanyNameAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

public class CompanyNameActivity extends BaseActivity {

    /**
     * Intent extra key under which the chosen name is returned; the caller reads the result with
     * this key.
     */
    public static final String COMPANY_NAME = "company_name";
    private CompanyNameAdapter mCompanyNameAdapter;
    private EditText mEtInputCompany;
    private ImageView mIvClear;
    private TextView mTvCancel;
    private Button mBtConfirmCompany;
    /**
     * The latest field text, updated on every edit. The confirm button submits this value, so a
     * name that matches no suggestion can still be returned.
     */
    private String mName;

    /**
     * Starting from a fragment delivers the result to that fragment's onActivityResult with the
     * given requestCode.
     */
    public static void actionStart(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), CompanyNameActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initTitleBar() {
        TitleBar tb = findViewById(R.id.tb);
        tb.setLeftBackground(R.mipmap.back);
        tb.setTitle(R.string.company_name);
        tb.setTitleSize(17);
        tb.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_company_name;
    }

    @Override
    public void initView() {
        mEtInputCompany = findViewById(R.id.et_input_company);
        mIvClear = findViewById(R.id.iv_clear);
        mTvCancel = findViewById(R.id.tv_cancel);
        mBtConfirmCompany = findViewById(R.id.bt_confirm_company);
        RecyclerView mRvCompanyList = findViewById(R.id.rv_company_list);
        mRvCompanyList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mCompanyNameAdapter = new CompanyNameAdapter();
        mRvCompanyList.setAdapter(mCompanyNameAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEtInputCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including one that empties the field, so mName and the
                // visibility of the clear icon always follow the text.
                mName = s.toString();
                if (StringUtils.isEmpty(mName)) {
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
                // Each edit sends a new search with the current text, including an empty one, and
                // the list is refreshed from each reply as it arrives.
                findCompany(mName);
            }
        });

        mCompanyNameAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<String>() {
            @Override
            public void onItemClick(String name, int position) {
                // A tapped suggestion is returned directly, whatever the field currently holds.
                selectCompany(name);
            }
        });

        mBtConfirmCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mName is still null before the first edit. An empty value shows a toast asking
                // for the company name instead of returning a result.
                if (StringUtils.isEmpty(mName)) {
                    ToastUtil.showToast(mContext, "请输入公司名称");
                } else {
                    selectCompany(mName);
                }
            }
        });

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIvClear.setVisibility(View.GONE);
                // Setting the text fires afterTextChanged, which also resets mName and sends a
                // search with the empty text.
                mEtInputCompany.setText(null);
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The parameter shadows the field, so the returned value is the argument: either the tapped
     * item or the typed text.
     */
    private void selectCompany(String mName) {
        Intent intent = new Intent();
        intent.putExtra(COMPANY_NAME, mName);
        // Result code 72 is used rather than RESULT_OK, so the caller must compare against 72 to
        // accept the name.
        setResult(72, intent);
        finish();
    }

    private void findCompany(String str) {
        // The reply is delivered to onSuccess tagged with FIND_COMPANY_ID.
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.FIND_COMPANY), URLConstant.FIND_COMPANY_ID, HttpParams.getFindCompanyParam(str));
    }

    @Override
    protected void onSuccess(String jsondata, int tag) {
        super.onSuccess(jsondata, tag);
        if (URLConstant.FIND_COMPANY_ID == tag) {
            // Parses a JSON array of strings. For example, ["A Co","B Co"] becomes a two-item list
            // that is handed to the adapter.
            List<String> companyList = GsonUtils.toList(jsondata, new TypeToken<List<String>>() {
            }.getType());
            mCompanyNameAdapter.setCompanyList(companyList);
        }
    }
}
