/*
 * Runs a form for publishing a second-hand home for sale: it uploads each picked photo right away
 * and posts the finished listing as JSON. initData asks for two dictionary lists (decoration tags
 * and house types) and for the county list of the current city. onSuccess routes each response by
 * its request id into the fields that the pickers and checkData read. Photos added to either image
 * grid are uploaded one request per file, and each returned ImageBean is appended to the matching
 * URL list. checkData needs the plot result, a chosen county, the house-type dictionary and at
 * least one returned listing photo, so it depends on those earlier responses and results having
 * arrived.
 */
package com.cyvilin.magpie.activity.house;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.ResponseAreaInfo;
import com.cyvilin.magpie.model.house.ImageBean;
import com.cyvilin.magpie.model.house.ResDictBean;
import com.cyvilin.magpie.model.request.AddHouseRequest;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.SelectAreaDialog;
import com.cyvilin.magpie.widget.SelectorImagesView;
import com.cyvilin.magpie.widget.TitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * <p>类描述：卖房发布</p>
 *
 */
public class PublishSecondHouseActivity extends BaseTakePhotoActivity {
    private TextView mTvCity;
    private TextView mTvPlot;
    private EditText mEtArea;
    private TextView mTvHouseType;
    private TextView mTvHouseTing;
    private TextView mTvHouseWei;
    private TextView mTvChaoxiang;
    private TextView mTvFloor;
    private TextView mTvAllFloor;
    private EditText mEtPrince;
    private EditText mEtContent;
    private EditText mEtName;
    private View mTvCommit;
    private EditText mEtPhone;
    private SelectorImagesView mSivShowImage;
    /**
     * Server records of uploaded listing photos, appended in onSuccess in the order responses are
     * handled. Only entries here are submitted, and checkData refuses to submit while this list is
     * empty.
     */
    private List<ImageBean> mImageUrlList;
    private LayoutInflater mInflater;
    private TagFlowLayout mFlowlayout;
    /**
     * Decoration options taken from the first element of the dictionary response; TagFlowLayout
     * positions index into this list.
     */
    private List<ResDictBean.DictBean> mDictionaryModels;
    /**
     * Holds the dictValue of the selected decoration tag, or an empty string after the selection
     * is cleared. It stays null if the user never touches the tags, and it is sent as it stands.
     */
    private String mDecorationType;

