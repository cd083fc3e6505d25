/*
 * Renders consultation records into item_zi_xun rows; BaseQuickAdapter inflates the layout and
 * calls convert with each row's holder and item. A row shows the question, creation time and
 * status, plus the reply and reply time when they are present.
 */
package com.cyvilin.magpie.adapter.house;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.house.ZiXunBean;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

public class ZiXunAdapter extends BaseQuickAdapter<ZiXunBean.RowsBean, BaseViewHolder> {
    public ZiXunAdapter(List<ZiXunBean.RowsBean> data) {
        super(R.layout.item_zi_xun, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZiXunBean.RowsBean item) {
        helper.setText(R.id.tv_credit, item.consultContent);
        helper.setText(R.id.tv_create_time, item.createTime);


        // A status of 1 reads as handled; any other value, including 0, reads as pending.
        helper.setText(R.id.tv_status, "状态：" + (item.status == 1 ? "已处理" : "待处理"));

        // An empty reply clears the field, so a recycled row doesn't keep an earlier reply.
        if (StringUtils.isEmpty(item.handleContent)) {
            helper.setText(R.id.tv_des, "");
        } else {
            helper.setText(R.id.tv_des, "回复：" + item.handleContent);
        }

        // With no reply time, the field is set to that empty value and so cleared; otherwise the
        // value is shown after a reply-time label.
        if (StringUtils.isEmpty(item.handleTime)) {
            helper.setText(R.id.tv_hand_date, item.handleTime);
        } else {
            helper.setText(R.id.tv_hand_date, "回复时间：" + item.handleTime);
        }

    }
}
