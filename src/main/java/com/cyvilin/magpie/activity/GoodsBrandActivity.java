/*
 * Lets the user pick a goods brand from a server list, sorted and grouped by the first pinyin
 * letter of each name. Four launch extras build the request. The reply's groups are merged into
 * one list, each item gets a letter, and the list is sorted and bound to the adapter. Typing
 * filters that list and the side bar jumps to a letter's first row. A tap either returns the brand
 * as result code 2 or, for the entry named "其他", opens the other-brand screen. An OtherBrandMsg
 * event closes this screen; its subscriber is registered in initView and unregistered in
 * onDestroy.
 */
package com.cyvilin.magpie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.GoodsBrandAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.event.OtherBrandMsg;
import com.cyvilin.magpie.model.GoodsBrandModel;
import com.cyvilin.magpie.utils.EditUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.PinyinUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.GoodsBrandComparator;
import com.cyvilin.magpie.widget.SideBar;
import com.cyvilin.magpie.widget.TitleBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsBrandActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These four values come from the launch extras and are passed unchanged into the brand query.
     */
    private String mRepairSpace;
    private String mGoodsCode;
    private String mCfContractCode;
    private String mRoomId;
    /**
     * 搜索框控件
     */
    private EditText mEtSearch;
    /**
     * 右边字母栏
     */
    private SideBar mSbLetters;
    /**
     * RecyclerView 列表
     */
    private RecyclerView mRvGoodsList;
    private GoodsBrandAdapter mGoodsBrandAdapter;
    private GoodsBrandComparator mPinyinComparator;
    private List<GoodsBrandModel> mGoodsBrandModel;
    /**
     * Receives the brands of every group in the reply. It is created in the constructor so items
     * can be added as soon as the reply is parsed.
     */
    private List<GoodsBrandModel.ListBrandBean> mListBrandBean;
    /**
     * After filledData this is the same list object as mListBrandBean, since that method fills
     * letters in place and returns its argument. It is the full set that filtering starts from.
     */
    private List<GoodsBrandModel.ListBrandBean> mListBrandBeans;
    private LinearLayoutManager mLayoutManager;
    public GoodsBrandActivity() {
        mListBrandBean = new ArrayList<>();
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mRepairSpace = bundle.getString("repairSpace");
        mGoodsCode = bundle.getString("goodsCode");
        mRoomId = bundle.getString("roomId");
        mCfContractCode = bundle.getString("cfContractCode");

        // A key missing from the bundle leaves its field null via getString.
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_brand;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.container);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("物品品牌");
        titleBar.setTitleSize(17.0F);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {

        // Pairs with unregister in onDestroy; without it the OtherBrandMsg subscriber never runs.
        EventManager.register(this);
        mPinyinComparator = new GoodsBrandComparator();

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRvGoodsList = (RecyclerView) findViewById(R.id.rv_goods_list);

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvGoodsList.setLayoutManager(mLayoutManager);

        mSbLetters = (SideBar) findViewById(R.id.sb_letters);
    }

    @Override
    public void initData() {
        getHttpGoodsBrandUrl();
    }

    private void getHttpGoodsBrandUrl() {
        String tokenUrl = StringUtils.getTokenUrl("/mobileAPI/v4_0/tenantRepairAction/getRepairGoodBrand");
        // Id 254 sends the reply to handGoodsBrandData through onSuccess.
        requestServerPostJson(true, tokenUrl, 254,
                HttpParams.getGoodsBrandParam(mRepairSpace, mGoodsCode, mRoomId, mCfContractCode));
    }

    @Override
    protected void onSuccess(String result, int id) {
        super.onSuccess(result, id);
        if (id == 254) {
            handGoodsBrandData(result);
        }
    }

    private void handGoodsBrandData(String result) {
        // TypeToken gives Gson the generic list type, which a plain class literal cannot express.
        Type type = new TypeToken<List<GoodsBrandModel>>(){}.getType();
        mGoodsBrandModel = GsonUtils.toList(result, type);


        // Flattens the groups: two groups with 3 and 2 brands give one list of 5, in group order.
        for (int i = 0; i < mGoodsBrandModel.size(); i++) {
            List<GoodsBrandModel.ListBrandBean> listBrand = mGoodsBrandModel.get(i).listBrand;
            mListBrandBean.addAll(listBrand);
        }


        mListBrandBeans = filledData(mListBrandBean);

        // 根据a-z进行排序源数据
        Collections.sort(mListBrandBeans, mPinyinComparator);

        // The adapter is created only here, so filterData and the side-bar listener do nothing
        // until the first reply has been handled.
        mGoodsBrandAdapter = new GoodsBrandAdapter(mContext, mListBrandBeans);
        mRvGoodsList.setAdapter(mGoodsBrandAdapter);

        // 设置item点击监听
        mGoodsBrandAdapter.setOnItemClickListener((view, position, bean) -> {
            //关闭当前界面
            String name = bean.name;
            String code = bean.code;
            // The name is compared literally, so only the exact string "其他" takes the other-brand
            // path. That path closes this screen and passes the brand code on.
            if (name.equals("其他")) {
                finish();
                UIHelper.showOtherBrand(mContext, code);
            } else {
                Intent intent = new Intent();
                intent.putExtra("goodsName", name);
                intent.putExtra("goodsCode", code);

                // The caller reads the goodsName and goodsCode extras on result code 2.
                setResult(2, intent);
                finish();
            }
        });
    }


    @Override
    protected void initListener() {
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUtils.getFocus(mEtSearch);
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change refilters at once, including deleting back to empty, which restores
                // the full list.
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSbLetters.setOnTouchingLetterChangedListener(s -> {
            // A -1, which also covers the case where no adapter exists yet, leaves the scroll
            // unchanged. Any other value scrolls that row to the top with zero offset.
            int position = mGoodsBrandAdapter == null ? -1 : mGoodsBrandAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Sets each item's letters from the first character of its name's pinyin, upper-cased. Pinyin
     * starting with "b" gives "B"; one starting with a digit or other non-letter gives "#". The
     * list is changed in place and the same list is returned.
     */
    private List<GoodsBrandModel.ListBrandBean> filledData(List<GoodsBrandModel.ListBrandBean> data) {

        for (int i = 0; i < data.size(); i++) {
            String pingyin = PinyinUtils.getPingYin(data.get(i).name);
            String sortString = pingyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                data.get(i).letters = sortString.toUpperCase();
            } else {
                data.get(i).letters = "#";
            }
        }
        return data;
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        if (mGoodsBrandAdapter == null) {
            return;
        }
        List<GoodsBrandModel.ListBrandBean> filterDate = new ArrayList<>();

        // An empty filter reuses the full list itself rather than a copy; a non-empty filter
        // builds a new list of matches.
        if (TextUtils.isEmpty(filterStr)) {
            filterDate = mListBrandBeans;
        } else {
            filterDate.clear();
            for (GoodsBrandModel.ListBrandBean sortModel : mListBrandBeans) {
                String name = sortModel.name;
                // A brand matches if the filter appears anywhere in its name, or if its
                // first-spell string begins with the filter as given, lower-cased or upper-cased.
                // For example, filter "ab" matches when that string lower-cased starts with "ab".
                if (name.indexOf(filterStr) != -1 || PinyinUtils.getFirstSpell(name).startsWith(filterStr)
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr)
                        || PinyinUtils.getFirstSpell(name).toUpperCase()
                        .startsWith(filterStr)) {
                    filterDate.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDate, mPinyinComparator);
        // The adapter gets the filtered list, while mListBrandBeans keeps the full set for the
        // next keystroke.
        mGoodsBrandAdapter.updateList(filterDate);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OtherBrandMsg bean) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }
}
