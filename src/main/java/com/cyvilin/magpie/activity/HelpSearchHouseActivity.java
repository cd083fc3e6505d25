/*
 * Collects a renter's housing request and posts it to the server. Three tag grids and a price
 * slider gather preferences, and text fields take the area and free-form notes. commitRequire
 * checks these in order before sending a JSON post tagged 247, which onSuccess answers with a
 * confirmation dialog. Guests must also give a phone number and an image code: typing 11
 * characters or tapping the image downloads a GIF code into the graph folder, and the code panel
 * must be visible before they can submit. Logged-in users send their bound phone instead, and the
 * GIF folder is deleted when the screen is destroyed.
 */
package com.cyvilin.magpie.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.SeekBarState;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HelpSearchHouseTagAdapter;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.okhttp.callback.GraphValidateCodeCallBack;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.FileUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 为你找房界面
 */
public class HelpSearchHouseActivity extends BaseActivity {
    /**
     * Created with true, while the room and other grids use false; commitRequire reads this
     * adapter through getSingle and the other two through getMultipleChoice.
     */
    private HelpSearchHouseTagAdapter mTypeRequireAdapter;
    private HelpSearchHouseTagAdapter mRoomTagAdapter;
    private EditText mEtLocationRequire;
    private HelpSearchHouseTagAdapter mOtherTagAdapter;
    private EditText mEtCustomRequire;
    private View mBtnCommitRequire;
    private EditText mEtContactPhone;
    private EditText mEtCode;
    private ImageView mIvCode;
    /**
     * Holds the image code field and image. It becomes visible only after a non-empty GIF arrives,
     * and commitRequire refuses a guest submission while it is GONE.
     */
    private View mLlCode;
    /**
     * The field shows only a masked copy of the number, so the real bound phone is kept here for
     * submission.
     */
    private String mBindPhone;
    private RangeSeekBar mSbRange;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("为你找房");
        titleBar.setTitleSize(17f);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mLlCode = findViewById(R.id.ll_code);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mIvCode = (ImageView) findViewById(R.id.iv_code);

        List<String> typeRequires = Arrays.asList("整租", "合租", "不限");
        List<String> roomRequires = Arrays.asList("一居", "二居", "三居", "三居+");
        List<String> otherRequires = Arrays.asList("独卫", "近地铁", "独立阳台", "双卫", "集体供暖", "新上", "精装修", "随时入住");
        // Each grid lays out four tags per row, so the eight other tags fill two rows.
        GridLayoutManager houseTypeLayoutManager = new GridLayoutManager(mContext, 4);
        RecyclerView houseTypeRecyclerView = (RecyclerView) findViewById(R.id.rv_house_type_require);
        houseTypeRecyclerView.setLayoutManager(houseTypeLayoutManager);
        mTypeRequireAdapter = new HelpSearchHouseTagAdapter(typeRequires, true);
        houseTypeRecyclerView.setAdapter(mTypeRequireAdapter);

        GridLayoutManager roomRequireLayoutManager = new GridLayoutManager(mContext, 4);
        RecyclerView roomRequireRecyclerView = (RecyclerView) findViewById(R.id.rv_room_require);
        roomRequireRecyclerView.setLayoutManager(roomRequireLayoutManager);
        mRoomTagAdapter = new HelpSearchHouseTagAdapter(roomRequires, false);
        roomRequireRecyclerView.setAdapter(mRoomTagAdapter);

        RecyclerView otherRequirementRecyclerView = (RecyclerView) findViewById(R.id.rv_other_require);
        GridLayoutManager otherRequirementLayoutManager = new GridLayoutManager(mContext, 4);
        otherRequirementRecyclerView.setLayoutManager(otherRequirementLayoutManager);
        mOtherTagAdapter = new HelpSearchHouseTagAdapter(otherRequires, false);
        otherRequirementRecyclerView.setAdapter(mOtherTagAdapter);


        mEtLocationRequire = (EditText) findViewById(R.id.et_location_require);
        mEtCustomRequire = (EditText) findViewById(R.id.et_custom_require);
        mEtContactPhone = (EditText) findViewById(R.id.et_contact_phone);
        mBtnCommitRequire = findViewById(R.id.btn_commit_require);

