/*
 * Lets the user fill in and submit a company authentication request with proof photos. initData
 * requests the starting data under code 223, which supplies the certificate type list and prefills
 * the name, type and code; when isAuthentication() is true those three inputs are locked. On
 * submit, checkSaveInfo validates the input and updateImage uploads the compressed images as a
 * form under code 159. The semicolon-separated URL reply is split into mProveFileList before
 * saveInfo posts everything under code 225. Success on 225 shows a toast and finishes the host,
 * which must be a CompanyAuthenticationActivity.
 */
package com.cyvilin.magpie.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.activity.CompanyAuthenticationActivity;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseTakePhotoFragment;
import com.cyvilin.magpie.model.CityModel;
import com.cyvilin.magpie.model.CompanyAuthInitModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.SelectorImagesView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public class CompanyAuthFragment extends BaseTakePhotoFragment implements SelectorImagesView.SelectorImageClickListener {
    private SelectorImagesView mSivShowImage;
    private EditText mEtName;
    private TextView mTvCertificateType;
    private EditText mEtCertificateCode;
    private TextView mTvCity;
    private TextView mTvCompanyName;
    private Button mBtCommitAuth;
    /**
     * Certificate types from the 223 reply; the list is null until that reply arrives, and
     * showCertificateType does nothing while it is null or empty.
     */
    private List<CompanyAuthInitModel.CertificateTypeListBean> mCertificateTypeList;
    /**
     * Key of the chosen type. It starts as certificateTypeId from the 223 reply, is replaced by
     * the key picked in the dialog, and is sent by saveInfo.
     */
    private String mCredentialsType;
    /**
     * Upload parts keyed by file name; the LinkedHashMap keeps mImageList order. Two images with
     * the same file name share one key, so the later one replaces the earlier.
     */
    private Map<String, File> mFileMap;
    /**
     * These three trimmed form values are captured by checkSaveInfo and read by saveInfo after the
     * upload reply arrives.
     */
    private String mName;
    private String mCertificateCode;
    private String mCompanyName;
    /**
     * Image URLs from the upload reply; the list is cleared and refilled on each non-empty reply.
     */
    private List<String> mProveFileList;
    private CompanyAuthenticationActivity mAuthenticationActivity;

    @Override
    protected int getContentView() {
        return R.layout.fragment_company_auth;
    }

    @Override
    protected void initTitleBar(View rootView) {

    }

    @Override
    public void initView(View rootView) {
        mLimit = 5;
        // The cast requires a CompanyAuthenticationActivity host; any other host throws
        // ClassCastException here.
        mAuthenticationActivity = (CompanyAuthenticationActivity) getActivity();
        mFileMap = new LinkedHashMap<>();
        mProveFileList = new ArrayList<>();


        mSivShowImage = (SelectorImagesView) rootView.findViewById(R.id.siv_show_image);
        mEtName = (EditText) rootView.findViewById(R.id.et_name);
        mTvCertificateType = (TextView) rootView.findViewById(R.id.tv_certificate_type);
        mEtCertificateCode = (EditText) rootView.findViewById(R.id.et_certificate_code);
        mTvCity = (TextView) rootView.findViewById(R.id.tv_city);
        mTvCompanyName = (TextView) rootView.findViewById(R.id.tv_company_name);
        mBtCommitAuth = (Button) rootView.findViewById(R.id.bt_commit_auth);
    }

    @Override
    public void initData() {
        super.initData();
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/bigCustomer/addBigCustomer");
        String param = HttpParams.getNoTokenParamStr();
        requestServerPostJson(true, url, 223, param);

        // The city comes from the base class city model, not from the 223 reply.
        CityModel cityModel = getCityModel();
        mTvCity.setText(cityModel.cityName);


        boolean authentication = isAuthentication();
        // Only the name, certificate type and code are locked; the company name and photos stay
        // editable.
        if(authentication){
            mEtName.setEnabled(false);
            mTvCertificateType.setEnabled(false);
            mEtCertificateCode.setEnabled(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSivShowImage.setOnItemClickListener(this);
        mTvCertificateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCertificateType();
            }
        });
        mTvCompanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompany();
            }
        });

        mBtCommitAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSaveInfo();
            }
        });
    }

    /**
     * Checks name, certificate code, company name and at least one image in that order. It stops
     * at the first missing value with a toast, and only starts the upload when all of them pass.
     */
    private void checkSaveInfo() {
        mName = mEtName.getText().toString().trim();
        if(StringUtils.isEmpty(mName)){
            ToastUtil.showToast(mContext, "请填写申请人信息哦");
            return;
        }

        mCertificateCode = mEtCertificateCode.getText().toString().trim();
        if(StringUtils.isEmpty(mCertificateCode)){
            ToastUtil.showToast(mContext, "请填写申请人的证件编号");
            return;
        }

        mCompanyName = mTvCompanyName.getText().toString().trim();
        if(StringUtils.isEmpty(mCompanyName)){
            ToastUtil.showToast(mContext, "请填写您公司的名称哦~");
            return;
        }

        // mImageList is the base class image list, grown by takeSuccess and shrunk by deleteImage.
        if(mImageList.isEmpty()){
            ToastUtil.showToast(mContext, "请您上传您的工牌或者在职证明哦~");
            return;
        }

        updateImage();
    }

    /**
     * 请求服务器，上传图片，图片地址
     */
    private void updateImage(){
        showLoading();

        // Clearing first makes the map hold only the current images, so an image deleted since an
        // earlier attempt is not sent again.
        if(!mFileMap.isEmpty()){
            mFileMap.clear();
        }

        for (TImage image: mImageList) {
            File imageFile = new File(image.getCompressPath());
            mFileMap.put(imageFile.getName(), imageFile);
        }

        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/savePageAction/savePage");
        // The files go up as a multipart form; onSuccess handles the reply under code 159.
        HttpHelper.postForms(url, 159, "upload", mFileMap, null, mStringCallback);
    }


    private void showCompany() {
        // Opens the company picker from this fragment, so its result comes back to
        // onActivityResult below.
        UIHelper.showCompany(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 72 carries a chosen company in the company_name extra. Any other result
        // code, or a null intent, leaves the field unchanged.
        if (72 == resultCode) {
            if (data != null) {
                String companyName = data.getStringExtra("company_name");
                mTvCompanyName.setText(companyName);
            }
        }
    }

    /**
     * Builds the labels in list order, so the index the dialog returns points back to the same
     * bean. Example: picking index 1 shows the second bean's value and stores its key in
     * mCredentialsType.
     */
    private void showCertificateType() {
        if(mCertificateTypeList != null && !mCertificateTypeList.isEmpty()) {
            int size = mCertificateTypeList.size();
            String[] types = new String[size];
            for (int position = 0; position < size; position++) {
                CompanyAuthInitModel.CertificateTypeListBean bean = mCertificateTypeList.get(position);
                types[position] = bean.value;
            }

            DialogHelper.showCertificateType(mContext, types, new DialogHelper.CertificateListener() {

                @Override
                public void selectCertificateType(int showType) {
                    CompanyAuthInitModel.CertificateTypeListBean bean = mCertificateTypeList.get(showType);
                    mTvCertificateType.setText(bean.value);
                    mCredentialsType = bean.key;
                }
            });
        }
    }

    @Override
    public void addImage() {
        //点击增加，修改图片
        showSelectPhotoDialog();
    }

    @Override
    public void deleteImage(TImage item, int position) {
        // Removes the image and redraws the selector from the updated list.
        mImageList.remove(item);
        mSivShowImage.setAddImages(mImageList);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        List<TImage> images = result.getImages();
        // New images are appended to the existing ones before the selector is redrawn.
        mImageList.addAll(images);
        mSivShowImage.setAddImages(mImageList);
    }

    @Override
    protected void onSuccess(String object, int requestCode) {
        super.onSuccess(object, requestCode);
        switch (requestCode){
            // Keeps the type list for the picker and prefills the inputs.
            case 223:
                CompanyAuthInitModel initModel = GsonUtils.toObject(object, CompanyAuthInitModel.class);
                mCertificateTypeList = initModel.certificateTypeList;
                setData(initModel);
                break;
            // A reply like "a.jpg;b.jpg" becomes two entries; an empty reply skips saving
            // entirely.
            case 159:
                //凭证图片
                if(!StringUtils.isEmpty(object)){
                    //多张，请求服务器提交完的图片，进行字符串解析
                    String[] urls = object.split(";");
                    mProveFileList.clear();
                    mProveFileList.addAll(Arrays.asList(urls));

                    saveInfo();
                }
                break;
            case 225:
                // Once the save succeeds, finishing the activity closes this form.
                ToastUtil.showToast(mContext, "申请提交成功");
                mAuthenticationActivity.finish();
                break;
        }
    }

    /**
     * Posts the captured values, the chosen type key and the uploaded URLs; this runs only after a
     * non-empty upload reply.
     */
    private void saveInfo() {
        String param = HttpParams.getSaveBigCustomerParam(mName, mCredentialsType, mCertificateCode, mCompanyName, mProveFileList);

        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/bigCustomer/saveBigCustomer");
        requestServerPostJson(true, url, 225, param);
    }


    /**
     * The visible type label and the stored key both come from the 223 reply, so they match until
     * the dialog changes them.
     */
    private void setData(CompanyAuthInitModel initModel) {
        mEtName.setText(initModel.name);
        mTvCertificateType.setText(initModel.certificateType);
        mCredentialsType = initModel.certificateTypeId;
        mEtCertificateCode.setText(initModel.certificateCode);

    }
}
