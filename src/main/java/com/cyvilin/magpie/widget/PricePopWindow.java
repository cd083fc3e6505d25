/*
 * Shows a price-range picker as a popup: the user either taps a preset range in a list or drags a
 * two-thumb slider over 0–15000, and a label shows the current range. The shared mPrinceRangeModel
 * holds the current choice as text plus min/max strings, where an empty bound means unbounded.
 * List taps copy a preset into it and report it at once, slider drags rewrite it, confirm reports
 * it and reset clears it. Reports go through PricePopWindowListener, which must be set before any
 * list tap or confirm, since it is called without a null check.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * @Description: 价格筛选
 */
public class PricePopWindow extends PopupWindow {

    /**
     * Top of the slider; a selected max equal to this is stored as an empty maxPrice and shown as
     * unlimited.
     */
    private static final int MAX_PRINCE = 15000;
    private static final int MIN_PRINCE = 0;

    private List<PrinceRangeModel> mPriceList;
    private PopPriceAdapter popPriceAdapter;
    private Context mContext;
    private RangeSeekBar<Integer> mRangeSeekBar;
    private TextView mTvPrinceRange;

    /**
     * Current selection, read by confirm and by the initial slider setup, and written by list
     * taps, drags and reset.
     */
    private PrinceRangeModel mPrinceRangeModel = new PrinceRangeModel();

    private PricePopWindowListener mPriceListener;
    /**
     * Min and max from the previous slider callback, used to tell which thumb moved; both start at
     * 0.
     */
    private int mTempMin;
    private int mTempMax;

    /**
     * 自定义一个PopupWindow
     *
     * @param context  上下文
     * @param w        窗品宽度
     * @param h        窗品高度
     * @param priceList 价格区间集合
     */
    public PricePopWindow(Context context, int w, int h, List<PrinceRangeModel> priceList) {
        this.mContext = context;
        this.mPriceList = priceList;

        // initView must run after both fields are set, because the adapter is built from
        // mPriceList and the views use mContext.
        initView(w, h);
    }

    public void setPricePopWindowListener(PricePopWindowListener listener) {
        mPriceListener = listener;
    }

    public interface PricePopWindowListener {
        // 设置数据
        void setChoicePrince(String txtPrinces, String minPrince, String maxPrince);
    }

