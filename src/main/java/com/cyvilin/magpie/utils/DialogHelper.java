/*
 * Builds and shows dialogs in two styles. The getXxx methods return AlertDialog.Builder objects
 * that are not yet shown, so callers can adjust them and then call create().show(). The showXxx
 * methods display a dialog at once, either from those builders or from custom dialog classes. For
 * the custom dialogs, show() is called before the content, button text and listener are set.
 * CertificateListener carries the chosen list index back to the caller.
 */
package com.cyvilin.magpie.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.CustomDialogOnClickListener;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.widget.HintDialog;
import com.cyvilin.magpie.widget.NewWarnDialog;
import com.cyvilin.magpie.widget.PaySuccessDialog;
import com.cyvilin.magpie.widget.ShareDialog;
import com.cyvilin.magpie.widget.WarnDialog;

/**
 * 对话框帮助类
 */
public class DialogHelper {

    /**
     * 获取对话框
     *
     * @param context
     * @return
     */
    private static AlertDialog.Builder getDialog(Context context) {
        // Every builder starts here. Showing the result needs a context with a window, such as an
        // Activity.
        return new AlertDialog.Builder(context);
    }

    /**
     * 硬编码
     *
     * @param context           上下文
     * @param message           提示信息
     * @param positiveOnClick   确定点击事件
     * @param negativeOnClick   取消点击事件
     * @return
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener positiveOnClick,
                                                       DialogInterface.OnClickListener negativeOnClick) {
        // The title and button labels are fixed Chinese text. A null listener leaves a button that
        // only dismisses the dialog.
        return getDialog(context).setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", positiveOnClick)
                .setNegativeButton("取消", negativeOnClick);
    }

    /**
     * 自定义按钮的名字和标题
     *
     * @param context           上下文
     * @param message           提示信息
     * @param confirmBtnTitle   确定按钮名字
     * @param confirmBtnOnClick 确定点击事件
     * @return
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message, String confirmBtnTitle,
                                                       DialogInterface.OnClickListener confirmBtnOnClick, String cancelBtnTitle,
                                                       DialogInterface.OnClickListener cancelBtnOnClick) {
        return getDialog(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmBtnTitle, confirmBtnOnClick)
                .setNegativeButton(cancelBtnTitle, cancelBtnOnClick);
    }

    /**
     * 自定义确定按钮的标题
     *
     * @param context           上下文
     * @param message           提示信息
     * @param confirmBtnTitle   确定按钮标题
     * @param confirmBtnOnClick 确定按钮点击事件
     * @return
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, String confirmBtnTitle,
                                                       DialogInterface.OnClickListener confirmBtnOnClick) {
        // There is no title and no negative button; the back key can still cancel the dialog,
        // since cancelable is left at its default.
        return getDialog(context).setMessage(message)
                .setPositiveButton(confirmBtnTitle, confirmBtnOnClick);
    }

    /**
     * 确定confirm对话框
     *
     * @param context  上下文
     * @param message  提示信息
     * @param listener 确定点击事件
     * @return
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener listener) {
        Resources res = context.getResources();

        // The title and confirm label come from string resources, but the cancel label is fixed
        // text. Cancel has no listener, so it only dismisses.
        return getDialog(context).setTitle(res.getString(R.string.hint))
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton(res.getString(R.string.confirm), listener);
    }

    /**
     * 获取单选对话框
     *
     * @param context             上下文
     * @param title               标题，没有标题的话就传null
     * @param choiceItems         单选的选项
     * @param checkedItem         选中的选项
     * @param choiceOnClick       选项点击事件
     * @param positiveBtnOnClick  确定点击事件
     * @return
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] choiceItems,
                                                            int checkedItem, DialogInterface.OnClickListener choiceOnClick,
                                                            DialogInterface.OnClickListener positiveBtnOnClick) {
        AlertDialog.Builder builder = getDialog(context);
        // checkedItem is the index preselected in choiceItems. choiceOnClick fires on every tap
        // without closing the dialog. The positive listener receives BUTTON_POSITIVE as which, not
        // the chosen index, so callers must track the selection through choiceOnClick.
        builder.setSingleChoiceItems(choiceItems, checkedItem, choiceOnClick);

        // A title is set only when it is non-empty, so null or "" leaves the dialog without one.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", positiveBtnOnClick);

        return builder;
    }

    /**
     * 获取单选对话框
     *
     * @param context             上下文
     * @param title               标题，没有标题的话就传null
     * @param choiceItems         单选的选项
     * @param checkedItem         选中的选项
     * @param choiceOnClick       选项点击事件
     * @return
     */
    public static AlertDialog.Builder getSingleChoiceDialog(Context context, String title, String[] choiceItems,
                                                            int checkedItem, DialogInterface.OnClickListener choiceOnClick) {
        AlertDialog.Builder builder = getDialog(context);
        // Without a confirm button, the dialog stays open after a choice unless choiceOnClick
        // dismisses it.
        builder.setSingleChoiceItems(choiceItems, checkedItem, choiceOnClick);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.setNegativeButton("取消", null);

        return builder;
    }

