/*
 * Collects a tenant's repair request for one contract and sends it to the server. The launch
 * extras supply two repair type ids and a contract bean. `initData` fills in the address, name and
 * phone, and asks the server for the goods list. Picking a goods item loads its fault tags, and
 * picking a private or public space tag, a fault and a brand fills `mParamMap`, the one request
 * body that every later call serializes. On commit, `checkData` runs first; then a dictionary
 * switch decides whether a notice screen comes before `uploadRepairData`. That method either
 * uploads the images and submits with the returned URL, or first asks whether the order is a
 * repeat and then submits with no image URL. Server replies come back through `onSuccess`, keyed
 * by request code, and brand choices come back through `onActivityResult` or an EventBus message.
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
import com.cyvilin.magpie.constant.EventTrack;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.event.MyRepairInfo;
import com.cyvilin.magpie.event.OtherBrandMsg;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.BaseResponse;
import com.cyvilin.magpie.model.DictionaryModel;
import com.cyvilin.magpie.model.RepairContractListModel;
import com.cyvilin.magpie.model.RepairErrorModel;
import com.cyvilin.magpie.model.RepairGoodModel;
import com.cyvilin.magpie.okhttp.callback.DictionaryCallback;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.utils.ViewUtils;
import com.cyvilin.magpie.widget.RoundDialog;
import com.cyvilin.magpie.widget.TitleBar;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The overridden hooks depend on one another's fields. `initView` and `initData` dereference
 * `mContractInfoListBean`, which `initBundle` sets, and `initListener` registers on adapters
 * created in `initView`, so they must run in that order.
 */
public class InputRepairInfoActivity extends BaseTakePhotoActivity {
    protected EditText mEtName;
    protected EditText mEtPhone;
    protected EditText mEtRepairError;
    protected TextView mTvVisitTime;
    protected LinearLayout mLlRepairGoodsContent;
    /**
     * 报修图片
     */
    protected List<TImage> mImageList;
    /**
     * Built up while the user fills the form. It starts from `HttpParams.getNoTokenParamMap()` and
     * collects contract, maintenanceId, the three space keys, brand keys, parentId,
     * faultDescriptionId, contact keys, imageUrl and message before being turned into JSON.
     */
    protected Map<String, String> mParamMap;
    private RecyclerView mRvRepairGoods;
    private TagFlowLayout mTflPublicTag;
    private TagFlowLayout mTflErrorTag;
    private RecyclerView mRvRepairImage;
    private RepairGoodsAdapter mRepairGoodsAdapter;
    private RepairImageAdapter mRepairImageAdapter;
    /**
     * Sent as parentId on upload. When equal to "6104" it both shows the brand row and makes a
     * brand mandatory in `checkData`.
     */
    private String mRepairsTypeId;
    private String mRepairsTypeId2;
    private TextView mTvSelectHouseAddress;
    private TextView mTvCommit;
    /**
     * Fault tags from the latest request-157 reply. A click position on the fault tag layout
     * indexes this list, so it must be the same list given to the tag adapter.
     */
    private List<RepairErrorModel.TagModel> mTagModelList;
    /**
     * The chosen fault, or null when none is chosen. It is cleared when the goods item changes or
     * its tag is unchecked; `checkData` refuses null, and `uploadRepairData` reads its
     * linkPerformanceId.
     */
    private RepairErrorModel.TagModel mErrorDesTagModel;
    private TextView mTvInputLength;
    private WheelView mWvHour;
    private WheelView mWvDate;
    private WheelView mWvMinute;
    private WheelView mWvDay;
    private TextView mTv_brand_name;
    private TextView mTv_brand_title;
    private TagFlowLayout mTflPersonalAreaTag;
    private LinearLayout mLl_public_area;

    /**
     * 存放时间的
     */
    private Map<String, String> mDateMap = new ArrayMap<>();
    /**
     * Cache of the 30 date labels, built on the first call to `createDate` and reused for later
     * dialogs.
     */
    private List<String> mDateList;
    /**
     * Cache of the AM/PM to hour-list mapping, built once by `createGroupData`.
     */
    private HashMap<String, List<String>> mDateGroupMap;
    private List<RepairContractListModel.ContractInfoListBean.PrivateSpaceListBean> mPrivateSpaceList;
    private List<RepairContractListModel.ContractInfoListBean.SpaceListBean> mSpaceList;
    private RepairContractListModel.ContractInfoListBean mContractInfoListBean;
    /**
     * Last chosen goods id and space names. A new pick is compared with these so the brand text is
     * cleared only when the choice really changes.
     */
    private String mTempGoodId;
    private String mTempPrivateName;
    private String mTempPublicName;
    /**
     * The selected private or public space. A click on one group clears the other group's bean
     * when that group's tag is checked, and unchecking a tag clears its own bean, so `checkData`
     * sees at most the latest side.
     */
    private RepairContractListModel.ContractInfoListBean.PrivateSpaceListBean mPrivateSpaceListBean;
    private RepairContractListModel.ContractInfoListBean.SpaceListBean mSpaceListBean;
    /**
     * The tag view and position last clicked in each group. These are kept so a click in the other
     * group can uncheck it through `setChildUnChecked`.
     */
    private int mPrivatePosition;
    private TagView mPrivateView;
    private TagView mPublicView;
    private int mPublicPosition;
    private TextView mTvFaultHint;
    /**
     * Keyed by file name and insertion-ordered, so the upload keeps pick order. Two images with
     * the same file name collapse into one entry.
     */
    private Map<String, File> mFileMap = new LinkedHashMap<>();
    private LayoutInflater mInflater;
    /**
     * Makes the "please upload pictures" toast appear only on the first fault chosen in this
     * activity instance.
     */
    private boolean mIsFirstChoiceError = true;

