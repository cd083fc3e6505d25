/*
 * A compound control made of a condition label and an arrow ImageButton inflated from
 * btn_house_condition. Its selected state can go to the whole control and both children at once,
 * or to the label or the arrow alone.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyvilin.magpie.R;

public class HouseConditionButton extends FrameLayout{
    private TextView mTvCondition;
    private ImageButton mIbConditionArrow;

    public HouseConditionButton(Context context) {
        super(context);
        init();
    }

    public HouseConditionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HouseConditionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.btn_house_condition, this, true);
        mTvCondition = findViewById(R.id.tv_condition);
        mIbConditionArrow = findViewById(R.id.ib_condition_arrow);
    }

    /**
     * Overrides View.setSelected. The super call keeps this frame's own state, and both children
     * are then set to the same value.
     */
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mTvCondition.setSelected(selected);
        mIbConditionArrow.setSelected(selected);
    }

    /**
     * Changes only the label. The frame's own selected state and the arrow are left as they are.
     */
    public void setTextSelected(boolean selected){
        mTvCondition.setSelected(selected);
    }

    /**
     * Changes only the arrow. The frame and the label keep their current state.
     */
    public void setArrowSelected(boolean selected){
        mIbConditionArrow.setSelected(selected);
    }

    public void setTextSize (float size) {
        // TextView.setTextSize(float) reads the value in sp.
        mTvCondition.setTextSize(size);
    }

    public void setConditionText(int res) {
        // Looks the string resource up through this view's resources.
        mTvCondition.setText(getResources().getText(res));
    }
    public void setConditionText(String condition) {
        mTvCondition.setText(condition);
    }
}
