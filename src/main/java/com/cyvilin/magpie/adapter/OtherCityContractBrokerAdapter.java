/*
 * Shows up to three brokers for a contract in another city, each with an avatar, a name, a shop
 * line and a call button. setBrokerList copies new data into the adapter's own list and redraws.
 * Each bind fills one row from its broker model. The call button looks up the broker at the tapped
 * position and starts a phone call to that broker's mobile number.
 */
package com.cyvilin.magpie.adapter;

import android.app.Activity;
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
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.OtherCityBrokerModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <desc>
 * 其他城市合同-联系经纪人-适配器
 *
 */
public class OtherCityContractBrokerAdapter extends RecyclerView.Adapter<OtherCityContractBrokerAdapter.ViewHolder> {


    /**
     * The adapter owns this list, and it is only filled through setBrokerList.
     */
    private List<OtherCityBrokerModel> mBrokerModels;
    private Context mContext;
    private RecyclerViewOnItemClickListener<OtherCityBrokerModel> mOnItemClickListener;

    /**
     * The context is later cast to Activity to place calls, so it must be an Activity.
     */
    public OtherCityContractBrokerAdapter(Context context) {
        this.mContext = context;
        mBrokerModels = new ArrayList<>();

    }

    /**
     * Clears and copies the given entries, so later changes to the caller's list do not reach the
     * adapter. The data must not be null.
     */
    public void setBrokerList(List<OtherCityBrokerModel> data) {
        mBrokerModels.clear();
        mBrokerModels.addAll(data);
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_city_contract_broker, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Only the call button reacts to taps, and the rest of the row does nothing.
        viewHolder.mIbContractBroker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                // The tap is ignored if the row is no longer bound to a position.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                final OtherCityBrokerModel brokerModel = mBrokerModels.get(adapterPosition);
                // Dials the broker's mobile number. CommonUtils.call needs an Activity, which is
                // why the context is cast here.
                CommonUtils.call((Activity)mContext,brokerModel.mobile);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final OtherCityBrokerModel brokerModel = mBrokerModels.get(position);

        // Loads the broker's avatar as a circle through ImageLoader.
        ImageLoader.displayCircle(mContext,holder.mIvBroker,brokerModel.brokerurl,13);

        holder.mTvBrokerName.setText(brokerModel.name);


        String sqName = brokerModel.sqname;
        // With a business circle name the line reads circle·shop, for example "A" and "B" give
        // "A·B". Without one, only the shop name is shown.
        if (!StringUtils.isEmpty(sqName)){
            holder.mTvBrokerAddress.setText(MessageFormat.format("{0}·{1}",sqName,brokerModel.shopname));
        }else {
            holder.mTvBrokerAddress.setText(brokerModel.shopname);
        }

    }

    @Override
    public int getItemCount() {
        // Caps the list at three rows. For example 5 brokers show 3, 2 brokers show 2 and an empty
        // list shows none, and brokers past the third are never bound.
        if (mBrokerModels.isEmpty()) {
            return 0;
        }else if (mBrokerModels.size() > 3) {
            return 3;
        }
        return mBrokerModels.size();
    }

    public void setOnItemClickListener (RecyclerViewOnItemClickListener<OtherCityBrokerModel> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvBroker;
        TextView mTvBrokerName;
        TextView mTvBrokerAddress;
        ImageButton mIbContractBroker;

        ViewHolder(View view) {
            super(view);
            mIvBroker = view.findViewById(R.id.iv_broker);
            mTvBrokerName = view.findViewById(R.id.tv_broker_name);
            mTvBrokerAddress = view.findViewById(R.id.tv_broker_address);
            mIbContractBroker = view.findViewById(R.id.ib_contract_broker);
        }
    }
}
