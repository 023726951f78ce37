/*
 * Shows a player screen for a category of tracks fetched from the server and drives MusicService
 * only through broadcasts. Each user action goes out as an int "command" on the
 * "MusicService.ACTTION_CONTROL" action. Two receivers listen for status changes and for duration
 * and progress updates, and refresh the play button, title, cover and seek bar. The fetched list
 * is stored in MusicDtosCollector, and this screen looks tracks up there by index, so the list
 * must be loaded before a track index is used. A rotating cover animation is started, paused and
 * resumed together with the commands, so it follows playback.
 */
package com.example.teduparent.Ui.Home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dialog.MusicListdialog;
import com.example.teduparent.Dto.MusicDto;
import com.example.teduparent.Music.MusicDtosCollector;
import com.example.teduparent.Music.MusicService;
import com.example.teduparent.R;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicActivity extends BaseActivity {

    @BindView(R.id.iv_music)
    CircleImageView ivMusic;//音乐图片
    @BindView(R.id.seek_progress)
    SeekBar seekProgress;
    @BindView(R.id.tv_current)
    TextView tvCurrent;//当前进度
    @BindView(R.id.tv_duration)
    TextView tvDuration;//总时长
    @BindView(R.id.iv_mode)
    ImageView ivMode; //模式
    @BindView(R.id.iv_pre)
    ImageView ivPre;//上一首
    @BindView(R.id.iv_control)
    ImageView ivControl;//暂停/恢复
    @BindView(R.id.iv_next)
    ImageView ivNext;//下一首
    @BindView(R.id.iv_list)
    ImageView ivList;//列表
    private String TAG = "MusicActivity";
    /**
     * Static, so it outlives a single instance; onResume starts the service again only while it is
     * still null.
     */
    public static Intent intent;
    /**
     * Static play mode shared by every instance: 0 shows the sequential icon and 1 the single
     * icon. init picks the icon from it and the mode button flips it.
     */
    public static int modeMusic;
    private StatusChangedReceiver statusChangedReceiver = null;
    private ProgressBarReceiver progressBarReceiver = null;
    /**
     * Last status known from the service. It starts at 2, so a first tap on the control button
     * sends a play command; select and the status receiver overwrite it.
     */
    private int current_status = 2;
    /**
     * Index into MusicDtosCollector. It must be set before command 0 is sent, because
     * sendBroadcastOnCommand copies it into the "number" extra.
     */
    private int current_number;
    private int duration;
    private int current_progress = 0;
    private ObjectAnimator mAnimator;
    private AlertDialog.Builder builder;
    private int current_PlayMode;
    /**
     * Set to 1 when the service reports playing and to 0 when it reports paused. It is static, so
     * it can be read without an instance.
     */
    public static int state;
    /**
     * Track index from the "index" extra; it is -1 when the extra is absent.
     */
    private int selected = -1;
    /**
     * Category sent as the "type" request parameter. It is static, so it keeps the last value
     * given to any instance.
     */
    public static String type="";


    @Override
    protected int getViewId() {
        return R.layout.activity_music;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        selected = bundle.getInt("index",-1);
        type=bundle.getString("type","");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarColor("#ffffff");

        // Only modes 0 and 1 set an icon; any other value leaves the layout's default image.
        switch (modeMusic) {
            case 0:
                GlideUtil.loadPicture(R.mipmap.shunxu2, ivMode);
                break;
            case 1:
                GlideUtil.loadPicture(R.mipmap.dan, ivMode);
                break;
        }

        seekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the finger lifts, not on each move. It sends command 11 with the bar
            // position, which uses the same units as the progress the service reports.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intent intent = new Intent("MusicService.ACTTION_CONTROL");
                intent.putExtra("command", 11);
                intent.putExtra("seekBar_progress", seekBar.getProgress());
                sendBroadcast(intent);
            }
        });
        // The animator must exist before getData runs, because the success path calls select, and
        // select may start the animator.
        initAnimator();
        intent = new Intent(MusicActivity.this, MusicService.class);
        startService(intent);
        // Both receivers are registered before getData, so they are in place before select sends
        // its first command.
        statusChangedReceiver = new StatusChangedReceiver();
        IntentFilter filter = new IntentFilter("MusicService.ACTTION_UPDATE");
        registerReceiver(statusChangedReceiver, filter);

        progressBarReceiver = new ProgressBarReceiver();
        IntentFilter progressFilter = new IntentFilter("MusicService.PROGRESS");
        registerReceiver(progressBarReceiver, progressFilter);
        getData();
    }

    /**
     * One full turn of the cover every 20000 ms at constant speed, restarting from 0 degrees
     * forever until it is paused.
     */
    private void initAnimator() {
        mAnimator = ObjectAnimator.ofFloat(ivMusic, "rotation", 0f, 360.0f);
        mAnimator.setDuration(20000);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);//设置动画重复次数 这里-1代表无限
        mAnimator.setRepeatMode(ValueAnimator.RESTART);//动画重复模式
        mAnimator.setInterpolator(new LinearInterpolator());//动画时间线性渐变
    }

    @Override
    public void onResume() {
        super.onResume();
        if (intent == null) {
            intent = new Intent(MusicActivity.this, MusicService.class);
            startService(intent);
        }
        // Command 14 goes out on every resume; sendBroadcastOnCommand leaves the animator alone
        // for it.
        sendBroadcastOnCommand(14);

        // When MusicService.add is 0, the overlay-permission check runs in handler 100 ms later
        // instead of directly inside onResume.
        if (MusicService.add == 0) {
            Message message = Message.obtain(); //生成新Message
            handler.sendMessageDelayed(message, 100);
        }
    }

    /**
     * Fetches page 1 with up to 128 items of the current type and signs the request. The
     * parameters become key=value pairs joined by '&' in the order Util.sortByKeyAsc returns. The
     * trailing '&' is dropped, a fixed suffix is appended, and the result is hashed with
     * Util.md5Decode32. For example, a=1 and b=2 give "a=1&b=2&", which is trimmed to "a=1&b=2"
     * before the suffix.
     */
    private void getData() {
        String time = System.currentTimeMillis() + "";
        String md5 = "";
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("perPage", "128");
        map.put("page", "1");
        map.put("type", type);
        Map<String, String> sorted = Util.sortByKeyAsc(map);
        for (Map.Entry entry : sorted.entrySet()) {
            md5 += entry.getKey() + "=" + entry.getValue() + "&";

        }
        // The map always holds five entries, so the string is never empty here and the substring
        // end never goes negative.
        md5 = md5.substring(0, md5.length() - 1) + "SIGN_SECRET_PLACEHOLDER";
        String sign = Util.md5Decode32(md5);
        // The same time string must go into both the hash and the call, since the sign covers it.
        Api.HOMEAPI.getMusicList(Http.sessionId, sign, time, type, "1", "128").enqueue(new CallBack<List<MusicDto>>() {
            @Override
            public void success(List<MusicDto> list) {
                // Clears the shared collector first, so the new list replaces the old one instead
                // of being appended to it.
                MusicDtosCollector.clearAll();
                for (int i = 0; i < list.size(); i++) {
                    MusicDtosCollector.addMusicDto(list.get(i));
                }
                // select runs only after the list is stored, because it and the next lines look
                // tracks up by index.
                select(selected);
                // current_number is whatever select left here: the chosen index when a new play
                // was sent, otherwise the service's current track.
                setTitle(MusicDtosCollector.getMusicDto(current_number).getName());
                GlideUtil.loadPicture(MusicDtosCollector.getMusicDto(current_number).getImg(), ivMusic);
            }

            @Override
            public void fail(String requestCode, String msg) {
                showToast(msg);
            }
        });


    }

    /**
     * Decides from the service's status and current track whether choosing track num should start
     * it, resume it or just keep it going. For example, with the service paused on track 3, num 3
     * sends command 3 to resume; num 5 sets current_number to 5 and command 0 plays it. Any status
     * other than 0 or 1 always plays num.
     */
    private void select(int num) {
        current_status = MusicService.getCurrent_status();
        current_number = MusicService.getCurrent_number();

        //根据当前的播放状态，做相应的操作
        switch (current_status) {
            case 0://播放状态
                //如果当前播放的与点击播放的不是同一首音乐
                if (current_number != num) {
                    current_number = num;
                    //播放位置是当前点击的歌曲
                    sendBroadcastOnCommand(0);
                } else {
                    // The same track is already playing, so no command is sent and only the
                    // animation is restarted.
                    mAnimator.start();
                }
                break;
            case 1://暂停状态
                if (current_number == num) {
                    //恢复音乐
                    sendBroadcastOnCommand(3);
                    mAnimator.start();
                } else {
                    //重新播放指定音乐
                    current_number = num;
                    sendBroadcastOnCommand(0);
                }
                break;
            default:
                //重新播放指定音乐
                current_number = num;
                sendBroadcastOnCommand(0);
                break;
        }

    }

    /**
     * Handles the five buttons. The mode button toggles 0 and 1: it sends 9 when switching to 1
     * and 8 when switching back to 0, and does nothing for other modeMusic values.
     */
    @OnClick({R.id.iv_mode, R.id.iv_pre, R.id.iv_control, R.id.iv_next, R.id.iv_list})
    public void onViewClicked(View view) {
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        switch (view.getId()) {
            case R.id.iv_mode:
                if (modeMusic == 0) {
                    modeMusic = 1;
                    GlideUtil.loadPicture(R.mipmap.dan, ivMode);
                    intent.putExtra("command", 9);
                    sendBroadcast(intent);
                } else if (modeMusic == 1) {
                    modeMusic = 0;
                    GlideUtil.loadPicture(R.mipmap.shunxu2, ivMode);
                    intent.putExtra("command", 8);
                    sendBroadcast(intent);
                }
                break;
            case R.id.iv_pre:
                sendBroadcastOnCommand(4);
                break;
            case R.id.iv_control:
                // Picks the command from the last reported status: playing (0) sends pause (1),
                // paused (1) sends resume (3), and 2 sends play (0). Statuses such as 3, or -1
                // from a missing extra, send nothing.
                switch (current_status) {
                    case 0:
                        Log.w("SearchDetailActivity", "发送暂停命令");
                        sendBroadcastOnCommand(1);
                        break;
                    case 1:
                        Log.w("SearchDetailActivity", "发送恢复命令");
                        sendBroadcastOnCommand(3);
                        break;
                    case 2:
                        Log.w("SearchDetailActivity", "发送播放命令");
                        sendBroadcastOnCommand(0);
                        break;
                    default:
                        Log.w("SearchDetailActivity", "什么命令也不发送");
                        break;
                }
                break;
            case R.id.iv_next:
                sendBroadcastOnCommand(5);
                break;
            case R.id.iv_list:
                // A pick in the dialog goes through select, so it follows the same start/resume
                // rules as the track chosen at launch.
                new MusicListdialog(this, MusicDtosCollector.getMusicDtosList(), current_number, i -> select(i)).show();
                break;
        }
    }

    /**
     * Keeps the cover animation in step before broadcasting the command. Play (0), previous (4)
     * and next (5) restart the rotation from 0 degrees, resume (3) continues it, and pause (1)
     * freezes it. Other commands leave the animation unchanged. Only command 0 carries the
     * "number" extra.
     */
    private void sendBroadcastOnCommand(int command) {
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", command);
        switch (command) {
            case 0:
                mAnimator.start();
                intent.putExtra("number", current_number);
                break;
            case 4:
                mAnimator.start();
                break;
            case 5:
                mAnimator.start();
                break;
            case 3:
                mAnimator.resume();
                break;
            case 1:
                mAnimator.pause();
                break;

        }
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one the permission dialog uses to open the overlay settings. The
        // permission is read again with Settings.canDrawOverlays rather than taken from
        // resultCode.
        if (requestCode == 0) {
            // 再次检查是否允许
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    showToast("授权悬浮窗失败");
                } else {
                    showToast("授权悬浮窗成功");
                    // Command 12 is sent only once overlay permission is held, both here and in
                    // handler.
                    sendBroadcastOnCommand(12);
                }
            }
        }
    }

    private void showOpenPermissionDialog() {
        builder = new AlertDialog.Builder(this);
        builder.setTitle("没有悬浮窗权限");
        builder.setMessage("前往打开悬浮窗权限吗？");
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            // Opens the system overlay-permission screen for this package with request code 0, so
            // onActivityResult can check the permission again.
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + "com.example.teduparent"));
            startActivityForResult(intent, 0);
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there and can show
     * a dialog. Any message triggers the check, and its content is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Settings.canDrawOverlays(MusicActivity.this)) {
                /* 已有悬浮窗权限 */
                LogUtil.e(TAG, "拥有悬浮窗权限了");
                sendBroadcastOnCommand(12);
            } else {
                showOpenPermissionDialog();
            }
        }
    };

    /**
     * Formats milliseconds as mm:ss with two-digit padding and drops partial seconds. For example,
     * 125000 becomes 125 s, which prints as "02:05". Minutes are not capped, so 6000000 prints
     * "100:00".
     */
    public String durationToString(int duration) {
        int seconds = duration / 1000;
        int minute = seconds / 60;
        seconds = seconds % 60;
        StringBuilder ms = new StringBuilder();
        if (minute < 10) {
            ms.append(0);
        }
        ms.append(minute);
        ms.append(':');
        if (seconds < 10) {
            ms.append(0);
        }
        ms.append(seconds);
        return ms.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "进入onDestroy");
        // The null checks cover a destroy that happens before init has registered the receivers.
        if (progressBarReceiver != null) {
            unregisterReceiver(progressBarReceiver);
        }
        if (statusChangedReceiver != null) {
            unregisterReceiver(statusChangedReceiver);
        }

    }

    /**
     * 用来接收从service传回来的总时长和当前播放时间的广播
     */
    class ProgressBarReceiver extends BroadcastReceiver {
        /**
         * The "content" extra says which value arrived: 5 carries the total length and sets the
         * seek bar's max, and 4 carries the current position. Other values are ignored, and
         * missing extras read as 0.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int control = intent.getIntExtra("content", 0);
            switch (control) {

                case 5://歌曲总时长
                    duration = intent.getIntExtra("duration", 0);
                    seekProgress.setMax(duration);
                    tvDuration.setText(durationToString(duration) + "      ");

                    break;
                case 4://获取当前歌曲时间
                    current_progress = intent.getIntExtra("current_progress", 0);
                    seekProgress.setProgress(current_progress);
                    tvCurrent.setText("     " + durationToString(current_progress));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 用来接收从service传回来的广播
     */
    class StatusChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Status 6 does not replace current_status. Any other value is stored, including -1
            // when the extra is missing, and then decides what the control button sends next.
            int status = intent.getIntExtra("status", -1);
            if (status != 6) {
                current_status = status;
            }
            switch (status) {
                case 0://音乐正在播放
                    LogUtil.e(TAG, "STATUS_PLAYING");
                    GlideUtil.loadPicture(R.mipmap.zanting2, ivControl);
                    // The track index is read from the service, because next and previous are sent
                    // without a number and the service picks the track.
                    current_number = MusicService.getCurrent_number();
                    setTitle(MusicDtosCollector.getMusicDto(current_number).getName());
                    GlideUtil.loadPicture(MusicDtosCollector.getMusicDto(current_number).getImg(), ivMusic);
                    state = 1;
                    break;
                case 1://音乐暂停
                    LogUtil.e(TAG, "STATUS_PAUSED");
                    GlideUtil.loadPicture(R.mipmap.bofang2, ivControl);
                    state = 0;
                    break;
                case 2://音乐停止
                    LogUtil.e(TAG, "STATUS_STOPPED");
                    break;
                case 3://音乐播放完成
                    LogUtil.e(TAG, "STATUS_COMPLETED");
                    break;
                default:
                    break;

            }
        }
    }
}
