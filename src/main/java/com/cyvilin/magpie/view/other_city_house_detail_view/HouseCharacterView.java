/*
 * Shows the descriptive text of a house: its features, room introduction, transport, nearby
 * facilities and community summary, each taken from a numbered memo field of the house info bean.
 * The constructors inflate the layout and look up the five text views through initView, after
 * which setData copies the text in with no checks.
 */
package com.cyvilin.magpie.view.other_city_house_detail_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.OtherCityHouseDetailModel;

public class HouseCharacterView extends LinearLayout implements BaseOtherCityHouseView<OtherCityHouseDetailModel.HouseInfoBean> {
    private TextView mTvHouseCharacter;//房屋特色
    private TextView mTvHouseIntroduce;//房间介绍
    private TextView mTvTraffic;//交通信息
    private TextView mTvSurround;//周边配套
    private TextView mTvCommunityInfo;//小区简介

    public HouseCharacterView(Context context) {
        super(context);
        initView(context);
    }


    public HouseCharacterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HouseCharacterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_house_character, this, true);
        mTvHouseCharacter = (TextView) findViewById(R.id.tv_house_character);
        mTvHouseIntroduce = (TextView) findViewById(R.id.tv_house_introduce);
        mTvTraffic = (TextView) findViewById(R.id.tv_traffic);
        mTvSurround = (TextView) findViewById(R.id.tv_surround);
        mTvCommunityInfo = (TextView) findViewById(R.id.tv_community_info);
    }

    /**
     * dataBean must be non-null, since its fields are read directly; any memo value is passed
     * straight to setText.
     */
    @Override
    public void setData(OtherCityHouseDetailModel.HouseInfoBean dataBean) {
        //房屋特色
        mTvHouseCharacter.setText(dataBean.memo1);
        // memo4 fills the room introduction, so the memo numbers do not follow the order of the
        // text views.
        mTvHouseIntroduce.setText(dataBean.memo4);
        //交通
        mTvTraffic.setText(dataBean.memo2);
        // memo3 fills the nearby facilities and memo5 the community summary.
        mTvSurround.setText(dataBean.memo3);
        mTvCommunityInfo.setText(dataBean.memo5);
    }
}
