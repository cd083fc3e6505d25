/*
 * Lists the user's own shop-type listings and runs the row actions on them. getAboutSeeList posts
 * the no-token parameter string to SHOPS_LIST, and handleData refills mAboutData in place and
 * shows either the list or the empty view. Rows are keyed by shopId: a tap opens the shop detail,
 * and the child buttons record the position and then open the edit, delete, off-shelf or apply
 * flow. Delete success removes the row locally, while off-shelf success and result code 50 reload
 * from the server.
 */
package com.cyvilin.magpie.fragment.house;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.house.MyShopHouseAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.model.house.MyHouseBean;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyShopHouseFragment extends BaseFragment {

    private RecyclerView mRvContractList;
    private LinearLayout ll_empty_about_see;
    /**
     * Shared with the adapter as one list instance; handleData clears and refills it so the
     * adapter and the click lambdas always read the same entries.
     */
    private List<MyHouseBean> mAboutData;
    private MyShopHouseAdapter mMyAboutSeeAdapter;
    /**
     * Position of the row whose child button was last pressed, used when the delete reply arrives.
     */
    private int mSelPosition;

    @Override
    protected void initTitleBar(View titleBarView) {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my_house;
    }

    @Override
    public void initView(View view) {
        mAboutData = new ArrayList<>();
        ll_empty_about_see = view.findViewById(R.id.ll_empty_about_see);
        mRvContractList = (RecyclerView) view.findViewById(R.id.rv_contract_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvContractList.setLayoutManager(layoutManager);
        mMyAboutSeeAdapter = new MyShopHouseAdapter(mAboutData);
        mRvContractList.setAdapter(mMyAboutSeeAdapter);

        mMyAboutSeeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MyHouseBean myAboutSeeModel = mAboutData.get(position);
            UIHelper.showShopHouseDetailDetail(mContext, myAboutSeeModel.shopId);
        });

        // The position is stored before any dialog opens, since the delete result comes back later
        // with no row attached.
        mMyAboutSeeAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            int id = view1.getId();
            mSelPosition = position;
            MyHouseBean myAboutSeeModel = mAboutData.get(position);
            switch (id) {
                case R.id.tv_change:
                    showChange(myAboutSeeModel);
                    break;
                case R.id.tv_del:
                    showDel(myAboutSeeModel);
                    break;
                case R.id.tv_xiajia:
                    showWarn(myAboutSeeModel);
                    break;
                case R.id.tv_youxuan:
                    showApplyYouXuan(myAboutSeeModel);
                    break;
                default:
                    break;
            }
        });
    }

    private void showChange(MyHouseBean myAboutSee) {
        UIHelper.showChangeShopHouse(this, myAboutSee);
    }

    /**
     * The apply tag comes only from standbyFiled1. 1 gives "shop", 2 gives "fac", and every other
     * value, including 3 but also 0 or 4, gives "offi".
     */
    private void showApplyYouXuan(MyHouseBean myAboutSee) {
        /**
         * 1是商铺
         * 2是厂房
         * 3是写字楼
         */
        UIHelper.showApplyShop(this, myAboutSee, myAboutSee.standbyFiled1 == 1 ? "shop" : (myAboutSee.standbyFiled1==2?"fac":"offi"));
    }

    /**
     * Unlike the house lists, delete here is a JSON POST whose body is a one-element array holding
     * this row's shopId.
     */
    private void showDel(MyHouseBean myAboutSeeModel) {
        DialogHelper.getConfirmDialog(mContext, "确认删除吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                List<String> list = new ArrayList<>();
                list.add(myAboutSeeModel.shopId);
                requestServerPostJson(true, URLConstant.DEL_SHOPS, URLConstant.DEL_SHOPS_ID, GsonUtils.toJsonString(list));
            }
        }).show();
    }

    private void showWarn(MyHouseBean myAboutSee) {
        // A confirmed take-off sends a GET to OFF_SHOP with the shopId under the key "id", not
        // "resId".
        DialogHelper.getConfirmDialog(mContext, "确认下架吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Map<String, String> noTokenParamMap = HttpParams.getNoTokenParamMap();
                noTokenParamMap.put("id", myAboutSee.shopId);
                requestServerGet(true, URLConstant.OFF_SHOP, URLConstant.OFF_SHOP_ID, noTokenParamMap);
            }
        }).show();
    }

    @Override
    public void initData() {
        super.initData();
        getAboutSeeList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 50 from any screen this fragment started reloads the list, whatever the
        // request code.
        if (resultCode == 50) {
            getAboutSeeList();
        }
    }

    private void getAboutSeeList() {
        // The request is tagged SHOPS_LIST_ID, which onSuccess matches to send the reply to
        // handleData.
        requestServerPostJson(true, URLConstant.SHOPS_LIST, URLConstant.SHOPS_LIST_ID,
                HttpParams.getNoTokenParamStr());
    }

    @Override
    protected void onSuccess(String body, int type) {
        super.onSuccess(body, type);
        switch (type) {
            case URLConstant.SHOPS_LIST_ID:
                handleData(body);
                break;
            case URLConstant.OFF_SHOP_ID:
                ToastUtil.showToast(mContext, "下架成功!");
                // After a take-off the whole list is fetched again, so the row shows the server's
                // current state.
                getAboutSeeList();
                break;
            case URLConstant.DEL_SHOPS_ID:
                ToastUtil.showToast(mContext, "删除成功!");
                // remove(int) drops the entry at the stored index. The list view is hidden only
                // when that leaves nothing.
                mAboutData.remove(mSelPosition);
                mMyAboutSeeAdapter.setNewData(mAboutData);
                if (mAboutData.isEmpty()) {
                    mRvContractList.setVisibility(View.GONE);
                    ll_empty_about_see.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void handleData(String body) {
        // The TypeToken keeps the generic element type so Gson can build List<MyHouseBean>.
        Type listType = new TypeToken<List<MyHouseBean>>() {
        }.getType();
        List<MyHouseBean> list = GsonUtils.toList(body, listType);
        mAboutData.clear();
        mAboutData.addAll(list);

        // On an empty reply setNewData is skipped, because the adapter already holds the cleared
        // list; only the views are switched.
        if (!mAboutData.isEmpty()) {
            mRvContractList.setVisibility(View.VISIBLE);
            ll_empty_about_see.setVisibility(View.GONE);
            mMyAboutSeeAdapter.setNewData(mAboutData);
        } else {
            mRvContractList.setVisibility(View.GONE);
            ll_empty_about_see.setVisibility(View.VISIBLE);
        }
    }

}
