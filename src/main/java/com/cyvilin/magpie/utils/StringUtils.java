/*
 * Static helpers that screens call directly: regex checks for mobile numbers, landlines, emails,
 * passwords, account names and ID numbers; masking of phones, names and ID numbers; colored and
 * underlined spans; and number-to-text formatting. Most checks go through isEmpty, so the literal
 * text "null" counts as empty throughout. getSign joins device data from SystemInfoUtils with the
 * request code and body, then hashes twice through MD5Utils. getWebTokenUrl takes its token from
 * AccountUtils. isAccountName is the only check that also reports failures to the user, through
 * ToastUtil on the application context.
 */
package com.cyvilin.magpie.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.cyvilin.magpie.application.MyApplication;

import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 富文本模式
     *
     * @param tv    textview
     * @param text  text
     * @param match match，eg:"\\*"
     */
    public static void richText(TextView tv, String text, String match) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The match argument is a regular expression compiled case-insensitively, so
        // metacharacters such as * must be escaped; the overload further down takes literal text
        // instead.
        Pattern p = Pattern.compile(match, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        while (m.find()) {
            int start = m.start(0);
            int end = m.end(0);
            // Each match gets its own span in a fixed color, and EXCLUSIVE_EXCLUSIVE keeps text
            // later typed at either edge uncolored.
            builder.setSpan(new ForegroundColorSpan(0xFFA76AF7), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builder);
    }

    /**
     * 判断手机号
     *
     * @param mobiles mobiles
     * @return 手机号合法
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else if (mobiles.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile("[1][3456789]\\d{9}");
            Matcher m = p.matcher(mobiles);
            return m.find();
        }
    }

    /**
     * 固定电话
     */
    public static boolean isTelephone(String tel) {
        // Pattern.matches tests the whole string: a leading 0, an area part, an optional dash and
        // 7 or 8 digits, so 010-12345678 passes.
        return Pattern.matches("^0(10|2[0-5789]-|\\d{3})-?\\d{7,8}$", tel);
    }

    /**
     * 判断email
     *
     * @param email email
     * @return 邮箱合法
     */
    public static boolean isEmail(String email) {
        if (isEmpty(email)) {
            return false;
        }
        String str = "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$";
        return Pattern.matches(str, email);
    }

    /**
     * 判断密码「两条件判断」，满足：同时为数字、英文字符
     *
     * @param pwd password
     */
    public static boolean isPassword(String pwd) {
        if (isEmpty(pwd)) {
            return false;
        }
        // The two lookaheads reject inputs that are all digits or all letters, and the body limits
        // input to 8 to 16 ASCII letters and digits: abcd1234 passes, while 12345678 and abcdefgh
        // fail.
        Pattern pt = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$");
        Matcher m = pt.matcher(pwd);
        return m.find();
    }

    /**
     * 判断用户名
     *
     * @param account Account
     * @return 长度在 6位~20位 之间且格式正确时 true
     */
    public static boolean isAccountName(String account) {
        // Each failing check shows its own toast and returns at once, so the user sees only the
        // first problem found.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(MyApplication.getContext(), "用户名不能为空！");
            return false;
        }
        if (account.length() < 6) {
            ToastUtil.showToast(MyApplication.getContext(), "用户名长度不能小于6位！");
            return false;
        }
        if (account.length() > 20) {
            ToastUtil.showToast(MyApplication.getContext(), "用户名长度不能大于20位！");
            return false;
        }
        // Only the end of the pattern is anchored and find is used, so the input passes when some
        // alphanumeric run reaching the end contains a letter: 1234ab passes and 123456 fails.
        Pattern pt = Pattern.compile("[0-9]*[a-zA-Z][0-9a-zA-Z]*$");


        Matcher m = pt.matcher(account);
        boolean isRight = m.find();
        if (!isRight) {
            ToastUtil.showToast(MyApplication.getContext(), "用户名格式不正确！");
        }
        return isRight;
    }

    /**
     * 判统字串是否相等
     *
     * @param actual   源字串
     * @param expected 目标字串
     */
    public static boolean isEquals(String actual, String expected) {
        // Two empty strings, or two literal "null" strings, count as not equal, because isEmpty
        // rejects both sides before equals runs.
        return !isEmpty(actual) && !isEmpty(expected) && actual.equals(expected);
    }

    /**
     * 根据当前时间构造事务
     *
     * @param prefix 前缀
     * @return 事务
     */
    public static String buildTransaction(String prefix) {
        // A null prefix yields just the current millisecond count; otherwise the prefix is joined
        // directly in front of it, with no separator.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * 签名验证
     * 验证算法 公共参数+请求接口+data(+key) 用&拼接 ==> MD5，再拼接 &+通讯私约 ==> MD5
     * 这里需要注意 data 必须先转成JSON字符串
     *
     * @param ccode    请求码
     * @param bodyJson 请求数据 JSON 字符串
     * @param key      可选，非空时拼接在末尾
     * @return sign
     */
    public static String getSign(String ccode, String bodyJson, String key) {
        // The pieces are joined with & in a fixed order, so any change to the order, the
        // separators or the exact JSON text of bodyJson changes the resulting signature.
        StringBuilder jsonBuilder = new StringBuilder();
        // 公共参数部分 & 属性值拼接
        // 设备类型&
        jsonBuilder.append(SystemInfoUtils.getDeviceType()).append("&");
        // 设备唯一标识&
        jsonBuilder.append(SystemInfoUtils.getDeviceId()).append("&");
        // 版本号&
        jsonBuilder.append(SystemInfoUtils.getVersionName()).append("&");
        // 接口标识符&
        jsonBuilder.append(ccode).append("&");
        // 数据部分
        jsonBuilder.append(bodyJson);

        // An empty or null key adds nothing, so no trailing & appears.
        if (!TextUtils.isEmpty(key)) {
            jsonBuilder.append("&").append(key);
        }
        try {
            // The first MD5 covers the joined string, and that result plus & and the fixed salt is
            // hashed again. If MD5 is unavailable, the trace is printed and null is returned, so
            // callers must handle a null sign.
            return MD5Utils.getMD5(MD5Utils.getMD5(jsonBuilder.toString()) + "&YOUR_SIGN_SALT");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回原URL
     */
    public static String getTokenUrl(String url) {
        // Returns the input unchanged, including null.
        return url ;
    }

    /**
     * 返回带token的URL
     */
    public static String getWebTokenUrl(String url) {
        //这里添加token
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // Three cases follow, chosen by whether ?token= is already present and whether an &
        // appears.
        String token = AccountUtils.getToken();
        if (url.contains("?token=") && url.contains("&")) {
            int i = url.indexOf("?");
            int j = url.indexOf("&");
            // Everything from the first ? up to the first & is replaced, so a?token=old&x=1
            // becomes a?token=NEW&x=1 and the later parameters are kept.
            return url.substring(0, i) + "?token=" + token + url.substring(j);
        } else if (url.contains("?token=")) {
            int i = url.indexOf("?");
            // With no other parameter, all text after the first ? is dropped: a?token=old becomes
            // a?token=NEW.
            return url.substring(0, i) + "?token=" + token;
        } else {
            // When no token is present, the parameter is appended, so a/b becomes a/b?token=NEW.
            return url + "?token=" + token;
        }
    }

    /**
     * 获取下划线文本数据
     */
    public static SpannableStringBuilder getBottomLineStr(String source) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(source);
        ssb.setSpan(new UnderlineSpan(), 0, source.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 电话脱敏
     */
    public static String maskMobile(String phone) {
        if (isEmpty(phone) || phone.length() != 11) {
            return null;
        }
        // Keeps the first three and last four characters: 13812345678 becomes 138****5678.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }


    /**
     * 身份证号码 验证
     *
     */
    public static boolean isIDCardNO(String idNumber) {
        if (isEmpty(idNumber)) {
            return false;
        }
        String idCardRegex = "[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9a-zA-Z])";
        // String.matches requires the whole input to fit 18 characters: a nonzero first digit, a
        // year part starting with 1 to 9, month and day groups, three digits and a final letter or
        // digit.
        return idNumber.matches(idCardRegex);
    }

    /**
     * 身份证脱敏
     */
    public static String maskIDNumber(String idNumber) {
        if (StringUtils.isEmpty(idNumber)) {
            return null;
        }
        int len = idNumber.length();
        if (len < 4) {
            // Inputs shorter than four characters are returned unmasked.
            return idNumber;
        }
        // The star count is len minus the four kept characters, so the output keeps the input
        // length; an 18-character number becomes its first two characters, 14 stars and its last
        // two.
        int realLen = len - 4;
        StringBuilder formatStr = new StringBuilder();
        formatStr.append(idNumber.substring(0, 2));
        for (int i = 0; i < realLen; i++) {
            formatStr.append("*");
        }
        formatStr.append(idNumber.substring(len - 2, len));
        return formatStr.toString();
    }

    /**
     * 查找*号，标记颜色
     */
    public static SpannableStringBuilder richText(String text, String pStr, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // LITERAL makes pStr plain text, so "*" needs no escaping here, unlike the regex overload
        // above.
        Pattern p = Pattern.compile(pStr, Pattern.LITERAL);
        Matcher m = p.matcher(text);
        while (m.find()) {
            int start = m.start(0);
            int end = m.end(0);
            // INCLUSIVE_INCLUSIVE lets text inserted at a span's edges take the color too.
            builder.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }


    /**
     * 判断字符串是否是404错误
     */
    public static boolean isHttp404(String error) {
        if (isEmpty(error)) {
            return false;
        }
        if (error.contains("code")) {
            // Only the piece between the first and second colon is compared, and exactly: code:404
            // and code:404:x pass, while code: 404 fails because of the space.
            String[] split = error.split(":");
            return split.length > 1 && isEquals("404", split[1]);
        }

        return false;

    }

    /**
     * 判断是否为空
     */
    public static boolean isEmpty(String string) {

        // Besides null and "", the literal text "null" counts as empty, and every check here that
        // calls isEmpty inherits this.
        return TextUtils.isEmpty(string) || "null".equals(string);
    }

    /**
     * 将list拼接成String,进行分隔
     */
    public static String listToString(List<String> list, String split) {
        if (list == null)
            return null;
        StringBuilder sb = new StringBuilder();
        boolean flag = true;
        // The flag skips the separator before the first element, so [a, b, c] with "," gives
        // a,b,c. An empty list gives "", while a null list gives null.
        for (String value : list) {
            if (flag)
                flag = false;
            else
                sb.append(split);
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * 姓名脱敏 不传null
     */
    public static String maskName(String realName) {
        if (isEmpty(realName)) {
            return null;
        }
        String name = "*";
        // Only the first character is hidden, so a one-character name becomes just *.
        return name + realName.substring(1);
    }


    public static synchronized String getCurrencyNum(double mCurrentNum) {
        // The pattern always prints two decimals: 3.5 becomes 3.50 and 2 becomes 2.00.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(mCurrentNum);
    }

    public static String getCurrencyStr(double mCurrentNum) {
        NumberFormat mNumberFormat = NumberFormat.getCurrencyInstance(Locale.SIMPLIFIED_CHINESE);
        String format = mNumberFormat.format(mCurrentNum);
        LogUtil.e("cq", format);
        try {
            // If the formatter produced the full-width sign U+FFE5, it is swapped for U+00A5; the
            // string is logged before and after the swap.
            format = format.replace("\uffe5", "\u00a5");
            LogUtil.e("cq", format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public static String isTextBar(String str) {
        // Uses TextUtils directly, so the literal "null" is returned as it is rather than replaced
        // by a dash.
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    public static String num2thousand(String num) {
        if (isEmpty(num)) {
            return "";
        }
        String aftStr = "";
        // Parsing uses the default locale's number format, so the decimal and grouping characters
        // it accepts depend on the device locale.
        NumberFormat instance = NumberFormat.getInstance();
        try {
            // #,### groups by thousands and drops the fraction with half-even rounding, so
            // 1234567.89 becomes 1,234,568.
            DecimalFormat intformat = new DecimalFormat("#,###");
            Number parse = instance.parse(num);
            aftStr = intformat.format(parse);

        } catch (ParseException e) {
            // On a parse failure the trace is printed and the empty string is returned.
            e.printStackTrace();
        }
        return aftStr;
    }

    public static String num2thousand00(String num) {
        if (isEmpty(num)) {
            return "";
        }
        String aftStr = "";
        NumberFormat instance = NumberFormat.getInstance();
        try {
            // Same parsing as num2thousand, but always two decimals and at least one integer
            // digit: 1234.5 becomes 1,234.50 and 0.5 becomes 0.50.
            DecimalFormat intformat = new DecimalFormat("#,##0.00");
            Number parse = instance.parse(num);
            aftStr = intformat.format(parse);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return aftStr;
    }
}
