/*
 * Lists reasons for not renewing as single-choice rows, and the entry named "其他" gets a second row
 * type with a free-text box. getItemViewType picks type 1 or 2 from the entry's name,
 * onCreateViewHolder wires the click handling for each type, and onBindViewHolder marks the row at
 * mSelectPosition as selected. Both click handlers write mSelectPosition and report the model to
 * the listener. They share mOtherViewHolder, so choosing an ordinary reason hides the text box and
 * choosing "其他" shows it. Typed text is passed to OtherInputListener, and the character count is
 * shown as the user types.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.NotRenewedModel;

import java.util.List;

/**
 * 未续约原因的适配器
 *
 */
public class NotRenewedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<NotRenewedModel> mData;
    private final Context mContext;
    private RecyclerViewOnItemClickListener<NotRenewedModel> mOnItemClickListener;
    /**
     * Index of the chosen reason. -1 means nothing is chosen, so no row is drawn as selected.
     */
    private int mSelectPosition = -1;
    /**
     * The most recently created type-2 holder. Ordinary-row clicks use it to hide the text box,
     * and it is set again each time a type-2 holder is created.
     */
    private OtherViewHolder mOtherViewHolder;
    private OtherInputListener mOtherInputListener;

    public NotRenewedAdapter(Context context, List<NotRenewedModel> models) {
        this.mContext = context;
        this.mData = models;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<NotRenewedModel> onItemClickListener){
        this.mOnItemClickListener  = onItemClickListener;
    }

    public void setOtherInputListener(OtherInputListener otherInputListener) {
        this.mOtherInputListener = otherInputListener;
    }

    /**
     * Sets the selection from outside and redraws all rows. The click handlers do not redraw, so
     * the highlight only moves after this call or another notify.
     */
    public void setSelectPosition(int position){
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {

            // Type 1 is an ordinary reason row, and the whole row is clickable.
            case 1:
                View view = inflater.inflate(R.layout.item_not_renewed, parent, false);
                viewHolder = new ViewHolder(view);
                final ViewHolder holder = (ViewHolder) viewHolder;
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens on click, not even a selection change, unless a listener
                        // is set.
                        if (mOnItemClickListener != null){
                            //保存当前选中的位置参数
                            int position = holder.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            mSelectPosition = position;

                            NotRenewedModel model = mData.get(mSelectPosition);
                            mOnItemClickListener.onItemClick(model,mSelectPosition);

                            //游离在外item隐藏掉
                            if (mOtherViewHolder != null) {
                                mOtherViewHolder.mLlInfo.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                break;

            // Type 2 is the "其他" row: only its reason line is clickable, and it carries a hidden
            // info panel holding the text box.
            case 2:
                View otherView = inflater.inflate(R.layout.item_other_not_renewed, parent, false);
                viewHolder = new OtherViewHolder(otherView);
                mOtherViewHolder = (OtherViewHolder) viewHolder;
                mOtherViewHolder.mLlReasonItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null){
                            int position = mOtherViewHolder.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            mSelectPosition = position;
                            NotRenewedModel model = mData.get(mSelectPosition);
                            // The info panel is shown before the listener runs, so the text box is
                            // visible when the callback handles the choice.
                            mOtherViewHolder.mLlInfo.setVisibility(View.VISIBLE);
                            mOnItemClickListener.onItemClick(model,mSelectPosition);
                        }
                    }
                });
                // A final copy lets the TextWatcher keep pointing at this holder even after
                // mOtherViewHolder is replaced.
                final OtherViewHolder otherViewHolder = mOtherViewHolder;
                otherViewHolder.mEtInfoError.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String str = editable.toString();

                        //将数据保存至被监听事件中
                        mOtherInputListener.inputStr(str);

                        int length = str.length();
                        // Shows the current length against 100, for example "abc" gives "3/100".
                        // The count is only displayed here and is not a limit on input.
                        otherViewHolder.mTvInputLength.setText(length+"/100");

                    }
                });
                break;

            default:
                // Only 1 and 2 come from getItemViewType, so any other type means the two methods
                // have fallen out of step.
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // An exact match on the name "其他" selects the text-input row, and every other name is an
        // ordinary row.
        return "其他".equals(mData.get(position).name) ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String tag = mData.get(position).name;
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvContent.setText(tag);
            // Both the text and the circle icon take the selected state, and the layout's state
            // drawables decide how that looks.
            if (position == mSelectPosition) {
                viewHolder.mTvContent.setSelected(true);
                viewHolder.mIvCircle.setSelected(true);
            } else {
                viewHolder.mTvContent.setSelected(false);
                viewHolder.mIvCircle.setSelected(false);
            }
        } else if (holder instanceof OtherViewHolder) {
            OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
            otherViewHolder.mTvContent.setText(tag);
            if (position == mSelectPosition){
                otherViewHolder.mTvContent.setSelected(true);
                otherViewHolder.mIvCircle.setSelected(true);
            }else {
                otherViewHolder.mTvContent.setSelected(false);
                otherViewHolder.mIvCircle.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size. An empty list gives 0, and the list must not be null.
        return mData.isEmpty() ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mLlReasonItem;
        private final ImageView mIvCircle;
        private final TextView mTvContent;

        public ViewHolder(View view) {
            super(view);
            mLlReasonItem = view.findViewById(R.id.ll_reason_item);
            mIvCircle = view.findViewById(R.id.iv_circle);
            mTvContent = view.findViewById(R.id.tv_content);
        }
    }

    public static class OtherViewHolder extends RecyclerView.ViewHolder{
        private final LinearLayout mLlReasonItem;
        private final ImageView mIvCircle;
        private final TextView mTvContent;
        private final LinearLayout mLlInfo;
        private final EditText mEtInfoError;
        private final TextView mTvInputLength;

        public OtherViewHolder(View view) {
            super(view);
            mLlReasonItem = view.findViewById(R.id.ll_reason_item);
            mIvCircle = view.findViewById(R.id.iv_circle);
            mTvContent = view.findViewById(R.id.tv_content);
            mLlInfo = view.findViewById(R.id.ll_info);
            mEtInfoError = view.findViewById(R.id.et_info_error);
            mTvInputLength = view.findViewById(R.id.tv_input_length);

        }
    }

    /**
     * Receives the full text of the "其他" box after each change.
     */
    public interface OtherInputListener{
        void inputStr(String str);
    }
}
