/*
 * Lists co-tenant roommates, one item_co_tenant row each, with name, ID number and native place
 * behind Chinese labels. onCreateViewHolder wires three tap targets per row: the whole row, an
 * alter view and a delete view. Each one resolves the holder's current position, fetches that
 * entry from the list and passes it to its own listener. The list is held by reference and the
 * adapter never changes it, so callers edit it and notify the adapter. None of the three listeners
 * is null-checked before it is called, so each must be set before rows can be tapped.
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
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.CoTenantRoommateModel;

import java.util.List;

public class CoTenantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Caller's list, not copied; read by index on every bind and on every tap.
     */
    private final List<CoTenantRoommateModel.RoommateModel> mTenantInfoList;
    private RecyclerViewOnItemClickListener<CoTenantRoommateModel.RoommateModel> mOnItemClickListener;
    private AlterListener<CoTenantRoommateModel.RoommateModel> mAlterListener;
    private DelListener<CoTenantRoommateModel.RoommateModel> mDelListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<CoTenantRoommateModel.RoommateModel> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public CoTenantAdapter(Context context, List<CoTenantRoommateModel.RoommateModel> tenantInfoList) {
        this.mContext = context;
        this.mTenantInfoList = tenantInfoList;
    }

    public void setAlterListener(AlterListener<CoTenantRoommateModel.RoommateModel> mAlterListener) {
        this.mAlterListener = mAlterListener;
    }

    public void setDelListener(DelListener<CoTenantRoommateModel.RoommateModel> mDelListener) {
        this.mDelListener = mDelListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_co_tenant, parent, false);
        // Declared final so the anonymous click listeners below can capture it and ask for its
        // position when tapped.
        final ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击事件
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder no longer maps to a row, for example during a
                // removal animation; returning avoids get(-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CoTenantRoommateModel.RoommateModel tenantInfo = mTenantInfoList.get(position);
                mOnItemClickListener.onItemClick(tenantInfo, position);
            }
        });

        // Alter and delete use the same position lookup. They are listeners on child views, so a
        // tap on them is handled by that child and does not also fire the row listener.
        holder.mTvAlter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击事件
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CoTenantRoommateModel.RoommateModel tenantInfo = mTenantInfoList.get(position);
                mAlterListener.alter(tenantInfo, position);
            }
        });

        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击事件
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CoTenantRoommateModel.RoommateModel tenantInfo = mTenantInfoList.get(position);
                // The position passed is the adapter position at tap time, which is the index of
                // item in mTenantInfoList.
                mDelListener.del(tenantInfo, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder holder1 = (ViewHolder) holder;
        CoTenantRoommateModel.RoommateModel tenantInfo = mTenantInfoList.get(position);
        // Labels are joined by string concatenation: shareName "A" renders as "姓名:A", and a null
        // field renders as the text "null".
        holder1.mTvTenantName.setText("姓名:"+tenantInfo.shareName);
        holder1.mTvIdNumber.setText("证件号码："+tenantInfo.id);
        holder1.mTvHometown.setText("籍贯:"+tenantInfo.address);
    }

    @Override
    public int getItemCount() {
        return mTenantInfoList.isEmpty() ? 0 : mTenantInfoList.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; the adapter still reads its private
     * fields directly because they belong to a nested class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTenantName;
        private final TextView mTvIdNumber;
        private final TextView mTvHometown;
        private final TextView mTvAlter;
        private final TextView mTvDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTenantName = itemView.findViewById(R.id.tv_tenant_name);
            mTvIdNumber = itemView.findViewById(R.id.tv_id_number);
            mTvHometown = itemView.findViewById(R.id.tv_hometown);
            mTvAlter = itemView.findViewById(R.id.tv_alter);
            mTvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * 删除
     */
    public interface DelListener<T> {
        /**
         * Called with the tapped roommate and its current adapter position.
         */
        void del( T item, int position);
    }

    public interface AlterListener<T> {
        /**
         * Called with the tapped roommate and its current adapter position.
         */
        void alter( T item, int position);

    }
}
