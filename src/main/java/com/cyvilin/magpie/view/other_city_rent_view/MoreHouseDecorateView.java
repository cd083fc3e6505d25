/*
 * Decoration filter panel: builds the base grid's tags by pairing each display name from one
 * string array with the id at the same index in a second array.
 */
package com.cyvilin.magpie.view.other_city_rent_view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.MoreTabModel;

import java.util.ArrayList;
import java.util.List;

public class MoreHouseDecorateView extends BaseMoreTabView {
    public MoreHouseDecorateView(Context context) {
        super(context);
    }

    public MoreHouseDecorateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreHouseDecorateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<MoreTabModel> getTabData() {
        List<MoreTabModel> moreTabModels = new ArrayList<>();
        Resources resources = mContext.getResources();
        String[] decorateName = resources.getStringArray(R.array.house_list_more_rent_decorate);
        String[] decorateId = resources.getStringArray(R.array.house_list_more_rent_decorate_index);
        // The loop runs over the name array, so the id array must have at least as many entries,
        // or the index lookup throws.
        for (int i = 0; i < decorateName.length; i++) {
            MoreTabModel moreTabModel = new MoreTabModel(decorateName[i], decorateId[i]);
            moreTabModels.add(moreTabModel);
        }

        return moreTabModels;
    }
}
