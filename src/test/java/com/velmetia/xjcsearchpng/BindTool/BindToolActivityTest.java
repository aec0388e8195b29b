/*
 * Tests the grouped action screen: one tab per GroupEnum, each backed by a fragment whose list
 * holds that group's actions in enum order. The lists must survive recreation, and a Tool row must
 * toggle its chosen flag. Its play button runs the action on a fake capture and shows a result
 * dialog with an image.
 */
package com.velmetia.xjcsearchpng.BindTool;

import static com.velmetia.xjcsearchpng.TestEnv.app;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.*;

import com.google.android.material.tabs.TabLayout;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.ScreenAction.*;
import com.velmetia.xjcsearchpng.TestEnv;
import com.velmetia.xjcsearchpng.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class BindToolActivityTest {

    /**
     * Clears the flag first so the outcome does not depend on earlier state; the first click must
     * set it and show the check mark, and the second must clear it again.
     */
    static void toggleBothWays(View row, ScreenEnum s) {
        DataUtil.setHasChose(app(), s.toString(), false);
        for (boolean on : new boolean[]{true, false}) {
            row.performClick();
            assertEquals(on, DataUtil.getHasChose(app(), s.toString()));
            assertEquals(on, row.findViewById(R.id.id_check).getVisibility() == View.VISIBLE);
            assertEquals(on, row.findViewById(R.id.id_uncheck).getVisibility() == View.GONE);
        }
    }

    /** Checks each tab's title and list against its group; returns the Tool list. */
    static ListView checkTabs(BindToolActivity a) {
        TabLayout tabs = a.findViewById(R.id.id_tablayout);
        assertEquals(2, tabs.getTabCount());
        ListView tool = null;
        for (GroupEnum g : GroupEnum.values()) {
            assertEquals(g.getName(), tabs.getTabAt(g.ordinal()).getText().toString());
            // The fragment at each index is taken to belong to the group with that ordinal.
            ListView lv = a.getSupportFragmentManager().getFragments().get(g.ordinal()).getView().findViewById(R.id.id_listview);
            List<String> want = new ArrayList<>(), got = new ArrayList<>();
            // want is filtered in enum declaration order, so the list must match both the members
            // and their order.
            for (ScreenEnum s : ScreenEnum.values()) if (s.getGroupEnum() == g) want.add(s.getName());
            for (int i = 0; i < lv.getCount(); i++)
                got.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.id_name)).getText().toString());
            assertEquals(want, got);
            if (g == GroupEnum.Tool) tool = lv;
        }
        return tool;
    }

    @Test
    public void tabsListGroupsRowsToggleAndPlayRuns() throws Exception {
        app().init();
        ActivityController<BindToolActivity> ac = Robolectric.buildActivity(BindToolActivity.class).setup();
        checkTabs(ac.get());
        // a rotation recreates the fragments through the no-argument constructor
        ListView tool = checkTabs(ac.recreate().get());
        // Position 2 of the Tool list is taken to be ShortCut.
        View row = tool.getAdapter().getView(2, null, tool);
        toggleBothWays(row, ScreenEnum.ShortCut);

        // A capture is prepared so that play produces a dialog whose image view holds a drawable.
        TestEnv.screen("截图");
        row.findViewById(R.id.bt_play).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(((ImageView) d.findViewById(R.id.id_img)).getDrawable());
    }
}
