/*
 * Runs the screen where a tenant files a repair request: choosing a repairable item, a fault tag,
 * a house address, a visit time, contact details and up to four photos. Item and tenant data are
 * fetched on start, and each reply comes back through onSuccess, dispatched by the numeric request
 * code passed with it. Choices build up in the shared mParamMap as the user taps, and checkData
 * adds the last fields. On submit, photos, if any, are uploaded first, and the upload result
 * becomes the imageUrl of the order request. A non-empty order reply opens its details and closes
 * the screen.
 */
package com.cyvilin.magpie.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.RepairGoodsAdapter;
import com.cyvilin.magpie.adapter.RepairImageAdapter;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.OldRepairUsInfo;
import com.cyvilin.magpie.model.RepairErrorModel;
import com.cyvilin.magpie.model.RepairGoodModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.utils.ViewUtils;
import com.cyvilin.magpie.widget.TitleBar;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class OldInputRepairInfoActivity extends BaseTakePhotoActivity {
    private RecyclerView mRvRepairGoods;
    private TagFlowLayout mTflErrorTag;
    private RecyclerView mRvRepairImage;
    private TextView mTvInputLength;
    protected EditText mEtRepairError;
    protected TextView mTvSelectHouseAddress;
    protected TextView mTvVisitTime;
    protected EditText mEtName;
    protected EditText mEtPhone;
    private TextView mTvCommit;
    private RepairGoodsAdapter mRepairGoodsAdapter;
    protected List<TImage> mImageList;
    private RepairImageAdapter mRepairImageAdapter;
    /**
     * Request body shared by every step; each selection writes its keys here, so it always holds
     * the latest choices until submission.
     */
    protected Map<String, String> mParamMap;
    private List<String> mDateList;
    private HashMap<String, List<String>> mDateGroupMap;
    private WheelView mWvDate;
    private WheelView mWvDay;
    private WheelView mWvHour;
    private WheelView mWvMinute;
    private LayoutInflater mInflater;
    private View mPreSelectTag;
    private String mRepairsTypeId;
    private String mRepairsTypeId2;
    /**
     * Maps a short wheel label such as "3月7日" to the same day with its year, filled by getDate.
     */
    private Map<String, String> mDateMap = new ArrayMap<>();
    /**
     * Upload files keyed by file name; the linked map keeps the order the images were picked in.
     */
    private Map<String, File> mFileMap = new LinkedHashMap<>();
    private List<String> mAddressList;
    protected Map<String, String> mCodeAndAddressMap;
    private List<RepairErrorModel.TagModel> mTagModelList;
    /**
     * Makes the photo hint toast appear only on the first fault tag tap of this screen.
     */
    private boolean mIsFirstChoiceError = true;
    protected LinearLayout mLlRepairGoodsContent;

    /**
     * Starts the screen with the two type codes that initBundle reads back under the same extra
     * keys.
     */
    public static void actionStart(Context context,String repairsType, String dataTypeCode) {
        Intent intent = new Intent(context, OldInputRepairInfoActivity.class);
        intent.putExtra("key_repairs_type", repairsType);
        intent.putExtra("key_data_type_code", dataTypeCode);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mRepairsTypeId = bundle.getString("key_repairs_type", null);
        mRepairsTypeId2 = bundle.getString("key_data_type_code", null);
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.tb_title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.input_repairs_info);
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
        // Cleared so no tag view from an earlier layout is treated as the current selection.
        mPreSelectTag = null;
        mInflater = LayoutInflater.from(mContext);
        mRvRepairGoods = findViewById(R.id.rv_repair_goods);
        mTflErrorTag = findViewById(R.id.tfl_error_tag);
        mRvRepairImage = findViewById(R.id.rv_repair_image);

        mTvInputLength = findViewById(R.id.tv_input_length);
        mEtRepairError = findViewById(R.id.et_repair_error);

        mTvSelectHouseAddress = findViewById(R.id.tv_select_house_address);
        mTvVisitTime = findViewById(R.id.tv_visit_time);

        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);

        mTvCommit = findViewById(R.id.tv_commit);
        mLlRepairGoodsContent = findViewById(R.id.ll_repair_goods_content);

        initRepairGoodsView();
        initErrorImageView();
    }

    private void initErrorImageView() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mRvRepairImage.setLayoutManager(manager);
        mRepairImageAdapter = new RepairImageAdapter(mContext);
        mRvRepairImage.setAdapter(mRepairImageAdapter);
    }

    public void initRepairGoodsView() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mRvRepairGoods.setLayoutManager(manager);
        mRepairGoodsAdapter = new RepairGoodsAdapter(mContext);
        mRvRepairGoods.setAdapter(mRepairGoodsAdapter);
    }


    @Override
    public void initData() {
        super.initData();
        mImageList = new ArrayList<>();
        // The map is created here, so any listener that writes to mParamMap relies on initData
        // having run.
        mParamMap = HttpParams.getNoTokenParamMap();
        //获取可维修物品
        getRepairsGoodData();
        // Its reply (code 158) fills the contact fields and the address choices in setUsInfo.
        getUsInfo();
    }

    protected void getUsInfo() {
        Map<String, String> paramMap = HttpParams.getNoTokenParamMap();
        String jsonParam = GsonUtils.toJsonString(paramMap);
        String url = "/mobileAPI/v4_0/tenantRepairAction/getTenaneNeedInfoByContract";
        requestServerPostJson(false, StringUtils.getTokenUrl(url), 158, jsonParam);
    }

    private void getRepairsGoodData() {
        // The reply to code 156 fills the item grid in onSuccess.
        Map<String, String> goodParam = HttpParams.getRepairGoodTypeParam(mRepairsTypeId, mRepairsTypeId2);
        String jsonParam = GsonUtils.toJsonString(goodParam);
        String url = "/mobileAPI/v4_0/tenantRepairAction/getListLinkPerform";
        requestServerPostJson(true, StringUtils.getTokenUrl(url), 156, jsonParam);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRepairGoodsAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<RepairGoodModel>() {
            @Override
            public void onItemClick(RepairGoodModel item, int position) {
                // Choosing another item drops the old fault choice, because fault tags belong to
                // one item and are reloaded by getRepairsErrorDesc.
                mParamMap.put("maintenanceId", item.linkPerformanceId);
                mParamMap.remove("faultDescriptionId");
                getRepairsErrorDesc(item);
            }
        });
        mTflErrorTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                RepairErrorModel.TagModel tagModel = mTagModelList.get(position);
                String tagText = tagModel.linkPerformanceName;
                String tagCode = tagModel.linkPerformanceId;
                // Tapping the tag already stored keeps it marked. Any other tag clears the mark on
                // the previously tapped view, and the new id and name then replace the old ones.
                if (StringUtils.isEquals(mParamMap.get("faultDescriptionId"), tagCode)) {
                    view.setSelected(true);
                } else {
                    if (null != mPreSelectTag) {
                        mPreSelectTag.setSelected(false);
                    }
                }
                mParamMap.put("faultDescriptionId", tagCode);
                mParamMap.put("faultDescriptionName", tagText);
                mPreSelectTag = view;
                if (mIsFirstChoiceError) {
                    ToastUtil.showCenterToastLong(mContext, "请上传图片，这样方便定位问题，减少维修时间哦");
                    mIsFirstChoiceError = false;
                }
                return true;
            }
        });

        mRepairImageAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<TImage>() {
            @Override
            public void onItemClick(TImage item, int position) {
                // An image with no original path acts as the add button and opens the picker. A
                // real image is removed on tap, with the adapter position used directly as its
                // index in mImageList.
                String path = item.getOriginalPath();
                if (TextUtils.isEmpty(path)) {
                    showSelectPhotoDialog();
                } else {
                    mImageList.remove(position);
                    mRepairImageAdapter.setImages(mImageList);
                }
            }
        });
        mTvVisitTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectTime();
            }
        });

        mTvSelectHouseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is only filled when the tenant has more than one address. With exactly
                // one, setUsInfo disables this view instead.
                if (null == mAddressList || mAddressList.isEmpty()) {
                    ToastUtil.showToast(mContext, R.string.data_error);
                    return;
                }
                String[] strings = mAddressList.toArray(new String[]{});
                if (null != strings && strings.length > 0) {
                    showAddress(strings);
                }
            }
        });

        mEtRepairError.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the count against 200; for example, 15 typed characters display "15/200".
                String content = editable.toString();
                int length = content.length();
                String text = length + "/200";
                mTvInputLength.setText(text);
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come too quickly after the last one are dropped, so one press cannot
                // send two orders.
                if (!ViewUtils.isFastClick()) {
                    commitData();
                }
            }
        });
    }

    /**
     * Without photos the order is sent at once with a null imageUrl. Otherwise the upload runs
     * first, and its reply calls commitData(String) from onSuccess.
     */
    private void commitData() {
        if (checkData()) {
            mParamMap.put("parentId", mRepairsTypeId);
            if (mImageList.isEmpty()) {
                commitData(null);
            } else {
                updateImage();
            }
        }
    }

    /**
     * Sends the accumulated map plus the free text as request 161, whose reply is handled by
     * showHintDialog.
     */
    private void commitData(String imageUrl) {
        mParamMap.put("imageUrl", imageUrl);
        mParamMap.put("message", mEtRepairError.getText().toString());
        String jsonParam = GsonUtils.toJsonString(mParamMap);
        String url = "/mobileAPI/v4_0/tenantRepairAction/submitRepairOrderInfo";
        requestServerPostJson(true, StringUtils.getTokenUrl(url),
                161, jsonParam);
    }

    /**
     * Each compressed image file goes into the form upload. Two files with the same name would
     * keep only the later one, since the map is keyed by name.
     */
    private void updateImage() {
        showLoading();
        mFileMap.clear();
        for (TImage image : mImageList) {
            File file = new File(image.getCompressPath());
            mFileMap.put(file.getName(), file);
        }
        HttpHelper.postForms(StringUtils.getTokenUrl(URLConstant.SAVE_IMAGE),
                URLConstant.SAVE_IMAGE_ID,
                "upload", mFileMap, null, mStringCallback);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. Values that passed
     * before the failure, such as contract or the contact name, stay written in mParamMap.
     */
    protected boolean checkData() {
        if (StringUtils.isEmpty(mParamMap.get("maintenanceId"))) {
            ToastUtil.showToast(mContext, R.string.select_repairs_good);
            return false;
        }
        if (StringUtils.isEmpty(mParamMap.get("faultDescriptionId"))) {
            ToastUtil.showToast(mContext, R.string.select_repairs_error);
            return false;
        }
        String address = mTvSelectHouseAddress.getText().toString().trim();
        if (StringUtils.isEmpty(address)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_address);
            return false;
        } else {
            // The displayed address text is looked up again here, so the contract always matches
            // the address on screen, whether it was set by the picker or by a single-address
            // reply.
            if (null != mCodeAndAddressMap && !mCodeAndAddressMap.isEmpty()) {
                String contract = mCodeAndAddressMap.get(address);
                if (!StringUtils.isEmpty(contract)) {
                    mParamMap.put("contract", contract);
                } else {
                    ToastUtil.showToast(mContext, "没有可选房屋地址");
                    return false;
                }
            } else {
                ToastUtil.showToast(mContext, "获取房屋地址失败");
                return false;
            }
        }
        String name = mEtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_contract_person);
            return false;
        } else {
            mParamMap.put("doorRelationPersonName", name);
        }
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_contract_person_phone);
            return false;
        } else {
            // A non-empty phone must also pass StringUtils.isMobileNO before it is stored.
            if (!StringUtils.isMobileNO(phone)) {
                ToastUtil.showToast(mContext, R.string.select_repairs_contract_correct_person_phone);
                return false;
            }
            mParamMap.put("doorRelationPersonPhone", phone);
        }
        return true;
    }

    private void getRepairsErrorDesc(RepairGoodModel goodModel) {
        // Asks for the fault tags of the tapped item, and the reply arrives as code 157.
        Map<String, String> goodParam = HttpParams.getRepairGoodErrorDescParam(goodModel.linkPerformanceId, goodModel.dataTypeCode);
        String json = GsonUtils.toJsonString(goodParam);
        String url = "/mobileAPI/v4_0/tenantRepairAction/getLinkageDataAndSonDataInfo";
        requestServerPostJson(true, StringUtils.getTokenUrl(url), 157, json);
    }

    @Override
    protected void onSuccess(String result, int what) {
        super.onSuccess(result, what);
        List<RepairGoodModel> tempList;
        switch (what) {
            case 156:
                tempList = GsonUtils.toList(result, new TypeToken<List<RepairGoodModel>>() {
                }.getType());
                mRepairGoodsAdapter.setData(tempList);
                break;
            case 157:
                RepairErrorModel errorModel = GsonUtils.toObject(result, RepairErrorModel.class);
                setErrorTag(errorModel.datas);
                break;
            // An empty upload reply stops the submission with an error toast. Otherwise the reply
            // text is passed on as the image URL of the order.
            case URLConstant.SAVE_IMAGE_ID:
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showToast(mContext, R.string.commit_repairs_error);
                } else {
                    commitData(result);
                }
                break;
            case 161:
                showHintDialog(result);
                break;
            case 158:
                setUsInfo(result);
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty reply is treated as the new repair id. The local broadcast lets other screens
     * listening for that action refresh before this one opens the details and closes.
     */
    private void showHintDialog(String repairId) {
        if (TextUtils.isEmpty(repairId)) {
            ToastUtil.showToast(mContext, "报修失败");
            return;
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("broadcast_myrepair_data"));

        ToastUtil.showToast(mContext, "报修成功");
        UIHelper.showRepairsDetails(mContext, repairId);
        finish();
    }

    /**
     * Fills the name and phone from the reply. With one address it is shown and the picker is
     * disabled; with several, each address is mapped to its code and listed for the picker.
     */
    private void setUsInfo(String result) {
        OldRepairUsInfo usInfo = GsonUtils.toObject(result, OldRepairUsInfo.class);
        mEtName.setText(usInfo.tenantName);
        mEtPhone.setText(usInfo.tenantPhone);
        List<OldRepairUsInfo.CodeAndAddressModel> addressList = usInfo.codeAndAddressMap;
        if (null != addressList && !addressList.isEmpty()) {
            mCodeAndAddressMap = new ArrayMap<>();
            // Only this branch leaves mAddressList unset, which is why the click handler checks it
            // for null.
            if (addressList.size() == 1) {
                OldRepairUsInfo.CodeAndAddressModel model = addressList.get(0);
                mCodeAndAddressMap.put(model.adminAddress, model.code);
                mTvSelectHouseAddress.setText(model.adminAddress);
                mTvSelectHouseAddress.setEnabled(false);
            } else {
                mAddressList = new ArrayList<>();
                for (OldRepairUsInfo.CodeAndAddressModel model : addressList) {
                    mCodeAndAddressMap.put(model.adminAddress, model.code);
                    mAddressList.add(model.adminAddress);
                }
            }
        }
    }

    /**
     * Keeps the list so tag clicks can read the model at the tapped position, then inflates one
     * TextView per tag.
     */
    public void setErrorTag(List<RepairErrorModel.TagModel> tagModelList) {
        mTagModelList = tagModelList;
        mTflErrorTag.setAdapter(new TagAdapter<RepairErrorModel.TagModel>(tagModelList) {

            @Override
            public View getView(FlowLayout parent, int position, RepairErrorModel.TagModel tagModel) {
                TextView textView = (TextView) mInflater.inflate(R.layout.item_tag_repair_error, parent, false);
                textView.setText(tagModel.linkPerformanceName);
                return textView;
            }
        });
    }

    private void showAddress(final String[] address) {
        DialogHelper.getSelectDialog(mContext, "房屋地址", address, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String addressText = address[which];
                mTvSelectHouseAddress.setText(addressText);
                // Records the contract code of the picked address right away; checkData looks it
                // up again from the displayed text.
                mParamMap.put("contract", mCodeAndAddressMap.get(addressText));
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Builds a new bottom dialog each time, so the four wheel fields always point at the views of
     * the latest dialog.
     */
    private void showSelectTime() {
        final Dialog dialog = new Dialog(mContext, R.style.dialog_share);
        View view = View.inflate(mContext, R.layout.dialog_repairs_date, null);
        mWvDate = view.findViewById(R.id.wv_date);
        mWvDay = view.findViewById(R.id.wv_day);
        mWvHour = view.findViewById(R.id.wv_hour);
        mWvMinute = view.findViewById(R.id.wv_minute);
        TextView tvComplete = view.findViewById(R.id.tv_complete);
        initWheelView();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_share_animation); // 添加动画
        dialog.show();
        int width = SystemInfoUtils.getScreenWidth();
        int height = SystemInfoUtils.getScreenHeight();
        // setLayout runs after show. With a screen 2000 pixels high, the dialog is full width and
        // 800 pixels tall.
        window.setLayout(width, (int) (height * 0.4));
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSelectDate();
                dialog.dismiss();
            }
        });
    }

    /**
     * Turns the wheel picks into display text. For example, label "3月7日", afternoon, hour "03" and
     * minute "30" become the year-prefixed date from mDateMap followed by " 15:30".
     */
    private void getSelectDate() {
        String date = (String) mWvDate.getSelectionItem();
        String realDate = mDateMap.get(date);
        String day = (String) mWvDay.getSelectionItem();
        String hour = (String) mWvHour.getSelectionItem();
        // Afternoon hours are listed as 01–10, so 12 is added to them; morning hours 09–12 are
        // used as they are.
        if (StringUtils.isEquals("下午", day)) {
            int intHour = Integer.parseInt(hour);
            hour = String.valueOf(intHour + 12);
        }
        String minute = (String) mWvMinute.getSelectionItem();
        mTvVisitTime.setText(realDate + " " + hour + ":" + minute);
    }

    private void initWheelView() {
        mWvDate.setWheelAdapter(new ArrayWheelAdapter(this));
        mWvDate.setSkin(WheelView.Skin.Holo);
        mWvDate.setWheelSize(5);
        mWvDate.setWheelData(createDate());

        mWvDay.setWheelAdapter(new ArrayWheelAdapter(this));
        mWvDay.setSkin(WheelView.Skin.Holo);
        mWvDay.setWheelSize(5);
        mWvDay.setWheelData(createDay());

        mWvHour.setWheelAdapter(new ArrayWheelAdapter(this));
        mWvHour.setSkin(WheelView.Skin.Holo);
        mWvHour.setWheelSize(5);
        // The hour wheel starts with the list for the currently selected day. The join then swaps
        // its data whenever the day wheel moves, using keys that must match the createDay labels
        // exactly.
        mWvHour.setWheelData(createGroupData().get(createDay().get(mWvDay.getSelection())));

        mWvDay.join(mWvHour);
        mWvDay.joinDatas(createGroupData());

        mWvMinute.setWheelAdapter(new ArrayWheelAdapter(this));
        mWvMinute.setSkin(WheelView.Skin.Holo);
        mWvMinute.setWheelSize(5);
        mWvMinute.setWheelData(createMinute());
    }

    /**
     * Built once and then reused, so reopening the dialog keeps the same map. Morning offers 09–12
     * and afternoon offers 01–10.
     */
    private HashMap<String, List<String>> createGroupData() {
        if (null == mDateGroupMap || mDateGroupMap.isEmpty()) {
            mDateGroupMap = new HashMap<>();
            String[] day = {"上午", "下午"};
            String[] am = {"09", "10", "11", "12"};
            String[] pm = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10"};
            String a[][] = {am, pm};
            for (int i = 0; i < day.length; i++) {
                List<String> list = Arrays.asList(a[i]);
                mDateGroupMap.put(day[i], list);
            }
        }
        return mDateGroupMap;
    }

    private List<String> createMinute() {
        return Arrays.asList("00", "30");
    }

    private List<String> createDay() {
        return Arrays.asList("上午", "下午");
    }

    /**
     * Offers today and the next 29 days. The list is built on the first call and reused after
     * that, and the 30 labels never repeat a month and day, so the keys in mDateMap stay unique.
     */
    private List<String> createDate() {
        if (null == mDateList || mDateList.isEmpty()) {
            mDateList = new ArrayList<>();
            for (int i = 0; i < 30; i++) {
                String s = getDate(i);
                mDateList.add(s);
            }
        }
        return mDateList;
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. A month index of 2 and day 7 give the label
     * "3月7日", stored with the year prefix in mDateMap.
     */
    private String getDate(int i) {
        Calendar instance = Calendar.getInstance();
        Date date = new Date();
        instance.setTime(date);
        instance.add(Calendar.DATE, i);

        int month = instance.get(Calendar.MONTH);
        int day = instance.get(Calendar.DATE);
        int year = instance.get(Calendar.YEAR);
        String s = (month + 1) + "月" + day + "日";
        String dateString = year + "年" + s;
        mDateMap.put(s, dateString);
        return s;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_old_input_reparis_info;
    }

    private void showSelectPhotoDialog() {
        DialogHelper.getSelectDialog(mContext, "",
                new String[]{"从相册选择", "相机", "取消"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice index follows the dialog order: 0 album, 1 camera, 2 cancel.
                        selectPhoto(which);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    protected void selectPhoto(int which) {
        switch (which) {
            case 0:
                pikeByAlbum();
                break;
            case 1:
                pikeByCamera();
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    private void pikeByCamera() {
        // Each capture goes to a new file in the public pictures folder, named by the current time
        // in milliseconds.
        File file = new File(SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        Uri imageUri = Uri.fromFile(file);
        TakePhoto takePhoto = getTakePhoto();
        configCompress(takePhoto, 1048576, 1280, 720);
        takePhoto.onPickFromCapture(imageUri);
    }

    private void pikeByAlbum() {
        TakePhoto takePhoto = getTakePhoto();
        configCompress(takePhoto, 1048576, 1280, 720);
        // 设置最多选择图片张数
        takePhoto.onPickMultiple(4 - mImageList.size());
    }

    @Override
    public void takeSuccess(TResult result) {
        List<TImage> selectPhotoList = result.getImages();
        // 添加到已选图片集合中
        mImageList.addAll(selectPhotoList);
        mRepairImageAdapter.setImages(mImageList);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void takeCancel() {
        LogUtil.e("cq", "取消拍照");
    }
}
