/*
 * Lists brokers on the contract page with avatar, name and store, plus three image buttons per
 * row: call, job image and online consult. The buttons are wired once per holder in
 * onCreateViewHolder and look up the broker from the holder's current position when tapped.
 * onBindViewHolder only fills in content and sets which buttons are visible. Whether online
 * consult can appear at all is fixed at construction from CommonUtils.isBeijing(), then combined
 * with each broker's isChat flag.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.ResponseHouseDetailModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

/**
 * 合约页-经纪人适配器
 */
public class ContractBrokerAdapter extends RecyclerView.Adapter<ContractBrokerAdapter.ViewHolder> {
    private Context mContext;
    private List<ResponseHouseDetailModel.BrokerModel> mBrokerModels;
    /**
     * Read once in the constructor; a later change in what CommonUtils.isBeijing() returns does
     * not reach this adapter instance.
     */
    private boolean mIsBeijing;
    /**
     * One listener serves all three buttons through separate methods; set through
     * setOnItemClickListener.
     */
    private OnItemClickListener mOnItemClickListener;

    public ContractBrokerAdapter(Context context, List<ResponseHouseDetailModel.BrokerModel> brokerModels) {
        this.mContext = context;
        this.mBrokerModels = brokerModels;
        mIsBeijing = CommonUtils.isBeijing();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract_broker, parent, false);
        //返回一个Holder对象
        ViewHolder viewHolder = new ViewHolder(view);

        // 对控件设置监听事件
        viewHolder.mIbContractBroker.setOnClickListener(v -> {
            // While no listener is set, call and job-image taps are dropped.
            if (mOnItemClickListener != null) {
                // Position is read at tap time; NO_POSITION marks a row being removed, so the
                // early return avoids get(-1).
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ResponseHouseDetailModel.BrokerModel brokerModel = mBrokerModels.get(position);
                mOnItemClickListener.callUp(brokerModel, position);
            }
        });
        viewHolder.mIbContractJob.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                ResponseHouseDetailModel.BrokerModel brokerModel = mBrokerModels.get(position);
                mOnItemClickListener.showJobImg(brokerModel, position);
            }
        });
        // Unlike the two handlers above, this one calls the listener without a null check, so
        // setOnItemClickListener must run before the button can be tapped. The button is only
        // visible under the condition set in onBindViewHolder.
        viewHolder.mIbOnlineConsult.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ResponseHouseDetailModel.BrokerModel brokerModel = mBrokerModels.get(position);
            mOnItemClickListener.onlineConsult(brokerModel, position);
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResponseHouseDetailModel.BrokerModel brokerModel = mBrokerModels.get(position);

        // The avatar URL headPic is loaded as a circle into mIvBroker using the adapter's context.
        ImageLoader.displayCircle(mContext, holder.mIvBroker, brokerModel.headPic, 13);
        holder.mTvBrokerName.setText(brokerModel.name);
        holder.mTvBrokerAddress.setText(brokerModel.storeName);
        // The job button is hidden when userJobimg is empty, so showJobImg is only reachable for
        // brokers that have one. Visibility is set in both branches because holders are recycled
        // across brokers.
        if (StringUtils.isEmpty(brokerModel.userJobimg)) {
            holder.mIbContractJob.setVisibility(View.GONE);
        } else {
            holder.mIbContractJob.setVisibility(View.VISIBLE);
        }
        // Online consult shows only when the adapter was built with isBeijing true and
        // StringUtils.isEquals finds isChat equal to "YES"; otherwise it is hidden.
        if (mIsBeijing && StringUtils.isEquals("YES", brokerModel.isChat)) {
            holder.mIbOnlineConsult.setVisibility(View.VISIBLE);
        } else {
            holder.mIbOnlineConsult.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // No empty or null check here, so the list passed to the constructor must be non-null.
        return mBrokerModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvBroker;
        private final TextView mTvBrokerName;
        private final TextView mTvBrokerAddress;
        private final ImageButton mIbContractBroker;
        private final ImageButton mIbContractJob;
        private final ImageButton mIbOnlineConsult;

        ViewHolder(View view) {
            super(view);
            mIvBroker = view.findViewById(R.id.iv_broker);
            mTvBrokerName = view.findViewById(R.id.tv_broker_name);
            mTvBrokerAddress = view.findViewById(R.id.tv_broker_address);
            mIbContractBroker = view.findViewById(R.id.ib_contract_broker);
            mIbContractJob = view.findViewById(R.id.ib_contract_job);
            mIbOnlineConsult = view.findViewById(R.id.ib_online_consult);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback for the three row buttons. Each method gets the tapped broker and its current
     * adapter position.
     */
    public interface OnItemClickListener {
        void callUp(ResponseHouseDetailModel.BrokerModel brokerModel, int position);

        void showJobImg(ResponseHouseDetailModel.BrokerModel brokerModel, int position);

        void onlineConsult(ResponseHouseDetailModel.BrokerModel brokerModel, int position);
    }
}
