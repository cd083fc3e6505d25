/*
 * Renders a repair order's progress track of five step circles joined by eight connector lines,
 * highlighting steps by toggling each view's selected state. createView inflates the layout and
 * initView caches the circles, lines and two text fields. setData writes into those cached views,
 * so it must run after createView. setData fills the title and alert text, then setProgress turns
 * the progress code "0" to "5" into thirteen flags that changeState applies in track order.
 * setVisibility has an empty body, so calling it changes nothing.
 */
package com.cyvilin.magpie.view.repairs_details_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.NewRepairsDetailsModel;

/**
 * 报修状态的界面
 */
public class RepairsStateView implements RepairsDetailView<NewRepairsDetailsModel> {

    /**
     * Used only to get a LayoutInflater in createView.
     */
    private final Context mContext;
    /**
     * Passed to inflate with attachToRoot false, so the parent's layout params apply but the
     * caller must add the returned view itself.
     */
    private ViewGroup mViewGroup;
    private TextView mRepairsTitle;
    private TextView mRepairsContent;
    /**
     * The track order is circle1, line1, line2, circle2, line3, line4, and so on to circle5, so
     * each pair of lines joins two neighbouring circles; changeState takes its flags in this same
     * order.
     */
    private ImageView mIvCircle1;
    private View mLine1;
    private View mLine2;
    private ImageView mIvCircle2;
    private View mLine3;
    private View mLine4;
    private ImageView mIvCircle3;
    private View mLine5;
    private View mLine6;
    private ImageView mIvCircle4;
    private View mLine7;
    private View mLine8;
    private ImageView mIvCircle5;

    public RepairsStateView(Context context, ViewGroup parent) {
        mContext = context;
        mViewGroup = parent;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_repairs_state, mViewGroup, false);
        initView(view);
        return view;
    }

    /**
     * If this has not run, the fields are still null and setData throws a NullPointerException.
     * The step labels are looked up into locals only, so their text stays as the layout defines
     * it.
     */
    public void initView(View view) {
        mRepairsTitle = view.findViewById(R.id.tv_repairs_title);
        mRepairsContent = view.findViewById(R.id.tv_repairs_content);
        mIvCircle1 = view.findViewById(R.id.iv_circle1);
        mLine1 = view.findViewById(R.id.v_line1);
        TextView mTvYetRepairs = view.findViewById(R.id.tv_yet_repairs);
        mLine2 = view.findViewById(R.id.v_line2);
        mIvCircle2 = view.findViewById(R.id.iv_circle2);
        mLine3 = view.findViewById(R.id.v_line3);
        TextView mTvStayOrder = view.findViewById(R.id.tv_stay_order);
        mLine4 = view.findViewById(R.id.v_line4);
        mIvCircle3 = view.findViewById(R.id.iv_circle3);
        mLine5 = view.findViewById(R.id.v_line5);
        TextView mTvStayAbout = view.findViewById(R.id.tv_stay_about);
        mLine6 = view.findViewById(R.id.v_line6);
        mIvCircle4 = view.findViewById(R.id.iv_circle4);
        mLine7 = view.findViewById(R.id.v_line7);
        TextView mTvStayService = view.findViewById(R.id.tv_stay_service);
        mLine8 = view.findViewById(R.id.v_line8);
        mIvCircle5 = view.findViewById(R.id.iv_circle5);
        TextView mTvStayAppraise = view.findViewById(R.id.tv_stay_appraise);

    }

    @Override
    public void setData(NewRepairsDetailsModel newRepairsDetailsModel) {
        mRepairsTitle.setText(newRepairsDetailsModel.statusTitle);
        // 0等于待处理
        // 1等于待接单
        // 2等于待预约
        // 3等于待服务
        // 4等于待评价
        // 5等于完成
        String progress = newRepairsDetailsModel.progress;
        mRepairsContent.setText(newRepairsDetailsModel.alertMsg);
        // Switching on a null progress string throws a NullPointerException. A code outside "0" to
        // "5" matches no case, so the highlight from the previous bind stays.
        setProgress(progress);
    }

    private void setProgress(String progress) {
        switch (progress) {
            // Code 0 clears every circle and line, so nothing is highlighted.
            case "0":
                changeState(false, false, false, false, false, false, false, false, false, false, false, false, false);
                break;
            case "1":
                changeState(true, true, false, false, false, false, false, false, false, false, false, false, false);
                break;
            case "2":
                changeState(true, true, true, true, true, false, false, false, false, false, false, false, false);
                break;
            case "3":
                changeState(true, true, true, true, true, true, true, true, false, false, false, false, false);
                break;
            case "4":
                changeState(true, true, true, true, true, true, true, true, true, true, true, false, false);
                break;
            case "5":
                changeState(true, true, true, true, true, true, true, true, true, true, true, true, true);
                break;
        }
    }

    /**
     * Only the selected state changes here; how a selected circle or line looks depends on the
     * drawables in the layout.
     */
    private void changeState(boolean iv1, boolean l1, boolean l2,
                             boolean iv2, boolean l3, boolean l4,
                             boolean iv3, boolean l5, boolean l6,
                             boolean iv4, boolean l7, boolean l8, boolean iv5) {
        mIvCircle1.setSelected(iv1);
        mLine1.setSelected(l1);
        mLine2.setSelected(l2);

        mIvCircle2.setSelected(iv2);
        mLine3.setSelected(l3);
        mLine4.setSelected(l4);

        mIvCircle3.setSelected(iv3);
        mLine5.setSelected(l5);
        mLine6.setSelected(l6);

        mIvCircle4.setSelected(iv4);
        mLine7.setSelected(l7);
        mLine8.setSelected(l8);

        mIvCircle5.setSelected(iv5);
    }

    @Override
    public void setVisibility(int visibility) {

    }
}
