/*
 * Shows a repair's service details (repair bill number, worker name and phone, booked, actual and
 * finish times) in a section that can be folded. createView inflates the layout and initView
 * caches the text views. initView also wires a checkbox that shows or hides the detail block.
 * setData copies the model's strings into the views unchanged, and setVisibility shows or hides
 * the whole section.
 */
package com.cyvilin.magpie.view.repairs_details_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.NewRepairsDetailsModel;

/**
 * 维修信息的View
 */
public class ServiceInfoView implements RepairsDetailView<NewRepairsDetailsModel> {

    private final Context mContext;
    /**
     * Passed to inflate with attachToRoot false; the caller adds the returned view.
     */
    private ViewGroup mViewGroup;
    /**
     * The container that setVisibility acts on; hiding it keeps the folded or unfolded state of
     * the inner block.
     */
    private LinearLayout mLlServiceView;
    /**
     * The foldable detail block. It starts in whatever visibility the layout gives it until the
     * checkbox first changes.
     */
    private LinearLayout mLlChild;
    private TextView mRepairBill;
    private TextView mMasterName;
    private TextView mMasterPhone;
    private TextView mAppointmentTime;
    private TextView mActualTime;
    private TextView mDoneTime;

    public ServiceInfoView(Context context, ViewGroup parent) {
        mContext = context;
        mViewGroup = parent;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_service_info, mViewGroup, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        mLlServiceView = view.findViewById(R.id.ll_service_view);
        // Kept only as a local; the listener reaches the detail block through the field, so the
        // checkbox does not need to be stored.
        CheckBox checkBox = view.findViewById(R.id.cb_arrow);
        mLlChild = view.findViewById(R.id.ll_child);
        mRepairBill = view.findViewById(R.id.tv_repair_bill);
        mMasterName = view.findViewById(R.id.tv_master_name);
        mMasterPhone = view.findViewById(R.id.tv_master_phone);
        mAppointmentTime = view.findViewById(R.id.tv_appointment_time);
        mActualTime = view.findViewById(R.id.tv_Actual_time);
        mDoneTime = view.findViewById(R.id.tv_done_time);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
                // Checked shows the block. Unchecked uses GONE rather than INVISIBLE so the folded
                // block takes no space.
                if (isOpen) {
                    mLlChild.setVisibility(View.VISIBLE);
                } else {
                    mLlChild.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setData(NewRepairsDetailsModel newRepairsDetailsModel) {
        // Needs createView to have run first. Times are shown exactly as the model's strings, with
        // no formatting.
        mRepairBill.setText(newRepairsDetailsModel.maintainNo);
        mMasterPhone.setText(newRepairsDetailsModel.repairWorkerPhone);
        mAppointmentTime.setText(newRepairsDetailsModel.bookonDoorTime);
        mActualTime.setText(newRepairsDetailsModel.realonDoorDate);
        mMasterName.setText(newRepairsDetailsModel.repairWorker);
        mDoneTime.setText(newRepairsDetailsModel.gmtRepairFinish);
    }

    @Override
    public void setVisibility(int visibility) {
        mLlServiceView.setVisibility(visibility);
    }
}
