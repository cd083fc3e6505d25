/*
 * Lists the user's own second-hand house listings and runs the row actions on them.
 * getAboutSeeList posts a request tagged 125 with the "2" house filter, and handleData refills
 * mAboutData in place and shows either the list or the empty view. A row tap opens the second-hand
 * detail by resId. The child buttons first record the row position, then open the edit, delete,
 * off-shelf or apply flow. A confirmed delete removes that row locally once the server answers,
 * and an off-shelf success or a result code of 50 reloads the whole list.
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

public class MySecondHouseFragment extends BaseFragment {

    private RecyclerView mRvContractList;
    private LinearLayout ll_empty_about_see;
    /**
     * The adapter holds this exact list, so handleData clears and refills it rather than assigning
     * a new one, which keeps positions in the click handlers aligned with what is shown.
     */
    private List<MyAboutSeeModel> mAboutData;
    private MyAboutSeeAdapter mMyAboutSeeAdapter;
    /**
     * Set on each child-button tap and used only when the delete reply arrives, to know which row
     * to drop.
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
            UIHelper.showSecondHousingDetail(mContext, myAboutSeeModel.resId);
        });

        // The position is saved first, because the delete and off-shelf results come back
        // asynchronously without any row information.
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
        // Opens the edit screen for the listing, passing 2 as the third argument.
        UIHelper.showChangeSecondHouse(this, myAboutSee, 2);
    }

    private void showApplyYouXuan(MyAboutSeeModel myAboutSee) {
        // Opens the apply screen with the "sec" tag and this listing.
        UIHelper.showAboutToSubmit(this, myAboutSee, "sec");
    }

    /**
     * A confirmed delete sends a delete request on DEL_HOUSE with the resId appended to the path
     * and a null body.
     */
    private void showDel(MyAboutSeeModel myAboutSeeModel) {
        DialogHelper.getConfirmDialog(mContext, "确认删除吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestServerDel(true, URLConstant.DEL_HOUSE + myAboutSeeModel.resId, URLConstant.DEL_HOUSE_ID,null);
            }
        }).show();
    }

    private void showWarn(MyAboutSeeModel myAboutSee) {
        // A confirmed take-off sends a GET to OFF_SHELVE carrying the resId in the no-token
        // parameter map.
        DialogHelper.getConfirmDialog(mContext, "确认下架吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Map<String, String> noTokenParamMap = HttpParams.getNoTokenParamMap();
                noTokenParamMap.put("resId",myAboutSee.resId);
                requestServerGet(true, URLConstant.OFF_SHELVE, URLConstant.OFF_SHELVE_ID, noTokenParamMap);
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
        // A result code of 50 from any started screen reloads the list, without checking the
        // request code.
        if (resultCode == 50) {
            getAboutSeeList();
        }
    }

    private void getAboutSeeList() {
        // Request tag 125 is what onSuccess switches on to hand the reply to handleData.
        requestServerPostJson(true, "/housemanage/basic/queryMyHouseResidences", 125,
                HttpParams.getMyHouseParam("2"));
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
                // The list is reloaded from the server after a take-off, rather than the row being
                // changed locally.
                getAboutSeeList();
                break;
            case URLConstant.DEL_HOUSE_ID:
                ToastUtil.showToast(mContext, "删除成功!");
                // Removes the entry at the stored index; the empty view appears only when that was
                // the last row.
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
        // The anonymous TypeToken keeps the generic list type so Gson can build MyAboutSeeModel
        // elements.
        Type listType = new TypeToken<List<MyAboutSeeModel>>() {
        }.getType();
        List<MyAboutSeeModel> list =GsonUtils.toList(body,listType);
        mAboutData.clear();
        mAboutData.addAll(list);

        // An empty reply hides the list without calling setNewData, because the adapter already
        // shares the cleared list.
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
