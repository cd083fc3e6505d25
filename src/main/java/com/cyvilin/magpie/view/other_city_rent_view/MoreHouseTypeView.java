/*
 * Room-type filter panel: fills the base grid with one tag per room type, pairing each name with
 * the same-index entry of a parallel id array.
 */
package com.cyvilin.magpie.view.other_city_rent_view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.MoreTabModel;

import java.util.ArrayList;
import java.util.List;

public class MoreHouseTypeView extends BaseMoreTabView {

    public MoreHouseTypeView(Context context) {
        super(context);
    }

    public MoreHouseTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreHouseTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<MoreTabModel> getTabData() {
        List<MoreTabModel> moreTabModels = new ArrayList<>();
        Resources resources = mContext.getResources();
        String[] roomType = resources.getStringArray(R.array.house_list_more_room);
        String[] defaultId = resources.getStringArray(R.array.house_list_more_room_index);
        // Pairing is by index only; reordering one array without the other mislabels every tag
        // after that point, and a shorter id array throws.
        for (int i = 0; i < roomType.length; i++) {
            MoreTabModel moreTabModel = new MoreTabModel(roomType[i], defaultId[i]);
            moreTabModels.add(moreTabModel);
        }

        return moreTabModels;
    }
}
