/*
 * A popup for choosing a rent price range that combines a list of preset ranges with a two-thumb
 * seek bar spanning 0 to 15000. mPrinceRangeModel holds the pending range: a preset tap copies its
 * fields and applies it at once, bar drags snap and rewrite it, reset restores the open range, and
 * the confirm button sends it. byPrinceGetHouse syncs the bar and label to a range and hands text,
 * min and max to the PricePopWindowListener, which must be set before any preset tap or confirm. A
 * max of "0" marks an open upper bound throughout.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

public class OtherPricePopWindow extends PopupWindow {

    private Context mContext;
    private List<PrinceRangeModel> mPriceList;
    private TextView mTvPrinceRange;
    private RangeSeekBar<Integer> mRangeSeekBar;
    /**
     * Pending selection shared by preset taps, drags, reset and confirm; a preset tap copies
     * fields into it, so later drags never modify the adapter's item.
     */
    private PrinceRangeModel mPrinceRangeModel = new PrinceRangeModel();

    public void setPricePopWindowListener(PricePopWindowListener listener) {
        mPriceListener = listener;
    }

    private PricePopWindowListener mPriceListener;

    private PopPriceAdapter popPriceAdapter;

    /**
     * Receives the chosen range as its display text (the princePosition argument), then min and
     * max strings; as setRangeSeekBarValue reads them, max "0" leaves the top open and empty min
     * and max mean the full range.
     */
    public interface PricePopWindowListener {
        void setChoicePrince(String princePosition, String min, String max);
    }

    /**
     * Bounds of the seek bar; reaching MAX_PRINCE is shown with the unlimited label and stored as
     * "0".
     */
    private static final int MIN_PRINCE = 0;
    private static final int MAX_PRINCE = 15000;

    public OtherPricePopWindow(Context mContext, int w, int h, List<PrinceRangeModel> priceList) {
        this.mContext = mContext;
        this.mPriceList = priceList;
        initView(w, h);
    }

    /**
     * Thumb values from the previous drag callback, both starting at 0, used to tell which thumb
     * moved.
     */
    private int mTempMin;
    private int mTempMax;

    /**
     * Sizes the window to w by h; setting a background together with outside touchability lets a
     * touch outside the popup dismiss it.
     */
    private void initView(int w, int h) {
        View view = View.inflate(mContext, R.layout.popwindow_price, null);
        setContentView(view);
        setWidth(w);
        setHeight(h);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MyApplication.getContext(), android.R.color.transparent)));
        setTouchable(true);
        setOutsideTouchable(true);

        initPopPriceView(view);
    }

    private void initPopPriceView(View view) {
        LinearLayout llPrice = (LinearLayout) view.findViewById(R.id.ll_prince);
        RecyclerView rlPrice = (RecyclerView) view.findViewById(R.id.rl_price);
        mTvPrinceRange = (TextView) view.findViewById(R.id.tv_prince_range);
        Button btConfirm = (Button) view.findViewById(R.id.bt_confirm);
        Button btReset = (Button) view.findViewById(R.id.bt_reset);
        rlPrice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        popPriceAdapter = new PopPriceAdapter(mPriceList);
        rlPrice.setAdapter(popPriceAdapter);

        addRangeBarView(llPrice);

        popPriceAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<PrinceRangeModel>() {
            @Override
            public void onItemClick(PrinceRangeModel model, int position) {
                mPrinceRangeModel.text = model.text;
                mPrinceRangeModel.minPrice = model.minPrice;
                mPrinceRangeModel.maxPrice = model.maxPrice;
                byPrinceGetHouse(model);
            }

        });

        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the first preset, returns both thumbs to the full range, and resets the
                // model with the unlimited string and two empty strings; nothing reaches the
                // listener until confirm is tapped.
                popPriceAdapter.setSelectPosition(0);
                mRangeSeekBar.resetSelectedValues();

                String min = String.valueOf(MIN_PRINCE);
                String max = mContext.getResources().getString(R.string.unlimited);

                mPrinceRangeModel.reset(max, "", "");
                setRangePrince(min, max);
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
     * Updates the bar and label before notifying the listener, so the popup already shows the
     * range the listener receives.
     */
    private void byPrinceGetHouse(PrinceRangeModel model) {
        String min = model.minPrice;
        String max = model.maxPrice;

        setRangeSeekBarValue(min, max);

        mPriceListener.setChoicePrince(model.text, min, max);
    }

    /**
     * Min set with a numeric max, e.g. "1000" and "3000", moves both thumbs there and shows both;
     * min set with max "0" pins the right thumb at 15000 with the unlimited label; both empty
     * shows the full range. An empty min with a non-empty max changes nothing. With a non-empty
     * min, both strings must parse as integers.
     */
    private void setRangeSeekBarValue(String min, String max) {
        if (!StringUtils.isEmpty(min)) {
            mRangeSeekBar.setSelectedMinValue(Integer.parseInt(min));
            if (!StringUtils.isEquals(max, "0")) {
                mRangeSeekBar.setSelectedMaxValue(Integer.parseInt(max));
                setRangePrince(min, max);
            } else {
                // "0" as max means no upper limit
                mRangeSeekBar.setSelectedMaxValue(MAX_PRINCE);
                setRangePrince(min, mContext.getResources().getString(R.string.unlimited));
            }
        } else if (StringUtils.isEmpty(min) && StringUtils.isEmpty(max)) {
            mRangeSeekBar.setSelectedMinValue(MIN_PRINCE);
            mRangeSeekBar.setSelectedMaxValue(MAX_PRINCE);
            setRangePrince(String.valueOf(MIN_PRINCE), mContext.getResources().getString(R.string.unlimited));
        }
    }

    /**
     * Must run after mTvPrinceRange is found because it writes the label, and llPrice must already
     * hold at least two children for the insert at index 2. Side margins are 45 dp, the top margin
     * 70 raw pixels.
     */
    private void addRangeBarView(LinearLayout llPrice) {

        mRangeSeekBar = new RangeSeekBar<>(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int marginL = DensityUtil.dpToPx(mContext, 45);
        int marginR = DensityUtil.dpToPx(mContext, 45);
        layoutParams.setMargins(marginL, 70, marginR, 0);
        mRangeSeekBar.setLayoutParams(layoutParams);

        mRangeSeekBar.setRangeValues(MIN_PRINCE, MAX_PRINCE);

        setRangePrince(String.valueOf(MIN_PRINCE), mContext.getResources().getString(R.string.unlimited));

        // Thumbs start from whatever a new PrinceRangeModel holds, falling back to 0 and to 15000
        // with the unlimited label when its min or max is empty.
        int leftValue = (TextUtils.isEmpty(mPrinceRangeModel.minPrice)) ? MIN_PRINCE :  Integer.valueOf(mPrinceRangeModel.minPrice);
        mRangeSeekBar.setSelectedMinValue(leftValue);
        String rightValue = mPrinceRangeModel.maxPrice;
        int value = MAX_PRINCE;
        if (TextUtils.isEmpty(rightValue)) {
            rightValue = mContext.getResources().getString(R.string.unlimited);
        } else {
            rightValue = mPrinceRangeModel.maxPrice;
            value = Integer.valueOf(rightValue);
        }
        mRangeSeekBar.setSelectedMaxValue(value);

        setRangePrince(String.valueOf(leftValue),  rightValue);

        LogUtil.d(null, "min= " + mPrinceRangeModel.minPrice);

        // Callbacks fire during dragging, so snapping and the label update happen live.
        mRangeSeekBar.setNotifyWhileDragging(true);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer min, Integer max) {
                // Any drag deselects the preset list (-1) because the range no longer comes from a
                // preset.
                popPriceAdapter.setSelectPosition(-1);

                // snap to steps of 100
                Integer subMin = min - (min % 100);
                Integer subMax = max - (max % 100);

                // After snapping, min 1234 and max 9876 become 1200 and 9800; a min under 100 ends
                // as 0.
                if (subMin < 100) {
                    subMin = 0;
                }

                // keep at least 500 between the two thumbs
                if ((subMax - subMin) < 500) {
                    // If the left thumb moved and the right one did not since the last callback,
                    // the left is pushed down: max 3000 with min dragged to 2800 gives min 2500.
                    // Otherwise the right is pushed up, capped at 15000: min 2000 with max dragged
                    // to 2200 gives max 2500, and min 14800 gives 14500 to 15000.
                    if (subMin != mTempMin && subMax == mTempMax) {
                        subMin = subMax - 500;
                    } else {
                        subMax = Math.min(subMin + 500, MAX_PRINCE);
                        subMin = subMax - 500;
                    }
                    // Writing the corrected values back moves the thumbs to the enforced gap;
                    // everything below uses the corrected values.
                    mRangeSeekBar.setSelectedMinValue(subMin);
                    mRangeSeekBar.setSelectedMaxValue(subMax);
                }

                String sMin = String.valueOf(subMin);
                String sMax = String.valueOf(subMax);

                LogUtil.e("cq", "min= " + sMin + " max=" + sMax);

                mPrinceRangeModel.minPrice = sMin;
                mPrinceRangeModel.maxPrice = sMax;

                String rightStr = sMax;
                // Reaching the top of the bar switches to the unlimited label and stores the "0"
                // open-bound marker that setRangeSeekBarValue reads.
                if (subMax == MAX_PRINCE) {
                    rightStr = mContext.getResources().getString(R.string.unlimited);
                    mPrinceRangeModel.maxPrice = "0";
                }

                // E.g. 2000 to 15000 gives the text "2000-" followed by the unlimited string.
                mPrinceRangeModel.text = sMin + "-" + rightStr;

                setRangePrince(sMin, rightStr);

                // Remembered so the next callback can tell which thumb moved.
                mTempMin = subMin;
                mTempMax = subMax;
            }
        });
        llPrice.addView(mRangeSeekBar, 2);
    }

    /**
     * Four cases by whether min is "0" and max is the unlimited string: an open top gives the
     * ren_min_bi string, min and 元以上; a zero min gives max with 元以下; both bounded, e.g. "2000" and
     * "5000", gives both values with 元 and a dash; both open shows only the unlimited string. min
     * must be non-null.
     */
    private void setRangePrince(String min, String max) {
        String rmb = mContext.getResources().getString(R.string.ren_min_bi);

        if (!min.equals("0") && max.equals(mContext.getResources().getString(R.string.unlimited))) { // 不限
            mTvPrinceRange.setText(rmb + min + "元以上");
        } else if (min.equals("0") && !max.equals(mContext.getResources().getString(R.string.unlimited))) {
            mTvPrinceRange.setText(rmb + max + "元以下");
        } else if (!min.equals("0") && !max.equals(mContext.getResources().getString(R.string.unlimited))) {
            mTvPrinceRange.setText(rmb + min + "元" + "-" + max + "元");
        } else {
            mTvPrinceRange.setText(mContext.getResources().getString(R.string.unlimited));
        }

    }

}