    private void initView(int w, int h) {
        View view = View.inflate(mContext, R.layout.popwindow_price, null);
        setContentView(view);
        this.setWidth(w);
        this.setHeight(h);
        // A background drawable is set so that outside touches, enabled below, can dismiss the
        // window.
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(MyApplication.getContext(),
                android.R.color.transparent)));
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        initPopPriceView(view);
    }

    private void initPopPriceView(View view) {
        LinearLayout mLlPrince = (LinearLayout) view.findViewById(R.id.ll_prince);
        RecyclerView mRvPrince = (RecyclerView) view.findViewById(R.id.rl_price);
        mTvPrinceRange = (TextView) view.findViewById(R.id.tv_prince_range);
        Button mBtnConfirm = (Button) view.findViewById(R.id.bt_confirm);
        Button mBtnReset = (Button) view.findViewById(R.id.bt_reset);

        mRvPrince.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        popPriceAdapter = new PopPriceAdapter(mPriceList);
        mRvPrince.setAdapter(popPriceAdapter);

        // The slider is added after mTvPrinceRange is found, because its setup writes the range
        // label.
        addRangeBarView(mLlPrince);

        // 价格选择
        popPriceAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<PrinceRangeModel>() {
            @Override
            public void onItemClick(PrinceRangeModel prince, int position) {
                // Fields are copied rather than keeping the item reference, so later drags that
                // write mPrinceRangeModel leave the list item unchanged.
                mPrinceRangeModel.text = prince.text;
                mPrinceRangeModel.minPrice = prince.minPrice;
                mPrinceRangeModel.maxPrice = prince.maxPrice;

                byPrinceGetHouse(prince);
            }
        });

        // 重置
        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the first list entry again.
                popPriceAdapter.setSelectPosition(0);
                mRangeSeekBar.resetSelectedValues();

                String prince = String.valueOf(MIN_PRINCE);
                String causePrince = mContext.getResources().getString(R.string.unlimited);
                // The empty bounds and the unlimited text make the label fall through to its plain
                // "unlimited" form.
                mPrinceRangeModel.reset(causePrince, "", "");
                setRangePrince(prince, causePrince);
            }
        });

        // 确定
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports whatever the model holds, which is either the last list pick or the last
                // slider position.
                byPrinceGetHouse(mPrinceRangeModel);
            }
        });
    }

    /**
     * Moves the slider to match the chosen bounds, then passes the raw strings, possibly empty, to
     * the listener.
     */
    private void byPrinceGetHouse(PrinceRangeModel princeModel) {
        String minPrince = princeModel.minPrice;
        String maxPrince = princeModel.maxPrice;
        setRangeSeekBarValue(minPrince, maxPrince);

        mPriceListener.setChoicePrince(princeModel.text, minPrince, maxPrince);
    }

    /**
     * ("2000","") sets the thumbs to 2000 and 15000 and the label to "…2000元以上". If both are
     * empty, the full range is set. If min is empty but max is not, no branch runs and the slider
     * stays as it is. A non-numeric bound throws NumberFormatException.
     */
    private void setRangeSeekBarValue(String minPrince, String maxPrince) {
        if (!StringUtils.isEmpty(minPrince)) {
            mRangeSeekBar.setSelectedMinValue(Integer.parseInt(minPrince));
            if (!TextUtils.isEmpty(maxPrince)) {
                mRangeSeekBar.setSelectedMaxValue(Integer.parseInt(maxPrince));
                setRangePrince(minPrince, maxPrince);
            } else {
                mRangeSeekBar.setSelectedMaxValue(MAX_PRINCE);
                setRangePrince(minPrince, mContext.getResources().getString(R.string.unlimited));
            }
        } else if (StringUtils.isEmpty(minPrince) && StringUtils.isEmpty(maxPrince)) {
            mRangeSeekBar.setSelectedMinValue(MIN_PRINCE);
            mRangeSeekBar.setSelectedMaxValue(MAX_PRINCE);
            setRangePrince(String.valueOf(MIN_PRINCE), mContext.getResources().getString(R.string.unlimited));

        }
    }

    private void addRangeBarView(LinearLayout ll_prince) {
        mRangeSeekBar = new RangeSeekBar<Integer>(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = DensityUtil.dpToPx(mContext, 45);
        int right = DensityUtil.dpToPx(mContext, 45);
        // The side margins are converted from dp, but the top margin of 70 is in raw pixels.
        params.setMargins(left, 70, right, 0);
        mRangeSeekBar.setLayoutParams(params);

        // 设置最小值和最大值
        mRangeSeekBar.setRangeValues(MIN_PRINCE, MAX_PRINCE);
        setRangePrince(String.valueOf(MIN_PRINCE), mContext.getResources().getString(R.string.unlimited));

        int min, max;
        // Empty model bounds put the thumbs at the ends; otherwise the stored values become the
        // starting thumbs.
        if(TextUtils.isEmpty(mPrinceRangeModel.minPrice)) {
            min = MIN_PRINCE;
        } else {
            min = Integer.valueOf(mPrinceRangeModel.minPrice);
        }

        mRangeSeekBar.setSelectedMinValue(min);


        String maxPrince = mPrinceRangeModel.maxPrice;
        if(TextUtils.isEmpty(maxPrince)) {
            max = MAX_PRINCE;
            maxPrince = mContext.getResources().getString(R.string.unlimited);
        } else {
            max = Integer.valueOf(maxPrince);
        }

        mRangeSeekBar.setSelectedMaxValue(max);
        setRangePrince(String.valueOf(min), maxPrince);

        LogUtil.d(null, "min= " + mPrinceRangeModel.minPrice);
        // 拖动时实时回调
        mRangeSeekBar.setNotifyWhileDragging(true);
        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer min, Integer max) {
                // A dragged range no longer matches a preset, so the list highlight is cleared.
                popPriceAdapter.setSelectPosition(-1);
                // Rounds each thumb down to a multiple of 100, e.g. 1234 becomes 1200.
                min -= min % 100;
                max -= max % 100;
                if (min < 100) {
                    min = 0;
                }

                // Keeps at least 500 between thumbs. If only min moved, it is pushed down: from
                // 2000–5000, dragging min to 4800 gives 4500–5000. Otherwise max is pushed up. If
                // that passes 15000, max is capped and min is set to 14500.
                if ((max - min) < 500) {
                    if (min != mTempMin && max == mTempMax) {
                        min = max - 500;
                    } else {
                        max = min + 500;
                    }
                    if (max > MAX_PRINCE) {
                        max = MAX_PRINCE;
                        min = max - 500;
                    }
                    // Writes the corrected values back so the thumbs show the enforced gap.
                    mRangeSeekBar.setSelectedMinValue(min);
                    mRangeSeekBar.setSelectedMaxValue(max);
                }

                String minPrince = String.valueOf(min);
                String maxPrince = String.valueOf(max);
                LogUtil.e("cq", "min= " + minPrince + " max=" + maxPrince);

                mPrinceRangeModel.minPrice = minPrince;
                mPrinceRangeModel.maxPrice = maxPrince;
                // At the top the upper bound is stored empty, so the text reads e.g. "3000-"
                // followed by the unlimited string.
                if (max == MAX_PRINCE) {
                    maxPrince = mContext.getResources().getString(R.string.unlimited);
                    mPrinceRangeModel.maxPrice = "";
                }

                mPrinceRangeModel.text = minPrince + "-" + maxPrince;
                setRangePrince(minPrince, maxPrince);

                // Saved so the next callback can tell which thumb changed.
                mTempMin = min;
                mTempMax = max;
            }
        });
        // Inserted as child index 2, so the layout needs at least two children already.
        ll_prince.addView(mRangeSeekBar, 2);
    }

    /**
     * Picks one of four label forms by comparing strings: min against "0" and max against the
     * unlimited text. ("0","5000") gives "…5000元以下", and ("0", unlimited) gives the unlimited text
     * alone.
     */
    private void setRangePrince(String minPrince, String maxPrince) {
        String prince = mContext.getResources().getString(R.string.ren_min_bi);
        if (!minPrince.equals("0") && maxPrince.equals(mContext.getResources().getString(R.string.unlimited))) {
            mTvPrinceRange.setText(prince + minPrince + "元以上");
        } else if (minPrince.equals("0") && !maxPrince.equals(mContext.getResources().getString(R.string.unlimited))) {
            mTvPrinceRange.setText(prince + maxPrince + "元以下");
        } else if (!minPrince.equals("0") && !maxPrince.equals(mContext.getResources().getString(R.string.unlimited))) {
            mTvPrinceRange.setText(prince + minPrince + "元" + "-" + maxPrince + "元");
        } else {
            mTvPrinceRange.setText(mContext.getResources().getString(R.string.unlimited));
        }
    }

}
