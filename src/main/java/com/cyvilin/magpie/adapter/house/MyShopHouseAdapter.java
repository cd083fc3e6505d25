/*
 * Binds the user's house listings (MyHouseBean) to item_my_about_see rows through
 * BaseQuickAdapter: status, update time, address, description, price with its unit and a cover
 * image. Four action buttons are reported as child clicks. Whether the review-comment line and the
 * recommend button are shown depends on the status and recommen fields.
 */
package com.cyvilin.magpie.adapter.house;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.house.MyHouseBean;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

public class MyShopHouseAdapter extends BaseQuickAdapter<MyHouseBean, BaseViewHolder> {


    public MyShopHouseAdapter(List<MyHouseBean> datas) {
        super(R.layout.item_my_about_see, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHouseBean item) {
        helper.setText(R.id.tv_waiting_for_orders, item.statusName);

        helper.setText(R.id.tv_about_time, "更新时间：" + item.updateTime);
//        地址
        helper.setText(R.id.tv_house_address, item.detailAddress);
        helper.setText(R.id.tv_house_code, item.description);
//        成交价格
        String unit = item.rentUnit;

        // Price and unit are joined with no space, so a bidPrice of 3000 with rentUnit "元/月" reads
        // "3000元/月".
        helper.setText(R.id.tv_cost, item.bidPrice + unit);

        ImageView imageView = helper.getView(R.id.iv_house_pic);
        ImageLoader.displayImage(mContext, item.fmPic, imageView, 11);
        // These four buttons go to the owner's item-child click listener, not to the row click.
        helper.addOnClickListener(R.id.tv_xiajia, R.id.tv_del, R.id.tv_youxuan, R.id.tv_change);
        // In this BaseViewHolder the boolean means visible: the review-comment line shows only
        // when status is 3. Its text is set in either case.
        helper.setGone(R.id.tv_cause, 3 == item.status);
        helper.setText(R.id.tv_cause, "审核意见：" + item.cause);
        // The recommend button is shown when recommen is anything other than "1", and hidden when
        // it equals "1".
        helper.setGone(R.id.tv_youxuan,!"1".equals(item.recommen));
    }
}
