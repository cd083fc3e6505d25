/*
 * Listing-label filter panel for the base grid: each label text from one string array becomes a
 * MoreTabModel together with the status value at the same index of a parallel array.
 */
package com.cyvilin.magpie.view.other_city_rent_view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.MoreTabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源标签
 */

public class MoreHouseLabelView extends BaseMoreTabView {
    public MoreHouseLabelView(Context context) {
        super(context);
    }

    public MoreHouseLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreHouseLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<MoreTabModel> getTabData() {
        List<MoreTabModel> moreTabModels = new ArrayList<>();
        Resources resources = mContext.getResources();
        String[] labelMsg = resources.getStringArray(R.array.rent_house_label);
        String[] labelStatus = resources.getStringArray(R.array.rent_house_label_index);
        // The length comes from the label array; a shorter status array throws
        // ArrayIndexOutOfBoundsException, and extra status entries are ignored.
        for (int i = 0; i < labelMsg.length; i++) {
            MoreTabModel moreTabModel = new MoreTabModel(labelMsg[i], labelStatus[i]);
            moreTabModels.add(moreTabModel);
        }
        return moreTabModels;

    }
}
