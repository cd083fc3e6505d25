/*
 * Lists contracts in a RecyclerView, binding code, state, address, date range, monthly rent and a
 * house image from each ResponseContractModel, and handing the model to an embedded
 * ContractDealView that shows the row's action buttons. Two listeners serve callers: an item
 * listener for taps on the row's main layout, and an OnClickBottomListener that receives each
 * action reported by ContractDealView together with the row's model and position. All callbacks
 * are installed once per holder in onCreateViewHolder and look up the row by the holder's adapter
 * position at tap time. The list given to the constructor is kept as given, so the caller changes
 * it and notifies the adapter.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ResponseContractModel;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.widget.ContractDealView;

import java.util.List;

/**
 * 我的合同页面适配器
 */
public class MyContractAdapter extends RecyclerView.Adapter<MyContractAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The same list object the caller passed; the adapter never copies or replaces it, so it must
     * be non-null, and edits by the caller show only after a notify call on this adapter.
     */
    private List<ResponseContractModel> mContractList;
    private RecyclerViewOnItemClickListener<ResponseContractModel> mOnItemClickListener;
    /**
     * Read on each tap, so setting it after holders exist still works; while it is null every
     * action does nothing.
     */
    private OnClickBottomListener mOnClickBottomListener;

    public MyContractAdapter(Context context, List<ResponseContractModel> contractList) {
        mContext = context;
        mContractList = contractList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResponseContractModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        mOnClickBottomListener = onClickBottomListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while image loading in onBindViewHolder uses the
        // context from the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_contract, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Bridges ContractDealView's parameterless callbacks to OnClickBottomListener by adding
        // the row's model and position; every handler but the customer service one repeats the
        // same lookup.
        viewHolder.mContractDealView.setOnClickBottomListener(new ContractDealView.OnClickBottomListener() {
            @Override
            public void onClickBill() {
                if (mOnClickBottomListener != null) {
                    // Position is read when the button is tapped, not captured at bind time, so
                    // the model matches the row the recycled holder now shows; NO_POSITION, during
                    // removal or a pending layout, drops the tap.
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnClickBottomListener.onClickBill(contractModel,position);
                }
            }

            @Override
            public void onClickContactHousekeeper() {
                if (mOnClickBottomListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnClickBottomListener.onClickContactHousekeeper(contractModel,position);
                }
            }

            @Override
            public void onClickContactBroker() {
                if (mOnClickBottomListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnClickBottomListener.onClickContactBroker(contractModel,position);
                }
            }

            @Override
            public void onClickToPay() {
                if (mOnClickBottomListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnClickBottomListener.onClickToPay(contractModel,position);
                }
            }

            @Override
            public void onClickLeaseChange() {
                if (mOnClickBottomListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnClickBottomListener.onClickLeaseChange(contractModel,position);
                }
            }

            // The only action that carries no row data, so it is forwarded even when the holder
            // has no adapter position.
            @Override
            public void onClickOnLineCustomerService() {
                if (mOnClickBottomListener != null) {
                    mOnClickBottomListener.onClickOnLineCustomerService();
                }
            }

            @Override
            public void onClickConfirmProperty() {
                if (mOnClickBottomListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnClickBottomListener.onClickConfirmProperty(contractModel,position);
                }
            }

            @Override
            public void onClickLookProperty() {
                if (mOnClickBottomListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnClickBottomListener.onClickLookProperty(contractModel,position);
                }
            }

            @Override
            public void onClickLeasebackConfirmation() {
                if (mOnClickBottomListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnClickBottomListener.onClickLeasebackConfirmation(contractModel,position);
                }
            }

            @Override
            public void onClickConfirmContract() {
                if (mOnClickBottomListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnClickBottomListener.onClickConfirmContract(contractModel,position);
                }
            }

            @Override
            public void onClickBackMoney() {
                if (mOnClickBottomListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnClickBottomListener.onClickBackMoney(contractModel,position);
                }
            }
        });

        // Item taps are bound to the mLlContract layout rather than to the whole row view, with
        // the same position lookup as the action handlers.
        viewHolder.mLlContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResponseContractModel contractModel = mContractList.get(position);
                    mOnItemClickListener.onItemClick(contractModel, position);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResponseContractModel contractModel = mContractList.get(position);
        holder.mTvContractCode.setText(contractModel.lesseeContractCode);//合同编号
        // Kept in a local because it feeds both the label and the selection rule below.
        String contractState = contractModel.contractState;
        holder.mTvContractState.setText(contractState);//合同状态
        holder.mTvHouseAddress.setText(contractModel.adminAddress);//房屋地址
        ImageLoader.displayRoundedCorner(mContext, holder.mIvHousePic, 4, contractModel.pics, 10);//图片
        // Start and end dates are joined by a single hyphen; a null date appears as the text null,
        // because String.format prints null for %s.
        holder.mTvContractDate.setText(String.format("%s-%s", contractModel.contractStartDate, contractModel.contractRealEndDate));//合同起止日期

        // Both branches set the flag explicitly because holders are recycled and would otherwise
        // keep the previous row's value; the states expired, terminated and renewed give false,
        // and any other value gives true.
        if (StringUtils.isEquals("已失效", contractState) || StringUtils.isEquals("已解约", contractState) || StringUtils.isEquals("已续约", contractState)) {
            holder.mTvContractState.setSelected(false);
        } else {
            holder.mTvContractState.setSelected(true);
        }

        // Appends the yuan-per-month unit, so a monthRent of 3000 shows as 3000元/月.
        holder.mTvPayMent.setText(String.format("%s元/月", contractModel.monthRent));

        // Hands the whole model to ContractDealView for its own display; the taps it reports are
        // routed by the handlers set in onCreateViewHolder.
        holder.mContractDealView.setData(contractModel);
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, otherwise its size; the list from the constructor must not be
        // null.
        return mContractList.isEmpty() ? 0 : mContractList.size();
    }

    /**
     * Static nested class, so holders carry no adapter reference; it only caches the row's child
     * views, looked up once in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlContract;
        TextView mTvContractCode;
        TextView mTvContractState;
        TextView mTvHouseAddress;
        TextView mTvContractDate;
        ImageView mIvHousePic;
        ContractDealView mContractDealView;
        TextView mTvPayMent;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlContract = itemView.findViewById(R.id.ll_contract);
            mTvContractCode = itemView.findViewById(R.id.tv_contract_code);
            mTvContractState = itemView.findViewById(R.id.tv_contract_state);
            mTvHouseAddress = itemView.findViewById(R.id.tv_house_address);
            mTvContractDate = itemView.findViewById(R.id.tv_contract_date);
            mIvHousePic = itemView.findViewById(R.id.iv_house_pic);
            mContractDealView = itemView.findViewById(R.id.contractDealView);
            mTvPayMent = itemView.findViewById(R.id.tv_pay_ment);
        }
    }

    /**
     * Implemented by the caller; every method except onClickOnLineCustomerService gets the tapped
     * row's model and its adapter position.
     */
    public interface OnClickBottomListener {
        void onClickBill(ResponseContractModel contractModel,int position);

        void onClickContactHousekeeper(ResponseContractModel contractModel,int position);

        void onClickContactBroker(ResponseContractModel contractModel,int position);

        void onClickToPay(ResponseContractModel contractModel,int position);

        void onClickLeaseChange(ResponseContractModel contractModel,int position);

        void onClickOnLineCustomerService();

        void onClickConfirmProperty(ResponseContractModel contractModel,int position);

        void onClickLookProperty(ResponseContractModel contractModel,int position);

        void onClickLeasebackConfirmation(ResponseContractModel contractModel,int position);

        void onClickConfirmContract(ResponseContractModel contractModel,int position);

        void onClickBackMoney(ResponseContractModel contractModel,int position);
    }
}
