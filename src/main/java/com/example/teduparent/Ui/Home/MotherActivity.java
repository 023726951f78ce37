/*
 * Hosts two pages in a ViewPager under a sliding tab strip, CultureParentFragment and
 * CultureMotherFragment, with titles from mTitles. The base title bar is hidden, and an own back
 * image finishes the activity. On resume it sends the same control broadcast as GuideActivity.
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

public class MotherActivity extends BaseActivity {

    private String TAG = "MotherActivity";
    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;

    private String[] mTitles;
    /**
     * Each fragment is created once with the activity and handed to the pager adapter on request.
     */
    private CultureParentFragment parentFragment = new CultureParentFragment();
    private CultureMotherFragment motherFragment = new CultureMotherFragment();
    private List<BaseFragment> baseFragments = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    @BindView(R.id.iv_back2)
    ImageView ivBack2;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_culture_all;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor("#ffffff");
        mTitles = new String[2];
        mTitles[0] = "家长学院";
        mTitles[1] = "Lulu妈妈会客厅";
        baseFragments.add(parentFragment);
        baseFragments.add(motherFragment);
        // getItem indexes baseFragments while getCount uses mTitles.length, so both must stay the
        // same length, two here. A title without a fragment would make getItem fail with an index
        // error.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return baseFragments.get(position);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }
        };

        vp.setAdapter(mAdapter);
        // Each tab gets half the screen width, passed through Dp2PxUtil.px2dip; a screen 1080
        // pixels wide gives 540 before that conversion.
        stl.setTabWidth(Dp2PxUtil.px2dip(mContext, Dp2PxUtil.getScreenWidth(mContext) / 2f));
        // The adapter is set before this call because the tab strip reads the pager's pages when
        // attached, and the titles array has to match that page count.
        stl.setViewPager(vp, mTitles);

        // All three callbacks are empty, so a page change triggers nothing beyond the tab strip's
        // own tracking.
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
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }

    @OnClick(R.id.iv_back2)
    public void onViewClicked() {
        finish();
    }
}
