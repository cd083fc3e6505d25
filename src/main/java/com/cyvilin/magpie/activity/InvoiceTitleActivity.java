/*
 * Lets the user pick one or more invoice titles from a list passed in by the caller, and returns
 * the picks. actionStart sends the titles and starts this screen for a result with request code 1.
 * initData builds the adapter from each title and its index as a string. The done button returns
 * the adapter's selection under CHOICE_TITLE with result code 2. If nothing is selected, it shows
 * a prompt and the screen stays open. IssueAnInvoiceActivity checks these same codes, 1 and 2,
 * when the result comes back.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.InvoiceTitleAdapter;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;

/**
 * 描述:发票抬头
 */
public class InvoiceTitleActivity extends BaseActivity {


    private RecyclerView mRvNameList;
    private InvoiceTitleAdapter mInvoiceTitleAdapter;
    private TextView mTvDone;
    /**
     * This is the key for the result extra. It is public so the receiving activity reads back the
     * same key.
     */
    public static final String CHOICE_TITLE = "choice_title";

    /**
     * 跳转到页面
     */
    public static void actionStart(Activity mActivity,ArrayList<String> title) {
        Intent intent = new Intent(mActivity, InvoiceTitleActivity.class);
        intent.putStringArrayListExtra("title",title);
        // Request code 1 is the value that IssueAnInvoiceActivity.onActivityResult tests for.
        mActivity.startActivityForResult(intent,1);
    }

    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle(R.string.invoice_title);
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
        mRvNameList = findViewById(R.id.rv_name_list);
        // Sets a vertical, non-reversed list layout.
        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        mRvNameList.setLayoutManager(staggeredGridLayoutManager);
        mTvDone = findViewById(R.id.tv_done);
    }



    /**
     * 初始化抬头列表
     */
    @Override
    public void initData() {
        super.initData();
        // The "title" extra must be present, because the loop below calls size() on it.
        ArrayList<String> title = getIntent().getStringArrayListExtra("title");
        ArrayList<String> position = new ArrayList<>();
        // Builds a parallel list of indexes as strings; for example, three titles give "0", "1",
        // "2".
        for (int i = 0;i<title.size();i++) {
            position.add(String.valueOf(i));
        }
        mInvoiceTitleAdapter = new InvoiceTitleAdapter(mContext, title,position);
        mRvNameList.setAdapter(mInvoiceTitleAdapter);
    }

    /**
     * 设置监听事件
     */
    @Override
    protected void initListener() {
        super.initListener();
        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> mSelectTitleList = mInvoiceTitleAdapter.getSelectTitleList();
                // Only a non-empty selection ends the screen, so the caller never receives an
                // empty list through this path.
                if (!mSelectTitleList.isEmpty()){
                    Intent mIntent = new Intent();
                    mIntent.putExtra(CHOICE_TITLE,mSelectTitleList);
                    // Result code 2 is the only value set here, and it always comes with an
                    // intent. The caller relies on both.
                    setResult(2,mIntent);
                    finish();
                }else{
                    ToastUtil.showToast(mContext,"请选择发票抬头!");
                }
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_invoice_title;
    }
}
