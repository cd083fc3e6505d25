/*
 * Dialog that lists business circles in a vertical RecyclerView and reports the one tapped. The
 * list is passed through the static factory, and the views are built in onCreate when the dialog
 * is first created. A tap dismisses the dialog before forwarding the item and its position to an
 * optional OnSelectListener.
 */
package com.cyvilin.magpie.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.SelectBrokerAdapter;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ResponseAreaInfo;

import java.util.List;

public class SelectAreaDialog extends Dialog implements RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> {
    private List<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mBrokerList;
    protected Context mContext;

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    private OnSelectListener mSelectListener;

    public interface OnSelectListener {
        public void onSelect(ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle broker, int position);
    }

    private SelectAreaDialog(Context context) {
        super(context);
    }

    /**
     * Subclasses can call this with another theme; the factory below passes R.style.dialog_share.
     */
    protected SelectAreaDialog(Context context, int themeResId, List<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> brokerList) {
        super(context, themeResId);
        mContext = context;
        mBrokerList = brokerList;
    }

    public static SelectAreaDialog getSelectAreaDialog(Context context, List<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> brokerList) {
        return new SelectAreaDialog(context, R.style.dialog_share, brokerList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_broker);
        initView();

    }


    private void initView() {

        RecyclerView rlvBroker = findViewById(R.id.rv_broker);
        rlvBroker.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // mBrokerList is passed as given, so the rows shown are whatever the caller's list holds
        // when onCreate runs.
        SelectBrokerAdapter brokerAdapter = new SelectBrokerAdapter(mBrokerList);
        rlvBroker.setAdapter(brokerAdapter);
        // The dialog itself is the adapter's click listener, so every tap arrives in onItemClick.
        brokerAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle broker, int positions) {
        // The dialog is dismissed first; with no listener set, a tap only closes it.
        dismiss();

        if(mSelectListener != null){
            mSelectListener.onSelect(broker,positions);
        }
    }

}
