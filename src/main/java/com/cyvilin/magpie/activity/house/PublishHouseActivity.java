/*
 * Collects a rental listing through pickers, text fields, tag chips and two photo grids, then
 * posts it as JSON. initData shows the current city and requests the house_alloca and
 * pay_rent_type dictionaries plus the business circles of that city, and onSuccess routes every
 * response by its request id. Photos returned by takeSuccess go to the house grid or the proof
 * grid according to mImageType, and each file is uploaded in its own request whose success appends
 * an ImageBean to the matching URL list. checkData checks the fields in a fixed order, stops at
 * the first missing one with a toast, and builds an AddHouseRequest from view texts, the chosen
 * plot suggestion, the chosen circle and the uploaded lists; a successful submit finishes the
 * activity.
 */
package com.cyvilin.magpie.activity.house;

import android.app.Dialog;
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
 * 发布房源
 */
public class PublishHouseActivity extends BaseTakePhotoActivity {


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
     * Plot suggestion delivered by onActivityResult; checkData reads its key, address and
     * coordinates, so it must be set before submission.
     */
    private SuggestionResult.SuggestionInfo mSuggestionInfo;
    private TagFlowLayout mFlowlayout;
    private LayoutInflater mInflater;
    private TextView mTvRentType;
    /**
     * Comma-joined dictValues of the selected tags, rebuilt on every selection change and null
     * until the first selection.
     */
    private String mAllocatio;
    /**
     * house_alloca entries from setDictData; a tag position in the flow layout is an index into
     * this list.
     */
    private List<ResDictBean.DictBean> mDictionaryModels;
    private RadioButton mRbHouseProtocol;
    private RadioGroup mRgRole;
    private View mTvLook;
    private TextView mTvPayType;
    private RadioGroup mRgElevator;
    private TextView mTvFloorEnd;
    /**
     * Sent as-is in the request: "1" when the have-elevator radio is checked, otherwise "0", and
     * "0" also when the group is never touched.
     */
    private String haveElevator="0";
    private SelectorImagesView mSivProveImage;
    private TextView mTvCounty;
    private CityModel mCityModel;
    /**
     * Labels shown by showPayType, filled in setDictData in the order of the pay_rent_type
     * entries.
     */
    private String[] mPayArray;
    /**
     * Maps each pay label to its dictValue so checkData sends the value rather than the visible
     * label.
     */
    private ArrayMap<String, String> mMapPayArray;
    /**
     * Set only by the role radio group; while null, checkData refuses to submit.
     */
    private String mSource;
    private EditText mEtCompany;
    private LinearLayout mLlCompany;

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_house;
    }

    /**
     * 1 routes picked photos to the house grid and 2 to the proof grid; each addImage sets it just
     * before opening the picker, and takeSuccess reads it.
     */
    private int mImageType = 1;


    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("租房发布");
        titleBar.setTitleSize(17f);
        titleBar.setLeftClickListener(v -> finish());
    }


    @Override
    public void initView() {
        // The proof URL list is created at its declaration, so only this list needs creating here,
        // before any upload response can arrive.
        mImageUrlList = new ArrayList<>();
        // The same cap is passed to both image grids below.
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
        // Pre-fills the contact field with the account user name; the user can still edit it.
        mEtPhone.setText(AccountUtils.getUserName());
        mSivShowImage = findViewById(R.id.siv_show_image);
        mSivShowImage.setLimit(mLimit);
        mFlowlayout = findViewById(R.id.flowlayout);
        mTvRentType = findViewById(R.id.tv_rent_type);
        mRbHouseProtocol = findViewById(R.id.rb_house_protocol);
        mRgRole = findViewById(R.id.rg_role);
        mTvLook = findViewById(R.id.tv_look);
        mTvPayType = findViewById(R.id.tv_pay_type);
        mRgElevator = findViewById(R.id.rg_elevator);
        mTvFloorEnd = findViewById(R.id.tv_floor_end);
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
        // The city shown and the circles fetched both come from this model, until a city pick in
        // onActivityResult replaces it.
        mCityModel = getCityModel();
        mTvCity.setText(mCityModel.cityName);
        ArrayList<String> dictTypes = new ArrayList<>();
        dictTypes.add("house_alloca");
        dictTypes.add("pay_rent_type");
        // One request for both dictionaries; setDictData reads the response by position, in the
        // order the types are added here.
        requestServerPostJson(true, URLConstant.DICT_DATA_LIST, URLConstant.DICT_DATA_LIST_ID, HttpParams.getHouseListFilterDictDataParam(dictTypes));
        getAreaCircle();
    }

    /**
     * Fetches business circles for the current city id; onActivityResult calls it again after a
     * city change.
     */
    private void getAreaCircle() {
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
        params.put("city", mCityModel.cityId);
        requestServerGet(false, URLConstant.GET_CIRCLE, URLConstant.GET_CIRCLE_ID, params);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSivShowImage.setOnItemClickListener(new SelectorImagesView.SelectorImageClickListener() {
            @Override
            public void addImage() {
                mImageType = 1;
                showChoicePhotoDialog();
            }

            @Override
            public void deleteImage(TImage image, int position) {
                // Deleting removes the photo from the shown list, redraws the grid and drops its
                // uploaded entry so it is not submitted.
                mImageList.remove(image);
                mSivShowImage.setAddImages(mImageList);
                HouseUtils.removeUploaded(mImageUrlList, image);
            }
        });

        mTvCity.setOnClickListener(view -> UIHelper.showSelCityList(PublishHouseActivity.this));
        mTvPlot.setOnClickListener(view -> UIHelper.showSearchPlot(PublishHouseActivity.this, mCityModel.cityName));
        mTvHouseType.setOnClickListener(view -> showShi());
        mTvHouseTing.setOnClickListener(view -> showTing());
        mTvHouseWei.setOnClickListener(view -> showWei());
        mTvChaoxiang.setOnClickListener(view -> showChaoXiang());
        mTvFloor.setOnClickListener(view -> showFloor());
        mTvAllFloor.setOnClickListener(view -> showALlFloor());
        mTvCommit.setOnClickListener(view -> checkData());
        mFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilt from scratch each time: selecting positions 0 and 2 whose values are "a"
                // and "c" gives "a,c," with a trailing comma.
                mAllocatio = "";
                for (Integer integer : selectPosSet) {
                    ResDictBean.DictBean dicModel = mDictionaryModels.get(integer);
                    mAllocatio += dicModel.dictValue + ",";
                }
            }
        });
        mTvRentType.setOnClickListener(view -> showRentType());

        mRgElevator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, including a cleared group, maps to "0".
                if (checkedId == R.id.rb_elevator_have) {
                    haveElevator = "1";
                } else {
                    haveElevator = "0";
                }
            }
        });

        mRgRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // The individual role hides the company row; the agent role shows it, and
                    // checkData then requires a company name.
                    case R.id.rb_person:
                        mSource = "个人";
                        mLlCompany.setVisibility(View.GONE);
                        break;
                    case R.id.rb_agent:
                        mSource = "中介";
                        mLlCompany.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Opens a fixed web page in the app's web view.
        mTvLook.setOnClickListener(view -> UIHelper.showWebView(mContext, "http://203.0.113.10:8013/housePopularize"));
        mTvPayType.setOnClickListener(view -> showPayType());
        mTvFloorEnd.setOnClickListener(view -> showFloorEnd());
        // Mirrors the house grid listener but marks picks as proof photos and edits the proof
        // lists.
        mSivProveImage.setOnItemClickListener(new SelectorImagesView.SelectorImageClickListener() {
            @Override
            public void addImage() {
                mImageType = 2;
                showChoicePhotoDialog();
            }

            @Override
            public void deleteImage(TImage image, int position) {
                mProveImageList.remove(image);
                mSivProveImage.setAddImages(mProveImageList);
                HouseUtils.removeUploaded(mProveImageUrlList, image);
            }
        });
        mTvCounty.setOnClickListener(view -> showArea());
        mTvLookRule.setOnClickListener(view -> showRule());
    }

    /**
     * Shows the photo rules in a confirm dialog whose single button only dismisses it.
     */
    private void showRule() {
        Dialog dialog = DialogHelper.getConfirmDialog(mContext,
                " 上传的房源图片信息必须真实，违规和虛假信息不得发布\n\n" +
                        "1.发布的图片不得含有贴纸、边框、马赛克、二维码、电话号码以及与该房产无关的其它数字和文字；\n" +
                        "2.勿发布与该房源无关的图片。\n" +
                        "3.勿发布ps、拼接、美化以及其它失真的图片。\n" +
                        "4.发布的图片需表现出房屋的格局，不要发布单独的墙面、地面以及单个设施的图片；\n" +
                        "5.勿发布侵犯他人合法权益或违反法律、法规的图片；\n" +
                        "6.同一图片勿重复发布。"
                , "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
    }

    private void showArea() {
        // Passes the circles loaded for the current city; right after a city change this is an
        // empty list until the new response arrives.
        SelectAreaDialog areaDialog = SelectAreaDialog.getSelectAreaDialog(mContext, mChildren);
        areaDialog.show();
        areaDialog.setSelectListener(new SelectAreaDialog.OnSelectListener() {
            @Override
            public void onSelect(ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle model, int position) {
                // The chosen circle is kept whole because checkData sends its id as the county,
                // while only its text is shown.
                mModel = model;
                mTvCounty.setText(mModel.text);
            }
        });
    }

    private void showFloorEnd() {
        // Offers 1 to 12, a separate and shorter range than the floor pickers.
        final String[] array = new String[]{"1", "2", "3",
                "4", "5", "6", "7", "8", "9", "10", "11", "12"};
        Dialog dialog = DialogHelper.getSingleChoiceDialog(mContext, "楼层", array, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvFloorEnd.setText(array[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        dialog.show();
    }

    private void showPayType() {
        // Options come from the pay_rent_type dictionary, so this dialog depends on setDictData
        // having run.
        Dialog dialog = DialogHelper.getSelectDialog(mContext, "租金方式", mPayArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvPayType.setText(mPayArray[which]);
            }
        }).create();
        dialog.show();
    }

    /**
     * Validates in on-screen order and returns at the first failure with one toast; only when
     * every check passes is the request built and posted.
     */
    private void checkData() {
        String plot = mTvPlot.getText().toString().trim();
        if (StringUtils.isEmpty(plot)) {
            ToastUtil.showToast(mContext, "请选择小区");
            return;
        }
        String area = mEtArea.getText().toString().trim();
        if (StringUtils.isEmpty(area)) {
            ToastUtil.showToast(mContext, "请输入面积");
            return;
        }
        String city = mTvCity.getText().toString().trim();
        // Needs both the city text and a picked circle; mModel is reset to null on city change, so
        // a new circle must be picked.
        if (StringUtils.isEmpty(city) || mModel == null) {
            ToastUtil.showToast(mContext, "请输入区域");
            return;
        }
        String houseType = mTvHouseType.getText().toString().trim();
        String ting = mTvHouseTing.getText().toString().trim();
        String wei = mTvHouseWei.getText().toString().trim();
        // All three layout counts (rooms, halls, bathrooms) must be chosen.
        if (StringUtils.isEmpty(houseType) || StringUtils.isEmpty(ting) || StringUtils.isEmpty(wei)) {
            ToastUtil.showToast(mContext, "请输入户型");
            return;
        }
        String chaoxiang = mTvChaoxiang.getText().toString().trim();
        if (StringUtils.isEmpty(chaoxiang)) {
            ToastUtil.showToast(mContext, "请输入朝向");
            return;
        }
        String louceng = mTvFloor.getText().toString().trim();
        String shucenceng = mTvAllFloor.getText().toString().trim();
        if (StringUtils.isEmpty(louceng) || StringUtils.isEmpty(shucenceng)) {
            ToastUtil.showToast(mContext, "请输入楼层");
            return;
        }
        String prince = mEtPrince.getText().toString().trim();
        if (StringUtils.isEmpty(prince)) {
            ToastUtil.showToast(mContext, "请输入租金");
            return;
        }

        String rentType = mTvRentType.getText().toString().trim();
        if (StringUtils.isEmpty(rentType)) {
            ToastUtil.showToast(mContext, "请输入出租方式");
            return;
        }

        String payType = mTvPayType.getText().toString().trim();
        if (StringUtils.isEmpty(payType)) {
            ToastUtil.showToast(mContext, "请输入租金方式");
            return;
        }

        // Counts completed uploads, not picked photos: a photo still uploading or whose upload
        // failed does not satisfy this; proof photos are optional.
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
        if (StringUtils.isEmpty(mSource)) {
            ToastUtil.showToast(mContext, "请输入来源");
            return;
        }

        // Company name is required only for the agent source.
        if (HouseUtils.isAgency(mSource) && StringUtils.isEmpty(mEtCompany.getText().toString().trim())) {
            ToastUtil.showToast(mContext, "请输入公司名称");
            return;
        }

        if (!mRbHouseProtocol.isChecked()) {
            ToastUtil.showToast(mContext, "请先阅读协议并同意");
            return;
        }

        AddHouseRequest houseRequest = new AddHouseRequest();
        AddHouseRequest.HouseUpTownBean townBean = new AddHouseRequest.HouseUpTownBean();
        // Plot name, address and coordinates come from the suggestion returned by the plot search.
        townBean.uptName = mSuggestionInfo.key;
        townBean.city = mCityModel.cityId;
        townBean.county = mModel.id;
        townBean.detailedAddress = mSuggestionInfo.address;
        // Concatenating with "" turns the double coordinates into strings.
        townBean.lat = "" + mSuggestionInfo.pt.latitude;
        townBean.lon = "" + mSuggestionInfo.pt.longitude;

        houseRequest.houseUpTown = townBean;
        houseRequest.fewHall = ting;
        houseRequest.fewRoom = houseType;
        houseRequest.fewToilet = wei;
        houseRequest.floor = louceng;
        houseRequest.totalFloor = shucenceng;
        houseRequest.orientation = chaoxiang;
        houseRequest.space = area;
        houseRequest.rentPrice = prince;
        houseRequest.allocation = mAllocatio;
        // Translates the shown pay label back to its dictionary value, e.g. label "L" stored with
        // value "2" sends "2".
        String s = mMapPayArray.get(payType);
        houseRequest.payType = s;
        houseRequest.haveElevator = haveElevator;
        houseRequest.floorNumEnd = mTvFloorEnd.getText().toString().trim();
        houseRequest.publisherName = name;
        // The first rent option is sent as "0"; any other text, i.e. the second option, is sent as
        // "1".
        if (rentType.equals("整租")) {
            houseRequest.rentType = "0";
        } else {
            houseRequest.rentType = "1";
        }
        // house images followed by the proof images
        List<ImageBean> allImages = new ArrayList<>(mImageUrlList);
        allImages.addAll(mProveImageUrlList);
        // Each ImageBean keeps its fileTag ("hou" for house photos, "evi" for proof photos),
        // letting the server tell the two groups apart in one list.
        List<AddHouseRequest.ImageInfo> imageInfos = new ArrayList<>();
        for (ImageBean imageUrl : allImages) {
            imageInfos.add(new AddHouseRequest.ImageInfo(imageUrl.url, imageUrl.fileName, imageUrl.fileTag));
        }

        houseRequest.imgInfos = imageInfos;
        houseRequest.resiDescription = mEtContent.getText().toString().trim();
        houseRequest.sfssrPhone = phone;
        houseRequest.resource = mSource;
        // The agency field is filled only for the agent source, matching the check above.
        if (HouseUtils.isAgency(mSource)) {
            houseRequest.agency = mEtCompany.getText().toString().trim();
        }

        // The response arrives in onSuccess under ADD_HOUSE_ID, which toasts and closes the
        // screen.
        requestServerPostJson(true, URLConstant.ADD_HOUSE, URLConstant.ADD_HOUSE_ID, GsonUtils.toJsonString(houseRequest));
    }

    private void showRentType() {
        // Index 0 maps to rentType "0" in checkData, the other option to "1".
        final String[] array = new String[]{"整租", "合租"};
        Dialog dialog = DialogHelper.getSingleChoiceDialog(mContext, "出租方式", array, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvRentType.setText(array[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        dialog.show();
    }

    /**
     * Uploads each house photo in its own multipart request to the tokenised upload URL; every
     * response comes back through mStringCallback into onSuccess under UPLOADS_ID.
     */
    private void updateImage(ArrayList<TImage> images) {
        // An empty pick result only toasts and sends nothing.
        if (images.isEmpty()) {
            ToastUtil.showToast(mContext, "请上传图片");
            return;
        }
        for (TImage tImage : images) {
            File file = new File(tImage.getCompressPath());
            LogUtil.e("cq", file.getAbsolutePath());
            // A new map per file, keyed by the file name, so each request carries exactly one
            // file.
            Map<String, File> filesMap = new LinkedHashMap<>();
            filesMap.put(file.getName(), file);
            // Called once per file, so picking three photos shows the loading indicator three
            // times.
            showLoading();
            HttpHelper.postForms(StringUtils.getTokenUrl(URLConstant.UPLOADS), URLConstant.UPLOADS_ID, "houseFile",
                    filesMap, null, mStringCallback);
        }
    }

    private void showALlFloor() {
        // Total floors 1 to 39; nothing ties this choice to the floor picked in showFloor.
        final String[] array = new String[]{"1", "2", "3",
                "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39"};
        Dialog dialog = DialogHelper.getSingleChoiceDialog(mContext, "总楼层", array, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvAllFloor.setText(array[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        dialog.show();
    }

    private void showFloor() {
        // Floor choices 1 to 39, the same range as the total-floor picker.
        final String[] array = new String[]{"1", "2", "3",
                "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39"};
        Dialog dialog = DialogHelper.getSingleChoiceDialog(mContext, "楼层", array, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvFloor.setText(array[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        dialog.show();
    }

    private void showChaoXiang() {
        // The chosen text itself, not an index, is sent as the orientation.
        final String[] array = new String[]{"南北", "东",
                "南", "西", "北",
                "东南", "东北", "西南", "西北", "东西"};

        Dialog dialog = DialogHelper.getSingleChoiceDialog(mContext, "朝向", array, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvChaoxiang.setText(array[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        dialog.show();
    }

    private void showWei() {
        // Bathroom counts start at 0, unlike the room picker which starts at 1.
        final String[] array = new String[]{"0", "1",
                "2", "3", "4", "5", "6", "7", "8", "9"};
        Dialog dialog = DialogHelper.getSingleChoiceDialog(mContext, "卫", array, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvHouseWei.setText(array[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        dialog.show();
    }

    private void showTing() {
        // Hall counts 0 to 9, sent as fewHall.
        final String[] array = new String[]{"0", "1",
                "2", "3", "4", "5", "6", "7", "8", "9"};
        Dialog dialog = DialogHelper.getSingleChoiceDialog(mContext, "厅", array, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvHouseTing.setText(array[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        dialog.show();
    }

    private void showShi() {
        // Room counts 1 to 9, sent as fewRoom.
        final String[] array = new String[]{"1",
                "2", "3", "4", "5", "6", "7", "8", "9"};
        Dialog dialog = DialogHelper.getSingleChoiceDialog(mContext, "室", array, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvHouseType.setText(array[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        dialog.show();
    }

    /**
     * Picked photos appear in the grid at once, while uploads finish later; the grid and the
     * uploaded list can differ until every response arrives.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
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
     * Same per-file upload as updateImage but to the proof endpoint, with responses under
     * UPLOADS_PROVE_ID.
     */
    private void updateProveImage(ArrayList<TImage> images) {
        if (images.isEmpty()) {
            ToastUtil.showToast(mContext, "请上传图片");
            return;
        }
        for (TImage tImage : images) {
            File file = new File(tImage.getCompressPath());
            LogUtil.e("cq", file.getAbsolutePath());
            Map<String, File> filesMap = new LinkedHashMap<>();
            filesMap.put(file.getName(), file);
            showLoading();
            HttpHelper.postForms(StringUtils.getTokenUrl(URLConstant.UPLOADS_PROVE), URLConstant.UPLOADS_PROVE_ID, "houseFile",
                    filesMap, null, mStringCallback);
        }
    }

    /**
     * Shows the picker's failure message; nothing is added or uploaded.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    /**
     * Request code 11 with result code 20 carries the chosen plot suggestion; result code 101
     * carries a new CityModel regardless of request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == 20) {
            mSuggestionInfo = data.getParcelableExtra("data");
            mTvPlot.setText(mSuggestionInfo.key);
        } else if (resultCode == 101) {
            mCityModel = (CityModel) data.getSerializableExtra("result_data");
            mTvCity.setText(mCityModel.cityName);
            // Circles belong to a city, so the old circle, its text and the loaded list are
            // cleared before fetching the new city's circles.
            mModel = null;
            mTvCounty.setText("");
            mChildren = new ArrayList<>();
            getAreaCircle();
        }
    }

    /**
     * Dispatches by request id; the two upload branches differ only in target list and fileTag.
     */
    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (requestCode == URLConstant.UPLOADS_ID) {
            // An empty body counts as a failed upload: nothing is added and the user is asked to
            // resubmit.
            if (!TextUtils.isEmpty(result)) {

                ImageBean imageModel = GsonUtils.toObject(result, ImageBean.class);
                // Tags the result as a house photo so the submitted list can mark it.
                imageModel.fileTag = "hou";
                mImageUrlList.add(imageModel);
            } else {
                ToastUtil.showToast(mContext, "提交失败请重新提交");
            }
        } else if (requestCode == URLConstant.ADD_HOUSE_ID) {
            ToastUtil.showToast(mContext, "提交成功");
            finish();
        } else if (requestCode == URLConstant.DICT_DATA_LIST_ID) {
            setDictData(result);
        } else if (requestCode == URLConstant.UPLOADS_PROVE_ID) {
            if (!TextUtils.isEmpty(result)) {

                ImageBean imageModel = GsonUtils.toObject(result, ImageBean.class);
                // Tags the result as a proof photo.
                imageModel.fileTag = "evi";
                mProveImageUrlList.add(imageModel);
            } else {
                ToastUtil.showToast(mContext, "提交失败请重新提交");
            }
        } else if (requestCode == URLConstant.GET_CIRCLE_ID) {
            setAreaListData(result);
        }
    }

    /**
     * Business circles of the current city's first area, shown by showArea; stays null until the
     * first circle response arrives.
     */
    private List<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mChildren;

    /**
     * Keeps only the first area's children; an empty response leaves the previous value in place.
     */
    private void setAreaListData(String result) {
        List<ResponseAreaInfo.CityInfo.AreaInfo> list = GsonUtils.toList(result, new TypeToken<List<ResponseAreaInfo.CityInfo.AreaInfo>>() {
        }.getType());
        if (!list.isEmpty()) {
            mChildren = list.get(0).children;
        }
    }

    /**
     * Expects two entries: index 0 holding house_alloca and index 1 holding pay_rent_type,
     * matching the request order in initData.
     */
    private void setDictData(String result) {
        List<ResDictBean> list = GsonUtils.toList(result, new TypeToken<List<ResDictBean>>() {
        }.getType());
        mDictionaryModels = list.get(0).house_alloca;

        // The adapter and onSelected share mDictionaryModels, so tag positions map straight to
        // dictionary entries.
        MyTagAdapter adapter = new MyTagAdapter(mDictionaryModels);
        mFlowlayout.setAdapter(adapter);

        List<ResDictBean.DictBean> rentTypeModels = list.get(1).pay_rent_type;
        mMapPayArray = new ArrayMap<>();
        // Fills the label array and the label-to-value map in one pass, e.g. entries
        // (L1,v1),(L2,v2) give labels [L1,L2] and map {L1→v1, L2→v2}.
        mPayArray = new String[rentTypeModels.size()];
        for (int i = 0, length = rentTypeModels.size(); i < length; i++) {
            ResDictBean.DictBean dicModel = rentTypeModels.get(i);
            mPayArray[i] = dicModel.dictLabel;
            mMapPayArray.put(dicModel.dictLabel, dicModel.dictValue);
        }
    }

    /**
     * Uploaded house photos in the order responses arrived, which may differ from the order
     * picked.
     */
    private List<ImageBean> mImageUrlList;
    /**
     * Uploaded proof photos; appended after the house photos in the submitted image list.
     */
    private List<ImageBean> mProveImageUrlList = new ArrayList<>();
    private View mTvLookRule;
    /**
     * Circle picked in showArea; its id is sent as the county and it is reset to null on city
     * change.
     */
    private ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle mModel;

    /**
     * Every failed request, uploads included, only shows the server message; nothing is retried.
     */
    @Override
    protected void onFailure(String response, String error_code, String message, int requestCode) {
        super.onFailure(response, error_code, message, requestCode);
        ToastUtil.showToast(mContext, message);
    }

    /**
     * Renders each house_alloca entry as a tag showing its label, while selection reads its
     * dictValue.
     */
    class MyTagAdapter extends TagAdapter<ResDictBean.DictBean> {

        public MyTagAdapter(List<ResDictBean.DictBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, ResDictBean.DictBean dicModel) {
            // Inflates without attaching because the flow layout adds the returned view itself.
            TextView textView = (TextView) mInflater.inflate(R.layout.item_tag_search, parent, false);
            textView.setText(dicModel.dictLabel);
            return textView;
        }
    }

    /**
     * Picked proof photos shown in the proof grid, separate from the uploaded mProveImageUrlList.
     */
    protected List<TImage> mProveImageList = new ArrayList<>();
}
