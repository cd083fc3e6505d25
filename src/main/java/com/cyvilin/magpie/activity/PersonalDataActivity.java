/*
 * Shows and edits the user's profile: initData requests the profile (request 130), and setMyInfo
 * fills avatar, nickname, account and bound phone and caches account and phone in AccountUtils,
 * which onRestart reads back. Changing the avatar is a chain kept together by request codes: the
 * choice dialog saves mWhich, storage permission (29) comes first, then camera permission (30) and
 * capture (31) into mUri, or an album pick (33); both feed the crop (32), which writes
 * Constants.CROP_PATH for upload. A successful upload or nickname change (124) updates the view,
 * stores the value in AccountUtils and posts an event. The close-account button first runs a check
 * (244) and opens the close-account screen only on success.
 */
package com.cyvilin.magpie.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.constant.Constants;
import com.cyvilin.magpie.event.EChangeAvatar;
import com.cyvilin.magpie.event.EChangeNickName;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.model.ResponseUserInfoModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.PermissionUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.io.File;

/**
 * 我的信息
 */
public class PersonalDataActivity extends BaseActivity {

    private RelativeLayout mRlChangeAvatar;
    private RelativeLayout mRlChangeNickname;
    private ImageView mIvAvatar;
    private TextView mTvNickname;
    private LinearLayout mLlUsername;
    private RelativeLayout mRlUserPhone;
    private TextView mTvPhoneBind;
    private TextView mTvChangePassword;
    private TextView mTvUserAccount;
    private ImageView mIvMorePath;
    /**
     * Nickname sent in updateNickname, kept so setNickname can show and store it when the response
     * arrives, because the response itself is only shown as a toast.
     */
    private String mNickname;
    /**
     * Option picked in the avatar dialog, kept across the storage permission request so the
     * code-29 result can resume with the same choice.
     */
    private int mWhich;
    /**
     * Where the camera writes its picture; the code-31 result crops from this saved Uri rather
     * than from the returned intent.
     */
    private Uri mUri;
    //判断用户能否更改 用户名
    private boolean isUpdateAccount = true;
    private TextView mTvCloseAnAccount;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PersonalDataActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);

        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle(R.string.my_info);
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Refreshes phone and account from the AccountUtils cache rather than re-requesting; setMyInfo
     * fills that cache on the first load.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setBindPhoneState(AccountUtils.getBindPhone());
        mTvUserAccount.setText(AccountUtils.getUserAccount());
    }

    @Override
    public void initView() {
        mRlChangeAvatar = findViewById(R.id.rl_change_avatar);
        mRlChangeNickname = findViewById(R.id.rl_change_nickname);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvNickname = findViewById(R.id.tv_nickname);
        mLlUsername = findViewById(R.id.ll_username);
        mRlUserPhone = findViewById(R.id.rl_user_phone);
        mTvPhoneBind = findViewById(R.id.tv_phone_bind);
        mTvChangePassword = findViewById(R.id.tv_change_password);
        mTvUserAccount = findViewById(R.id.tv_user_account);
        mIvMorePath = findViewById(R.id.iv_more_path);
        mTvCloseAnAccount = findViewById(R.id.tv_close_an_account);
    }

    @Override
    public void initData() {
        super.initData();
        getMyInfo();
    }

    private void getMyInfo() {
        String url = StringUtils.getTokenUrl("/getInfo");

        // Request code 130 is routed to setMyInfo in onSuccess.
        requestServerPostJson(true, url, 130, HttpParams.getNoTokenParamStr());
    }

    private void setBindPhoneState(String mobile) {
        // A null or empty number shows the "to bind" text in one colour; otherwise the masked
        // number is shown in a grey colour.
        if (!TextUtils.isEmpty(mobile)) {
            mTvPhoneBind.setText(StringUtils.maskMobile(mobile));
            mTvPhoneBind.setTextColor(getResources().getColor(R.color.text_dcdcdc));
        } else {
            mTvPhoneBind.setText(R.string.to_bind);
            mTvPhoneBind.setTextColor(getResources().getColor(R.color.house_remark));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlChangeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPhotoDialog();
            }
        });
        mRlChangeNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNickName();
            }
        });

        mLlUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChangeUsername();
            }
        });
        mRlUserPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cached number is read on every click, so the choice between binding and
                // changing follows the latest stored value.
                String mobile = AccountUtils.getBindPhone();

                if (StringUtils.isEmpty(mobile)) {
                    UIHelper.showBindPhone(mContext);
                } else {
                    showBindPhone(mobile);
                }
            }
        });
        mTvChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showChangePassword(mContext);
            }
        });

        mTvCloseAnAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/userAction/checkCanLogoutAccountApp");
                // Only a successful check, arriving as code 244 in onSuccess, opens the
                // close-account screen.
                requestServerPostJson(true, url, 244, HttpParams.getNoTokenParamStr());
            }
        });
    }

    /**
     * 更改用户名
     */
    protected void isChangeUsername() {
        // When isUpdateAccount is true only a toast appears; otherwise the rename screen opens for
        // request code 48, whose result code 49 onActivityResult handles.
        if (isUpdateAccount) {
            ToastUtil.showToast(mContext, "您已经修改过用户名一次");
        } else {
            UIHelper.showChangeUserName(this, 48);
        }
    }

    /**
     * 修改手机号
     */
    private void showBindPhone(final String bindPhone) {
        // Confirming opens the verification screen for the current number; both buttons dismiss
        // the dialog.
        DialogHelper.getConfirmDialog(mContext, "是否更换绑定的手机号?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIHelper.showChangeBindPhoneVerify(mContext, bindPhone);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void showSelectPhotoDialog() {
        DialogHelper.getSelectDialog(mContext,
                "选择头像", new String[]{"相机", "相册"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved before asking for permission because the permission result arrives
                        // later, in a separate callback.
                        mWhich = which;
                        requestSDPermission(mWhich);
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void requestSDPermission(final int which) {
        // Storage permission is checked for both options; the camera path then also needs the
        // camera permission.
        if (PermissionUtils.isHasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            selectPhoto(which);
        } else {
            PermissionUtils.requestPermissions(PersonalDataActivity.this, 29,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    protected void selectPhoto(int which) {
        // which is the index into the dialog options: 0 is the camera, 1 the album, and any other
        // value does nothing.
        switch (which) {
            case 0: //相机
                requestCameraPermission();
                break;
            case 1:
                showAlbum();
                // 相册
                break;
            default:
                break;
        }
    }

    /**
     * 打开相册
     */
    private void showAlbum() {
        // Picks from external images; the chosen item returns as the data Uri under request code
        // 33.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 33);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as denied; only the
        // first entry is read because each request asks for a single permission.
        boolean failPermission = grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED;

        switch (requestCode) {
            case 29:
                if (failPermission) {
                    ToastUtil.showToast(mContext, R.string.permission_change_avatar);
                } else {
                    // Resumes with the option saved in mWhich, which again checks the camera
                    // permission when needed.
                    selectPhoto(mWhich);
                }
                break;
            case 30:
                if (failPermission) {
                    ToastUtil.showToast(mContext, R.string.camera_remind);
                } else {
                    takePhoto();
                }
                break;
            default:
                // Other request codes are passed on to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void requestCameraPermission() {
        if (PermissionUtils.isHasPermissions(Manifest.permission.CAMERA)) {
            takePhoto();
        } else {
            PermissionUtils.requestPermissions(this, 30,
                    Manifest.permission.CAMERA);
        }
    }

    private void takePhoto() {
        // An empty path means no usable public pictures directory, so a toast appears and no
        // capture starts.
        String cameraPath = SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_PICTURES);

        if (TextUtils.isEmpty(cameraPath)) {
            ToastUtil.showToast(mContext, R.string.check_sd);
            return;
        }
        Intent intent;
        File file = new File(cameraPath, "xiangyu_avater.jpg");

        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置Action为拍照
        if (Build.VERSION.SDK_INT > 23) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // On API 24 and later the file is shared through a FileProvider content Uri with a
            // read grant; on older versions a plain file Uri is used.
            mUri = FileProvider.getUriForFile(mContext, "com.cyvilin.xiangyucustomer.file_provider", file);
        } else {
            mUri = Uri.fromFile(file);
        }
        // The camera writes the full image to mUri instead of returning it in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, 31);// 采用ForResult打开
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album, camera and crop results continue only on RESULT_OK; cancelling any step ends
        // the chain.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 33:
                    startPhotoZoom(data.getData());
                    break;
                case 31: // 如果是直接从相机获取
                    startPhotoZoom(mUri);
                    break;
                case 32: // 裁剪完成
                    // The cropped picture is read from Constants.CROP_PATH, not from the result
                    // intent.
                    updateAvatar();

                    break;
                default:
                    break;
            }
        }
        // Checked outside the RESULT_OK block because 49 is a custom result code; it marks the
        // user name as changed and hides the arrow.
        if (48 == requestCode && 49 == resultCode) {
            isUpdateAccount = true;
            mIvMorePath.setVisibility(View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交头像
     */
    private void updateAvatar() {
        String filePath = Constants.CROP_PATH;
        File file = new File(filePath);
        // If the crop left no file, the failure is logged and shown, and nothing is uploaded.
        if (!file.exists()) {
            LogUtil.d(null, getString(R.string.picture_empty));
            ToastUtil.showToast(mContext, R.string.error_updater_avatar);
        } else {
            // Sends the file as a multipart form field named "upload"; onSuccess handles
            // CHANGE_AVATAR_ID by storing the response as the new avatar.
            HttpHelper.postForm(StringUtils.getTokenUrl(URLConstant.CHANGE_AVATAR), URLConstant.CHANGE_AVATAR_ID, "upload", file,
                    HttpParams.getNoTokenParamMap(), mStringCallback);

        }
    }


    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        LogUtil.e(null, "uri= " + uri.toString());
        String filePath = Constants.CROP_PATH;
        // Same path that updateAvatar later reads, so the crop output and the upload meet at this
        // file.
        File file = new File(filePath);

        // The system crop action is asked for a square 1:1 frame scaled to 300 by 300 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT > 23) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // 限制裁剪框比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 定义图片到最终图片的大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);

        intent.putExtra("noFaceDetection", true);

        // The crop writes its JPEG to the file behind Constants.CROP_PATH.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 32);
    }

    /**
     * 修改昵称
     */
    private void changeNickName() {
        final EditText editText = new EditText(mContext);

        editText.setHint(R.string.nickname_limit);
        int padding = DensityUtil.dpToPx(mContext, 20);
        editText.setPadding(padding, padding, padding, padding);
        // Input is capped at 10 characters; with the minimum of 3 checked after trimming, accepted
        // names run from 3 to 10 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        DialogHelper.getInputDialog(mContext,
                getString(R.string.check_nickname),
                editText, true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mNickname = editText.getText().toString().trim();
                        // Example: "  ab  " trims to "ab", length 2, so the limit toast shows and
                        // no request is sent.
                        if (mNickname.length() < 3) {
                            ToastUtil.showCenterToast(mContext, getString(R.string.nickname_limit));
                        } else {
                            updateNickname(mNickname);
                        }
                        // The dialog closes whether or not the name was accepted.
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void updateNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast(mContext, R.string.nickname_empty);
        } else {
            // The nickname goes as a JSON body under request code 124, which onSuccess routes to
            // setNickname.
            String jsonString = GsonUtils.toJsonString(HttpParams.getChangeNicknameParam(nickname));
            String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/personalAction/modifyNickName");
            requestServerPostJson(true, url, 124, jsonString);
        }
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        // Each request code maps to one response handler; unknown codes are ignored.
        switch (requestCode) {
            case URLConstant.CHANGE_AVATAR_ID:
                setUserInfo(response);
                break;
            case 124: //修改昵称
                setNickname(response);
                break;
            case 130:
                setMyInfo(response);
                break;
            case 244:
                UIHelper.showCloseAccount(mContext);
                break;
            default:
                break;
        }
    }

    private void setMyInfo(String response) {
        ResponseUserInfoModel model = GsonUtils.toObject(response, ResponseUserInfoModel.class);

        ImageLoader.displayCircle(mContext, mIvAvatar, model.headPic, 13);
        mTvNickname.setText(model.nickname);
        mTvUserAccount.setText(model.userAccount);

        // Any value other than "0", null included, makes isUpdateAccount true and hides the arrow;
        // only "0" leaves it visible.
        this.isUpdateAccount = !"0".equals(model.isUpdateAccount);
        if (isUpdateAccount) {
            mIvMorePath.setVisibility(View.GONE);
        }
        setBindPhoneState(model.bdMobile);
        // Kept where the phone row, onRestart and the rename screen read them back.
        AccountUtils.setUserAccount(model.userAccount);
        AccountUtils.setBindPhone(model.bdMobile);
    }

    private void setNickname(String response) {
        // The response text is shown as-is; the stored nickname is the one saved in mNickname
        // before the request.
        ToastUtil.showToast(mContext, response);
        mTvNickname.setText(mNickname);
        AccountUtils.setNickName(mNickname);
        // Posts the new nickname as an event for listeners outside this screen.
        EventManager.post(new EChangeNickName(mNickname));
    }

    private void setUserInfo(String response) {
        // The response string itself is stored and loaded as the new avatar, then broadcast with
        // EChangeAvatar.
        AccountUtils.setAvatar(response);
        ImageLoader.displayCircle(mContext, mIvAvatar, response, 13);// 修改个人头像
        EventManager.post(new EChangeAvatar(response));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_personal_data;
    }

}
