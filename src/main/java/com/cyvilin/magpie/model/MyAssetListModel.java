/*
 * Holds a list of AssetModel entries in its single field houseInfoViewVoList.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class MyAssetListModel {

    public List<AssetModel> houseInfoViewVoList;
}