    /**
     * 获取输入内容的对话框对话框
     *
     * @param context             上下文
     * @param title               对话框的标题
     * @param editText            edittext
     * @param positiveBtnTitle    确定按钮标题
     * @param negativeBtnTitle    取消按钮标题
     * @param positiveBtnOnClick  确定按钮点击事件
     * @param negativeBtnOnClick  取消按钮点击事件
     * @return
     */
    public static AlertDialog.Builder getInputDialog(Context context, String title, EditText editText,
                                                     String positiveBtnTitle, String negativeBtnTitle, boolean cancelable,
                                                     DialogInterface.OnClickListener positiveBtnOnClick,
                                                     DialogInterface.OnClickListener negativeBtnOnClick) {
        // The EditText becomes the dialog's content view and must not already have a parent view
        // when shown. With cancelable false, neither the back key nor an outside touch closes the
        // dialog.
        return getDialog(context).setCancelable(cancelable)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(positiveBtnTitle, positiveBtnOnClick)
                .setNegativeButton(negativeBtnTitle, negativeBtnOnClick);
    }

    /**
     * 获取输入内容的对话框对话框, 确定和取消按钮使用默认的
     *
     * @param context            上下文
     * @param title              对话框标题
     * @param editText           edittext
     * @param positiveBtnOnClick 确定点击事件
     * @param negativeBtnOnClick 取消点击事件
     * @return
     */
    public static AlertDialog.Builder getInputDialog(Context context, String title, EditText editText,
                                                     boolean cancelable, DialogInterface.OnClickListener positiveBtnOnClick,
                                                     DialogInterface.OnClickListener negativeBtnOnClick) {
        // Delegates with the default "确定" and "取消" labels.
        return getInputDialog(context, title, editText, "确定", "取消", cancelable, positiveBtnOnClick, negativeBtnOnClick);
    }

    /**
     * 获取选择对话框，类似于电话pick dialog
     *
     * @param context             上下文
     * @param title               对话框的标题
     * @param choiceItems         选择列表
     * @param onClick             点击事件监听器
     * @return
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] choiceItems, DialogInterface.OnClickListener onClick) {
        // Tapping a list item calls onClick with that item's index, and the AlertDialog closes
        // itself afterwards.
        return getDialog(context).setTitle(title)
                .setItems(choiceItems, onClick);
    }

    /**
     * 显示分享的dialog
     * @param context      上下文
     * @param shareModel   share model
     */
    public static ShareDialog showShareDialog(Context context, ShareContentModel shareModel) {
         return ShareDialog.getShareDialog(context, shareModel, "all_share", 3);
    }

