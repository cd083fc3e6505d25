/*
 * One titled group of brands; each brand carries a code, a letters string and a name.
 */
package com.cyvilin.magpie.model;

import java.util.List;

public class GoodsBrandModel {

    public String title;
    public List<ListBrandBean> listBrand;

    public static class ListBrandBean {

        public String code;
        public String letters;
        public String name;
    }
}
