/*
 * Shows one tab per GroupEnum value, each page a BindFragment for that group and each tab titled
 * with the group's name. Titles and fragments are added in the same loop, so index i of both lists
 * belongs to the same group. The title bar's back and menu buttons both close the screen.
 */
package com.velmetia.xjcsearchpng.BindTool;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velmetia.xjcsearchpng.Activity.BaseActivity;
import com.velmetia.xjcsearchpng.R;
import com.velmetia.xjcsearchpng.ScreenAction.GroupEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class BindToolActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    TabLayout mIdTablayout;
    ViewPager mIdViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tool);
        // Looks up the views first, since the listener and pager setup below use them.
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }


            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                finish();
            }
        });

        setViewPager();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (GroupEnum temp : GroupEnum.values()) {
            titleList.add(temp.getName());
            // The activity is passed as context; the fragment replaces it with the attaching
            // activity in onAttach and keeps the group in its arguments.
            fragmentList.add(new BindFragment(this, temp));
        }

        // The fragment manager passed here owns the page fragments; when the screen is recreated
        // it can restore them from saved state instead of calling getItem.
        MyPagerAdpater myPagerAdpater = new MyPagerAdpater(getSupportFragmentManager(), fragmentList, titleList);
        mIdViewPager.setAdapter(myPagerAdpater);
        // Creates one tab per adapter page and takes each tab's text from getPageTitle.
        mIdTablayout.setupWithViewPager(mIdViewPager);
        // Fixed mode divides the bar width among all tabs without scrolling.
        mIdTablayout.setTabMode(TabLayout.MODE_FIXED);
        //设置选中和未选中状态时的字体颜色   
        mIdTablayout.setTabTextColors(getResources().getColor(R.color.text_gray), getResources()
                .getColor(R.color.colorAccent));

        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdTablayout = findViewById(R.id.id_tablayout);
        mIdViewPager = findViewById(R.id.id_view_pager);
    }

    /**
     * Both lists must be the same length: getCount uses the fragment list, and getPageTitle
     * indexes the title list with the same positions.
     */
    class MyPagerAdpater extends FragmentPagerAdapter {
        List<Fragment> mFragmentList;
        List<String> mTitleList;

        public MyPagerAdpater(FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> titleList) {
            super(fragmentManager);
            mFragmentList = fragmentList;
            mTitleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            // 每个Fragment对应一个Page
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

}
