package com.cyvilin.magpie.lockpattern;

import android.text.TextUtils;

import java.util.List;

/**
 * 手势密码 as text: the dots' indexes (0 to 8, row by row from the top left) in drawing order,
 * e.g. the top row then down the right side gives "01258".
 */
public class LockPatternUtil {

    public static String getGesturePwdStr(List<LockPatternView.Cell> pattern) {
        StringBuilder pwd = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            pwd.append(cell.getIndex());
        }
        return pwd.toString();
    }

    /**
     * @return true when the drawn pattern is the one stored as text; never for no stored gesture
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, String gesturePwd) {
        return !TextUtils.isEmpty(gesturePwd) && gesturePwd.equals(getGesturePwdStr(pattern));
    }
}
