/*
 * Lets subclasses pick images from the album or take one with the camera through TakePhoto, each
 * compressed to a size limit of 1024 * 1024 and a longest side of 1280. getTakePhoto creates a
 * single proxied TakePhoto on first use, and the lifecycle calls onCreate, onSaveInstanceState and
 * onActivityResult are passed on to it. Before a pick, invoke checks the needed permission. If the
 * answer is WAIT, the pending InvokeParam is kept so that onRequestPermissionsResult can resume it
 * once the user answers. showSelectPhotoDialog passes the chosen row to selectPhoto.
 */
package com.cyvilin.magpie.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.SystemInfoUtils;
import com.cyvilin.magpie.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

/**
 * Fragment twin of BaseTakePhotoActivity: picks up to mLimit images through TakePhoto, started
 * from this fragment so the results come back here. Results arrive in takeSuccess, takeFail or
 * takeCancel.
 */
public abstract class BaseTakePhotoFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    protected List<TImage> mImageList;
    /**
     * Subclasses may change this; an album pick asks for mLimit minus the images already held,
     * e.g. 4 with 1 held asks for 3.
     */
    protected int mLimit = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TakePhoto gets the state it saved in onSaveInstanceState before the fragment's own setup
        // runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Created before onCreateView, so initView and later hooks always see the list.
        mImageList = new ArrayList<>();
    }

    protected TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler routes each TakePhoto call through invoke first, so
            // permissions are checked before a pick starts; this fragment is also the result
            // listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhoto needs the album or camera result to finish a pick started from this fragment
        // and report it to takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the call that invoke stored while waiting for the user's answer.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a pending request is kept, because a granted or denied type needs no later resume.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    //设置压缩参数
    protected void configCompress(TakePhoto takePhoto, int maxSize, int width, int height) {
        // The longer side is used, e.g. 1280 by 720 gives 1280, so portrait and landscape photos
        // get the same limit.
        int maxPixel = width >= height ? width : height;
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(maxPixel)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, false);
    }

    protected void showSelectPhotoDialog() {
        DialogHelper.getSelectDialog(mContext, "", new String[]{"从相册选择", "相机", "取消"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int index) {
                // The index follows the dialog's rows: 0 picks from the album, 1 uses the camera,
                // and 2 (cancel) only closes the dialog.
                selectPhoto(index);
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 启动图片选择控件
     *
     * @param index 选择类型
     */
    protected void selectPhoto(int index) {
        switch (index) {
            //相册
            case 0:
                pikeByAlbum();
                break;
            //相机
            case 1:
                pikeByCamera();
                break;
            default:
                break;
        }
    }

    private void pikeByAlbum() {
        TakePhoto takePhoto = getTakePhoto();
        configCompress(takePhoto, 1024 * 1024, 1280, 720);//压缩图片
        // Asks only for the remaining slots.
        takePhoto.onPickMultiple(mLimit - mImageList.size());
    }

    private void pikeByCamera() {
        // The timestamp gives each capture its own file in the public pictures folder.
        Uri fileUri = Uri.fromFile(new File(SystemInfoUtils.getExternalPublicPath(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg"));
        TakePhoto takePhoto = getTakePhoto();
        configCompress(takePhoto, 1024 * 1024, 1280, 720);//压缩图片
        takePhoto.onPickFromCapture(fileUri);
    }
}
