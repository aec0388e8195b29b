/*
 * Stand-in for the yymlocrlibrary (the maker's OCR library): the callback that receives
 * the recognised text (or a short error message when isSuccess is false).
 */
package com.youyi.yymlocrlibrary.SDK;

public interface OnOcrListener {
    void result(boolean isSuccess, String str);
}
