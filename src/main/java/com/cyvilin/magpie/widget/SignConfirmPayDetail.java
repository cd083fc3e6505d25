/*
 * Lays out one inflated row per charge item, pairing each charge type name with its amount
 * formatted as currency.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.SignConFirmInfoModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

public class SignConfirmPayDetail extends LinearLayout {


    public SignConfirmPayDetail(Context context) {
        super(context);
    }

    public SignConfirmPayDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignConfirmPayDetail(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or empty input leaves the view untouched. Rows are appended and existing children are
     * not removed, so a second call adds to what is already shown.
     */
    public void setData(List<SignConFirmInfoModel.FirstChargeBean> itemList) {
        if (itemList == null || itemList.isEmpty()) {
            return;
        }

        for (SignConFirmInfoModel.FirstChargeBean item : itemList) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.sign_item_pay_detail, this, false);
            TextView keyView = itemView.findViewById(R.id.tv_item_key);
            TextView valueView = itemView.findViewById(R.id.tv_item_value);
            keyView.setText(item.capitalTypeName);
            // amount is a string that must parse as a double. Otherwise Double.parseDouble throws
            // NumberFormatException, and the rows after it are not added.
            valueView.setText(StringUtils.getCurrencyStr(Double.parseDouble(item.amount)));

            addView(itemView);
        }
    }
}
