/** Stand-in for the yypermissionlibrary's OnPerListener: the result of a permission request. */
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean isSuccess, String msg);
}
