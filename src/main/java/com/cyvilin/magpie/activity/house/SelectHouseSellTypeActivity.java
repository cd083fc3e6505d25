/*
 * Lets the user pick which kind of commercial property listing to publish, then opens
 * PublishShopHouseActivity for it. Each of the three rows opens a two-item choice dialog. The
 * index of the chosen item goes into the bundle as "type", and a fixed row code goes in as "data":
 * 1 for the shop row, 3 for the office row and 2 for the plant row.
 */
package com.cyvilin.magpie.activity.house;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.widget.TitleBar;

public class SelectHouseSellTypeActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_select_house_sell_type;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("选择发布类别");
        titleBar.setTitleSize(17.0F);
        titleBar.setLeftClickListener(v -> finish());
    }

    @Override
    public void initView() {
        LinearLayout mLlShop = findViewById(R.id.ll_shop);
        LinearLayout mLlCompany = findViewById(R.id.ll_company);
        LinearLayout mLlChangfang = findViewById(R.id.ll_changfang);

        // Each row has its own method because each sends a different "data" code with the same
        // "type" choice.
        mLlShop.setOnClickListener(v -> showShop());
        mLlCompany.setOnClickListener(v -> showCompany());
        mLlChangfang.setOnClickListener(v -> showChangFang());
    }

    //厂房
    private void showChangFang() {
        // Item order sets "type": choosing the first item sends 0 and the second sends 1.
        String[] items = {"出租", "出售"};
        DialogHelper.getSelectDialog(mContext, "请选择类型", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                // which is the index of the tapped item, so the order of items fixes what each
                // type value means.
                bundle.putInt("type", which);
                // Row code 2 tells the publish screen this listing comes from the plant row.
                bundle.putInt("data", 2);
                startActivity(PublishShopHouseActivity.class, bundle);
            }
        }).show();
    }

    //写字楼
    private void showCompany() {
        String[] items = {"写字楼出租", "写字楼出售"};
        DialogHelper.getSelectDialog(mContext, "请选择类型", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", which);
                // Row code 3 marks the office row; the type index follows the same order as the
                // plant dialog.
                bundle.putInt("data", 3);

                startActivity(PublishShopHouseActivity.class, bundle);
            }
        }).show();
    }

    //商铺
    private void showShop() {
        String[] items = {"商铺出租", "商铺出售"};
        DialogHelper.getSelectDialog(mContext, "请选择类型", items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", which);
                // Row code 1 marks the shop row.
                bundle.putInt("data", 1);
                startActivity(PublishShopHouseActivity.class, bundle);
            }
        }).show();
    }
}
