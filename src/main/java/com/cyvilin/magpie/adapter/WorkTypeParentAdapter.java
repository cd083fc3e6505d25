/*
 * Shows first-level work categories and highlights the row whose id matches a stored id. A tap
 * stores that row's id, tells the listener, and redraws all rows. The listener receives null
 * instead of the item, together with the position, so it has to look up the WorkModel by position
 * in its own copy of the list.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.WorkModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

/**
 * Description   工作类别父级适配器
 */
public class WorkTypeParentAdapter extends RecyclerView.Adapter<WorkTypeParentAdapter.ViewHolder> {

    /**
     * Id of the selected parent; setId presets it, taps overwrite it.
     */
    private String mId;
    private List<WorkModel> mWorkTypeParents;
    private RecyclerViewOnItemClickListener<WorkModel> mOnItemClickListener;

    public WorkTypeParentAdapter(List<WorkModel> list) {
        this.mWorkTypeParents = list;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<WorkModel> listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Does not redraw; call it before the list is shown or follow it with a notify call.
     */
    public void setId(String id) {
        this.mId = id;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_type_parent, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                WorkModel workModel = mWorkTypeParents.get(adapterPosition);
                // Stored first so the redraw below highlights the tapped row.
                mId = workModel.id;
                // Called without a null check, so the listener must be set before any tap.
                mOnItemClickListener.onItemClick(null, adapterPosition);
                // Full redraw so the old row is cleared and the new one selected.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkModel workModel = mWorkTypeParents.get(position);
        holder.mTvWorkTypeParent.setText(workModel.indusName);
        // Both branches set the state so recycled holders are reset.
        if (StringUtils.isEquals(mId, workModel.id)) {
            holder.mTvWorkTypeParent.setSelected(true);
        } else {
            holder.mTvWorkTypeParent.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0; the list must be non-null.
        return mWorkTypeParents.isEmpty() ? 0 : mWorkTypeParents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvWorkTypeParent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvWorkTypeParent = (TextView) itemView.findViewById(R.id.tv_work_type_parent);
        }
    }

}
