/*
 * Builds an SMS text from a share's title, description and link and opens the messaging app with
 * it, leaving the recipient to the user; a toast appears when no app can take it.
 */
package com.cyvilin.magpie.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;

/**
 * 短信分享: opens the SMS app with the title, description and link as the message, no recipient.
 */
public class SmsShare {

    private Context mContext;

    public SmsShare(Context context) {
        mContext = context;
    }

    public void sendSms(ShareContentModel shareContentModel) {
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{shareContentModel.shareTitle, shareContentModel.shareDes,
                shareContentModel.shareUrl}) {
            // Null or empty parts are skipped and the rest joined by newlines, so a share with
            // only a title and link gives two lines with no blank one.
            if (!StringUtils.isEmpty(part)) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body.toString());
        // Needed when mContext is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mContext, "没有可发送短信的应用");
        }
    }
}
