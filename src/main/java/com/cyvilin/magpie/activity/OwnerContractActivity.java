/*
 * Shows the landlord's contracts grouped by house: initData posts a contract request, onSuccess
 * parses the JSON into a house list, the HouseBanner pages through the houses, and the
 * RecyclerView below lists the contracts of the selected house. mHouseInfoViewVoList and
 * mHouseInfoContract are shared by setContractData, onPageSelected and changeTitle, so the list
 * must be stored before the banner can report a page. A parse result of null, an empty house list,
 * or either failure callback reveals the empty panel. Scrolling past the banner swaps the title
 * for the current house's name, and onNewIntent repeats the whole load.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.OwnerContractAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.OwnerContractList;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.HouseBanner;
import com.cyvilin.magpie.widget.MyScrollView;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

/**
 * 房东合同页面
 */
public class OwnerContractActivity extends BaseActivity implements HouseBanner.HouseSelectListener {
    private TitleBar mTitleBar;
    private MyScrollView mMsvContract;
    private HouseBanner mHbOwnerContract;
    private TextView mTvAddNewContract;
    private OwnerContractAdapter mOwnerContractAdapter;
    /**
     * Houses from the last non-empty response; onPageSelected indexes it with the banner's page
     * position, so it must hold the same list the banner was given.
     */
    private List<OwnerContractList.HouseInfoContract> mHouseInfoViewVoList;
    /**
     * House whose contracts are on screen: the first house after a load, then whichever page the
     * banner selects; changeTitle shows its name once the banner has scrolled away.
     */
    private OwnerContractList.HouseInfoContract mHouseInfoContract;

    /**
     * Empty-state panel: made visible by showEmpty and hidden again only when a non-empty house
     * list arrives.
     */
    private LinearLayout mLlNoEntrust;
    private TextView mTvOnlineEntrust;

    /**
     * Starts the screen with no extras; everything shown is fetched in initData.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, OwnerContractActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle(R.string.my_contract);
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.setRightBackground(R.mipmap.icon_doubt);
        // The right-hand icon opens a help page in a web view.
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWebView(mContext, "http://www.rental.example/resources/static/qa/html/answer_3.html");
            }
        });
    }

    @Override
    public void initView() {
        initEmptyView();
        mMsvContract = findViewById(R.id.msv_contract);
        mHbOwnerContract = findViewById(R.id.hb_owner_contract);
        mTvAddNewContract = findViewById(R.id.tv_add_new_contract);
        RecyclerView rvOwnerContract = findViewById(R.id.rv_owner_contract);
        // The list sits inside MyScrollView, so it is kept unfocusable so it cannot pull focus and
        // make the outer view jump, and its nested scrolling is turned off so the outer view does
        // all the scrolling.
        rvOwnerContract.setFocusable(false);
        rvOwnerContract.setNestedScrollingEnabled(false);
        rvOwnerContract.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mOwnerContractAdapter = new OwnerContractAdapter(mContext);
        rvOwnerContract.setAdapter(mOwnerContractAdapter);
    }

    private void initEmptyView() {
        mLlNoEntrust = findViewById(R.id.ll_no_entrust);
        mTvOnlineEntrust = findViewById(R.id.tv_online_entrust);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mTvOnlineEntrust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showOwnerWeb(mContext);
            }
        });

        // Every scroll position goes to changeTitle, which compares it with the banner's height.
        mMsvContract.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                changeTitle(y);
            }
        });
        // Opens the contract binding screen.
        mTvAddNewContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showBindingContract(mContext, "1");
            }
        });
    }

    /**
     * 滑动的时候改变标题
     */
    private void changeTitle(int y) {
        // Example: with a banner 400 px tall, y = 350 keeps the generic title and y = 401 shows
        // the selected house's name.
        if (y <= mHbOwnerContract.getHeight()) {
            mTitleBar.setTitle(R.string.my_contract);
        } else {
            mTitleBar.setTitle(mHouseInfoContract.houseName);
        }
    }

    /**
     * An existing instance brought back with a new intent is not recreated, so the data is
     * reloaded here to refresh the houses and contracts.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        getContractData();
    }

    private void getContractData() {
        // The request code passed here is the one onSuccess checks before parsing.
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GET_OWNER_CONTRACT_INFO), URLConstant.GET_OWNER_CONTRACT_INFO_ID, HttpParams.getOwnerContract());
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        // Responses to other request codes are left to the base class.
        if (URLConstant.GET_OWNER_CONTRACT_INFO_ID == requestCode) {
            setContractData(response);
        }
    }

    private void setContractData(String response) {
        OwnerContractList ownerContractList = GsonUtils.toObject(response, OwnerContractList.class);
        // A response that does not parse into the model is treated the same as having no houses.
        if (ownerContractList == null) {
            showEmpty();
            return;
        }
        List<OwnerContractList.HouseInfoContract> houseList = ownerContractList.houseInfoViewVoList;
        if (houseList == null || houseList.isEmpty()) {
            showEmpty();
            return;
        }
        // Stored before the banner receives the list, so a page-selected callback can already
        // index it.
        mHouseInfoViewVoList = houseList;
        mLlNoEntrust.setVisibility(View.GONE);
        mHbOwnerContract.setVptData(mHouseInfoViewVoList, this);
        // The first house is shown by default, matching the banner's starting page.
        mHouseInfoContract = mHouseInfoViewVoList.get(0);
        setContractDetailData(mHouseInfoContract);
    }

    private void setContractDetailData(OwnerContractList.HouseInfoContract houseInfoContract) {
        mOwnerContractAdapter.setData(houseInfoContract.contractList);
    }

    @Override
    public void onPageSelected(int position) {
        // position is the banner page, which indexes the same list passed to setVptData.
        mHouseInfoContract = mHouseInfoViewVoList.get(position);
        mOwnerContractAdapter.setData(mHouseInfoContract.contractList);
    }

    @Override
    protected void onFailure(Exception error, int requestCode) {
        super.onFailure(error, requestCode);
        // Only the empty panel is shown; the banner and adapter keep whatever they last held.
        showEmpty();
    }

    @Override
    protected void onFailure(String errorCode, String errorMsg, String url, int requestCode) {
        super.onFailure(errorCode, errorMsg, url, requestCode);
        // Server-reported errors are handled the same way as exceptions.
        showEmpty();
    }

    private void showEmpty() {
        mLlNoEntrust.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_owner_contract;
    }
}