    private RadioGroup mRgElevator;
    /**
     * Sent as haveElevator: "1" when the elevator radio is checked, otherwise "0". The default is
     * "0", so leaving the group untouched submits "0".
     */
    private String haveElevator = "0";
    private CityModel mCityModel;
    /**
     * Set only by the plot search result in onActivityResult. checkData reads its key, address and
     * coordinates to fill houseUpTown.
     */
    private SuggestionResult.SuggestionInfo mSuggestionInfo;
    /**
     * Tells which grid asked for photos: 1 for listing photos, 2 for proof photos. It is set just
     * before the photo dialog opens, and takeSuccess reads it to route the result.
     */
    private int mImageType = 1;
    private RadioButton mRbHouseProtocol;
    private RadioGroup mRgRole;
    /**
     * Either "中介" or "个人" once a role is checked, and null before that. checkData rejects an empty
     * value, and HouseUtils.isAgency decides whether a company name is needed.
     */
    private String mSource;
    private View mTvLook;
    private TextView mTvFloorEnd;
    private TextView mTvHouse;
    /**
     * House-type labels shown in the picker, in dictionary order. They are built by setDictData,
     * so the picker has nothing to show before that response arrives.
     */
    private String[] mHouseArray;
    /**
     * Maps each house-type label to its dictValue. checkData turns the displayed label back into
     * the code that is sent.
     */
    private ArrayMap<String, String> mHouseMap;
    private SelectorImagesView mSivProveImage;
    protected List<TImage> mProveImageList = new ArrayList<>();
    /**
     * Server records of uploaded proof photos, each tagged "evi" in onSuccess. They are merged
     * into imgInfos after the listing photos.
     */
    private List<ImageBean> mProveImageUrlList = new ArrayList<>();
    private TextView mTvCounty;
    /**
     * County chosen in showArea. It is reset to null when the city changes, and checkData requires
     * it to be non-null.
     */
    private ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle mModel;
    /**
     * County options for the current city: the children of the first area entry in the GET_CIRCLE
     * response. It becomes an empty list right after a city switch until the new response arrives.
     */
    private List<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mChildren;
    private View mTvLookRule;
    private EditText mEtCompany;
    private LinearLayout mLlCompany;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("卖房发布");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(v -> finish());
    }


    @Override
    public void initView() {
        mImageUrlList = new ArrayList<>();
        // mLimit is an inherited field; the value 20 is applied below as the cap of both image
        // grids.
        mLimit = 20;
        mInflater = LayoutInflater.from(mContext);
        mTvCity = findViewById(R.id.tv_city);
        mTvPlot = findViewById(R.id.tv_plot);
        mEtArea = findViewById(R.id.et_area);
        mTvHouseType = findViewById(R.id.tv_house_type);
        mTvHouseTing = findViewById(R.id.tv_house_ting);
        mTvHouseWei = findViewById(R.id.tv_house_wei);
        mTvChaoxiang = findViewById(R.id.tv_chaoxiang);
        mTvFloor = findViewById(R.id.tv_floor);
        mTvAllFloor = findViewById(R.id.tv_all_floor);
        mEtPrince = findViewById(R.id.et_prince);
        mEtContent = findViewById(R.id.et_content);
        mEtName = findViewById(R.id.et_name);
        mTvCommit = findViewById(R.id.tv_commit);
        mEtPhone = findViewById(R.id.et_phone);
        // Prefills the contact phone with the account user name; the user can still edit it.
        mEtPhone.setText(AccountUtils.getUserName());

        mSivShowImage = findViewById(R.id.siv_show_image);
        mSivShowImage.setLimit(mLimit);
        mFlowlayout = findViewById(R.id.flowlayout);
        mRgElevator = findViewById(R.id.rg_elevator);
        mRbHouseProtocol = findViewById(R.id.rb_house_protocol);
        mRgRole = findViewById(R.id.rg_role);
        mTvLook = findViewById(R.id.tv_look);
        mTvFloorEnd = findViewById(R.id.tv_floor_end);
        mTvHouse = findViewById(R.id.tv_house);
        mSivProveImage = findViewById(R.id.siv_prove_image);
        mSivProveImage.setLimit(mLimit);
        mTvCounty = findViewById(R.id.tv_county);
        mTvLookRule = findViewById(R.id.tv_look_rule);
        mEtCompany = findViewById(R.id.et_company);
        mLlCompany = findViewById(R.id.ll_company);
    }

    @Override
    public void initData() {
        super.initData();
        // getCityModel comes from the base class. Its cityId keys the county request, and its
        // cityName fills the city field and the plot search.
        mCityModel = getCityModel();
        mTvCity.setText(mCityModel.cityName);

        //下拉类型
        ArrayList<String> list = new ArrayList<>();
        // setDictData reads spruce_situ from the first response element and sale_house_class from
        // the second, so the order of these two keys is relied on.
        list.add("spruce_situ");
        list.add("sale_house_class");
        requestServerPostJson(true, URLConstant.DICT_DATA_LIST,
                URLConstant.DICT_DATA_LIST_ID, HttpParams.getHouseListFilterDictDataParam(list));

        getAreaCircle();
    }

    /**
     * Requests the county tree for mCityModel.cityId without a loading indicator. The response
     * reaches setAreaListData through onSuccess. It runs at start and again after each city
     * switch.
     */
    private void getAreaCircle() {
        androidx.collection.ArrayMap<String, String> arrayMap = new androidx.collection.ArrayMap<>();
        arrayMap.put("city", mCityModel.cityId);
        requestServerGet(false, URLConstant.GET_CIRCLE,
                URLConstant.GET_CIRCLE_ID, arrayMap);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSivShowImage.setOnItemClickListener(new SelectorImagesView.SelectorImageClickListener() {
            @Override
            public void addImage() {
                // Marks the request as a listing-photo request so that takeSuccess adds the result
                // to mImageList and uploads it to UPLOADS.
                mImageType = 1;
                showChoicePhotoDialog();
            }

            @Override
            public void deleteImage(TImage tImage, int dex) {
                mImageList.remove(tImage);
                mSivShowImage.setAddImages(mImageList);
                // Drops the matching uploaded record as well, so a photo deleted from the grid is
                // not submitted with the listing.
                HouseUtils.removeUploaded(mImageUrlList, tImage);
            }
        });
        mSivProveImage.setOnItemClickListener(new SelectorImagesView.SelectorImageClickListener() {
            @Override
            public void addImage() {
                // Marks the request as a proof-photo request; takeSuccess then uses the proof list
                // and the UPLOADS_PROVE endpoint.
                mImageType = 2;
                showChoicePhotoDialog();
            }

            @Override
            public void deleteImage(TImage tImage, int dex) {
                mProveImageList.remove(tImage);
                mSivProveImage.setAddImages(mProveImageList);
                HouseUtils.removeUploaded(mProveImageUrlList, tImage);
            }
        });
        //城市选择
        mTvCity.setOnClickListener(v -> {
            UIHelper.showSelCityList(this);
        });
        //选择小区
        mTvPlot.setOnClickListener(v -> {
            UIHelper.showSearchPlot(this, mCityModel.cityName);
        });
        //户型-室
        mTvHouseType.setOnClickListener(v -> {
            showShi();
        });
        //户型-厅
        mTvHouseTing.setOnClickListener(v -> {
            showTing();
        });
        //户型-卫
        mTvHouseWei.setOnClickListener(v -> {
            showWei();
        });
        //朝向
        mTvChaoxiang.setOnClickListener(v -> {
            showChaoXiang();
        });
        //请选择楼层
        mTvFloor.setOnClickListener(v -> {
            showFloor();
        });
        //请选择总楼层
        mTvAllFloor.setOnClickListener(v -> {
            showALlFloor();
        });
        //提交信息
        mTvCommit.setOnClickListener(v -> {
            checkData();
        });

        mFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilt on every change. If the set holds several positions, only the last one
                // iterated is kept; an empty set leaves an empty string.
                mDecorationType = "";
                for (Integer integer : selectPosSet) {
                    ResDictBean.DictBean dictBean = mDictionaryModels.get(integer);
                    mDecorationType = dictBean.dictValue;
                }
            }
        });

        mRgElevator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_elevator_have) {
                    //有电梯
                    haveElevator = "1";
                } else {
                    //没电梯
                    haveElevator = "0";
                }
            }
        });

        //来源：中介或个人
        mRgRole.setOnCheckedChangeListener((group, checkedId) -> {
            // The agent choice shows the company row, and checkData then requires a company name.
            // Choosing personal hides the row, and the company is then neither required nor sent.
            if (checkedId == R.id.rb_agent) {
                //中介
                mSource = "中介";
                mLlCompany.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.rb_person) {
                //个人
                mSource = "个人";
                mLlCompany.setVisibility(View.GONE);
            }
        });

        //推广规则
        mTvLook.setOnClickListener(v -> {
            UIHelper.showWebView(mContext, "http://203.0.113.10:8013/housePopularize");
        });

        mTvFloorEnd.setOnClickListener(v -> {
            showFloorEnd();
        });
        //请选择房屋类型
        mTvHouse.setOnClickListener(v -> {
            showHouse();
        });
        //区县
        mTvCounty.setOnClickListener(v -> {
            showArea();
        });
        //查看发布规则
        mTvLookRule.setOnClickListener(v -> {
            showRule();
        });
    }

    /**
     * Shows the photo publishing rules in a confirm dialog whose single button only dismisses it.
     */
    private void showRule() {
        DialogHelper.getConfirmDialog(mContext, " 上传的房源图片信息必须真实，违规和虚假信息不得发布\n" +
                "\n" +
                "1.发布的图片不得含有贴纸、边框、马赛克、二维码、电话号码以及与该房产无关的其它数字和文字；\n" +
                "2.勿发布与该房源无关的图片。\n" +
                "3.勿发布ps、拼接、美化以及其它失真的图片。\n" +
                "4.发布的图片需表现出房屋的格局，不要发布单独的墙面、地面以及单个设施的图片；\n" +
                "5.勿发布侵犯他人合法权益或违反法律、法规的图片；\n" +
                "6.同一图片勿重复发布。", "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void showArea() {
        // Builds the county picker from mChildren, which may be stale or empty if the county
        // response for the current city has not yet been handled.
        SelectAreaDialog selectAreaDialog = SelectAreaDialog.getSelectAreaDialog(mContext, mChildren);
        selectAreaDialog.show();
        selectAreaDialog.setSelectListener(new SelectAreaDialog.OnSelectListener() {
            @Override
            public void onSelect(ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle model, int position) {
                // Stores the whole BusinessCircle; checkData later sends its id as
                // houseUpTown.county, while the text is only for display.
                mModel = model;
                mTvCounty.setText(mModel.text);
            }
        });
    }

    private void showHouse() {
        // Offers the labels from mHouseArray with nothing preselected (-1). Only the label is
        // stored in the view; mHouseMap converts it to a code at submit time.
        DialogHelper.getSingleChoiceDialog(mContext, "房屋类型", mHouseArray, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTvHouse.setText(mHouseArray[which]);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showFloorEnd() {
        // Offers 1 to 12 for floorNumEnd. checkData does not validate this field and sends
        // whatever text it holds, including an empty string.
        String[] areas = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        DialogHelper.getSingleChoiceDialog(mContext, "楼层", areas, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTvFloorEnd.setText(areas[which]);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing one with a toast. Only
     * when all checks pass does it build AddHouseRequest and post it. A successful post is handled
     * under ADD_HOUSE_ID in onSuccess.
     */
    private void checkData() {
        if (StringUtils.isEmpty(mTvPlot.getText().toString().trim())) {
            ToastUtil.showToast(mContext, "请选择小区");
            return;
        }
        // A non-empty city name is not enough on its own: a county must also have been picked
        // after the latest city change.
        if (StringUtils.isEmpty(mTvCity.getText().toString().trim()) || mModel == null) {
            ToastUtil.showToast(mContext, "请输入区域");
            return;
        }
        String area = mEtArea.getText().toString().trim();
        if (StringUtils.isEmpty(area)) {
            ToastUtil.showToast(mContext, "请输入面积");
            return;
        }
        String houseType = mTvHouseType.getText().toString().trim();
        String hall = mTvHouseTing.getText().toString().trim();
        String toilet = mTvHouseWei.getText().toString().trim();
        if (StringUtils.isEmpty(houseType) || StringUtils.isEmpty(hall)
                || StringUtils.isEmpty(toilet)) {
            ToastUtil.showToast(mContext, "请输入户型");
            return;
        }
        String houseTypeName = mTvHouse.getText().toString().trim();
        if (StringUtils.isEmpty(houseTypeName)) {
            ToastUtil.showToast(mContext, "请输入房屋类型");
            return;
        }
        String orientation = mTvChaoxiang.getText().toString().trim();
        if (StringUtils.isEmpty(orientation)) {
            ToastUtil.showToast(mContext, "请输入朝向");
            return;
        }
        String floor = mTvFloor.getText().toString().trim();
        String totalFloot = mTvAllFloor.getText().toString().trim();
        if (StringUtils.isEmpty(floor)
                || StringUtils.isEmpty(totalFloot)) {
            ToastUtil.showToast(mContext, "请输入楼层");
            return;
        }
        String price = mEtPrince.getText().toString().trim();
        if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast(mContext, "请输入售价");
            return;
        }

        // Counts only photos whose upload has already returned. Photos still uploading, or whose
        // upload returned empty, do not satisfy this check.
        if (mImageUrlList.isEmpty()) {
            ToastUtil.showToast(mContext, "请上传图片");
            return;
        }
        String name = mEtName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast(mContext, "请输入称呼");
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请输入联系方式");
            return;
        }

        //来源
        if (StringUtils.isEmpty(mSource)) {
            ToastUtil.showToast(mContext, "请输入来源");
            return;
        }

        if (HouseUtils.isAgency(mSource) && StringUtils.isEmpty(mEtCompany.getText().toString().trim())) {
            ToastUtil.showToast(mContext, "请输入公司名称");
            return;
        }

        // The agreement radio button must be checked last, after every field check has passed.
        if (!mRbHouseProtocol.isChecked()) {
            ToastUtil.showToast(mContext, "请先阅读协议并同意");
            return;
        }

        AddHouseRequest request = new AddHouseRequest();
        AddHouseRequest.HouseUpTownBean houseUpTown = new AddHouseRequest.HouseUpTownBean();
        // Relies on mSuggestionInfo set by the plot result; a plot name can only get into mTvPlot
        // through that same result. Latitude and longitude are sent as decimal strings made by
        // concatenation.
        houseUpTown.uptName = mSuggestionInfo.key;
        houseUpTown.city = mCityModel.cityId;
        houseUpTown.county = mModel.id;
        houseUpTown.detailedAddress = mSuggestionInfo.address;
        houseUpTown.lat = mSuggestionInfo.pt.latitude + "";
        houseUpTown.lon = mSuggestionInfo.pt.longitude + "";

        request.houseUpTown = houseUpTown;
        request.fewHall = hall;
        request.fewRoom = houseType;
        request.fewToilet = toilet;
        request.floor = floor;
        request.totalFloor = totalFloot;
        request.orientation = orientation;
        request.space = area;
        // The sale price goes into the rentPrice field of the shared add-house request.
        request.rentPrice = price;

        request.decorationType = mDecorationType;
        request.haveElevator = haveElevator;//1 有电梯 0 无电梯
        request.publisherName = name;
        request.floorNumEnd = mTvFloorEnd.getText().toString().trim();
        // Turns the displayed label into its dictionary code. For example, a label chosen in
        // showHouse is looked up in the map that setDictData built from sale_house_class.
        request.houseType = mHouseMap.get(houseTypeName);

        //2:二手
        request.rentType = "2";
        // Proof images are merged with the listing photos into one list and sent together in
        // imgInfos. The server can tell them apart only by the fileTag "evi" set when each proof
        // upload returned.
        List<ImageBean> allImages = new ArrayList<>(mImageUrlList);
        if (!mProveImageUrlList.isEmpty()) {
            allImages.addAll(mProveImageUrlList);
        }
        List<AddHouseRequest.ImageInfo> infos = new ArrayList<>();
        for (ImageBean imageBean : allImages) {
            // Each entry carries the url, fileName and fileTag the server returned. Proof entries
            // carry "evi"; listing entries keep whatever tag the upload response held.
            AddHouseRequest.ImageInfo image = new AddHouseRequest.ImageInfo(imageBean.url, imageBean.fileName, imageBean.fileTag);
            infos.add(image);
        }
        request.imgInfos = infos;
        request.resiDescription = mEtContent.getText().toString().trim();
        request.sfssrPhone = phone;
        request.resource = mSource;
        // The company is sent only for an agency source, matching the earlier check and the
        // visibility of the company row.
        if (HouseUtils.isAgency(mSource)) {
            request.agency = mEtCompany.getText().toString().trim();
        }

        requestServerPostJson(true, URLConstant.ADD_HOUSE, URLConstant.ADD_HOUSE_ID,
                GsonUtils.toJsonString(request));
    }

    /**
     * Sends one multipart POST per image to UPLOADS under the form field "houseFile", using the
     * compressed file and its file name as the map key. showLoading is called once per file. Every
     * response comes back through mStringCallback to onSuccess under UPLOADS_ID.
     */
    private void updateImage(ArrayList<TImage> images) {
        if (images.isEmpty()) {
            ToastUtil.showToast(mContext, "请上传图片");
            return;
        }
        for (TImage file : images) {
            File files = new File(file.getCompressPath());
            LogUtil.e("cq", file.getCompressPath());
            Map<String, File> fileMap = new LinkedHashMap<>();
            fileMap.put(files.getName(), files);
            showLoading();
            HttpHelper.postForms(URLConstant.UPLOADS, URLConstant.UPLOADS_ID,
                    "houseFile", fileMap, null, mStringCallback);
        }
    }


    /**
     * Offers floors 1 to 39 for the total. Nothing checks that the chosen floor is at or below
     * this total.
     */
    private void showALlFloor() {
        String[] areas = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
                "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26"
                , "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39"};
        DialogHelper.getSingleChoiceDialog(mContext, "总楼层", areas, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTvAllFloor.setText(areas[which]);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Offers the same 1 to 39 range for the home's own floor.
     */
    private void showFloor() {
        String[] areas = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
                "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26"
                , "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39"};
        DialogHelper.getSingleChoiceDialog(mContext, "楼层", areas, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTvFloor.setText(areas[which]);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showChaoXiang() {
        // Ten fixed orientation labels; the chosen label text itself is sent as orientation.
        String[] areas = new String[]{"南北", "东", "南", "西", "北", "东南", "东北", "西南", "西北", "东西"};
        DialogHelper.getSingleChoiceDialog(mContext, "朝向", areas, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTvChaoxiang.setText(areas[which]);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showWei() {
        // Bathroom count 0 to 9; the picked string is sent as fewToilet.
        String[] areas = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        DialogHelper.getSingleChoiceDialog(mContext, "卫", areas, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTvHouseWei.setText(areas[which]);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showTing() {
        // Living-room count 0 to 9; the picked string is sent as fewHall.
        String[] areas = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        DialogHelper.getSingleChoiceDialog(mContext, "厅", areas, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTvHouseTing.setText(areas[which]);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showShi() {
        // Room count starts at 1, unlike halls and bathrooms, so a listing always has at least one
        // room.
        String[] areas = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        DialogHelper.getSingleChoiceDialog(mContext, "室", areas, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTvHouseType.setText(areas[which]);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The new images are first added to the local list and shown in the grid, then uploaded. A
        // failed or empty upload therefore leaves a photo on screen that has no server record.
        if (mImageType == 1) {
            mImageList.addAll(result.getImages());
            mSivShowImage.setAddImages(mImageList);
            updateImage(result.getImages());
        } else {
            mProveImageList.addAll(result.getImages());
            mSivProveImage.setAddImages(mProveImageList);
            updateProveImage(result.getImages());
        }
    }

    /**
     * Mirrors updateImage but posts to UPLOADS_PROVE. Its responses are tagged "evi" in onSuccess
     * before they are stored.
     */
    private void updateProveImage(ArrayList<TImage> images) {
        if (images.isEmpty()) {
            ToastUtil.showToast(mContext, "请上传图片");
            return;
        }
        for (TImage file : images) {
            File files = new File(file.getCompressPath());
            LogUtil.e("cq", files.getAbsolutePath());
            Map<String, File> fileMap = new LinkedHashMap<>();
            fileMap.put(files.getName(), files);
            showLoading();
            HttpHelper.postForms(URLConstant.UPLOADS_PROVE, URLConstant.UPLOADS_PROVE_ID,
                    "houseFile", fileMap, null, mStringCallback);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 with result 20 is the plot search started from mTvPlot. The city branch below
        // tests only resultCode 101 and does not check the request code.
        if (requestCode == 11 && resultCode == 20) {
            //选择小区
            mSuggestionInfo = data.getParcelableExtra("data");
            mTvPlot.setText(mSuggestionInfo.key);
        } else if (resultCode == 101) {
            //切换城市
            mCityModel = (CityModel) data.getSerializableExtra("result_data");
            // The county list and any chosen county belong to the earlier city, so they are
            // cleared and the area tree is requested again for the new city.
            mTvCity.setText(mCityModel.cityName);
            mModel = null;
            mTvCounty.setText("");
            mChildren = new ArrayList<>();
            getAreaCircle();
        }
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        // The base handling runs first; each case then picks the handler for its request id.
        super.onSuccess(result, requestCode);
        switch (requestCode) {
            case URLConstant.DICT_DATA_LIST_ID:
                setDictData(result);
                break;
            case URLConstant.ADD_HOUSE_ID:
                ToastUtil.showToast(mContext, "提交成功");
                // Closes the form only after the server accepts the listing; on failure onFailure
                // shows the message and the form stays open.
                finish();
                break;
            case URLConstant.UPLOADS_ID:
                // An empty upload response adds no record, so the photo stays in the grid but is
                // not submitted; the user is told to resubmit.
                if (!StringUtils.isEmpty(result)) {
                    ImageBean imageBean = GsonUtils.toObject(result, ImageBean.class);
                    mImageUrlList.add(imageBean);
                } else {
                    ToastUtil.showToast(mContext, "提交失败请重新提交");
                }
                break;
            case URLConstant.UPLOADS_PROVE_ID:
                if (!TextUtils.isEmpty(result)) {
                    ImageBean imageBean = GsonUtils.toObject(result, ImageBean.class);
                    // Tags the record so the server can tell proof images apart once they are
                    // merged with listing photos in checkData.
                    imageBean.fileTag = "evi";
                    mProveImageUrlList.add(imageBean);
                } else {
                    ToastUtil.showToast(mContext, "提交失败请重新提交");
                }
                break;
            case URLConstant.GET_CIRCLE_ID:
                setAreaListData(result);
                break;
        }
    }

    /**
     * Keeps only the children of the first area entry. An empty response leaves mChildren
     * unchanged, which is an empty list right after a city switch.
     */
    private void setAreaListData(String result) {
        List<ResponseAreaInfo.CityInfo.AreaInfo> info = GsonUtils.toList(result, new TypeToken<List<ResponseAreaInfo.CityInfo.AreaInfo>>() {
        }.getType());
        if (!info.isEmpty()) {
            mChildren = info.get(0).children;
        }
    }

    /**
     * Reads the decoration list from element 0 and the house types from element 1, matching the
     * key order sent in initData. It rebuilds the tag adapter, mHouseArray and mHouseMap from
     * scratch. If two labels are duplicates, the array shows both but the map keeps the later
     * value.
     */
    private void setDictData(String result) {
        List<ResDictBean> dictionaryModels = GsonUtils.toList(result, new TypeToken<List<ResDictBean>>() {
        }.getType());
        mDictionaryModels = dictionaryModels.get(0).spruce_situ;
        MyTagAdapter tagAdapter = new MyTagAdapter(mDictionaryModels);
        mFlowlayout.setAdapter(tagAdapter);

        List<ResDictBean.DictBean> house = dictionaryModels.get(1).sale_house_class;
        mHouseMap = new ArrayMap<>();
        int size = house.size();
        mHouseArray = new String[size];
        for (int i = 0; i < size; i++) {
            ResDictBean.DictBean dictBean = house.get(i);
            mHouseArray[i] = dictBean.dictLabel;
            mHouseMap.put(dictBean.dictLabel, dictBean.dictValue);
        }
    }

    @Override
    protected void onFailure(String errorType, String errorCode, String msg, int id) {
        super.onFailure(errorType, errorCode, msg, id);
        ToastUtil.showToast(mContext, msg);
    }

    /**
     * Supplies one tag view per decoration option. Positions match mDictionaryModels, so the
     * selection listener can index that list directly.
     */
    class MyTagAdapter extends TagAdapter<ResDictBean.DictBean> {

        public MyTagAdapter(List<ResDictBean.DictBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, ResDictBean.DictBean dictData) {
            // Inflates item_tag_search with attachToRoot false, so the flow layout adds the view
            // itself; the root of that layout is cast to a TextView.
            TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_search,
                    parent, false);
            tv.setText(dictData.dictLabel);
            return tv;
        }
    }


    @Override
    protected int getContentView() {
        // Supplies the layout used by the base class, which must hold every view id looked up in
        // initView.
        return R.layout.activity_publish_second_house;
    }
}
