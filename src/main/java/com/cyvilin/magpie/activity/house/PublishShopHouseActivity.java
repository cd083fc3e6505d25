/*
 * Collects a shop listing for rent or sale, uploads each photo as soon as it is picked, and posts
 * the whole form as JSON. The bundle's "type" picks rent or sale mode in initView, which fixes
 * operationType and rentUnit; initData then loads business circles for the current city, and their
 * children feed the district dialog. Photos from the two selector views go to separate upload
 * endpoints, and onSuccess turns each reply into an ImageBean that checkData later merges into
 * shopImgs. The address-search and city-list results come back through onActivityResult, and a new
 * city clears the district and reloads circles.
 */
package com.cyvilin.magpie.activity.house;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseTakePhotoActivity;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.ResponseAreaInfo;
import com.cyvilin.magpie.model.house.ImageBean;
import com.cyvilin.magpie.model.request.AddShopHouseRequest;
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

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class PublishShopHouseActivity extends BaseTakePhotoActivity {

    private TitleBar mTitleBar;
    private TextView mTvCity, mTvArea, mTvAllFloor, mTvCounty;
    private EditText mEtArea;
    private EditText mEtPrince, mEtContent, mEtName, mEtPhone, mEtCompany;
    private View mTvCommit;
    private RadioGroup mRgRole;
    private RadioButton mRbHouseProtocol;
    private SuggestionResult.SuggestionInfo mSuggestionInfo;
    private CityModel mCityModel;
    private SelectorImagesView mSivShowImage, mSivProveImage;
    /**
     * mType comes from the bundle's "type", where 0 selects rent mode and any other value sale
     * mode; mData is copied unchanged into standbyFiled1 on submit.
     */
    private int mType, mData;
    /**
     * Set in initView: 2 for rent, 1 for sale.
     */
    private int operationType;
    /**
     * Server beans for uploaded listing photos, one per non-empty UPLOADS_ID reply, appended in
     * the order the replies arrive.
     */
    private List<ImageBean> mImageUrlList;
    private String rentUnit;
    private LinearLayout mLlCompany;
    /**
     * District chosen in showArea; it stays null until one is picked and is reset to null when the
     * city changes, and checkData refuses to submit while it is null.
     */
    private ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle mModel;
    private TextView mTvFloorEnd, mTvFloor;
    /**
     * Set only by the role radio group, so it stays null until a role is checked.
     */
    private String mSource;
    /**
     * 1 for listing photos, 2 for proof photos; each addImage sets it before opening the photo
     * dialog so takeSuccess knows which list receives the result.
     */
    private int mImageType = 1;

    /**
     * Local proof images shown in mSivProveImage, kept apart from the inherited mImageList that
     * backs the listing photos.
     */
    protected List<TImage> mProveImageList = new ArrayList<>();

    /**
     * Uploaded proof-photo beans, each tagged "evi" in onSuccess.
     */
    private List<ImageBean> mProveImageUrlList = new ArrayList<>();
    /**
     * Business circles of the first area in the GET_CIRCLE reply; it is an empty list after a city
     * change until the new reply arrives.
     */
    private List<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mChildren;
    private View mTvLookRule;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // getInt yields 0 when the key is absent, so a bundle without "type" opens in rent mode.
        mType = bundle.getInt("type");
        mData = bundle.getInt("data");
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(view -> finish());
    }

    @Override
    public void initView() {
        mImageUrlList = new ArrayList<>();
        // mLimit is inherited and must be set here, before it is passed to both selector views
        // below.
        mLimit = 20;
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mEtArea = (EditText) findViewById(R.id.et_area);
        mEtPrince = (EditText) findViewById(R.id.et_prince);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mEtName = (EditText) findViewById(R.id.et_name);
        mTvCommit = findViewById(R.id.tv_commit);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPhone.setText(AccountUtils.getUserName());
        mSivShowImage = (SelectorImagesView) findViewById(R.id.siv_show_image);
        mSivShowImage.setLimit(mLimit);
        TextView mTvTitlePrince = (TextView) findViewById(R.id.tv_title_prince);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        TextView mTvPrinceUnit = (TextView) findViewById(R.id.tv_prince_unit);
        mRbHouseProtocol = (RadioButton) findViewById(R.id.rb_house_protocol);
        mRgRole = (RadioGroup) findViewById(R.id.rg_role);
        mTvFloorEnd = (TextView) findViewById(R.id.tv_floor_end);
        mTvFloor = (TextView) findViewById(R.id.tv_floor);
        mTvAllFloor = (TextView) findViewById(R.id.tv_all_floor);
        // Rent mode labels the price as monthly rent in yuan; sale mode labels it as a sale price
        // in ten-thousands of yuan, and the same unit string is sent as rentUnit.
        if (mType == 0) {
            operationType = 2;
            rentUnit = "元";
            mTitleBar.setTitle("出租");
            mTvTitlePrince.setText("月租金");
            mTvPrinceUnit.setText(rentUnit);
        } else {
            operationType = 1;
            rentUnit = "万元";
            mTitleBar.setTitle("出售");
            mTvTitlePrince.setText("售价");
            mTvPrinceUnit.setText(rentUnit);
        }
        // getAreaCircle reads cityId from this model, so it must be set before initData runs.
        mCityModel = getCityModel();
        mTvArea.setText(mCityModel.cityName);
        mSivProveImage = (SelectorImagesView) findViewById(R.id.siv_prove_image);
        mSivProveImage.setLimit(mLimit);
        mTvCounty = (TextView) findViewById(R.id.tv_county);
        mTvLookRule = findViewById(R.id.tv_look_rule);
        mEtCompany = (EditText) findViewById(R.id.et_company);
        mLlCompany = (LinearLayout) findViewById(R.id.ll_company);
    }


    @Override
    public void initData() {
        super.initData();
        getAreaCircle();
    }

    /**
     * The reply is routed through onSuccess under GET_CIRCLE_ID to setAreaListData.
     */
    private void getAreaCircle() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("city", mCityModel.cityId);
        requestServerGet(false, URLConstant.GET_CIRCLE, URLConstant.GET_CIRCLE_ID, map);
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
            public void deleteImage(TImage mTImage, int position) {
                // Removes the image from the local list, redraws the view, and hands the
                // uploaded-bean list to HouseUtils so the two lists are updated together.
                mImageList.remove(mTImage);
                mSivShowImage.setAddImages(mImageList);
                HouseUtils.removeUploaded(mImageUrlList, mTImage);
            }
        });
        mSivProveImage.setOnItemClickListener(new SelectorImagesView.SelectorImageClickListener() {

            @Override
            public void addImage() {
                mImageType = 2;
                showChoicePhotoDialog();
            }

            @Override
            public void deleteImage(TImage mTImage, int position) {
                mProveImageList.remove(mTImage);
                mSivProveImage.setAddImages(mProveImageList);
                HouseUtils.removeUploaded(mProveImageUrlList, mTImage);
            }
        });
        // The picked address comes back in onActivityResult through the requestCode 11 /
        // resultCode 20 branch.
        mTvCity.setOnClickListener(view -> UIHelper.showSearchShopAddress(this, mCityModel.cityName));
        mTvArea.setOnClickListener(view -> showCity());
        mTvCommit.setOnClickListener(view -> checkData());
        // Developer and agent show the company row and person hides it; the stored mSource string
        // is what HouseUtils.isAgency tests in checkData.
        mRgRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rb_kfs:
                        mSource = "开发商";
                        mLlCompany.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_agent:
                        mSource = "中介";
                        mLlCompany.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_person:
                        mSource = "个人";
                        mLlCompany.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        mTvFloor.setOnClickListener(view -> showFloor());
        mTvFloorEnd.setOnClickListener(view -> showFloorEnd());
        mTvAllFloor.setOnClickListener(view -> showALlFloor());
        mTvCounty.setOnClickListener(view -> showArea());
        mTvLookRule.setOnClickListener(view -> showRule());
    }

    /**
     * Shows the fixed photo rules in a one-button dialog that only dismisses itself.
     */
    private void showRule() {
        String content = " 上传的房源图片信息必须真实，违规和虛假信息不得发布\n\n"
                + "1.发布的图片不得含有贴纸、边框、马赛克、二维码、电话号码以及与该房产无关的其它数字和文字；\n"
                + "2.勿发布与该房源无关的图片。\n"
                + "3.勿发布ps、拼接、美化以及其它失真的图片。\n"
                + "4.发布的图片需表现出房屋的格局，不要发布单独的墙面、地面以及单个设施的图片；\n"
                + "5.勿发布侵犯他人合法权益或违反法律、法规的图片；\n"
                + "6.同一图片勿重复发布。";
        DialogHelper.getConfirmDialog(mContext, content, "知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }).show();
    }

    private void showArea() {
        // Passes whatever mChildren holds at that moment, so the district list depends on the
        // GET_CIRCLE reply having arrived.
        SelectAreaDialog selectAreaDialog = SelectAreaDialog.getSelectAreaDialog(mContext, mChildren);
        selectAreaDialog.show();
        selectAreaDialog.setSelectListener(new SelectAreaDialog.OnSelectListener() {
            @Override
            public void onSelect(ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle model, int index) {
                mModel = model;
                mTvCounty.setText(mModel.text);
            }
        });
    }

    /**
     * Offers labels "1" to "39" with -1 passed as the initially checked index; a tap maps its
     * index straight to a label, e.g. which 4 gives "5". The second listener only dismisses.
     */
    private void showALlFloor() {
        String[] arrays = new String[]{
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "15",
                "16",
                "17",
                "18",
                "19",
                "20",
                "21",
                "22",
                "23",
                "24",
                "25",
                "26",
                "27",
                "28",
                "29",
                "30",
                "31",
                "32",
                "33",
                "34",
                "35",
                "36",
                "37",
                "38",
                "39"};

        DialogHelper.getSingleChoiceDialog(mContext, "总楼层", arrays, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvAllFloor.setText(arrays[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * Same 39-label list as the total-floor dialog; the choice goes to mTvFloor, which checkData
     * requires.
     */
    private void showFloor() {
        String[] arrays = new String[]{
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "15",
                "16",
                "17",
                "18",
                "19",
                "20",
                "21",
                "22",
                "23",
                "24",
                "25",
                "26",
                "27",
                "28",
                "29",
                "30",
                "31",
                "32",
                "33",
                "34",
                "35",
                "36",
                "37",
                "38",
                "39"};
        DialogHelper.getSingleChoiceDialog(mContext, "楼层", arrays, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvFloor.setText(arrays[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * Same list again; the choice goes to mTvFloorEnd, which checkData sends but never requires.
     */
    private void showFloorEnd() {
        String[] arrays = new String[]{
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "15",
                "16",
                "17",
                "18",
                "19",
                "20",
                "21",
                "22",
                "23",
                "24",
                "25",
                "26",
                "27",
                "28",
                "29",
                "30",
                "31",
                "32",
                "33",
                "34",
                "35",
                "36",
                "37",
                "38",
                "39"};
        DialogHelper.getSingleChoiceDialog(mContext, "楼层", arrays, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mTvFloorEnd.setText(arrays[which]);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * The chosen city comes back in onActivityResult under resultCode 101.
     */
    private void showCity() {
        UIHelper.showSelCityList(this);
    }

    /**
     * Checks the fields in a fixed order and stops at the first missing one with a toast, so the
     * user sees one problem at a time; only when every check passes is the request built and
     * posted.
     */
    private void checkData() {
        String areaPoint = mTvArea.getText().toString().trim();
        if (StringUtils.isEmpty(areaPoint)) {
            ToastUtil.showToast(mContext, "请选择地区");
            return;
        }
        String detailAddress = mTvCity.getText().toString().trim();
        // As in the house forms, the district comes from showArea; the request reads mModel.id.
        if (StringUtils.isEmpty(detailAddress) || mModel == null) {
            ToastUtil.showToast(mContext, "请输入区域");
            return;
        }
        String shopAddress = mTvCity.getText().toString().trim();
        if (StringUtils.isEmpty(shopAddress)) {
            ToastUtil.showToast(mContext, "请选择地址");
            return;
        }
        String area = mEtArea.getText().toString().trim();
        if (StringUtils.isEmpty(area)) {
            ToastUtil.showToast(mContext, "请输入面积");
            return;
        }
        String floorNum = mTvFloor.getText().toString().trim();
        String floorCount = mTvAllFloor.getText().toString().trim();
        if (StringUtils.isEmpty(floorNum) || StringUtils.isEmpty(floorCount)) {
            ToastUtil.showToast(mContext, "请输入楼层");
            return;
        }
        String price = mEtPrince.getText().toString().trim();
        if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast(mContext, "请输入价格");
            return;
        }
        // Counts uploaded beans rather than picked images, so a photo whose upload reply has not
        // yet arrived does not satisfy this check; proof photos are optional.
        List<ImageBean> localImageList = mImageUrlList;
        if (localImageList.isEmpty()) {
            ToastUtil.showToast(mContext, "请上传图片");
            return;
        }
        String publisherName = mEtName.getText().toString().trim();
        if (StringUtils.isEmpty(publisherName)) {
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
        // The company name is required only when isAgency accepts mSource, and the same test
        // decides below whether agency is filled.
        if (HouseUtils.isAgency(mSource) && StringUtils.isEmpty(mEtCompany.getText().toString().trim())) {
            ToastUtil.showToast(mContext, "请输入公司名称");
            return;
        }
        if (!mRbHouseProtocol.isChecked()) {
            ToastUtil.showToast(mContext, "请先阅读协议并同意");
            return;
        }
        // Reaching this point guarantees mModel is non-null, which the county field below relies
        // on.
        AddShopHouseRequest addShopHouseRequest = new AddShopHouseRequest();
        addShopHouseRequest.cityCode = mCityModel.cityId;
        addShopHouseRequest.county = mModel.id;
        // Joins the search suggestion's key and the shown address with one space, e.g. key "A" and
        // address "B" give "A B"; mSuggestionInfo comes from the address-search result.
        addShopHouseRequest.detailAddress = mSuggestionInfo.key + " " + detailAddress;
        addShopHouseRequest.area = area;
        addShopHouseRequest.bidPrice = price;
        addShopHouseRequest.operationType = operationType;
        addShopHouseRequest.rentUnit = rentUnit;
        addShopHouseRequest.floorNum = floorNum;
        addShopHouseRequest.floorCount = floorCount;
        // Sent as an empty string when no end floor was picked.
        addShopHouseRequest.floorNumEnd = mTvFloorEnd.getText().toString().trim();
        // Proof beans are sent after the listing photos in a copy, so mImageUrlList keeps only
        // the listing photos. Their "evi" tag is what sets them apart inside shopImgs.
        List<ImageBean> allImages = new ArrayList<>(mImageUrlList);
        if (!mProveImageUrlList.isEmpty()) {
            allImages.addAll(mProveImageUrlList);
        }
        List<AddShopHouseRequest.ImageInfo> imgList = new ArrayList<>();
        // Each bean becomes an ImageInfo carrying its url, file name and tag, listing photos first
        // and then proof photos.
        for (ImageBean fileInfo : allImages) {
            imgList.add(new AddShopHouseRequest.ImageInfo(fileInfo.url, fileInfo.fileName, fileInfo.fileTag));
        }
        addShopHouseRequest.shopImgs = imgList;
        addShopHouseRequest.description = mEtContent.getText().toString().trim();
        addShopHouseRequest.contactnumber = phone;
        addShopHouseRequest.publishername = publisherName;
        addShopHouseRequest.standbyFiled1 = mData;
        addShopHouseRequest.resource = mSource;
        if (HouseUtils.isAgency(mSource)) {
            addShopHouseRequest.agency = mEtCompany.getText().toString().trim();
        }
        // On success onSuccess handles ADD_SHOP_ID by showing a toast and closing the screen.
        requestServerPostJson(true, URLConstant.ADD_SHOP, URLConstant.ADD_SHOP_ID, GsonUtils.toJsonString(addShopHouseRequest));
    }

    /**
     * Sends one multipart request per image under the form field "houseFile" to the token-wrapped
     * UPLOADS URL, so two picked images produce two separate UPLOADS_ID replies and two beans;
     * showLoading is called once per file.
     */
    private void updateImage(ArrayList<TImage> result) {
        if (result.isEmpty()) {
            ToastUtil.showToast(mContext, "请上传图片");
            return;
        }
        for (TImage fileInfo : result) {

            // Uploads the compressed file rather than the original.
            File file = new File(fileInfo.getCompressPath());
            LogUtil.e("cq", file.getAbsolutePath());
            Map<String, File> files = new LinkedHashMap<>();
            files.put(file.getName(), file);
            showLoading();
            HttpHelper.postForms(StringUtils.getTokenUrl(URLConstant.UPLOADS), URLConstant.UPLOADS_ID, "houseFile", files, null, mStringCallback);
        }
    }

    /**
     * Appends the picked images to the list that mImageType selects, redraws that view, then
     * starts the uploads for just these new images.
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
     * Works like updateImage but posts to UPLOADS_PROVE without getTokenUrl, and its replies
     * arrive under UPLOADS_PROVE_ID.
     */
    private void updateProveImage(ArrayList<TImage> images) {

        if (images.isEmpty()) {
            ToastUtil.showToast(mContext, "请上传图片");
            return;
        }
        for (TImage fileInfo : images) {

            File file = new File(fileInfo.getCompressPath());
            LogUtil.e("cq", file.getAbsolutePath());
            Map<String, File> files = new LinkedHashMap<>();
            files.put(file.getName(), file);
            showLoading();
            HttpHelper.postForms(URLConstant.UPLOADS_PROVE, URLConstant.UPLOADS_PROVE_ID, "houseFile", files, null, mStringCallback);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the shop address search
        if (requestCode == 11 && resultCode == 20) {
            // Keeps the whole suggestion because checkData later uses its key in detailAddress.
            mSuggestionInfo = data.getParcelableExtra("data");
            mTvCity.setText(mSuggestionInfo.address);
        } else if (resultCode == 101) {
            // result of the city selection
            mCityModel = (CityModel) data.getSerializableExtra("result_data");
            mTvArea.setText(mCityModel.cityName);
            // The old district and circles belong to the previous city, so they are cleared before
            // the new circles are requested.
            mModel = null;
            mTvCounty.setText("");
            mChildren = new ArrayList<>();
            getAreaCircle();
        }
    }

    @Override
    protected void onSuccess(String t, int id) {
        super.onSuccess(t, id);
        switch (id) {
            case URLConstant.UPLOADS_ID:
                // An empty body adds no bean and only shows a toast, so that photo counts as not
                // uploaded.
                if (!TextUtils.isEmpty(t)) {
                    ImageBean model = GsonUtils.toObject(t, ImageBean.class);
                    mImageUrlList.add(model);
                } else {
                    ToastUtil.showToast(mContext, "提交失败请重新提交");
                }
                break;
            case URLConstant.UPLOADS_PROVE_ID:
                if (!TextUtils.isEmpty(t)) {
                    ImageBean model = GsonUtils.toObject(t, ImageBean.class);
                    // The "evi" tag is what marks proof photos once they are merged into shopImgs.
                    model.fileTag = "evi";
                    mProveImageUrlList.add(model);
                } else {
                    ToastUtil.showToast(mContext, "提交失败请重新提交");
                }
                break;
            case URLConstant.ADD_SHOP_ID:
                ToastUtil.showToast(mContext, "提交成功");
                finish();
                break;
            case URLConstant.GET_CIRCLE_ID:
                setAreaListData(t);
                break;
        }
    }

    /**
     * Parses the reply as a list of areas and keeps only the first area's children; an empty list
     * leaves mChildren as it was.
     */
    private void setAreaListData(String t) {
        List<ResponseAreaInfo.CityInfo.AreaInfo> areas = GsonUtils.toList(t, new TypeToken<List<ResponseAreaInfo.CityInfo.AreaInfo>>() {
        }.getType());
        if (!areas.isEmpty()) {
            mChildren = areas.get(0).children;
        }
    }

    /**
     * Every failed request, whatever its id, only shows the server's message.
     */
    @Override
    protected void onFailure(String code, String typeCode, String msg, int id) {
        super.onFailure(code, typeCode, msg, id);
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_shop_house;
    }

}
