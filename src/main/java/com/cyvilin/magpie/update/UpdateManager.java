/*
 * Checks the server for a newer app version, shows an update dialog, downloads the APK and starts
 * its installation. checkVersion fetches the latest version record and compares its versionCode
 * with the installed one. If an UpdateManagerListener is set it gets the result; otherwise
 * showUpdateWarn opens the dialog when an update exists. The dialog's button, once storage
 * permission is granted, runs downLoadApk, which shows progress and passes the file to the
 * DownloadFileListener or, without one, to installApk.
 */
package com.cyvilin.magpie.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.ArrayMap;

import androidx.core.content.FileProvider;

import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.okhttp.callback.FileCallBack;
import com.cyvilin.magpie.okhttp.callback.StringCallback;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.PermissionUtils;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;

import java.io.File;

import okhttp3.Call;

/**
 * 版本检测更新
 */
public class UpdateManager {
    /**
     * Both listeners are optional; when null, the built-in dialog and installer are used instead.
     */
    private UpdateManagerListener mUpdateManagerListener;
    private DownloadFileListener mDownloadFileListener;
    private static final String UPDATE_URL= "/system/versionManage/selectLastAppVersion";
    private String mAppId;
    private Activity mActivity;

    public UpdateManager(Activity activity, DownloadFileListener downloadFileListener, UpdateManagerListener updateManagerListener, String appId) {
        mActivity = activity;
        mDownloadFileListener = downloadFileListener;
        mUpdateManagerListener = updateManagerListener;
        mAppId = appId;
    }

    /**
     * 去app后台检测版本信息
     */
    public void checkVersion() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("clientType", "android");
        HttpHelper.get(UpdateManager.this, UPDATE_URL, 0, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(mActivity, e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                UpdateBean updateBean = GsonUtils.toObject(response, UpdateBean.class);

                // Any code other than 200 shows the server message as a toast.
                if (updateBean.code == 200) {
                    //本地版本信息
                    int versionCode = SystemInfoUtils.getVersionCode();
                    UpdateBean.AppBean appBean = updateBean.data;
                    //服务器版本版本信息
                    boolean update =appBean.versionCode > versionCode ? true : false;

                    // A set listener takes over entirely: it is called even when no update exists,
                    // and the default dialog is never shown.
                    if (mUpdateManagerListener != null) {
                        mUpdateManagerListener.onUpdateAvailable(updateBean.data, update);
                    } else {
                        if (update) {
                            showUpdateWarn(appBean, mActivity);
                        }
                    }
                } else {
                    ToastUtil.showToast(mActivity, updateBean.msg);
                }


            }
        });
    }


    public void showUpdateWarn(UpdateBean.AppBean appBean, Context context) {
        final ShowUpdateInfoDialog showUpdateInfoDialog = ShowUpdateInfoDialog.getDialog(context);
        showUpdateInfoDialog.show();
        // show() runs first because the dialog creates its views in onCreate; setting the info
        // earlier would be ignored.
        showUpdateInfoDialog.setUpdateInfo(appBean.versionMessage, view -> {
            if (PermissionUtils.isHasPermissions("android.permission.WRITE_EXTERNAL_STORAGE")) {
                showUpdateInfoDialog.dismiss();
                downLoadApk(appBean.downUrl);
            } else {
                // Without permission it only requests it with code 37 and leaves the dialog open,
                // so the user must tap again after granting.
                PermissionUtils.requestPermissions(mActivity, 37, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });

    }

    /**
     * The argument is the download URL taken from appBean.downUrl.
     */
    private void downLoadApk(String version) {
        final ProgressDialog mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置水平进度条样式
        // Non-cancelable, so the user cannot leave while the download runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("正在下载...");
        mProgressDialog.show();
        if (isSDMounted()) {
            File externalCacheDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir returns null when shared storage is unavailable; the path is
            // then built by hand under Android/data.
            if (externalCacheDir == null) {
                externalCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + mActivity.getPackageName() + "/cache/");
            }
            String dirPath = externalCacheDir.getAbsoluteFile().getAbsolutePath();
            // The file is always named xique.apk in that directory.
            HttpHelper.downloadFile(version, 0, new FileCallBack(dirPath, "xique.apk") {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mProgressDialog.dismiss();
                    if (mDownloadFileListener != null)
                        mDownloadFileListener.downloadFailed();
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // progress is a fraction: 0.42 becomes 42 on the dialog's default 0 to 100
                    // scale.
                    int pro = (int) (progress * 100f);
                    mProgressDialog.setProgress(pro);
                }

                @Override
                public void onResponse(File response, int id) {
                    mProgressDialog.dismiss();
                    // A download listener replaces the built-in install step.
                    if (mDownloadFileListener != null)
                        mDownloadFileListener.downloadSuccessful(response);
                    else
                        installApk(mActivity, "com.cyvilin.magpie.file_provider", response);
                }
            });
        } else {
            // Without mounted storage, the dialog closes and no listener is told.
            mProgressDialog.dismiss();
        }
    }

    public static boolean isSDMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? true : false;
    }

    /**
     * appId is used as the FileProvider authority and must match the one the app registers.
     */
    public static void installApk(Context context, String appId, File apk) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets any Context, not only an Activity, start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 a content URI with a read grant is used; API 23 and below get a plain file
        // URI.
        if (Build.VERSION.SDK_INT>23){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, appId, apk);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }else intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Unset listeners stay null, which selects the built-in behavior in the manager.
     */
    public static class Builder {
        private UpdateManagerListener mUpdateManagerListener;
        private DownloadFileListener mDownloadFileListener;


        public Builder setDownloadFileListener(DownloadFileListener downloadFileListener) {
            mDownloadFileListener = downloadFileListener;
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener updateManagerListener) {
            mUpdateManagerListener = updateManagerListener;
            return this;
        }

        public UpdateManager register(Activity activity, String appId) {
            return new UpdateManager(activity, mDownloadFileListener, mUpdateManagerListener,appId);
        }
    }
}
