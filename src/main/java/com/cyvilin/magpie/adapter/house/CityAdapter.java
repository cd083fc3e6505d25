/*
 * Shows a list of cities in a RecyclerView, one text row per CityModel, and passes taps to an
 * optional listener. The list given to the constructor is kept by reference and read again at
 * every bind and every click, so whoever changes it must also notify the adapter. Each row's click
 * handler is attached once, when its holder is created, and finds the tapped city by the holder's
 * current adapter position.
 */
package com.cyvilin.magpie.adapter.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.CityModel;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.BaseViewHolder> {

    private List<CityModel> mDatas;
    private Context mContext;
    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private RecyclerViewOnItemClickListener<CityModel> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<CityModel> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public CityAdapter(Context context, List<CityModel> data) {
        this.mDatas = data;
        this.mContext = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only so the row gets the right layout params; attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false);
        NormalHolder normalHolder = new NormalHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, not at creation, because a holder is
                    // reused for different rows; NO_POSITION means the row is being removed or
                    // relaid out, so the tap is dropped.
                    int position = normalHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CityModel data = mDatas.get(position);
                    mOnItemClickListener.onItemClick(data, position);
                }
            }
        });
        return normalHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NormalHolder instances.
        NormalHolder normalHolder = (NormalHolder) holder;
        CityModel cityModel = mDatas.get(position);
        normalHolder.tvContent.setText(cityModel.cityName);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private static class NormalHolder extends BaseViewHolder {
        TextView tvContent;

        public NormalHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_city);
        }
    }
}
