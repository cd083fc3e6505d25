/*
 * Sorts strings by the Collator for Locale.CHINA, so Chinese text follows that locale's collation
 * order instead of raw UTF-16 values. The collator result is reduced to -1, 0 or 1.
 */
package com.cyvilin.magpie.utils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
* @Description: 中文汉字内码排序规则
 */
public class ChineseCharComp implements Comparator<String> {
    @Override
    public int compare(String str1, String str2) {
        // A new collator is fetched on every comparison, and it may be asked up to twice.
        Collator instance = Collator.getInstance(Locale.CHINA);
        if (instance.compare(str1, str2) < 0) {
            return -1;
        } else if (instance.compare(str1, str2) > 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
