/*
 * Orders brand entries by their letters field: "@" sorts before every other value, "#" after every
 * other, and the rest follow String.compareTo, so "@" vs "A" gives -1 and "B" vs "#" gives -1.
 */
package com.cyvilin.magpie.widget;

import com.cyvilin.magpie.model.GoodsBrandModel;

import java.util.Comparator;

public class GoodsBrandComparator  implements Comparator<GoodsBrandModel.ListBrandBean> {
    @Override
    public int compare(GoodsBrandModel.ListBrandBean goodsBrandModel, GoodsBrandModel.ListBrandBean t1) {

        // Checked first so that two "@" or two "#" entries tie at 0 instead of falling into the -1
        // branch.
        if (goodsBrandModel.letters.equals(t1.letters)) {
            return 0;
        }
        // 判断首字母是否为@或#
        if (goodsBrandModel.letters.equals("@")
                || t1.letters.equals("#")) {
            // 如果第一个参数的值为@，或第二个参数的值为#，则第一个较小，为-1
            return -1;
        } else if (goodsBrandModel.letters.equals("#")
                || t1.letters.equals("@")) {
            // 如果第一个参数的值为#，或第二个参数的值为@，则第一个较大，为1
            return 1;
        }else{
            // 剩下的就根据首字母进行排序
            return goodsBrandModel.letters.compareTo(t1.letters);
        }
    }
}
