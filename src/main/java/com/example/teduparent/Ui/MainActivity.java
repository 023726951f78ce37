/*
 * Hosts the app's three bottom tabs and swaps a home, course or mine fragment into the container
 * R.id.fl when the matching radio button is clicked. init runs initFragment, which binds the
 * buttons, creates one instance of each fragment and shows home. It then asks for storage, camera
 * and audio permissions through EasyPermissions. Each tab click and each onResume broadcasts an
 * intent with action "MusicService.ACTTION_CONTROL" and an integer "command" extra: 14 for the
 * course tab and 13 otherwise. While Http.sessionId is empty, the course tab opens LoginActivity
 * instead.
 */
package com.example.teduparent.Ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.teduparent.R;
import com.example.teduparent.Ui.Auth.LoginActivity;
import com.example.teduparent.Ui.Course.CourseFragment;
import com.example.teduparent.Ui.Home.HomeFragment;
import com.example.teduparent.Ui.Mine.MineFragment;
import com.library.activity.BaseActivity;
import com.library.http.Http;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements View.OnClickListener , EasyPermissions.PermissionCallbacks{


    //home
    private HomeFragment mHomeFragment;
    /**
     * Each tag serves as the fragment tag in the FragmentManager and as the back-stack entry name,
     * so replaceFragment can find an already added fragment again.
     */
    private final String TAG_HOME = "mHomeFragment";
    //课程
    private CourseFragment mCourseFragment;
    private final String TAG_COURSE = "mCourseFragment";
    //我的
    private MineFragment mMineFragment;
    private final String TAG_MINE = "mMineFragment";

    private RadioButton mRbHome;
    private RadioButton mRbCourse;
    private RadioButton mRbMine;
    private RadioGroup mRgMain;

    /**
     * All three are requested together in init. EasyPermissions reports back through
     * onPermissionsGranted or onPermissionsDenied with RC_PERMISSIONS as the request code.
     */
    private String[] permissions={
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    public int RC_PERMISSIONS=222;
    /**
     * Request code given to the settings dialog built in onPermissionsDenied.
     */
    public int RC_SETTINGS_SCREEN=111;


    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always take the toast branch.
     */
    private long mLastTimePressed=0;

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        initFragment();

        // Asks only when at least one of the three is missing; a refusal is handled in
        // onPermissionsDenied.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this,"程序运行需要存储权限和相机权限",RC_PERMISSIONS,permissions);
        }



    }

    public void initFragment(){
        mRbHome = findViewById(R.id.rb_home);
        mRbCourse = findViewById(R.id.rb_course);
        mRbMine = findViewById(R.id.rb_mine);
        mRgMain =  findViewById(R.id.rg_main);

        Drawable homeIcon = getResources().getDrawable(R.drawable.select_home);
        // setCompoundDrawables draws with the bounds set here, so each icon is shown 60 by 60
        // pixels whatever its intrinsic size. Without setBounds the drawable would keep empty
        // bounds.
        homeIcon.setBounds(0, 0, 60, 60);
        mRbHome.setCompoundDrawables(null, homeIcon, null, null);

        Drawable courseIcon = getResources().getDrawable(R.drawable.select_course);
        courseIcon.setBounds(0, 0, 60, 60);
        mRbCourse.setCompoundDrawables(null, courseIcon, null, null);

        Drawable mineIcon = getResources().getDrawable(R.drawable.select_mine);
        mineIcon.setBounds(0, 0, 60, 60);
        mRbMine.setCompoundDrawables(null, mineIcon, null, null);




        mRbHome.setOnClickListener(this);
        mRbCourse.setOnClickListener(this);
        mRbMine.setOnClickListener(this);

        //初始化fragment
        mHomeFragment = new HomeFragment();
        // Each fragment is created once here, and the same instance is passed on every later tab
        // click.
        mCourseFragment = new CourseFragment();
        mMineFragment = new MineFragment();

        //默认选择第一个
        replaceFragment(TAG_HOME, mHomeFragment);
        setStatusBarColor("#ffffff");
    }

    /**
     * 替换fragment
     */
    public void replaceFragment(String tag, Fragment fragment){
        Fragment toShow = getSupportFragmentManager().findFragmentByTag(tag);
        boolean isRestore;
        // A fragment already registered under the tag is reused and gets no new back-stack entry.
        // Only a newly added fragment is pushed on the back stack under its tag.
        if(toShow == null){
            toShow = fragment;
            isRestore = false;
        } else{
            isRestore = true;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl, toShow,tag);
        if (!isRestore ) {
            // 将新建的fragment添加到回退栈
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss does not throw when called after the activity saved its state;
        // this change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }






    @Override
    public void onClick(View view) {
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        switch (view.getId()){
            case R.id.rb_home:
                replaceFragment(TAG_HOME,mHomeFragment);
                setStatusBarColor("#ffffff");
                intent.putExtra("command",13);
                sendBroadcast(intent);
                break;
            case R.id.rb_course:
                // Without a session the course tab is never shown. LoginActivity starts, and
                // performClick on the home button reruns the home case and moves the radio
                // selection back to home.
                if (Http.sessionId.equals("")){
                    startActivity(null, LoginActivity.class);
                    mRbHome.performClick();
                }else {
                    // Stores the Hawk flag "resh" as true each time the course tab is opened.
                    Hawk.put("resh",true);
                    replaceFragment(TAG_COURSE,mCourseFragment);
                    setStatusBarColor("#ffffff");
                    intent.putExtra("command",14);
                    sendBroadcast(intent);
                }

                break;
            case R.id.rb_mine:
                replaceFragment(TAG_MINE,mMineFragment);
                setStatusBarColor("#ffffff");
                intent.putExtra("command",13);
                sendBroadcast(intent);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Two presses less than 1000 ms apart exit through finishAll. For example, presses at 5000
        // and 5600 ms exit, while presses at 5000 and 6200 ms show the toast again and restart the
        // window at 6200.
        if (System.currentTimeMillis() - mLastTimePressed < 1000) {
            finishAll();
        } else {
            mLastTimePressed = System.currentTimeMillis();
            showToast("再按一次退出" + getString(R.string.app_name));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a denied permission can no longer be asked for by
        // the system prompt. A plain denial does nothing here, and the request repeats the next
        // time init runs.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    //设置提示文字
                    .setRationale("应用程序运行缺少必要的权限，请前往设置页面打开")
                    .setPositiveButton("去设置")
                    //取消按钮
                    .setNegativeButton("取消")
                    //页面跳转标记
                    .setRequestCode(RC_SETTINGS_SCREEN)
                    //构造一个dialog
                    .build()
                    //显示Dialog
                    .show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including the first after init, with the same command 13 as the
        // home and mine tabs.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command",13);
        sendBroadcast(intent);
    }
}
