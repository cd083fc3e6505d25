package com.cyvilin.magpie.interf;

/**
 * 检查 核对房源
 */
public interface CheckPropertyInterface {

    /**
     * 等待房源确认
     */
    void waitConfirm();

    /**
     * 房源确认超时
     */
    void propertyTimeout();

}
