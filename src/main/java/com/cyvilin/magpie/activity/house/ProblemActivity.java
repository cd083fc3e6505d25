/*
 * Fetches the auto-response list, titled as common questions, from a fixed server path and shows
 * each entry in a vertical RecyclerView. initView looks up the list and empty-state views, and
 * onSuccess later uses them, so initView must have run first. initData posts the request with tag
 * 305. onSuccess reacts only to that tag: it parses the whole body as a JSON array of ProblemBean
 * and binds it through a ProblemAdapter.
 */
package com.cyvilin.magpie.activity.house;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.house.ProblemAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.house.ProblemBean;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

/**
 * @description 自动回复列表
 */
public class ProblemActivity extends BaseActivity {
    private View mLlNoData;
    private RecyclerView mRlRedPacket;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ProblemActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitle("常见问题");
        mTitleBar.setTitleSize(17);
        // The left title-bar button closes the screen by calling finish().
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        mLlNoData = findViewById(R.id.ll_no_data);
        mRlRedPacket = findViewById(R.id.rl_red_packet);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // A vertical, non-reversed layout stacks the entries from top to bottom.
        mRlRedPacket.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initData() {
        String url = "/entrusts/autoResponse/autoResponseList";
        String paramStr = HttpParams.getNoTokenParamStr();
        // The literal 305 here and in onSuccess must stay equal; changing only one of them drops
        // the response.
        requestServerPostJson(true, url, 305, paramStr);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_problem;
    }

    @Override
    protected void onSuccess(String data, int tag) {
        super.onSuccess(data, tag);
        if (tag == 305) {
            // The anonymous TypeToken keeps the generic List<ProblemBean> type at runtime, so Gson
            // builds typed elements. The body is read as a top-level array, not as a wrapper
            // object with rows.
            List<ProblemBean> list = GsonUtils.toList(data, new TypeToken<List<ProblemBean>>() {
            }.getType());
            // On a null or empty list nothing changes, so both views keep the visibility the
            // layout gives them.
            if (list != null && !list.isEmpty()) {
                mRlRedPacket.setVisibility(View.VISIBLE);
                mLlNoData.setVisibility(View.GONE);
                // Each successful response builds a new adapter, which replaces any earlier one.
                ProblemAdapter adapter = new ProblemAdapter(list);
                mRlRedPacket.setAdapter(adapter);
            }
        }
    }
}
