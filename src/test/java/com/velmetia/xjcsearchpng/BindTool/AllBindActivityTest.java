/*
 * Checks the screen that lists every action. It must show one row per ScreenEnum value, in ordinal
 * order, each with the action's name and with a check mark only when DataUtil stores that action
 * as chosen. The row at position 15 must also toggle both ways.
 */
package com.velmetia.xjcsearchpng.BindTool;

import static com.velmetia.xjcsearchpng.TestEnv.app;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.ScreenAction.ScreenEnum;
import com.velmetia.xjcsearchpng.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllBindActivityTest {

    @Test
    public void listsAllActionsShowsBindingsAndRowsToggle() {
        // APP is preset as chosen so at least one row shows the checked state.
        DataUtil.setHasChose(app(), ScreenEnum.APP.toString(), true);
        AllBindActivity a = Robolectric.setupActivity(AllBindActivity.class);
        ListView lv = a.findViewById(R.id.id_listview);
        // Must equal the number of ScreenEnum values, since rows are looked up by ordinal below.
        assertEquals(16, lv.getCount());
        for (ScreenEnum s : ScreenEnum.values()) {
            View row = lv.getAdapter().getView(s.ordinal(), null, lv);
            assertEquals(s.getName(), ((TextView) row.findViewById(R.id.id_name)).getText().toString());
            boolean on = DataUtil.getHasChose(app(), s.toString());
            assertEquals(on, row.findViewById(R.id.id_check).getVisibility() == View.VISIBLE);
            assertEquals(on, row.findViewById(R.id.id_uncheck).getVisibility() == View.GONE);
        }
        // Position 15 is taken as APP's row, which holds only while APP has ordinal 15.
        BindToolActivityTest.toggleBothWays(lv.getAdapter().getView(15, null, lv), ScreenEnum.APP);
    }
}
