/*
 * Shows a popup with a vertical list of price ranges for second-hand housing and reports the
 * chosen range to a PricePopWindowListener. Tapping a row copies its text, minimum and maximum
 * into mPrinceRangeModel and reports that range at once. Confirm reports whatever
 * mPrinceRangeModel currently holds. Reset selects the first row, resets that model to the
 * unlimited label and refreshes the range label. The listener must be set before any row or
 * Confirm tap, because byPrinceGetHouse calls it without a null check.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.PopPriceAdapter;
import com.cyvilin.magpie.application.MyApplication;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.PrinceRangeModel;

import java.util.List;

/**
 * 二手房 价格popWindow
 */
public class SecondPricePopWindow extends PopupWindow {

    private Context mContext;
    private List<PrinceRangeModel> mPriceList;
    private PopPriceAdapter popPriceAdapter;
    private TextView mTvPrinceRange;
    private int mTempMin;
    private int mTempMax;
    private PricePopWindowListener mPriceListener;
    private static final int MIN_PRINCE = 0;
    private static final int MAX_PRINCE = 15000;
    /**
     * Pending selection shared by the row click, Reset and Confirm handlers. A row's fields are
     * copied into this separate instance, so changing it here never touches the adapter's list
     * items.
     */
    private PrinceRangeModel mPrinceRangeModel = new PrinceRangeModel();

    /**
     * The whole view is built here, so priceList must be ready when the popup is constructed; the
     * list is handed to the adapter as given.
     */
    public SecondPricePopWindow(Context mContext, int width, int height, List<PrinceRangeModel> priceList) {
        this.mContext = mContext;
        this.mPriceList = priceList;
        initView(width, height);
    }

    public void setPricePopWindowListener(PricePopWindowListener listener) {
        this.mPriceListener = listener;
    }

    private void initView(int width, int height) {

        View contentView = View.inflate(mContext, R.layout.popwindow_price, null);
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        // Setting a background drawable, here a transparent one, lets outside taps dismiss the
        // popup together with setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent)));
        setTouchable(true);
        setOutsideTouchable(true);

        initPopPriceView(contentView);

    }

    private void initPopPriceView(View contentView) {
        LinearLayout llPrince = contentView.findViewById(R.id.ll_prince);
        RecyclerView rlPrice = contentView.findViewById(R.id.rl_price);
        mTvPrinceRange = contentView.findViewById(R.id.tv_prince_range);
        Button btConfirm = contentView.findViewById(R.id.bt_confirm);
        Button btReset = contentView.findViewById(R.id.bt_reset);

        rlPrice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        popPriceAdapter = new PopPriceAdapter(mPriceList);
        rlPrice.setAdapter(popPriceAdapter);

        popPriceAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<PrinceRangeModel>() {
            @Override
            public void onItemClick(PrinceRangeModel priceBean, int positions) {
                mPrinceRangeModel.text = priceBean.text;
                mPrinceRangeModel.minPrice = priceBean.minPrice;
                mPrinceRangeModel.maxPrice = priceBean.maxPrice;

                byPrinceGetHouse(priceBean);
            }
        });


        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset highlights the first row and shows the unlimited label. With min "0" and
                // the unlimited string, setRangePrince falls into its last branch. The listener is
                // not told until Confirm is pressed.
                popPriceAdapter.setSelectPosition(0);
                String minPrice = String.valueOf(MIN_PRINCE);
                String maxPrice = mContext.getResources().getString(R.string.unlimited);

                mPrinceRangeModel.reset(maxPrice, "", "");
                setRangePrince(minPrice, maxPrice);
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                byPrinceGetHouse(mPrinceRangeModel);
            }
        });
    }


    /**
     * @param priceBean 选中的价格区间
     */
    private void byPrinceGetHouse(PrinceRangeModel priceBean) {
        String minPrice = priceBean.minPrice;
        String maxPrice = priceBean.maxPrice;

        // The bounds reach the listener as strings, exactly as they sit in the model, with no
        // parsing or checks.
        mPriceListener.setChoicePrince(priceBean.text, minPrice, maxPrice);

    }


    /**
     * Builds the label by comparing min against "0" and max against the unlimited resource. For
     * example, min "3000" with max unlimited gives the currency prefix plus "3000元以上". Min "0"
     * with max "5000" gives the prefix plus "5000元以下". Min "3000" with max "5000" gives the prefix
     * plus "3000元-5000元". Min "0" with max unlimited shows only the unlimited text.
     */
    private void setRangePrince(String minPrice, String maxPrice) {
        String ren = mContext.getResources().getString(R.string.ren_min_bi);

        if (!minPrice.equals("0") && maxPrice.equals(mContext.getResources().getString(R.string.unlimited))) {
            mTvPrinceRange.setText(ren + minPrice + "元以上");
        } else if (minPrice.equals("0") && !maxPrice.equals(mContext.getResources().getString(R.string.unlimited))) {
            mTvPrinceRange.setText(ren + maxPrice + "元以下");
        } else if (!minPrice.equals("0") && !maxPrice.equals(mContext.getResources().getString(R.string.unlimited))) {
            mTvPrinceRange.setText(ren + minPrice + "元" + "-" + maxPrice + "元");
        } else {
            mTvPrinceRange.setText(mContext.getResources().getString(R.string.unlimited));
        }
    }


    /**
     * Receives the chosen label and bounds as strings; it is called on every row tap and on every
     * Confirm.
     */
    public interface PricePopWindowListener {

        void setChoicePrince(String rent, String minPrice, String maxPrice);
    }
}
