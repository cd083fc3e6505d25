/*
 * Lists co-tenants for a signing confirmation as rows with name, ID number and phone, with labels
 * in Chinese. The list is held by reference, and rows have no click handling.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.SignConFirmInfoModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

public class SignRoommateAdapter extends RecyclerView.Adapter<SignRoommateAdapter.ViwHolder> {

    private List<SignConFirmInfoModel.SharePerson> mListSharePerson;

    public SignRoommateAdapter(List<SignConFirmInfoModel.SharePerson> listSharePerson) {
        this.mListSharePerson = listSharePerson;
    }

    @NonNull
    @Override
    public ViwHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_roommate, parent, false);
        return new ViwHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignRoommateAdapter.ViwHolder holder, int position) {
        SignConFirmInfoModel.SharePerson sharePerson = mListSharePerson.get(position);
        // The name is set as-is, with no empty check, unlike the other two fields.
        holder.mTvName.setText(sharePerson.username);
        String personNo = sharePerson.personNo;
        // An empty value, as judged by StringUtils.isEmpty, is replaced by "" so only the label
        // shows. For a null value, concatenation would otherwise print the text "null".
        if (StringUtils.isEmpty(personNo)) personNo = "";
        holder.mTvCardNo.setText("证件号：" + personNo);
        String phone = sharePerson.phone;
        if (StringUtils.isEmpty(phone)) phone = "";
        holder.mTvPhone.setText("手机号：" + phone);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is read on every call, so items the caller adds
        // appear after a notify call.
        return mListSharePerson.size();
    }

    public class ViwHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;
        private final TextView mTvCardNo;
        private final TextView mTvPhone;

        public ViwHolder(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvCardNo = itemView.findViewById(R.id.tv_card_no);
            mTvPhone = itemView.findViewById(R.id.tv_phone);
        }
    }
}
