/*
 * Shows the ScreenEnum entries that belong to one GroupEnum, with the same row layout, stored
 * check flag and play button as AllBindActivity. The group travels in the fragment arguments under
 * "group"; onAttach reads it back together with the attaching activity before onCreateView builds
 * the filtered list. Each flag's key is the entry's toString(), so toggling a row here changes the
 * mark on the full list and the reverse.
 */
package com.velmetia.xjcsearchpng.BindTool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.ScreenAction.GroupEnum;
import com.velmetia.xjcsearchpng.ScreenAction.ScreenEnum;
import com.velmetia.xjcsearchpng.ScreenAction.ScreenUtils;
import com.velmetia.xjcsearchpng.Util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class BindFragment extends Fragment {

    ListView mIdListview;
    private Context mContext;
    /**
     * Set by the two-argument constructor and again in onAttach from the arguments, so after
     * attach it matches the arguments.
     */
    private GroupEnum mGroupEnum;
    private Intent mIntent;
    /**
     * Null until onAttach; getMyActivity returns it as is.
     */
    private Activity mActivity;

    /**
     * The system recreates the fragment through this constructor; onAttach then takes the context
     * from the activity and the group from the arguments.
     */
    public BindFragment() {

    }

    /**
     * The group is also kept in the arguments, so a fragment the system recreates shows the same
     * group.
     */
    public BindFragment(Context mContext, GroupEnum mGroupEnum) {
        this.mContext = mContext;
        this.mGroupEnum = mGroupEnum;
        Bundle bundle = new Bundle();
        bundle.putSerializable("group", mGroupEnum);
        setArguments(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = activity;
        // Requires arguments holding a "group" entry, as set by the two-argument constructor.
        mGroupEnum = (GroupEnum) getArguments().getSerializable("group");
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind, null);
        mIdListview = view.findViewById(R.id.id_listview);
        // The list is rebuilt each time the view is created, e.g. when the pager recreates this
        // page's view, so marks reflect the current flags.
        showListView();

        return view;
    }

    private void showListView() {
        ScreenEnum[] values = ScreenEnum.values();
        List<ScreenEnum> data = new ArrayList<>();
        for (ScreenEnum s : values) {
            // Keeps entries whose group equals this fragment's, in declaration order; each entry
            // must have a non-null group.
            if (s.getGroupEnum().equals(mGroupEnum)) {
                data.add(s);
            }
        }
        mIdListview.setAdapter(new MyAdapter(data));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private class MyAdapter extends BaseAdapter {
        /**
         * Only the filtered entries; positions index this list, not ScreenEnum.values().
         */
        private List<ScreenEnum> mList;

        public MyAdapter(List<ScreenEnum> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the attached activity as the context for inflation, Glide and the stored flags.
            View inflate = View.inflate(mContext, R.layout.item_menu_all, null);
            ImageView imgIcon = inflate.findViewById(R.id.id_icon);
            ImageView imgPlay = inflate.findViewById(R.id.bt_play);
            TextView tvName = inflate.findViewById(R.id.id_name);
            TextView tvDetial = inflate.findViewById(R.id.id_detail);
            ImageView imgCheck = inflate.findViewById(R.id.id_check);
            ImageView imgUnCheck = inflate.findViewById(R.id.id_uncheck);
            final ScreenEnum screenEnum = mList.get(position);
            Glide.with(mContext).load(screenEnum.getImg()).into(imgIcon);

            tvName.setText(screenEnum.getName());
            tvDetial.setText(screenEnum.getDetial());

            // Same flag key as AllBindActivity, so a mark toggled on either screen shows on the
            // other.
            if (DataUtil.getHasChose(mContext, screenEnum.toString())) {
                imgCheck.setVisibility(View.VISIBLE);
                imgUnCheck.setVisibility(View.GONE);
            } else {
                imgCheck.setVisibility(View.GONE);
                imgUnCheck.setVisibility(View.VISIBLE);
            }
            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the entry to ScreenUtils; the mark is left as it is.
                    ScreenUtils.getInstance().resloveType(screenEnum);
                }
            });
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored flag and swaps the mark images in this row only.
                    if (DataUtil.getHasChose(mContext, screenEnum.toString())) {
                        DataUtil.setHasChose(mContext, screenEnum.toString(), false);
                        imgCheck.setVisibility(View.GONE);
                        imgUnCheck.setVisibility(View.VISIBLE);
                    } else {
                        DataUtil.setHasChose(mContext, screenEnum.toString(), true);
                        imgCheck.setVisibility(View.VISIBLE);
                        imgUnCheck.setVisibility(View.GONE);
                    }
                }
            });
            return inflate;
        }
    }

}
