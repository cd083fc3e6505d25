/*
 * Lists the user's own rental house listings and runs the actions on each row. getAboutSeeList
 * posts a request tagged 125 with the "0" house filter. handleData then refills mAboutData in
 * place and switches between the list and the empty view. A row tap opens the housing detail by
 * resId, and the child buttons record the row position before opening the edit, delete, take-off
 * or apply flow. A successful delete drops that row locally, while a successful take-off and any
 * result code 50 reload the whole list.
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
import com.cyvilin.magpie.adapter.MyAboutSeeAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.model.MyAboutSeeModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyRentHouseFragment extends BaseFragment {


    private RecyclerView mRvContractList;
    private LinearLayout ll_empty_about_see;
    /**
     * This is the same list instance the adapter was built with. handleData clears and refills it
     * instead of swapping in a new list, so the adapter and the click handlers index the same
     * data.
     */
    private List<MyAboutSeeModel> mAboutData;
    private MyAboutSeeAdapter mMyAboutSeeAdapter;
    /**
     * Position of the row whose child button was pressed last, read back when the delete request
     * succeeds.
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
        mMyAboutSeeAdapter = new MyAboutSeeAdapter(mAboutData);
        mRvContractList.setAdapter(mMyAboutSeeAdapter);

        mMyAboutSeeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MyAboutSeeModel myAboutSeeModel = mAboutData.get(position);
            UIHelper.showHousingDetail(mContext, myAboutSeeModel.resId);
        });

        // The position is stored before any dialog opens, because the delete reply arrives later
        // with no row attached to it.
        mMyAboutSeeAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            int id = view1.getId();
            mSelPosition = position;
            MyAboutSeeModel myAboutSeeModel = mAboutData.get(position);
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

    private void showChange(MyAboutSeeModel myAboutSee) {
        UIHelper.showChangeSecondHouse(this, myAboutSee, 1);
    }

    private void showApplyYouXuan(MyAboutSeeModel myAboutSee) {
        UIHelper.showAboutToSubmit(this, myAboutSee, "rent");
    }

    /**
     * After confirmation, sends a delete request whose path ends with the row's resId and has no
     * body.
     */
    private void showDel(MyAboutSeeModel myAboutSeeModel) {
        DialogHelper.getConfirmDialog(mContext, "确认删除吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestServerDel(true, URLConstant.DEL_HOUSE + myAboutSeeModel.resId, URLConstant.DEL_HOUSE_ID, null);
            }
        }).show();
    }

    private void showWarn(MyAboutSeeModel myAboutSee) {
        // After confirmation, sends a GET to the off-shelf endpoint with the row's resId added to
        // the no-token parameter map.
        DialogHelper.getConfirmDialog(mContext, "确认下架吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Map<String, String> noTokenParamMap = HttpParams.getNoTokenParamMap();
                noTokenParamMap.put("resId", myAboutSee.resId);
                requestServerGet(true, URLConstant.OFF_SHELVE, URLConstant.OFF_SHELVE_ID, noTokenParamMap);
            }
        }).show();
    }

    @Override
    public void initData() {
        super.initData();
        getAboutSeeList();
    }

    private void getAboutSeeList() {
        // The literal 125 is the request tag that onSuccess matches to route the reply into
        // handleData.
        requestServerPostJson(true, "/housemanage/basic/queryMyHouseResidences", 125,
                HttpParams.getMyHouseParam("0"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns result code 50 triggers a reload, whatever the request code was.
        if (resultCode == 50) {
            getAboutSeeList();
        }
    }

    @Override
    protected void onSuccess(String body, int type) {
        super.onSuccess(body, type);
        switch (type) {
            case 125:
                handleData(body);
                break;
            case URLConstant.OFF_SHELVE_ID:
                ToastUtil.showToast(mContext, "下架成功!");
                // The list is fetched again instead of edited locally, so the row shows the state
                // the server now holds.
                getAboutSeeList();
                break;
            case URLConstant.DEL_HOUSE_ID:
                ToastUtil.showToast(mContext, "删除成功!");
                // remove(int) drops the entry at the stored position. The list view is hidden only
                // when this leaves nothing, and otherwise stays visible.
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
        // A TypeToken subclass keeps the generic element type so Gson can build
        // List<MyAboutSeeModel>.
        Type listType = new TypeToken<List<MyAboutSeeModel>>() {
        }.getType();
        List<MyAboutSeeModel> list = GsonUtils.toList(body,listType);
        mAboutData.clear();
        mAboutData.addAll(list);

        // setNewData is called only in the non-empty branch. On an empty reply the cleared list is
        // still the adapter's data, and the list view is simply hidden.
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
