/*
 * Runs the feedback screen. It first asks the server for the cities and question types, and fills
 * parallel name and code lists with the answer. The user picks a city and a type on bottom-sheet
 * wheels, types the feedback and a phone number, and can attach photos. On submit, checkData must
 * run first because it captures mContent and mPhone. After that, photos (if any) are uploaded as a
 * multipart form, and the ";"-separated identifiers the server returns are sent with the save
 * request. Every server reply comes back through onSuccess, which routes it by request id.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.FeedUploadImageAdapter;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.FeedBackCityModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * 功能:意见反馈
 */

public class FeedBackActivity extends BaseTakePhotoActivity {

    private WheelView mWvCity;
    private WheelView mWvType;
    private TextView mTvCity, mTvType, mTvCount, mTvFeedCommit;
    private EditText mEtContent, mEtCall, mEtPhone;
    /**
     * The name and code lists are parallel: index i of a name list matches index i of its code
     * list, because setData fills both in the same loop. The wheel listeners rely on this to map a
     * wheel position to a code.
     */
    private List<String> qusCodeList, qusNameList, cityCodeList, cityNameList;
    /**
     * mCityName and mTypeName hold the wheel's current choice until Confirm copies it into the
     * text view. mContent and mPhone are set by checkData and read later by commitProblem.
     */
    private String mCityName, mCityCode, mTypeName, mTypeCode, mContent, mPhone;
    private FeedUploadImageAdapter mFeedUploadImageAdapter;
    private ArrayList<TImage> mImageList;
    /**
     * Keyed by file name in insertion order, so a later file with the same name replaces the
     * earlier entry.
     */
    private Map<String, File> mFileMap;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.more_feedback);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        qusCodeList = new ArrayList<>();
        qusNameList = new ArrayList<>();
        cityCodeList = new ArrayList<>();
        cityNameList = new ArrayList<>();
        mImageList = new ArrayList<>();
        mFileMap = new LinkedHashMap<>();

        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvType = (TextView) findViewById(R.id.tv_type);
        RecyclerView rvFeedImage = (RecyclerView) findViewById(R.id.rv_feed_image);
        // Shows the picked photos in a grid of four columns.
        rvFeedImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        mFeedUploadImageAdapter = new FeedUploadImageAdapter(mContext);
        rvFeedImage.setAdapter(mFeedUploadImageAdapter);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mEtCall = (EditText) findViewById(R.id.et_call);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvFeedCommit = (TextView) findViewById(R.id.tv_feed_commit);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        // Pre-fills the phone field with the bound phone number when one is stored.
        String bindPhone = AccountUtils.getBindPhone();
        if (!StringUtils.isEmpty(bindPhone)) {
            mEtPhone.setText(bindPhone);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The reply arrives in onSuccess under FEED_BACK_CITY_ID and is parsed by setData. Until
        // then, the city and type lists are empty.
        getFeedBackCity();
    }

    private void getFeedBackCity() {
        String jsonString = GsonUtils.toJsonString(HttpParams.getNoTokenParamMap());
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.FEED_BACK_CITY), URLConstant.FEED_BACK_CITY_ID, jsonString);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed length, so "  ab " shows "2/200". The warning toast appears
                // only when the trimmed length is exactly 200.
                String trim = editable.toString().trim();
                int length = trim.length();
                if (length == 200) {
                    ToastUtil.showToast(mContext, "吖,超过200字了,有点写不下了");
                }
                String content = length + "/200";
                mTvCount.setText(content);
            }
        });
        mEtCall.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern as the content field: the toast fires only when the trimmed length
                // is exactly 30. No counter is shown.
                int length = editable.toString().trim().length();
                if (length == 30) {
                    ToastUtil.showToast(mContext, "em...称呼有点长,不如换个短点的称呼吧");
                }
            }
        });
        mFeedUploadImageAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<TImage>() {
            @Override
            public void onItemClick(TImage item, int position) {
                // An item with an empty original path opens the photo chooser with a limit of 3.
                // Any other item is removed from mImageList at that position, and the grid is
                // refreshed.
                if (TextUtils.isEmpty(item.getOriginalPath())) {
                    mLimit = 3;
                    showChoicePhotoDialog();
                } else {
                    mImageList.remove(position);
                    mFeedUploadImageAdapter.setImages(mImageList);
                }
            }
        });
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lists stay empty until setData has parsed the city response, so the picker
                // is refused with a toast until then.
                if (cityNameList != null && !cityNameList.isEmpty()) {
                    showCityBottomDialog();
                } else {
                    ToastUtil.showToast(mContext, "城市获取失败,请稍后再试");
                }
            }
        });
        mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qusNameList != null && !qusNameList.isEmpty()) {
                    showQusTypeBottomDialog();
                } else {
                    ToastUtil.showToast(mContext, "类型获取失败,请稍后再试");
                }
            }
        });
        mTvFeedCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation must come first because it stores mContent and mPhone. Without photos
                // the feedback is sent at once with null identifiers. With photos, commitProblem
                // is called later from onSuccess, once the upload reply arrives.
                if (checkData()) {
                    if (mImageList.isEmpty()) {
                        commitProblem(null);
                    } else {
                        //先上传图片再提交问题
                        updateImage();
                    }
                }
            }
        });
    }

    private void updateImage() {
        showLoading();
        // Clears files left from an earlier attempt, so a retry uploads only the current list.
        mFileMap.clear();
        for (TImage image : mImageList) {
            // Uploads the compressed copy of each picked image, not the original.
            File file = new File(image.getCompressPath());
            LogUtil.e("cq", file.getAbsolutePath());
            mFileMap.put(file.getName(), file);
        }
        // Sends the files as a form under the field "upload". The reply returns to onSuccess under
        // SAVE_IMAGE_ID.
        HttpHelper.postForms(StringUtils.getTokenUrl(URLConstant.SAVE_IMAGE), URLConstant.SAVE_IMAGE_ID, "upload", mFileMap, null, mStringCallback);
    }

    /**
     * buckets is null when no photos were attached, or the list of identifiers returned by the
     * upload.
     */
    private void commitProblem(List<String> buckets) {
        // The name field is optional and is not validated.
        String qusPhone = mEtCall.getText().toString().trim();
        String jsonString = GsonUtils.toJsonString(HttpParams.getFeedBackParam(mCityCode, mTypeCode, mContent, buckets, qusPhone, mPhone));
        // Request id 136 is what onSuccess matches in order to hand the reply to handleData.
        requestServerPostJson(true, StringUtils.getTokenUrl("http://api.example/api/mobileAPI/v4_0/feedbackAction/save"), 136, jsonString);
    }

    /**
     * Runs the checks in order. The first failure shows its toast and returns false. City and type
     * are checked by the text views' text, which only a wheel dialog's Confirm sets.
     */
    private boolean checkData() {
        String city = mTvCity.getText().toString().trim();
        if (TextUtils.isEmpty(city)) {
            ToastUtil.showToast(mContext, R.string.please_select_city);
            return false;
        }
        String qusType = mTvType.getText().toString().trim();
        if (TextUtils.isEmpty(qusType)) {
            ToastUtil.showToast(mContext, R.string.please_select_type);
            return false;
        }
        // Besides validating, this stores the trimmed content for commitProblem.
        mContent = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(mContent)) {
            ToastUtil.showToast(mContext, R.string.please_input_feed_content);
            return false;
        }
        mPhone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showToast(mContext, R.string.not_phone_number);
            return false;
        }
        // A non-empty phone must also pass the mobile-number format check.
        if (!StringUtils.isMobileNO(mPhone)) {
            ToastUtil.showToast(mContext, R.string.input_correct_moblie);
            return false;
        }
        return true;
    }

    @Override
    protected void onSuccess(String data, int id) {
        super.onSuccess(data, id);
        switch (id) {
            case 136:
                handleData(data);
                break;
            case URLConstant.SAVE_IMAGE_ID:
                // 上传成功后返回以 ";" 分隔的图片标识
                if (!StringUtils.isEmpty(data)) {
                    // For example, "a;b" becomes ["a", "b"]. Arrays.asList returns a fixed-size
                    // list.
                    List<String> buckets = Arrays.asList(data.split(";"));
                    commitProblem(buckets);
                } else {
                    ToastUtil.showToast(mContext, "提交失败请重新提交");
                }
                break;
            case URLConstant.FEED_BACK_CITY_ID:
                setData(data);
                break;
            default:
                break;
        }
    }

    /**
     * Appends to the four lists without clearing them. Each list stays empty when its part of the
     * reply is null or empty.
     */
    private void setData(String data) {
        FeedBackCityModel feedBackModel = GsonUtils.toObject(data, FeedBackCityModel.class);
        List<FeedBackCityModel.CityListBean> cityList = feedBackModel.cityList;
        if (cityList != null && !cityList.isEmpty()) {
            for (int i = 0; i < cityList.size(); i++) {
                cityNameList.add(cityList.get(i).cityName);
                cityCodeList.add(cityList.get(i).cityCode);
            }
        }
        List<FeedBackCityModel.QusTypeListBean> qusTypeList = feedBackModel.qusTypeList;
        if (qusTypeList != null && !qusTypeList.isEmpty()) {
            for (int i = 0; i < qusTypeList.size(); i++) {
                qusNameList.add(qusTypeList.get(i).qusName);
                qusCodeList.add(qusTypeList.get(i).qusCode);
            }
        }
    }

    /**
     * The reply body is not read: any reply to the save request counts as success and closes the
     * screen.
     */
    private void handleData(String data) {
        ToastUtil.showToast(mContext, R.string.commit_success);
        finish();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Adds the newly taken or picked images to the ones already chosen, then redraws the grid.
        mImageList.addAll(result.getImages());
        mFeedUploadImageAdapter.setImages(mImageList);
    }

    private void showCityBottomDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_feed_back);
        // With cancel disabled, only the Cancel and Confirm buttons close the sheet.
        dialog.setCancelable(false);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling restores the stored city name and code to match mTvCity's text.
                mCityName = mTvCity.getText().toString();
                // Looks up the code for the name shown. For example, an empty text view gives
                // index -1, so the code becomes "".
                int index = cityNameList.indexOf(mCityName);
                mCityCode = index >= 0 ? cityCodeList.get(index) : "";
                dialog.dismiss();
            }
        });
        TextView tvCommit = (TextView) dialog.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes whatever city name the wheel listener last stored, and clears the field's
                // compound drawables.
                mTvCity.setText(mCityName);
                mTvCity.setCompoundDrawables(null, null, null, null);
                dialog.dismiss();
            }
        });
        mWvCity = (WheelView) dialog.findViewById(R.id.wv_feed);
        initCityWheelView();
        dialog.show();
    }

    private void initCityWheelView() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(this);
        mWvCity.setWheelAdapter(adapter);
        mWvCity.setSkin(WheelView.Skin.Holo);
        // Shows five rows of the wheel at once.
        mWvCity.setWheelSize(5);
        mWvCity.setWheelData(cityNameList);
        mWvCity.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mCityName = (String) mWvCity.getSelectionItem();
                // Because both lists were filled in the same loop, position indexes the matching
                // code.
                mCityCode = cityCodeList.get(position);
            }
        });
    }

    /**
     * Mirrors showCityBottomDialog for question types, sharing the same dialog layout.
     */
    private void showQusTypeBottomDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_feed_back);
        dialog.setCancelable(false);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling restores the stored type name and code to match mTvType's text.
                mTypeName = mTvType.getText().toString();
                int index = qusNameList.indexOf(mTypeName);
                // Same recovery as for the city: a name not in qusNameList gives an empty type
                // code.
                mTypeCode = index >= 0 ? qusCodeList.get(index) : "";
                dialog.dismiss();
            }
        });
        TextView tvCommit = (TextView) dialog.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the type last chosen on the wheel and clears the field's compound
                // drawables.
                mTvType.setText(mTypeName);
                mTvType.setCompoundDrawables(null, null, null, null);
                dialog.dismiss();
            }
        });
        mWvType = (WheelView) dialog.findViewById(R.id.wv_feed);
        initTypeWheelView();
        dialog.show();
    }

    private void initTypeWheelView() {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(this);
        mWvType.setWheelAdapter(adapter);
        mWvType.setSkin(WheelView.Skin.Holo);
        mWvType.setWheelSize(5);
        mWvType.setWheelData(qusNameList);
        mWvType.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                mTypeName = (String) mWvType.getSelectionItem();
                // Position maps to the code through the parallel qusCodeList.
                mTypeCode = qusCodeList.get(position);
            }
        });
    }
}
