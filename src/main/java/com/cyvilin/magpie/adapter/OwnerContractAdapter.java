/*
 * Lists contracts in a RecyclerView. Each row shows the code, state, period, payment type, monthly
 * rent with the currency sign and a total of vacant days, plus three action texts that open other
 * screens through UIHelper. The adapter owns its list: setData clears it, copies in the given
 * items and rebinds everything. Click handlers are attached once per holder in onCreateViewHolder
 * and look up the contract through getData by the holder's adapter position at tap time. The label
 * written into the contact text during binding decides what a tap on that text does.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.OwnerContractList;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同列表适配器
 */
public class OwnerContractAdapter extends RecyclerView.Adapter<OwnerContractAdapter.ViewHolder> {

    /**
     * Used both to open screens from taps and to read the currency string resource during binding.
     */
    private Context mContext;
    /**
     * Created empty here and only refilled by setData, so the list object stays the same for the
     * adapter's whole life.
     */
    private List<OwnerContractList.ContractBean> mContractList;

    public OwnerContractAdapter(Context context) {
        this.mContext = context;
        mContractList = new ArrayList<>();
    }

    /**
     * Copies the items, so later changes to the caller's list are not seen until setData is called
     * again.
     */
    public void setData(List<OwnerContractList.ContractBean> contractBeanList) {
        mContractList.clear();
        mContractList.addAll(contractBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_owner_contract, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTvContactHousekeeper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the text set in onBindViewHolder. The online-service
                // label ("在线客服") opens customer service without any contract. The
                // contact-housekeeper label ("联系管家") opens the housekeeper screen with this row's
                // contract code. Any other text does nothing.
                String houseKeeper = viewHolder.mTvContactHousekeeper.getText().toString().trim();
                switch (houseKeeper) {
                    case "在线客服":
                        UIHelper.showOnLineCustomerService(mContext);
                        break;
                    case "联系管家":
                        // Only the contract branch needs a valid position; the customer-service
                        // branch runs even for a row with no position.
                        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        OwnerContractList.ContractBean contract = getData(viewHolder);
                        UIHelper.showMyHousekeeper(mContext, "联系管家", contract.contractCode, "1");
                        break;
                }
            }
        });
        viewHolder.mTvElectronicContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION must be checked before getData, since getData indexes the list
                // directly with the adapter position.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                OwnerContractList.ContractBean contract = getData(viewHolder);
                UIHelper.showElectronicContract(mContext, contract.contractId, "1");
            }
        });
        viewHolder.mTvContractIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                OwnerContractList.ContractBean contract = getData(viewHolder);
                UIHelper.showContractPaymentStatus(mContext, contract.contractId);
            }
        });
        return viewHolder;
    }

    /**
     * Callers check for NO_POSITION first; getData itself does no check and reads the list at the
     * holder's current adapter position.
     */
    private OwnerContractList.ContractBean getData(ViewHolder mViewHolder) {
        int adapterPosition = mViewHolder.getAdapterPosition();
        return mContractList.get(adapterPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OwnerContractList.ContractBean contract = mContractList.get(position);
        holder.mTvContractCode.setText(contract.contractCode);
        String contractState = contract.contractState;
        // Only the exact state "已签约" puts the state text in the selected state, and every other
        // state clears it, so recycled rows never keep a stale look.
        if (StringUtils.isEquals(contractState, "已签约")) {
            holder.mTvContractState.setSelected(true);
        } else {
            holder.mTvContractState.setSelected(false);
        }
        holder.mTvContractState.setText(contractState);
        holder.mTvContractPeriod.setText(String.format("合同周期：%s", contract.contractCycle));
        holder.mTvPayType.setText(String.format("付款方式：%s", contract.paymentType));
        // The currency string from resources and the base rent are joined with a space before
        // being formatted. For example, a rent of 3000 shows as the label, the currency sign, a
        // space, then 3000.
        holder.mTvMonthlyRent.setText(String.format("委托月租金：%s", mContext.getResources().getString(R.string.ren_min_bi) + " " + contract.baseRent));
        // The day unit is appended after formatting, outside the format string.
        holder.mTvServiceFee.setText(String.format("委托期服务费天数总计：%s", contract.vacantSumDay) + "天");
        // showService picks the label, and the click handler reads that label back to choose its
        // action.
        if (contract.showService) {
            holder.mTvContactHousekeeper.setText("在线客服");
        } else {
            holder.mTvContactHousekeeper.setText("联系管家");
        }
    }

    @Override
    public int getItemCount() {
        return mContractList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContractCode;
        TextView mTvContractState;
        TextView mTvContractPeriod;
        TextView mTvPayType;
        TextView mTvMonthlyRent;
        TextView mTvServiceFee;
        TextView mTvContactHousekeeper;
        TextView mTvElectronicContract;
        TextView mTvContractIncome;

        public ViewHolder(@NonNull View view) {
            super(view);
            mTvContractCode = view.findViewById(R.id.tv_contract_code);
            mTvContractState = view.findViewById(R.id.tv_contract_state);
            mTvContractPeriod = view.findViewById(R.id.tv_contract_period);
            mTvPayType = view.findViewById(R.id.tv_pay_type);
            mTvMonthlyRent = view.findViewById(R.id.tv_monthly_rent);
            mTvServiceFee = view.findViewById(R.id.tv_service_fee);
            mTvContactHousekeeper = view.findViewById(R.id.tv_contact_housekeeper);
            mTvElectronicContract = view.findViewById(R.id.tv_electronic_contract);
            mTvContractIncome = view.findViewById(R.id.tv_contract_income);
        }
    }
}
