/*
 * Orientation filter panel: supplies the base grid with one MoreTabModel per orientation name,
 * each paired with the id string at the same position in a parallel resource array.
 */
package com.cyvilin.magpie.view.other_city_rent_view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.MoreTabModel;

import java.util.ArrayList;
import java.util.List;

public class MoreHouseTowardView extends BaseMoreTabView{

    public MoreHouseTowardView(Context context) {
        super(context);
    }

    public MoreHouseTowardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreHouseTowardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<MoreTabModel> getTabData() {
        List<MoreTabModel> moreTabModels = new ArrayList<>();
        Resources resources = mContext.getResources();
        String[] towardName = resources.getStringArray(R.array.house_list_more_towards);
        String[] defaultId = resources.getStringArray(R.array.house_list_more_towards_index);
        // Names and ids are matched purely by position, so both arrays must stay in the same
        // order, and the id array must be no shorter than the name array.
        for (int i = 0; i < towardName.length; i++) {
            MoreTabModel moreTabModel = new MoreTabModel(towardName[i], defaultId[i]);
            moreTabModels.add(moreTabModel);
        }

        return moreTabModels;
    }
}
