/*
 * Form for submitting an entrust request. initData fetches the entrust_type and house_property
 * dictionaries, and onSuccess turns each into a label array for a single-choice dialog plus a
 * label-to-code map. The dialogs write the chosen label into two TextViews. On commit, handData
 * validates the form, maps the displayed labels back to their codes through the two maps and posts
 * an AddEntrustRequest as JSON. A successful submit shows a toast and closes; the phone field
 * starts with the stored account user name.
 */
package com.cyvilin.magpie.activity.house;

import android.content.DialogInterface;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.house.ResDictBean;
import com.cyvilin.magpie.model.request.AddEntrustRequest;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易委托
 */
public class EntrustInfoActivity extends BaseActivity {

    private TextView mTvWeituo;
    private TextView mTvXingzhi;
    private EditText mEtArea;
    private EditText mEtContent;
    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mTvCommit;

    /**
     * Label-to-code lookup for the entrust_type dictionary, filled in onSuccess and read in
     * handData.
     */
    private ArrayMap<String, String> mMap;

    /**
     * Same lookup for the house_property dictionary.
     */
    private ArrayMap<String, String> mHouseTypeMap;

    /**
     * entrust_type labels in reply order; it stays null until the dictionary reply is parsed, and
     * the dialog's which index reads straight back into it.
     */
    private String[] arrays;

    /**
     * house_property labels in reply order, used the same way by showHouseType.
     */
    private String[] mHouseTypeArrays;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_layout);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("交易委托");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(view -> finish());
    }

    @Override
    public void initView() {
        mTvWeituo = findViewById(R.id.tv_weituo);
        mTvXingzhi = findViewById(R.id.tv_xingzhi);
        mEtArea = findViewById(R.id.et_area);
        mEtContent = findViewById(R.id.et_content);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mTvCommit = findViewById(R.id.tv_commit);

        // Pre-fills the phone with the account user name; the user may still edit it before
        // submitting.
        mEtPhone.setText(AccountUtils.getUserName());


        // Both maps stay empty until onSuccess parses the dictionary reply.
        mMap = new ArrayMap<>();
        mHouseTypeMap = new ArrayMap<>();
    }

    @Override
    public void initData() {
        super.initData();
        // onSuccess reads entrust_type from element 0 and house_property from element 1 of the
        // reply, so this request and that parsing must keep the same order.
        ArrayList<String> dicts = new ArrayList<>();
        dicts.add("entrust_type");
        dicts.add("house_property");
        requestServerPostJson(false, URLConstant.DICT_DATA_LIST, URLConstant.DICT_DATA_LIST_ID, HttpParams.getHouseListFilterDictDataParam(dicts));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvWeituo.setOnClickListener(view -> showWeiTuo());

        mTvXingzhi.setOnClickListener(view -> showHouseType());

        mTvCommit.setOnClickListener(view -> handData());


    }

    private void handData() {
        // These two TextViews hold labels set by the dialogs, so an empty one means no choice has
        // been made yet.
        String tvWeituo = mTvWeituo.getText().toString().trim();
        if (StringUtils.isEmpty(tvWeituo)) {
            ToastUtil.showToast(mContext, "请输入委托事项");
            return;
        }
        String tvXingzhi = mTvXingzhi.getText().toString().trim();
        if (StringUtils.isEmpty(tvXingzhi)) {
            ToastUtil.showToast(mContext, "请输入房屋性质");
            return;
        }
        String content = mEtContent.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请输入事项描述");
            return;
        }

        String name = mEtName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入称呼");
            return;
        }

        String phone = mEtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请输入电话");
            return;
        }

        // Labels are turned back into dictionary codes through the maps; for example, if the
        // chosen entrust label had dictCode 3, entrType is sent as "3". Area is not validated and
        // may be sent empty.
        AddEntrustRequest mRequest = new AddEntrustRequest();
        mRequest.entrType = mMap.get(tvWeituo);
        mRequest.houseType = mHouseTypeMap.get(tvXingzhi);
        mRequest.entrMatter = content;
        mRequest.telephone = phone;
        mRequest.area = mEtArea.getText().toString().trim();

        requestServerPostJson(true, URLConstant.COMMIT_ENTRUST, URLConstant.COMMIT_ENTRUST_ID, GsonUtils.toJsonString(mRequest));
    }

    /** 展示委托事项 */
    private void showWeiTuo() {
        // The -1 is passed as the checked index. The which index reads the same array that built
        // the list, so the label shown always matches the row tapped.
        DialogHelper.getSingleChoiceDialog(mContext, "委托事项", arrays, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvWeituo.setText(arrays[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The second listener only closes the dialog and leaves any earlier choice in
                // place.
                dialogInterface.dismiss();
            }
        }).show();
    }

    /** 展示房屋性质 */
    private void showHouseType() {
        // Mirrors showWeiTuo for the house_property labels and mTvXingzhi.
        DialogHelper.getSingleChoiceDialog(mContext, "房屋性质", mHouseTypeArrays, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvXingzhi.setText(mHouseTypeArrays[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        switch (requestCode) {
            case URLConstant.DICT_DATA_LIST_ID:
                // The reply is a list of ResDictBean, and each dictionary is read from the field
                // named after its type on the element at its request position.
                List<ResDictBean> dictBeans = GsonUtils.toList(response, new TypeToken<List<ResDictBean>>() {
                }.getType());

                List<ResDictBean.DictBean> entrust_type = dictBeans.get(0).entrust_type;
                int size = entrust_type.size();
                arrays = new String[size];
                for (int i = 0; i < size; i++) {
                    ResDictBean.DictBean dictBean = entrust_type.get(i);
                    // dictCode is stored as text through string concatenation. If a label appears
                    // twice, the map keeps only the last code while the array lists the label
                    // twice.
                    mMap.put(dictBean.dictLabel, dictBean.dictCode + "");
                    arrays[i] = dictBean.dictLabel;
                }


                List<ResDictBean.DictBean> house_property = dictBeans.get(1).house_property;
                int size1 = house_property.size();
                mHouseTypeArrays = new String[size1];
                for (int i = 0; i < size1; i++) {
                    ResDictBean.DictBean dictBean = house_property.get(i);
                    mHouseTypeMap.put(dictBean.dictLabel, dictBean.dictCode + "");
                    mHouseTypeArrays[i] = dictBean.dictLabel;
                }


                break;
            case URLConstant.COMMIT_ENTRUST_ID:
                // A successful submit closes the form without setting a result.
                ToastUtil.showToast(mContext,"提交成功");
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_entrust_info;
    }
}
