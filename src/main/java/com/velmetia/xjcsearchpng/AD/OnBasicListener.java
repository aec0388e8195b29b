package com.velmetia.xjcsearchpng.AD;

/**
 * Callback that reports success or failure along with a description message.
 */
public interface OnBasicListener {

    /**
     * 回调结果
     *
     * @param isSuccess true：成功 false：失败
     * @param msg       描述
     */
    void result(boolean isSuccess, String msg);
}
