package com.cyvilin.magpie.utils;

import com.cyvilin.magpie.R;

public class ErrorCodeConstants {

    private final static String CORRECT = "0";

    /**
     * 是否成功
     *
     * @param code
     * @return
     */
    static boolean isSuccess(String code) {
        return CORRECT.equals(code);
    }

    /**
     * 错误信息描述提示
     *
     * @param code
     * @return
     */
    static int getMessage(String code) {
        int message = R.string.data_error;
        switch (code) {
            case "1":
                message = R.string.error_account;
                break;
            case "2":
                break;
            case "9995":
                message = R.string.error_phone_empty;
                break;
            case "9997": //验签失败
                LogUtil.d(null, "验签失败");
                break;
            case "9998": //安全ip认证未通过
                LogUtil.d(null, "安全ip认证未通过");
                break;
            case "9999": //接口异常
                LogUtil.d(null, "接口异常");
            default:
                break;
        }
        return message;
    }

    /**
     * 判断token是否有效
     *
     * @param code
     * @return
     */
    public static boolean isTokenValid(String code) {
        return !"403".equals(code);
    }

    /**
     * 判断是否待支付
     *
     * @param code
     * @return
     */
    public static boolean isWaitPay(String code) {
        return "409".equals(code);
    }

    /**
     * 判断是否已签约，true为已签约
     *
     * @param code
     * @return
     */
    public static boolean isSigned(String code) {
        return "507".equals(code);
    }

    /**
     * 返回状态码：
     * 508 无法创建合同
     *
     * @param code
     * @return
     */
    public static boolean isErrorCreateContract(String code) {
        return "508".equals(code);
    }

    /**
     * 返回状态码：
     * 510 无法执行报修操作
     *
     * @param code
     * @return
     */
    public static boolean isErrorRepair(String code) {
        return "510".equals(code);
    }

    /**
     * 返回状态码：
     * 509 该合同已到期
     *
     * @param code
     * @return
     */
    public static boolean isContractExpiration(String code) {
        // true：该合同已到期
        return "509".equals(code);
    }

    /**
     * 返回状态码：
     * 204 未搜到相关数据
     * @param code
     * @return true 则空
     */
    public static boolean isOfficeHouseEmpty(String code) {
        return "204".equals(code);
    }
}
