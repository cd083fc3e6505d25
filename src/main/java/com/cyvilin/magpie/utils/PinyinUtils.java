package com.cyvilin.magpie.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;

/**
 * 汉字转拼音 through the platform's ICU transliterator (Han to Latin, tone marks dropped). Each
 * run of Chinese characters is read as a whole, which picks the usual reading in names such as
 * "重庆" (chong qing). Other characters are kept as they are.
 */
public class PinyinUtils {

    private static Transliterator sHanToAscii;

    /**
     * @return the pinyin (lower case) of the Chinese characters joined with the rest, e.g. "格力"
     * gives "geli" and "TCL王牌" gives "TCLwangpai"
     */
    public static String getPingYin(String text) {
        StringBuilder pinyin = new StringBuilder();
        for (String part : split(text)) {
            if (isHan(part.charAt(0))) {
                for (String syllable : toSyllables(part)) {
                    pinyin.append(syllable);
                }
            } else {
                pinyin.append(part);
            }
        }
        return pinyin.toString();
    }

    /**
     * @return the first pinyin letter of each Chinese character, other characters as they are,
     * e.g. "格力" gives "gl"
     */
    public static String getFirstSpell(String text) {
        StringBuilder spell = new StringBuilder();
        for (String part : split(text)) {
            if (isHan(part.charAt(0))) {
                for (String syllable : toSyllables(part)) {
                    spell.append(syllable.charAt(0));
                }
            } else {
                spell.append(part);
            }
        }
        return spell.toString();
    }

    /**
     * Splits the text into runs that are all Chinese or all not.
     */
    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 1; i <= text.length(); i++) {
            if (i == text.length() || isHan(text.charAt(i)) != isHan(text.charAt(start))) {
                parts.add(text.substring(start, i));
                start = i;
            }
        }
        return parts;
    }

    private static boolean isHan(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /**
     * @return one pinyin syllable per character of the Chinese run
     */
    private static synchronized List<String> toSyllables(String han) {
        if (sHanToAscii == null) {
            sHanToAscii = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        List<String> syllables = new ArrayList<>();
        for (String syllable : sHanToAscii.transliterate(han).split("\\s+")) {
            if (!syllable.isEmpty()) {
                syllables.add(syllable);
            }
        }
        return syllables;
    }
}