    /**
     * 显示网络状态提示的dialog
     * @param context
     */
    public static void showNetStateDialog(Context context, DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {

        AlertDialog.Builder builder = DialogHelper.getConfirmDialog(context, context.getString(R.string.net_hint),
                positiveClickListener, negativeClickListener);
        // The delegated builder already carries the fixed "提示" title; this line replaces it with
        // the R.string.hint resource before the dialog is created and shown.
        builder.setTitle(context.getString(R.string.hint));
        builder.create().show();
    }


    /**
     * 显示证件类型选择的dialog
     * @param context
     * @param certificateListener  证件在选择之后的回调
     */
    public static void showCertificateType(Context context, String[] certificateTypes,
                                           final DialogHelper.CertificateListener certificateListener) {
        DialogHelper.getSelectDialog(context, context.getResources().getString(R.string.certificate_type), certificateTypes,
                new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        // which is the position of the tapped entry in certificateTypes.
                        // certificateListener is called without a null check, so it must be
                        // supplied.
                        certificateListener.selectCertificateType(which);
                        dialog.dismiss(); }
                }).create().show();
    }

    /**
     * 证件类型选择完之后的回调
     */
    public interface CertificateListener {

        /**
         * Receives the index of the selected entry in the array passed to showCertificateType.
         */
        void selectCertificateType(int certificateType);
    }


    public static void showPaySuccess(Context activity, DialogInterface.OnDismissListener dismissListener) {
        // Outside touches, the back key and cancel are all blocked. The dialog closes only when
        // something calls dismiss, and that fires dismissListener.
        Dialog signSucDialog = PaySuccessDialog.getDialog(activity);
        //Dismiss 监听
        signSucDialog.setOnDismissListener(dismissListener);
        //外部点击取消
        signSucDialog.setCanceledOnTouchOutside(false);
        //禁止返回键
        signSucDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back-key events with repeat count 0, both press and
                // release. Other keys return false and get normal handling, and
                // setCancelable(false) below also keeps held back-key repeats from cancelling.
                return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
            }
        });
        //不可取消
        signSucDialog.setCancelable(false);
        // Shown only after every restriction is in place, so the dialog never appears while it can
        // still be cancelled.
        signSucDialog.show();
    }

    public static void showCustomHintDialog(Context context, String content, String leftText,
                                            String rightText, boolean isCancel,
                                            CustomDialogOnClickListener listener) {
        HintDialog hintDialog = new HintDialog(context);
        // isCancel controls both touch-outside and back-key cancelling.
        hintDialog.setCanceledOnTouchOutside(isCancel);
        hintDialog.setCancelable(isCancel);
        // The content, labels and listener are set after show(), which is when Dialog.onCreate
        // first runs. Moving them before show() changes when they run relative to onCreate.
        hintDialog.show();
        hintDialog.setHintContent(content);
        hintDialog.setLeftText(leftText);
        hintDialog.setRightText(rightText);
        hintDialog.setBottomOnClickListener(listener);
    }

    public static void showCustomWarnDialog(Context context, String title, String content,
                                            String leftText, String rightText, boolean isCancel,
                                            CustomDialogOnClickListener listener) {
        // Same order as the hint dialog, with a title added after show().
        WarnDialog warnDialog = new WarnDialog(context);
        warnDialog.setCanceledOnTouchOutside(isCancel);
        warnDialog.setCancelable(isCancel);
        warnDialog.show();
        warnDialog.setDialogTitle(title);
        warnDialog.setHintContent(content);
        warnDialog.setLeftText(leftText);
        warnDialog.setRightText(rightText);
        warnDialog.setBottomOnClickListener(listener);
    }

    public static void showNewCustomWarnDialog(Context context, String title, String content,
                                            String leftText, String rightText,
                                            CustomDialogOnClickListener listener) {
        // No cancel flags are set, so this dialog keeps its default cancel behaviour. The content
        // is always set, even when it is null or empty.
        NewWarnDialog warnDialog = new NewWarnDialog(context);
        warnDialog.show();
        warnDialog.setHintContent(content);
        // The title and both button labels are applied only when non-empty, so the dialog's own
        // defaults stay in place otherwise.
        if (!StringUtils.isEmpty(title)) {
            warnDialog.setWarnTitle(title);
        }
        if (!StringUtils.isEmpty(leftText)) {
            warnDialog.setLeftText(leftText);
        }

        if (!StringUtils.isEmpty(rightText)) {
            warnDialog.setRightText(rightText);
        }
        // The listener is always set, even when it is null.
        warnDialog.setBottomOnClickListener(listener);
    }
}