    /**
     * The extra keys must match the ones read in `initBundle`. The bean travels as a Serializable,
     * so it arrives as a copy.
     */
    public static void actionStart(Context context, String key, String datakey, RepairContractListModel.ContractInfoListBean bean) {
        Intent intent = new Intent(context, InputRepairInfoActivity.class);
        intent.putExtra("key_repairs_type", key);
        intent.putExtra("key_data_type_code", datakey);
        intent.putExtra("contractInfoListBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing key yields null, which then never equals "6104" and is sent as a null
        // parentId.
        mRepairsTypeId = bundle.getString("key_repairs_type", null);
        mRepairsTypeId2 = bundle.getString("key_data_type_code", null);
        mContractInfoListBean = (RepairContractListModel.ContractInfoListBean) bundle.getSerializable("contractInfoListBean");
        // The space lists are taken by reference from the bean, so the merge in `setAreaStatus`
        // adds to the bean's own private list.
        if (mContractInfoListBean != null) {
            mPrivateSpaceList = mContractInfoListBean.privateSpaceList;
            mSpaceList = mContractInfoListBean.spaceList;
        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_input_reparis_info;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.input_repairs_info);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        // Needed so `onMessageEvent` receives `OtherBrandMsg`; it is paired with the unregister in
        // `onDestroy`.
        EventManager.register(this);
        mInflater = LayoutInflater.from(mContext);
        mRvRepairGoods = findViewById(R.id.rv_repair_goods);
        mRvRepairGoods.setNestedScrollingEnabled(false);
        mTflPersonalAreaTag = findViewById(R.id.tfl_personal_area_tag);
        mLl_public_area = findViewById(R.id.ll_public_area);
        // Must run before `initData` hands `mPrivateSpaceList` to the tag adapter, so that merged
        // public spaces appear among the personal tags.
        setAreaStatus(mContractInfoListBean.rentType);
        mTflPublicTag = findViewById(R.id.tfl_public_tag);
        mTflErrorTag = findViewById(R.id.tfl_error_tag);
        mTvFaultHint = findViewById(R.id.tv_fault_hint);
        mRvRepairImage = findViewById(R.id.rv_repair_image);
        mTvInputLength = findViewById(R.id.tv_input_length);
        mEtRepairError = findViewById(R.id.et_repair_error);
        mTvSelectHouseAddress = findViewById(R.id.tv_select_house_address);
        mTvVisitTime = findViewById(R.id.tv_visit_time);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mTvCommit = findViewById(R.id.tv_commit);
        mLlRepairGoodsContent = findViewById(R.id.ll_repair_goods_content);
        LinearLayout mLlBrandName = findViewById(R.id.ll_service_goods_brand);
        // Only repair type "6104" shows the brand row; for every other type the row is gone and no
        // brand is asked for.
        if (StringUtils.isEquals(mRepairsTypeId, "6104")) {
            mLlBrandName.setVisibility(View.VISIBLE);
        } else {
            mLlBrandName.setVisibility(View.GONE);
        }
        mTv_brand_title = findViewById(R.id.tv_brand_title);
        mTv_brand_name = findViewById(R.id.tv_brand_name);
        initErrorImageView();
        initRepairGoodsView();
    }

    /**
     * When rentType is "0", each public space is copied into a new private bean carrying its code,
     * name and room id, and appended. For example, 2 private and 3 public spaces give 5 personal
     * tags and a hidden public section. It is called once, from `initView`, so the copies are
     * added only once.
     */
    private void setAreaStatus(String rentType) {
        // rentType 为 "0" 时隐藏公共区域，并把公共区域并入个人区域，否则两个都显示
        if (StringUtils.isEquals(rentType, "0")) {
            mLl_public_area.setVisibility(View.GONE);
            int spaceSize = mSpaceList.size();
            for (int i = 0; i < spaceSize; i++) {
                RepairContractListModel.ContractInfoListBean.SpaceListBean spaceListBean = mSpaceList.get(i);
                RepairContractListModel.ContractInfoListBean.PrivateSpaceListBean spaceSpaceListBean =
                        new RepairContractListModel.ContractInfoListBean.PrivateSpaceListBean();
                spaceSpaceListBean.spaceCode = spaceListBean.spaceCode;
                spaceSpaceListBean.spaceName = spaceListBean.spaceName;
                spaceSpaceListBean.spaceRoomId = spaceListBean.spaceRoomId;
                mPrivateSpaceList.add(spaceSpaceListBean);
            }
        } else {
            mLl_public_area.setVisibility(View.VISIBLE);
        }
    }

    private void initErrorImageView() {
        // Four columns per row for the photo grid; `initRepairGoodsView` uses the same four-column
        // grid for goods.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRvRepairImage.setLayoutManager(layoutManager);
        mRvRepairImage.setNestedScrollingEnabled(false);
        mRepairImageAdapter = new RepairImageAdapter(mContext);
        mRvRepairImage.setAdapter(mRepairImageAdapter);
    }

    public void initRepairGoodsView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRvRepairGoods.setLayoutManager(layoutManager);
        mRepairGoodsAdapter = new RepairGoodsAdapter(mContext);
        mRvRepairGoods.setAdapter(mRepairGoodsAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        mImageList = new ArrayList<>();
        // Each `initData` call starts a fresh map, so earlier selections are dropped if it runs
        // again.
        mParamMap = HttpParams.getNoTokenParamMap();
        mTvSelectHouseAddress.setText(mContractInfoListBean.adminAddress);
        mParamMap.put("contract", mContractInfoListBean.code);
        mEtName.setText(mContractInfoListBean.tenantName);
        mEtPhone.setText(mContractInfoListBean.tenantPhone);
        // The reply arrives later in `onSuccess` under request code 156.
        getRepairsGoodData();
        // The tag adapters are given the lists after `setAreaStatus` has merged the spaces, so
        // positions line up with `mPrivateSpaceList`.
        setPersonalArea(mPrivateSpaceList);
        setPublicArea(mSpaceList);
    }

    /**
     * 获取维修物品的数据
     */
    private void getRepairsGoodData() {
        // Request code 156 routes the reply to the branch that fills the goods adapter.
        String json = GsonUtils.toJsonString(HttpParams.getRepairGoodTypeParam(mRepairsTypeId, mRepairsTypeId2));
        String tokenUrl = StringUtils.getTokenUrl("/mobileAPI/v4_0/tenantRepairAction/getListLinkPerform");
        requestServerPostJson(true, tokenUrl, 156, json);
    }

    @Override
    protected void initListener() {
        super.initListener();
        //设置物品
        mRepairGoodsAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<RepairGoodModel>() {

            @Override
            public void onItemClick(RepairGoodModel data, int position) {
                // The hint belongs to the previous fault list, which is about to be replaced, so
                // it is hidden.
                mTvFaultHint.setVisibility(View.GONE);
                String codeId = data.linkPerformanceId;
                // For example, tapping the same goods item twice keeps the brand, while tapping a
                // different one empties it and shows the title again.
                if (!StringUtils.isEquals(mTempGoodId, codeId)) {
                    //如果说选择的物品不同，就将品牌的文字清空
                    mTv_brand_name.setText("");
                    mTv_brand_title.setVisibility(View.VISIBLE);
                }
                mTempGoodId = codeId;
                mParamMap.put("maintenanceId", codeId);
                //清空一下，防止说切换物品之后，还是存在上次的选项
                mErrorDesTagModel = null;
                getRepairsErrorDesc(data);
            }
        });
        //设置个人房屋的事件
        mTflPersonalAreaTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Kept so a later public-tag click can uncheck this exact tag.
                mPrivateView = (TagView) view;
                mPrivatePosition = position;
                //这个是公共区域的对勾
                if (mPublicView != null && mPublicView.isChecked()) {
                    mTflPublicTag.setChildUnChecked(mPublicPosition, mPublicView);
                    mSpaceListBean = null;
                    mTv_brand_name.setText("");
                    mTv_brand_title.setVisibility(View.VISIBLE);
                }
                // For rentType "0" this position can point at a public space that was merged into
                // the private list.
                mPrivateSpaceListBean = mPrivateSpaceList.get(position);
                String spaceRoomId = mPrivateSpaceListBean.spaceRoomId;
                String spaceName = mPrivateSpaceListBean.spaceName;
                String spaceCode = mPrivateSpaceListBean.spaceCode;
                if (!StringUtils.isEquals(mTempPrivateName, spaceName)) {
                    //如果说选择的区域不同，就将品牌的文字清空
                    mTv_brand_name.setText("");
                    mTv_brand_title.setVisibility(View.VISIBLE);
                }
                mTempPrivateName = spaceName;
                // `isChecked` here reflects the state after the click, so a second tap on the same
                // tag removes the space keys instead of setting them.
                setParamMapStatues(mPrivateView, "private", spaceRoomId, spaceName, spaceCode);
                return true;
            }
        });
        //公共部分选择
        mTflPublicTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Mirror of the private handler; this group is hidden, and so unused, when
                // rentType is "0".
                mPublicView = (TagView) view;
                mPublicPosition = position;
                //这个是个人区域的对勾
                if (mPrivateView != null && mPrivateView.isChecked()) {
                    mTflPersonalAreaTag.setChildUnChecked(mPrivatePosition, mPrivateView);
                    mPrivateSpaceListBean = null;
                    mTv_brand_name.setText("");
                    mTv_brand_title.setVisibility(View.VISIBLE);
                }
                mSpaceListBean = mSpaceList.get(position);
                String spaceRoomId = mSpaceListBean.spaceRoomId;
                String spaceName = mSpaceListBean.spaceName;
                String spaceCode = mSpaceListBean.spaceCode;
                if (!StringUtils.isEquals(mTempPublicName, spaceName)) {
                    //如果说选择的区域不同，就将品牌的文字清空
                    mTv_brand_name.setText("");
                    mTv_brand_title.setVisibility(View.VISIBLE);
                }
                mTempPublicName = spaceName;
                setParamMapStatues(mPublicView, "public", spaceRoomId, spaceName, spaceCode);
                return true;
            }
        });
        mTv_brand_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The brand page needs a space and a goods item, so it only opens after both are
                // chosen.
                if (checkGoodData()) {
                    skipGoodsBrand();
                }
            }
        });
        //错误描述的选择
        mTflErrorTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Assigned before the check state is known. An unchecking click then resets it to
                // null.
                mErrorDesTagModel = mTagModelList.get(position);
                boolean checked = ((TagView) view).isChecked();
                if (checked) {
                    String warmPrompt = mErrorDesTagModel.warmPrompt;
                    if (StringUtils.isEmpty(warmPrompt)) {
                        mTvFaultHint.setVisibility(View.GONE);
                    } else {
                        mTvFaultHint.setVisibility(View.VISIBLE);
                        mTvFaultHint.setText(warmPrompt);
                    }
                    // Shown once, on the first fault that ends up checked.
                    if (mIsFirstChoiceError) {
                        ToastUtil.showCenterToastLong(mContext, "请上传图片，这样方便定位问题，减少维修时间哦");
                        mIsFirstChoiceError = false;
                    }
                } else {
                    mErrorDesTagModel = null;
                }
                return true;
            }
        });
        mRepairImageAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<TImage>() {
            @Override
            public void onItemClick(TImage image, int position) {
                // An item with no original path is treated as the add slot and opens the photo
                // dialog. Any other item is removed at its position and the adapter is refilled.
                if (TextUtils.isEmpty(image.getOriginalPath())) {
                    //选择图片
                    showSelectPhotoDialog();
                } else {
                    //移除
                    mImageList.remove(position);
                    mRepairImageAdapter.setImages(mImageList);
                }
            }
        });

        //选择拜访时间
        mTvVisitTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTime();
            }
        });

        mEtRepairError.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters in the description and shows them against 200. This listener
                // only displays the count and does not cut the text.
                int length = s.toString().length();
                mTvInputLength.setText(length + "/" + 200);
            }
        });
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `isFastClick` filters rapid repeated taps so one tap starts one submit flow.
                if (!ViewUtils.isFastClick()) {
                    commitData();
                }
            }

        });
    }

    /**
     * The same first two checks as `checkData`, used before opening the brand page.
     */
    private boolean checkGoodData() {
        if (mSpaceListBean == null && mPrivateSpaceListBean == null) {
            ToastUtil.showToast(mContext, R.string.select_goods_space);
            return false;
        }
        String goodId = mParamMap.get("maintenanceId");
        if (TextUtils.isEmpty(goodId)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_good);
            return false;
        }
        return true;
    }

    /**
     * 设置相关的选择完成状态
     *
     * @param view       view
     * @param isPrivate  区域类型（"private" 或 "public"）
     * @param spaceId    房间ID
     * @param spaceName  房间名称
     * @param spaceCoode 房间coode id
     */
    private void setParamMapStatues(TagView view, String isPrivate, String spaceId, String spaceName, String spaceCoode) {
        // When the tag is checked, it writes room id, name and space code. When unchecked, it
        // nulls the bean of the side named by `isPrivate` and removes all three keys. Callers pass
        // only the literals "private" and "public".
        if (view.isChecked()) {
            mParamMap.put("repairSpaceRoomId", spaceId);
            mParamMap.put("repairSpaceRoomName", spaceName);
            mParamMap.put("space", spaceCoode);
        } else {
            switch (isPrivate) {
                case "public":
                    mSpaceListBean = null;
                    break;
                case "private":
                    mPrivateSpaceListBean = null;
                    break;
            }
            mParamMap.remove("repairSpaceRoomId");
            mParamMap.remove("repairSpaceRoomName");
            mParamMap.remove("space");
        }
    }

    /**
     * 跳转到品牌页面
     */
    private void skipGoodsBrand() {
        // Reads the keys written by `setParamMapStatues` and the goods click, so it reflects the
        // current selection.
        String spaceCode = mParamMap.get("space");
        String goodsId = mParamMap.get("maintenanceId");
        String spaceRoomId = mParamMap.get("repairSpaceRoomId");
        String contract = mContractInfoListBean.code;
        UIHelper.showGoodsBrand(InputRepairInfoActivity.this, spaceCode, goodsId, spaceRoomId,contract);
    }

    /**
     * After validation, it fetches a dictionary switch. The reply either opens the notice screen,
     * which resumes through `onActivityResult`, or goes straight to `uploadRepairData`.
     */
    private void commitData() {
        if (checkData()) {
            showLoading();
            // 获取开关，开启时先显示报修须知，否则直接提交
            HttpHelper.postJson(this, StringUtils.getTokenUrl(URLConstant.GET_DICTIONARY), URLConstant.GET_DICTIONARY_ID, HttpParams.getDictionaryParam("100310027"), new DictionaryCallback() {
                @Override
                public void onResponse(BaseResponse<List<DictionaryModel>> response, int requestCode) {
                    hideLoading();
                    if (response.success) {
                        // Only the first entry is read, and only the exact string "ON" shows the
                        // notice; any other value submits directly.
                        String statues = response.data.get(0).dictTypeName;
                        if (StringUtils.isEquals("ON", statues)) {
                            showYqNotice();
                        } else {
                            uploadRepairData();
                        }
                    } else {
                        ToastUtil.showToast(mContext, response.error);
                    }
                }
            });
        }
    }

    /**
     * Request code 80. `onActivityResult` continues the upload only when the notice returns result
     * 20.
     */
    private void showYqNotice() {
        Intent intent = new Intent(mContext, YqRepairNoticeActivity.class);
        startActivityForResult(intent, 80);
    }

    /**
     * Depends on `checkData` having already ensured a fault is chosen. With photos, it uploads
     * them and submits with the URL; without photos, it runs the repeat-order check first.
     */
    private void uploadRepairData() {
        mParamMap.put("parentId", mRepairsTypeId);
        mParamMap.put("faultDescriptionId", mErrorDesTagModel.linkPerformanceId);
        boolean isEmpty = mImageList.isEmpty();
        if (isEmpty) {
            isRepeat();
        } else {
            updateImage();
        }
    }

    /**
     * Sends the whole parameter map under request code 204. The reply decides between the repeat
     * dialog and a direct submit.
     */
    private void isRepeat() {
        String jsonString = GsonUtils.toJsonString(mParamMap);
        //是否重复提交
        String repeat = StringUtils.getTokenUrl("/mobileAPI/v4_0/tenantRepairAction/isRepeatMaintainOrder");
        requestServerPostJson(true, repeat, 204, jsonString);
    }

    /**
     * `imgUrl` is null on the no-photo path. The message is read from the text box at submit time,
     * so later edits before this call are included.
     */
    private void commitErrorIdData(String imgUrl) {
        mParamMap.put("imageUrl", imgUrl);
        String requestString = mEtRepairError.getText().toString();
        mParamMap.put("message", requestString);
        String jsonString = GsonUtils.toJsonString(mParamMap);
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/tenantRepairAction/submitRepairOrderInfo");
        requestServerPostJson(true, url, 161, jsonString);
    }

    /**
     * Each image is sent by its compressed path under the form name "upload" with request code
     * 159. The `onSuccess` branch for 159 takes a non-empty reply as the image URL.
     */
    private void updateImage() {
        showLoading();
        mFileMap.clear();
        for (TImage tImage : mImageList) {
            LogUtil.e("cq", "真实地址" + tImage.getOriginalPath());
            LogUtil.e("cq", "压缩地址" + tImage.getCompressPath());
            File file = new File(tImage.getCompressPath());
            mFileMap.put(file.getName(), file);
        }
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/savePageAction/savePage");
        HttpHelper.postForms(url, 159, "upload", mFileMap, null, mStringCallback);
    }


    /**
     * 校验数据
     */
    protected boolean checkData() {
        // Checks run in the order of the form, and the first failure shows its toast and returns
        // false. Passing checks also writes the contact name and phone into the map as a side
        // effect.
        if (mSpaceListBean == null && mPrivateSpaceListBean == null) {
            ToastUtil.showToast(mContext, R.string.select_goods_space);
            return false;
        }
        String goodId = mParamMap.get("maintenanceId");
        if (TextUtils.isEmpty(goodId)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_good);
            return false;
        }
        String brandName = mTv_brand_name.getText().toString().trim();
        // The brand is checked through the visible text, which `setBrandNameState` fills and goods
        // or space changes empty.
        if (StringUtils.isEquals(mRepairsTypeId, "6104") && StringUtils.isEmpty(brandName)) {
            ToastUtil.showToast(mContext, R.string.select_goods_brand);
            return false;
        }
        if (mErrorDesTagModel == null) {
            ToastUtil.showToast(mContext, R.string.select_repairs_error);
            return false;
        }
        String houseAddress = mTvSelectHouseAddress.getText().toString().trim();
        if (TextUtils.isEmpty(houseAddress)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_address);
            return false;
        }
        String tenantName = mEtName.getText().toString();
        if (TextUtils.isEmpty(tenantName)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_contract_person);
            return false;
        } else {
            //上门联系人
            mParamMap.put("doorRelationPersonName", tenantName);
        }
        String tenantPhone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(tenantPhone)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_contract_person_phone);
            return false;
        } else if (!StringUtils.isMobileNO(tenantPhone)) {
            ToastUtil.showToast(mContext, R.string.select_repairs_contract_correct_person_phone);
            return false;
        }
        //上门联系人电话
        mParamMap.put("doorRelationPersonPhone", tenantPhone);
        return true;
    }

    /**
     * 工单维修描述
     */
    private void getRepairsErrorDesc(RepairGoodModel data) {
        // Uses the clicked item's linkPerformanceId and dataTypeCode; the reply comes back as
        // request code 157.
        String json = GsonUtils.toJsonString(HttpParams.getRepairGoodErrorDescParam(data.linkPerformanceId, data.dataTypeCode));
        String errorUrl = StringUtils.getTokenUrl("/mobileAPI/v4_0/tenantRepairAction/getLinkageDataAndSonDataInfo");
        requestServerPostJson(true, errorUrl, 157, json);
    }

    /**
     * The base handler runs first, then each request code is handled by its own branch; codes not
     * listed are ignored here.
     */
    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        switch (requestCode) {
            case 156: {   //获取报修商品，也就是各种类别的报修
                List<RepairGoodModel> list = GsonUtils.toList(response, new TypeToken<List<RepairGoodModel>>() {
                }.getType());
                mRepairGoodsAdapter.setData(list);
                break;
            }
            case 157: { //根据报修的物品拿到对应的维修描述
                // Replaces the fault tags. Any previous choice was already cleared in the goods
                // click handler.
                RepairErrorModel errorModel = GsonUtils.toObject(response, RepairErrorModel.class);
                List<RepairErrorModel.TagModel> tagList = errorModel.datas;
                setErrorTag(tagList);
                break;
            }

            case 159: //图片上传
                // An empty reply is treated as a failed upload and nothing is submitted.
                if (!TextUtils.isEmpty(response)) {
                    commitErrorIdData(response);
                } else {
                    ToastUtil.showToast(mContext, R.string.commit_repairs_error);
                }
                break;

            case 161: { //提交数据
                try {
                    // `optString` gives an empty id if repairOrdersId is missing. The details
                    // screen opens with code 69, other screens are notified through
                    // `MyRepairInfo`, and this screen closes. A JSON error is only printed, and
                    // the screen stays.
                    JSONObject jsonObject = new JSONObject(response);
                    String data = jsonObject.optString("repairOrdersId");
                    UIHelper.showNewRepairsDetails(this, data, 69);
                    EventManager.post(new MyRepairInfo());
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 204: { //是否重复提交
                // Only the exact reply "true" counts as a repeat; anything else submits at once.
                boolean repeat = response.equals("true");
                if (repeat) {
                    showRepeatDialog();
                } else {
                    commitErrorIdData(null);
                }
                break;
            }

        }
    }

    /**
     * Not cancelable, so the user must choose. `tvNo` continues submitting, and `tvYes` opens the
     * user's repair list and closes this screen.
     */
    private void showRepeatDialog() {
        View view = View.inflate(mContext, R.layout.dialog_repeat_repairs, null);
        TextView tvNo = view.findViewById(R.id.tv_no);
        TextView tvYes = view.findViewById(R.id.tv_yes);
        RoundDialog builder = new RoundDialog(mContext, 250, 180, view, R.style.dialogTheme);
        builder.setCancelable(false);
        //重复提交时继续提交
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                onEvent(mContext, EventTrack.a_mine_repeat_repair_goon);
                // A null image URL fits here, because the repeat check runs only on the no-photo
                // path.
                commitErrorIdData(null);
            }
        });
        //重复提交时跳转到我的报修
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                onEvent(mContext, EventTrack.a_mine_repeat_wait);
                UIHelper.showNewMyRepairs(mContext);
                finish();
            }
        });
        builder.show();
    }

    /**
     * 设置个人区域的标签
     *
     * @param list 数据
     */
    private void setPersonalArea(List<RepairContractListModel.ContractInfoListBean.PrivateSpaceListBean> list) {
        // With rentType "2", the label comes from the space code. Only the two listed codes set a
        // text, so any other code shows an empty tag; all other rent types show spaceName.
        mTflPersonalAreaTag.setAdapter(new TagAdapter<RepairContractListModel.ContractInfoListBean.PrivateSpaceListBean>(list) {
            @Override
            public View getView(FlowLayout parent, final int position, RepairContractListModel.ContractInfoListBean.PrivateSpaceListBean model) {
                TextView tvTag = (TextView) mInflater.inflate(R.layout.item_tag_repair_goods, parent, false);
                //rentType 为 "2" 时按空间编码显示固定名称
                if (StringUtils.isEquals(mContractInfoListBean.rentType, "2")) {
                    String spaceCode = model.spaceCode;
                    switch (spaceCode) {
                        case "1003100040006": //个人卫生间
                            tvTag.setText("个人卫生间");
                            break;
                        case "1003100040001":
                            tvTag.setText("个人房间");
                            break;
                    }
                } else {
                    tvTag.setText(model.spaceName);
                }
                return tvTag;
            }
        });
    }

    /**
     * 设置公共区域
     *
     * @param list
     */
    private void setPublicArea(List<RepairContractListModel.ContractInfoListBean.SpaceListBean> list) {
        // Public tags always show spaceName, indexed the same way as `mSpaceList` in the click
        // handler.
        mTflPublicTag.setAdapter(new TagAdapter<RepairContractListModel.ContractInfoListBean.SpaceListBean>(list) {
            @Override
            public View getView(FlowLayout parent, final int position, RepairContractListModel.ContractInfoListBean.SpaceListBean model) {
                TextView tvTag = (TextView) mInflater.inflate(R.layout.item_tag_repair_goods, parent, false);
                tvTag.setText(model.spaceName);
                return tvTag;
            }
        });
    }

    /**
     * 设置维修描述
     *
     * @param tagList 维修描述列表
     */
    public void setErrorTag(List<RepairErrorModel.TagModel> tagList) {
        // Stored before the adapter is set so that click positions map to the models shown.
        mTagModelList = tagList;
        mTflErrorTag.setAdapter(new TagAdapter<RepairErrorModel.TagModel>(tagList) {
            @Override
            public View getView(FlowLayout parent, final int position, RepairErrorModel.TagModel model) {
                TextView tvTag = (TextView) mInflater.inflate(R.layout.item_tag_repair_error, parent, false);
                tvTag.setText(model.linkPerformanceName);
                return tvTag;
            }
        });
    }


    /**
     * 显示选择地址的对话框
     *
     * @param address
     */
    private void showAddress(final String[] address) {
        // Shows the given addresses as a list; choosing one writes it to the address field that
        // `checkData` requires.
        DialogHelper.getSelectDialog(mContext, "房屋地址", address, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String houseAddress = address[which];
                mTvSelectHouseAddress.setText(houseAddress);
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 显示选择时间的dialog
     */
    private void showSelectTime() {
        // Builds a new dialog and new wheels on each open. The wheel fields are reassigned, so
        // `getSelectDate` always reads the latest dialog.
        final Dialog dialog = new Dialog(mContext, R.style.dialog_share);
        View view = View.inflate(mContext, R.layout.dialog_repairs_date, null);

        mWvDate = view.findViewById(R.id.wv_date);
        mWvDay = view.findViewById(R.id.wv_day);
        mWvHour = view.findViewById(R.id.wv_hour);
        mWvMinute = view.findViewById(R.id.wv_minute);
        TextView tvComplete = view.findViewById(R.id.tv_complete);
        //初始化时间数据
        initWheelView();

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        dialogWindow.setWindowAnimations(R.style.dialog_share_animation);
        dialog.show();
        int width = SystemInfoUtils.getScreenWidth();
        // The dialog is full screen width and 40% of screen height. For example, a height of 1920
        // pixels gives 768.
        int height = (int) (SystemInfoUtils.getScreenHeight() * 0.4);
        //将宽高等展现出来
        dialogWindow.setLayout(width, height);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelectDate();
                dialog.dismiss();
            }
        });

    }


    /**
     * 获取选择的日期
     */
    private void getSelectDate() {
        // The date label is mapped to its year-prefixed form through `mDateMap`. An afternoon hour
        // is moved by 12; for example, 下午 with "03" and "30" gives "…日 15:30", and "10" gives 22.
        // A morning hour keeps its leading zero, as in "09".
        String selectionItem = (String) mWvDate.getSelectionItem();
        String dateTime = mDateMap.get(selectionItem);

        String day = (String) mWvDay.getSelectionItem();
        String hourStr = (String) mWvHour.getSelectionItem();
        String hourStr2;
        if (StringUtils.isEquals("下午", day)) {
            int tempHour = Integer.parseInt(hourStr);
            tempHour += 12;
            hourStr2 = String.valueOf(tempHour);
        } else {
            hourStr2 = hourStr;
        }
        String minStr = (String) mWvMinute.getSelectionItem();
        mTvVisitTime.setText(dateTime + " " + hourStr2 + ":" + minStr);
    }

    /**
     * 选择日期的wheelView
     */
    private void initWheelView() {
        // Five rows are visible on each wheel. The hour wheel is first filled for the current
        // AM/PM selection, then `join` and `joinDatas` link it so that switching AM/PM swaps in
        // the other hour list.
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
        List<String> days = createDay();
        String selectDay = days.get(mWvDay.getSelection());
        mWvHour.setWheelData(createGroupData().get(selectDay));
        mWvDay.join(mWvHour);
        //二级联动
        mWvDay.joinDatas(createGroupData());

        mWvMinute.setWheelAdapter(new ArrayWheelAdapter(this));
        mWvMinute.setSkin(WheelView.Skin.Holo);
        mWvMinute.setWheelSize(5);
        mWvMinute.setWheelData(createMinute());
    }

    /**
     * 加载小时 时间的两级联动
     */
    private HashMap<String, List<String>> createGroupData() {
        // Morning offers 09 to 12 (4 entries) and afternoon 01 to 10 (10 entries), which
        // `getSelectDate` turns into 13 to 22. Built only once and reused.
        if (mDateGroupMap == null || mDateGroupMap.isEmpty()) {
            mDateGroupMap = new HashMap<>();
            String[] dayArray = {"上午", "下午"};
            String[] arrayHour1 = {"09", "10", "11", "12"};
            String[] arrayHour2 = {"01", "02", "03", "04", "05", "06", "07", "08","09","10"};
            String[][] arrayHours = new String[2][];
            arrayHours[0] = arrayHour1;
            arrayHours[1] = arrayHour2;
            int length = dayArray.length;
            for (int i = 0; i < length; i++) {
                List<String> arrayList = Arrays.asList(arrayHours[i]);
                mDateGroupMap.put(dayArray[i], arrayList);
            }
        }
        return mDateGroupMap;
    }

    /**
     * 加载分钟
     */
    private List<String> createMinute() {
        // Visits can only start on the hour or the half hour.
        String[] array = {"00", "30"};
        return Arrays.asList(array);
    }

    /**
     * 加载上午/下午
     */
    private List<String> createDay() {
        String[] array = {"上午", "下午"};
        return Arrays.asList(array);
    }

    /**
     * 加载日期
     */
    private List<String> createDate() {
        // Thirty labels starting from today. Once built, the list and the date map are reused, so
        // labels stay as first computed for the life of the activity.
        if (mDateList == null || mDateList.isEmpty()) {
            mDateList = new ArrayList<>();
            int day = 30;
            for (int i = 0; i < day; i++) {
                String tempDate = getDate(i);
                mDateList.add(tempDate);
            }
        }
        return mDateList;
    }

    /**
     * 获取日期
     */
    private String getDate(int i) {
        // `Calendar.add` rolls over month and year ends. `MONTH` is zero-based, and `month + 1` is
        // added as numbers before the text is joined, so January (0) gives "1月".
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, i);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);
        int year = c.get(Calendar.YEAR);
        String monthStr = month + 1 + "月" + date + "日";
        //年月日
        mDateMap.put(monthStr, year + "年" + monthStr);
        return monthStr;
    }

    /**
     * 显示选择照片
     */
    private void showSelectPhotoDialog() {
        // Index 0 picks from the album and 1 uses the camera. Index 2, cancel, matches no case in
        // `selectPhoto`, so it only closes the dialog.
        String[] array = {"从相册选择", "相机", "取消"};
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectPhoto(which);
                dialog.dismiss();
            }
        };
        DialogHelper.getSelectDialog(mContext, "", array, onClickListener).create().show();
    }


    /**
     * 选择拍照的方式
     */
    @Override
    protected void selectPhoto(int which) {
        switch (which) {
            case 0:
                pikeByAlbum();
                break;
            case 1:
                pikeByCamera();
                break;
        }
    }

    private void pikeByCamera() {
        // The file is named by the current milliseconds in the public pictures directory, and the
        // camera writes to it through a file Uri.
        File file = new File(SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        Uri imageUri = Uri.fromFile(file);
        TakePhoto takePhoto = getTakePhoto();
        //设置压缩规则，最大1MB
        int size = 1048576;
        int height = 1280;
        int width = 720;
        configCompress(takePhoto, size, height, width);
        takePhoto.onPickFromCapture(imageUri);
    }

    private void pikeByAlbum() {
        TakePhoto takePhoto = getTakePhoto();
        // Limits the album pick to the free slots out of four. For example, with one photo already
        // chosen, up to 3 more can be picked.
        int maxSize = 4 - mImageList.size();
        //设置压缩规则，最大1MB
        int size = 1048576;
        int height = 1280;
        int width = 720;
        configCompress(takePhoto, size, height, width);
        takePhoto.onPickMultiple(maxSize);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Appends every returned image and refills the adapter with the whole list.
        mImageList.addAll(result.getImages());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 with data carries goodsName and goodsCode from the brand page for request 1;
        // any other combination is ignored here.
        if (requestCode == 1 && resultCode == 2 && data != null) {
            //其他品牌
            String goodsName = data.getStringExtra("goodsName");
            String code = data.getStringExtra("goodsCode");
            setBrandNameState(goodsName, code);
        } else if (80 == requestCode && 20 == resultCode) {
            //继续提交
            uploadRepairData();
        }
    }

    /**
     * Delivered on the main thread, so it can update views; it has the same effect as a brand
     * result from `onActivityResult`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OtherBrandMsg msg) {
        //设置品牌
        setBrandNameState(msg.brandName, msg.brandCode);
    }

    /**
     * Sets both the visible text that `checkData` reads and the two brand keys sent with the
     * order, and hides the title prompt.
     */
    private void setBrandNameState(String goodsName, String code) {
        mTv_brand_name.setText(goodsName);
        mTv_brand_title.setVisibility(View.GONE);
        mParamMap.put("repairGoodBrandName", goodsName);
        mParamMap.put("repairGoodBrandCode", code);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the finished activity no longer receives EventBus messages.
        super.onDestroy();
        EventManager.unregister(this);
    }
}
