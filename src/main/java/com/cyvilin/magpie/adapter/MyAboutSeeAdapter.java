/*
 * Fills one card per MyAboutSeeModel with status text, creation time, address, house code, price,
 * cover image and status-driven badges. Taps on the card's action buttons are routed to the
 * adapter's child-click listener.
 */
package com.cyvilin.magpie.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.MyAboutSeeModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

public class MyAboutSeeAdapter extends BaseQuickAdapter<MyAboutSeeModel, BaseViewHolder> {
    public MyAboutSeeAdapter(List<MyAboutSeeModel> data) {
        super(R.layout.item_my_about_see, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAboutSeeModel item) {
        helper.setText(R.id.tv_waiting_for_orders, item.statusName);
        helper.setText(R.id.tv_about_time, "创建时间：" + item.createTime);
        helper.setText(R.id.tv_house_address, item.uptName);
        helper.setText(R.id.tv_house_code, "房源编号：" + item.houCode);
        // A rentType of 2 shows the price as a total in 万元; any other value shows it as a monthly
        // rent.
        if (item.rentType == 2) {
            helper.setText(R.id.tv_cost, item.rentPrice+" 万元");
        } else {
            helper.setText(R.id.tv_cost, "¥" + item.rentPrice + " 每月");
        }
        //房源图片
        ImageView imageView = helper.getView(R.id.iv_house_pic);
        //是否下架
        helper.setGone(R.id.tv_xiajia, !(2 == item.status));
        //是否显示失败原因
        helper.setGone(R.id.tv_cause,3==item.status);
        // The text is set even when status is not 3 and the view has been hidden by setGone above.
        helper.setText(R.id.tv_cause, "审核意见：" + item.cause);
        //是否优选房
        helper.setGone(R.id.tv_youxuan, !"1".equals(item.recommen));
        //加载图片
        ImageLoader.displayImage(mContext, item.fmpic, imageView, 11);

        // These four views fire the adapter's item-child click listener, which tells them apart by
        // view id.
        helper.addOnClickListener(R.id.tv_xiajia, R.id.tv_del, R.id.tv_youxuan, R.id.tv_change);
    }
}
