/*
 * Shows a row of search-category labels from a caller-owned list of PoiSearchModel and marks one
 * of them as selected, with a selected-state label and a visible underline. The click handler set
 * up in onCreateViewHolder first hands the tapped model to the listener, then moves the selection
 * and rebinds every row. onBindViewHolder redraws the highlight from mSelectedPosition. The
 * selection only moves when a listener is set; with none, taps change nothing.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.PoiSearchModel;

import java.util.List;

public class PoiTypeAdapter extends RecyclerView.Adapter<PoiTypeAdapter.ViewHolder> {
    private List<PoiSearchModel> mSearchModels;
    private RecyclerViewOnItemClickListener<PoiSearchModel> mItemClickListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first category shows as selected before
     * any tap.
     */
    private int mSelectedPosition=0;
    public PoiTypeAdapter(List<PoiSearchModel> poiSearchModels) {
        mSearchModels = poiSearchModels;

    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<PoiSearchModel> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public PoiTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi_search, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position at tap time rather than when the holder was
                // created, because holders are reused across rows; NO_POSITION means the row is
                // leaving or the data changed without a layout pass, so the tap is dropped.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                PoiSearchModel searchModel = mSearchModels.get(adapterPosition);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(searchModel, adapterPosition);
                    // Set after the listener runs, so during onItemClick the previous index is
                    // still stored here.
                    mSelectedPosition=adapterPosition;
                    // A full rebind is used because both the old and the new selected rows must
                    // redraw.
                    notifyDataSetChanged();
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PoiTypeAdapter.ViewHolder holder, int position) {
        PoiSearchModel searchModel = mSearchModels.get(position);

        holder.mTvPoiDescribe.setText(searchModel.key);
        // Both branches set every state explicitly, since a recycled holder may still carry the
        // selected look from another position.
        if (position==mSelectedPosition){
            holder.mTvPoiDescribe.setSelected(true);
            holder.mTvLine.setVisibility(View.VISIBLE);
        }else {
            holder.mTvPoiDescribe.setSelected(false);
            holder.mTvLine.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return mSearchModels.isEmpty() ? 0 : mSearchModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvPoiDescribe;
        private final TextView mTvLine;

        public ViewHolder(View view) {
            super(view);
            mTvPoiDescribe = view.findViewById(R.id.tv_poi_describe);
            mTvLine = view.findViewById(R.id.tv_line);
        }
    }
}
