/*
 * Search entry screen. The user picks a category from a dialog, types a query and presses the
 * keyboard search action. The trimmed query then goes to the list screen for that category, and
 * this screen closes. position holds the chosen category index and defaults to 0, so a search made
 * without picking goes to the first category in the dialog.
 */
package com.cyvilin.magpie.activity.house;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.UIHelper;

/**
 * 首页搜索
 */
public class HomeSearchActivity extends BaseActivity {

    private EditText mEtSearch;

    private TextView mTvCancel;

    private TextView mTvType;
    /**
     * Index into the category array built in showType and the switch key in setSearch, so the two
     * orders must match.
     */
    private int position;

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mTvCancel = findViewById(R.id.tv_cancel);

        mTvType = findViewById(R.id.tv_type);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the IME search action starts a search, and an empty or whitespace-only
                // query is ignored. Returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        setSearch(trim);
                    }
                }
                return false;
            }
        });
        mTvCancel.setOnClickListener(view -> finish());
        mTvType.setOnClickListener(view -> showType());
    }

    private void showType() {
        // The order here defines position: indexes 0, 1 and 2 must line up with the cases in
        // setSearch.
        String[] arrays = new String[]{"二手房", "租房", "新房"};
        DialogHelper.getSelectDialog(mContext, "类别", arrays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                position = which;
                mTvType.setText(arrays[which]);
            }
        }).show();
    }

    private void setSearch(String trim) {
        switch (position) {
            case 0:
                UIHelper.showSecondHouseList(mContext, trim);
                break;
            case 1:
                UIHelper.showHouseList(mContext, trim, false);
                break;
            case 2:
                UIHelper.showNewHouseList(mContext, trim);
                break;
        }
        // The screen finishes after starting the result list, so pressing back from that list
        // skips this screen.
        finish();
    }

    /**
     * Starts for a result with the given request code, although this screen never calls setResult
     * itself.
     */
    public static void actionStart(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HomeSearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain launcher for callers that need no result.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, HomeSearchActivity.class);
        context.startActivity(intent);
    }
}
