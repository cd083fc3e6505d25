/*
 * Binds each RedPacketInfoModel.RowsBean to an item_red_packet_adpater row through
 * BaseQuickAdapter, showing its label, matter, status and creation time, and registers two action
 * buttons as child clicks.
 */
package com.cyvilin.magpie.adapter.house;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.RedPacketInfoModel;

import java.util.List;

public class EntrustAdapter extends BaseQuickAdapter<RedPacketInfoModel.RowsBean, BaseViewHolder> {

    public EntrustAdapter(List<RedPacketInfoModel.RowsBean> datas) {
        super(R.layout.item_red_packet_adpater, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketInfoModel.RowsBean item) {
        helper.setText(R.id.tv_credit, item.homeTypeLabel);
        helper.setText(R.id.tv_des,item.entrMatter);
        // The prefixes are the labels "Status:" and "Creation time:"; string concatenation turns a
        // null field into the text "null".
        helper.setText(R.id.tv_status,"状态："+item.statusName);
        helper.setText(R.id.tv_effective_date, "创建时间："+item.createTime);
        // These taps go to the owner's item-child click listener, not to the row click listener.
        helper.addOnClickListener(R.id.tv_xiajia,R.id.tv_del);
    }
}
