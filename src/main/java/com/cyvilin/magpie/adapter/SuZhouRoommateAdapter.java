/*
 * Lists roommates by shareName, and each row shows one of two buttons. The upload button appears
 * while zmFileUrls is empty; the upload-finished button appears otherwise. Each button reports the
 * row's model and position through its own listener callback. changeData writes new file URLs into
 * the model at a position and rebinds, so a row switches to the finished button once its
 * zmFileUrls becomes non-empty. The constructor copies the list, but the model objects stay shared
 * with the caller.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.SuZhouRoommateModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SuZhouRoommateAdapter extends RecyclerView.Adapter<SuZhouRoommateAdapter.ViewHolder> {
    private List<SuZhouRoommateModel.RoommateModel> mShareList;

    public void changeData(SuZhouRoommateModel.RoommateModel roommateModel, int position) {
        // The existing model is changed in place, so the caller's list, which holds the same
        // objects, sees the new URLs too. The position must be within the list.
        SuZhouRoommateModel.RoommateModel model = mShareList.get(position);
        model.zmFileUrls = roommateModel.zmFileUrls;
        model.fmFileUrls = roommateModel.fmFileUrls;
        // For example, setting zmFileUrls to a non-empty value here makes that row show the
        // finished button after the rebind, whatever fmFileUrls holds.
        notifyDataSetChanged();
    }

    /**
     * Separate callbacks let the caller tell whether a row still needs an upload or already has
     * one.
     */
    public interface RoommateOnItemClickListener {
        void onUploadClick(SuZhouRoommateModel.RoommateModel roommateModel, int position);

        void onUploadFinishClick(SuZhouRoommateModel.RoommateModel roommateModel, int position);
    }

    private RoommateOnItemClickListener mOnItemClickListener;

    public SuZhouRoommateAdapter(List<SuZhouRoommateModel.RoommateModel> list) {
        // The list must be non-null. Only the references are copied, so adding or removing items
        // in the caller's list later does not change these rows.
        mShareList = new ArrayList<>(list);
    }

    @NonNull
    @Override
    public SuZhouRoommateAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sz_roommate, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The layout position is used here. NO_POSITION is returned while the holder
                    // is not laid out, and get(-1) would throw.
                    int layoutPosition = viewHolder.getLayoutPosition();
                    if (layoutPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SuZhouRoommateModel.RoommateModel model = mShareList.get(layoutPosition);
                    mOnItemClickListener.onUploadClick(model, layoutPosition);
                }
            }
        });
        viewHolder.mTvUploadFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int layoutPosition = viewHolder.getLayoutPosition();
                    if (layoutPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SuZhouRoommateModel.RoommateModel model = mShareList.get(layoutPosition);
                    mOnItemClickListener.onUploadFinishClick(model, layoutPosition);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SuZhouRoommateAdapter.ViewHolder holder, int position) {
        SuZhouRoommateModel.RoommateModel model = mShareList.get(position);
        holder.mTvName.setText(model.shareName);
        // Only zmFileUrls decides which button shows. Each branch sets both buttons, because a
        // recycled holder keeps the visibility from its previous row.
        if (StringUtils.isEmpty(model.zmFileUrls)) {
            holder.mTvUploadFinish.setVisibility(View.GONE);
            holder.mTvUpload.setVisibility(View.VISIBLE);
        } else {
            holder.mTvUploadFinish.setVisibility(View.VISIBLE);
            holder.mTvUpload.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mShareList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;
        private final TextView mTvUploadFinish;
        private final TextView mTvUpload;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvUploadFinish = itemView.findViewById(R.id.tv_upload_finish);
            mTvUpload = itemView.findViewById(R.id.tv_upload);
        }
    }

    /**
     * The listener can be set after rows exist, because both click handlers read this field at
     * click time.
     */
    public void setOnItemClickListener(RoommateOnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
