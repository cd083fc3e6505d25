/*
 * Shows second-level work categories and highlights the one whose id matches a stored id. setId
 * presets that id without redrawing. A tap stores the tapped child's id, passes the child and its
 * position to the listener, and redraws all rows. Because the highlight follows the id rather than
 * a position, it stays on the same item if the list is reordered.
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
 * Description   工作类别适配器
 */
public class WorkTypeChildrenAdapter extends RecyclerView.Adapter<WorkTypeChildrenAdapter.ViewHolder> {

    private List<WorkModel.ChildrenModel> mWorkTypeChildren;
    private RecyclerViewOnItemClickListener<WorkModel.ChildrenModel> mOnItemClickListener;
    /**
     * Id of the selected child, compared with each row's id.
     */
    private String mId;

    public WorkTypeChildrenAdapter(List<WorkModel.ChildrenModel> list) {
        this.mWorkTypeChildren = list;
    }

    /**
     * No redraw happens here, so call it before the rows are shown or follow it with a notify
     * call.
     */
    public void setId(String id) {
        this.mId = id;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<WorkModel.ChildrenModel> listener) {
        // Called on every tap without a null check, so it must be set first.
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_type_children, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                WorkModel.ChildrenModel childrenModel = mWorkTypeChildren.get(adapterPosition);
                // The id is stored before the redraw so rebinding moves the highlight onto the
                // tapped row.
                mId = childrenModel.id;
                mOnItemClickListener.onItemClick(childrenModel, adapterPosition);
                // All rows are rebound so the previously selected row loses its highlight.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkModel.ChildrenModel childrenModel = mWorkTypeChildren.get(position);
        holder.mTvWorkTypeChildren.setText(childrenModel.indusName);

        // Both branches set the state so recycled holders are reset.
        if (StringUtils.isEquals(mId, childrenModel.id)) {
            holder.mTvWorkTypeChildren.setSelected(true);
        } else {
            holder.mTvWorkTypeChildren.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0; the list must be non-null.
        return mWorkTypeChildren.isEmpty() ? 0 : mWorkTypeChildren.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvWorkTypeChildren;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvWorkTypeChildren = (TextView) itemView.findViewById(R.id.tv_work_type_children);
        }
    }
}
