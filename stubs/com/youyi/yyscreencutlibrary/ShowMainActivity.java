/*
 * Stand-in for the yyscreencutlibrary (the maker's screen-capture library).
 * Here ShowMainActivity is only the EventBus event the library posts to ask the app
 * to bring its main screen back; it carries no data.
 */
package com.youyi.yyscreencutlibrary;

public class ShowMainActivity {

    public ShowMainActivity() {
    }
}