        mSbRange = (RangeSeekBar) findViewById(R.id.sb_range);
        // The initial range is 100 to 15000, and the indicator shows values with a currency sign
        // and thousands grouping.
        mSbRange.setProgress(100f, 15000f);
        mSbRange.setIndicatorTextDecimalFormat("¥###,###.###");

        //滑动范围
        mSbRange.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // User drags are snapped down to multiples of 100: a leftValue of 1234.5 leaves a
                // remainder of 34.5 and becomes 1200, and a rightValue of 8099 becomes 8000.
                if (isFromUser) {
                    float fl = leftValue % 100;
                    float fr = rightValue % 100;
                    view.setProgress(leftValue - fl, rightValue - fr);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        //用户已登陆
        if (isLogin()) {
            mBindPhone = AccountUtils.getBindPhone();
            String s = StringUtils.maskMobile(mBindPhone);
            mEtContactPhone.setText(s);
            mEtContactPhone.setEnabled(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the code image fetches a new code for whatever phone number is in the
                // field.
                String trim = mEtContactPhone.getText().toString().trim();
                getCode(trim);
            }
        });


        mBtnCommitRequire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitRequire();
            }
        });

        mEtContactPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString().trim();
                // A code is fetched automatically once exactly 11 characters are entered; getCode
                // still checks the number's format.
                if (s1.length() == 11) {
                    getCode(s1);
                }
            }
        });
    }

    /**
     * 获取图形验证码
     */
    private void getCode(String phone) {
        // An invalid number stops here with a toast, before any loading indicator or request.
        if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(mContext, "请输入正确手机号");
            return;
        }
        showLoading();
        String dirPath = mContext.getFilesDir().getPath() + "/graph";
        // A millisecond timestamp names each download, so repeated fetches add new files to the
        // graph folder instead of reusing one name; deleteGif clears the folder later.
        String fileName = System.currentTimeMillis() + ".gif";
        String url = "/mobileAPI/v4_0/userAction/regist/gocimgstream";
        HttpHelper.downloadGraphValidateFilePost(url, 227, HttpParams.getGraphCodeParam(phone),
                new GraphValidateCodeCallBack(dirPath, fileName) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("cq", e.toString());
                        hideLoading();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        hideLoading();
                        // A null response closes the whole screen.
                        if (response == null) {
                            finish();
                            return;
                        }
                        // The callback may deliver a File for a downloaded image or a String
                        // message, which is shown as a toast. A missing or empty file counts as a
                        // failure and leaves the code panel as it was.
                        if (response instanceof File) {
                            File gifFile = (File) response;
                            if (gifFile.exists() && gifFile.length() > 0) {
                                mLlCode.setVisibility(View.VISIBLE);
                                ImageLoader.displayGifLoadingImage(mContext, mIvCode, gifFile);
                            } else {
                                ToastUtil.showToast(mContext, "获取图形验证码失败");
                            }
                        } else if (response instanceof String) {
                            String s = (String) response;
                            ToastUtil.showToast(mContext, s);
                        }
                    }
                });
    }

    /**
     * 提交需求
     */
    private void commitRequire() {

        SeekBarState[] rangeSeekBarState = mSbRange.getRangeSeekBarState();
        // Slider values are cut to int, so a range of 100 to 15000 becomes "100-15000".
        int min = (int) rangeSeekBarState[0].value;
        int max = (int) rangeSeekBarState[1].value;
        String priceRange = min + "-" + max;
        String typeRequires = mTypeRequireAdapter.getSingle();
        // The three type labels map to "0", "1" and "2"; any other value is left unchanged and
        // must then pass the emptiness check.
        switch (typeRequires) {
            case "不限":
                typeRequires = "0";
                break;
            case "整租":
                typeRequires = "1";
                break;
            case "合租":
                typeRequires = "2";
                break;
            default:
                break;
        }
        if (StringUtils.isEmpty(typeRequires)) {
            ToastUtil.showToast(mContext, "请选择户型要求");
            return;
        }
        List<String> multipleChoice = mRoomTagAdapter.getMultipleChoice();
        if (multipleChoice.isEmpty()) {
            ToastUtil.showToast(mContext, "请选择居室");
            return;
        }

        // Each room label becomes its number plus a comma, in the order getMultipleChoice returns
        // them, so picking the first and third labels gives "1,3,"; the fourth label maps to 4,
        // and unknown labels map to -1 and add nothing.
        StringBuilder sb = new StringBuilder();
        int roomNumber;
        for (String s : multipleChoice) {
            switch (s) {
                case "一居":
                    roomNumber = 1;
                    break;
                case "二居":
                    roomNumber = 2;
                    break;
                case "三居":
                    roomNumber = 3;
                    break;
                case "三居+":
                    roomNumber = 4;
                    break;
                default:
                    roomNumber = -1;
                    break;
            }
            switch (roomNumber) {
                case -1:
                    break;
                case 1:
                    sb.append("1").append(",");
                    break;
                case 2:
                    sb.append("2").append(",");
                    break;
                case 3:
                    sb.append("3").append(",");
                    break;
                case 4:
                    sb.append("4").append(",");
                    break;
            }
        }
        String roomNumbers = sb.toString();
        String regions = mEtLocationRequire.getText().toString().trim();

        List<String> multipleChoice1 = mOtherTagAdapter.getMultipleChoice();
        // Other tags are sent as their labels, each followed by a comma; no selection gives an
        // empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : multipleChoice1) {
            stringBuilder.append(s).append(",");
        }
        String requires = stringBuilder.toString();
        String custom = mEtCustomRequire.getText().toString().trim();

        String mobile = "";
        String changeCode = "";
        // Logged-in users skip the phone and code checks and send the stored bound phone with an
        // empty code.
        if (isLogin()) {
            mobile = mBindPhone;
        } else {
            mobile = mEtContactPhone.getText().toString().trim();
            if (StringUtils.isEmpty(mobile)) {
                ToastUtil.showToast(mContext, "您尚未填写手机号，请填写完整方便我们为您更好的服务");
                return;
            }
            if (!StringUtils.isMobileNO(mobile)) {
                ToastUtil.showToast(mContext, "请输入正确手机号");
                return;
            }
            // A GONE code panel means no image code has been shown, so a guest has no code to
            // enter.
            if (mLlCode.getVisibility() == View.GONE) {
                ToastUtil.showToast(mContext, "由于网络问题获取图形验证码失败,请稍后重试");
                return;
            }
            changeCode = mEtCode.getText().toString().trim();
            if (StringUtils.isEmpty(changeCode)) {
                ToastUtil.showToast(mContext, "请输入图形验证码");
                return;
            }
        }

        String param = HttpParams.getHelpSearchParam(priceRange, typeRequires, roomNumbers, regions, requires, custom, mobile, changeCode);
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/appTenantAction/saveRenting");
        // Tag 247 is the value onSuccess matches to show the confirmation.
        requestServerPostJson(true, url, 247, param);
    }


    @Override
    protected void onSuccess(String json, int tag) {
        super.onSuccess(json, tag);
        // Confirming the dialog dismisses it, opens the house list and closes this screen.
        if (tag == 247) {
            AlertDialog.Builder confirmDialog = DialogHelper.getConfirmDialog(mContext, "已收到您的需求，我们会尽快为您找到合适的房子。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UIHelper.showHouseList(mContext);
                    finish();
                }
            });
            confirmDialog.setTitle("提交成功!");
            confirmDialog.show();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_help_search_house;
    }

    @Override
    protected void onDestroy() {
        // Removes the downloaded GIF codes before the base class tears down.
        deleteGif();
        super.onDestroy();
    }

    private void deleteGif() {
        String dirPath = mContext.getFilesDir().getPath() + "/graph";
        // Only a successful delete is logged; a failed one is silent.
        if (FileUtils.deleteFile(dirPath)) {
            LogUtil.e("cq", "删除gif成功");
        }
    }
}
