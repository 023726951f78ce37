/*
 * Shows a two-tab screen in which a SlidingTabLayout drives a ViewPager over two list fragments,
 * publicFragment first and globalFragment second. init builds the page adapter from baseFragments
 * and mTitles, sizes the tabs, and links the tab strip to the pager. The adapter's page count
 * comes from mTitles, so the fragment list and the title array must stay the same length. On every
 * resume the screen sends a control broadcast, and the back image closes it.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.utils.Dp2PxUtil;

import java.util.ArrayList;
import java.util.List;

public class CultureAllActivity extends BaseActivity {

    private String TAG = "CultureAllActivity";

    private CulturePublicFragment publicFragment = new CulturePublicFragment();
    private CultureGlobalFragment globalFragment = new CultureGlobalFragment();
    private CultureParentFragment parentFragment = new CultureParentFragment();
    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;
    private String[] mTitles;
    /**
     * Pages in tab order; getItem indexes this list by pager position, so it needs at least as
     * many entries as mTitles has titles.
     */
    private List<BaseFragment> baseFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;


    @Override
    protected int getViewId() {
        return R.layout.activity_culture_all;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor("#ffffff");

        mTitles = new String[]{"公开课", "环球文化"};
        baseFragments.add(publicFragment);
        baseFragments.add(globalFragment);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return baseFragments.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from the title array, not from baseFragments, so adding a title
                // without adding a fragment would make getItem fail on the new position.
                return mTitles.length;
            }
        };
        vp.setAdapter(mAdapter);
        // Each tab gets half the screen width, so the two tabs fill the strip; the half-width
        // pixel value is passed through px2dip before it is handed to setTabWidth.
        stl.setTabWidth(Dp2PxUtil.px2dip(mContext, Dp2PxUtil.getScreenWidth(mContext) * 1.0f / 2.0f));
        // This runs after vp.setAdapter because the tab strip builds its tabs from the pager's
        // adapter, paired with mTitles.
        stl.setViewPager(vp, mTitles);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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


    @Override
    public void onResume() {
        super.onResume();
        //控制音乐播放
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }

    @OnClick(R.id.iv_back2)
    public void onViewClicked() {
        finish();
    }
}
