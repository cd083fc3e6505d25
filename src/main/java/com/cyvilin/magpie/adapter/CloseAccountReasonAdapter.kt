/*
 * RecyclerView adapter for the list of close-account reasons, with a single selection kept as a
 * baseId. A click stores that row's baseId, passes the model and position to the listener, and
 * redraws every row. onBindViewHolder then highlights the row whose baseId matches. It uses a
 * separate background when the reason text is exactly "其他".
 */
package com.cyvilin.magpie.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvilin.magpie.R
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener
import com.cyvilin.magpie.model.CloseAccountModel
import com.cyvilin.magpie.utils.StringUtils

class CloseAccountReasonAdapter(private val mContext: Context) : RecyclerView.Adapter<CloseAccountReasonAdapter.ViewHolder>() {
    /**
     * Stays null until setData is called. getItemCount reports 0 then, so the !! in bind and click
     * only runs once data exists.
     */
    private var mReasonList: List<CloseAccountModel>? = null
    private var mOnItemClickListener: RecyclerViewOnItemClickListener<CloseAccountModel>? = null
    /**
     * Selection is kept by id, not by position, so it survives setData with a reordered list. Two
     * rows with the same baseId would both appear selected.
     */
    private var mSelectReason: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_close_account_reson, parent, false)

        val viewHolder = ViewHolder(view)
        // The listener is attached once per holder. The position is read at click time because
        // recycled holders show different rows.
        viewHolder.itemView.setOnClickListener {
            val position = viewHolder.getAdapterPosition()
            // NO_POSITION means the holder is being removed or a layout is pending, so the click
            // is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            val closeAccountModel = mReasonList!![position]
            mSelectReason = closeAccountModel.baseId
            if (null != mOnItemClickListener) {
                mOnItemClickListener!!.onItemClick(closeAccountModel, position)
            }

            // A full refresh is needed because the previously selected row must also be redrawn.
            // For example, selecting row 2 and then row 4 rebinds both: row 4 gets the tick and
            // row 2 goes back to the plain background.
            notifyDataSetChanged()
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        return mReasonList?.size ?: 0
    }

    fun setData(data: MutableList<CloseAccountModel>) {
        // Keeps the caller's list itself, not a copy. Later changes to it show after the next
        // notify.
        mReasonList = data
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onClickListener: RecyclerViewOnItemClickListener<CloseAccountModel>) {
        mOnItemClickListener = onClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val closeAccountModel = mReasonList!![position]

        holder.tvReason.setText(closeAccountModel.reason)
        // Only the selected row gets the tick. Its background depends on whether its reason text
        // is the literal "其他".
        if (StringUtils.isEquals(closeAccountModel.baseId, mSelectReason)) {
            if (StringUtils.isEquals("其他", closeAccountModel.reason)) {
                holder.llReasonItem.setBackgroundResource(R.drawable.bg_corner_close_account_other)
            } else {
                holder.llReasonItem.setBackgroundResource(R.drawable.bg_corner_close_account_pre)
            }

            holder.ivReasonState.setImageResource(R.mipmap.icon_tick)
        } else {
            holder.llReasonItem.setBackgroundResource(R.drawable.bg_corner4_fff)
            holder.ivReasonState.setImageResource(R.drawable.shape_circle_f4)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llReasonItem: LinearLayout = itemView.findViewById(R.id.ll_reason_item)
        val ivReasonState: ImageView = itemView.findViewById(R.id.iv_reason_state)
        val tvReason: TextView = itemView.findViewById(R.id.tv_reason)
    }
}
