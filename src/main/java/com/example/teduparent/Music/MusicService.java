/*
 * Plays the tracks in MusicDtosCollector in the background, driven by the int "command" extra of
 * "MusicService.ACTTION_CONTROL" broadcasts, which CommandReceiver turns into play, pause, resume,
 * seek, mode and float-view calls. Play state is held in static fields that pages read through the
 * static getters. play reuses one MediaPlayer, prepares it asynchronously and starts it in the
 * prepared callback, which also starts a one-second progress loop; the completion callback picks
 * the next track by mode. Status goes out on ACTTION_UPDATE, positions on PROGRESS, and
 * refreshFloatView keeps the floating player's visibility and cover spin in line.
 */
package com.example.teduparent.Music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.example.teduparent.Dto.MusicDto;
import com.library.utils.LogUtil;

import java.util.List;

/**
 * 后台音乐播放：按"MusicService.ACTTION_CONTROL"广播的command播放MusicDtosCollector里的曲目，
 * 用"MusicService.ACTTION_UPDATE"(status)和"MusicService.PROGRESS"(content)通知播放页，并管理悬浮播放器
 */
public class MusicService extends Service {
    private static final String TAG = "MusicService";
    // 播放状态，随"status"发出
    private static final int STATUS_PLAYING = 0;
    private static final int STATUS_PAUSED = 1;
    private static final int STATUS_STOPPED = 2;
    private static final int STATUS_COMPLETED = 3;
    // 播放模式：顺序播放 / 单曲循环
    private static final int MODE_SEQUENCE = 0;
    private static final int MODE_SINGLE = 1;

    /**
     * 悬浮播放器是否已加到窗口上，0为未加
     */
    public static int add = 0;
    /**
     * Index of the last track accepted by play; it is not adjusted when the list is rebuilt.
     */
    private static int current_number = 0;
    /**
     * Also set back to STOPPED at the start of each play and becomes PLAYING only in the prepared
     * callback.
     */
    private static int current_status = STATUS_STOPPED;
    private static int mode = MODE_SEQUENCE;

    /**
     * Created on the first play and reused afterwards through reset(); released and nulled in
     * onDestroy.
     */
    private MediaPlayer player;
    private FloatMusicView floatMusicView;
    // 当前页面是否允许显示悬浮播放器（13显示，14隐藏）
    private boolean showFloat = false;
    private CommandReceiver commandReceiver;
    /**
     * Runs progressTask on the main looper; it reposts itself every 1000 ms, and callers remove
     * pending callbacks before posting again so loops do not stack.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && current_status == STATUS_PLAYING) {
                sendProgress(player.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static int getCurrent_number() {
        return current_number;
    }

    public static int getCurrent_status() {
        return current_status;
    }

    /**
     * Binding is refused; control runs only through broadcasts and the static getters.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        commandReceiver = new CommandReceiver();
        registerReceiver(commandReceiver, new IntentFilter("MusicService.ACTTION_CONTROL"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(commandReceiver);
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset so getCurrent_status stops reporting playback after the service ends.
        current_status = STATUS_STOPPED;
        closeFloatView();
    }

    class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read up front for the previous/next wrap; with an empty list both cases pass play an
            // out-of-range index, which it ignores.
            int size = MusicDtosCollector.getMusicDtosList().size();
            switch (intent.getIntExtra("command", -1)) {
                case 0://播放指定曲目
                    // Without a "number" extra this restarts the current track from its start.
                    play(intent.getIntExtra("number", current_number));
                    break;
                case 1://暂停
                    pause();
                    break;
                case 3://恢复
                    resume();
                    break;
                case 4://上一首
                    // Wraps: at index 0 of 5 tracks this plays index 4, and from index 4 the next
                    // command plays 0.
                    play(current_number > 0 ? current_number - 1 : size - 1);
                    break;
                case 5://下一首
                    play(current_number < size - 1 ? current_number + 1 : 0);
                    break;
                case 8://顺序播放
                    mode = MODE_SEQUENCE;
                    break;
                case 9://单曲循环
                    mode = MODE_SINGLE;
                    break;
                case 11://拖动进度
                    // The value goes straight to MediaPlayer.seekTo, so it is a position in
                    // milliseconds.
                    seekTo(intent.getIntExtra("seekBar_progress", 0));
                    break;
                case 12://已有悬浮窗权限，加上悬浮播放器
                    addFloatView();
                    break;
                case 13://普通页面，显示悬浮播放器
                    // Commands 13 and 14 only set the page flag; refreshFloatView combines it with
                    // the status to decide visibility.
                    showFloat = true;
                    refreshFloatView();
                    break;
                case 14://有自己声音的页面，隐藏悬浮播放器
                    showFloat = false;
                    refreshFloatView();
                    break;
                case 15://关闭悬浮播放器并停止播放
                    // closeFloatView also resets add, so a later command 12 can attach the player
                    // again.
                    stop();
                    closeFloatView();
                    break;
                default:
                    break;
            }
        }
    }

    private void play(int number) {
        List<MusicDto> list = MusicDtosCollector.getMusicDtosList();
        // An out-of-range number, including any number for an empty list, leaves all state
        // untouched.
        if (number < 0 || number >= list.size()) {
            return;
        }
        current_number = number;
        // STOPPED during preparation makes pause, resume and seekTo ignore commands until the
        // prepared callback sets PLAYING.
        current_status = STATUS_STOPPED;
        handler.removeCallbacks(progressTask);
        // Listeners are attached once, when the player is created; later tracks reuse it after
        // reset(), which returns it to the idle state setDataSource needs.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                mp.start();
                current_status = STATUS_PLAYING;
                sendStatus(STATUS_PLAYING);
                Intent intent = new Intent("MusicService.PROGRESS");
                // content 5 carries the duration in ms once per prepared track; sendProgress uses
                // content 4 for the periodic position.
                intent.putExtra("content", 5);
                intent.putExtra("duration", mp.getDuration());
                sendBroadcast(intent);
                handler.post(progressTask);
                refreshFloatView();
            });
            player.setOnCompletionListener(mp -> {
                current_status = STATUS_COMPLETED;
                sendStatus(STATUS_COMPLETED);
                int size = MusicDtosCollector.getMusicDtosList().size();
                // Single mode replays current_number; sequence mode advances and wraps, so index 2
                // of 3 tracks goes to 0.
                play(mode == MODE_SINGLE ? current_number : (current_number < size - 1 ? current_number + 1 : 0));
            });
            // 出错时停下，不当作播放完成去播下一首
            player.setOnErrorListener((mp, what, extra) -> {
                LogUtil.e(TAG, "播放出错：" + what);
                mp.reset();
                current_status = STATUS_STOPPED;
                sendStatus(STATUS_STOPPED);
                refreshFloatView();
                // Returning true marks the error as handled; MediaPlayer calls the completion
                // listener after an error only when this returns false.
                return true;
            });
        } else {
            player.reset();
        }
        MusicDto musicDto = list.get(number);
        if (floatMusicView != null) {
            floatMusicView.setCover(musicDto.getImg());
        }
        try {
            player.setDataSource(musicDto.getUrl());
            // Returns at once; playback begins in the prepared listener.
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, "播放失败：" + e.getMessage());
            // A failed setDataSource leaves the status STOPPED, as set above, and the player reset
            // for the next attempt.
            player.reset();
            sendStatus(STATUS_STOPPED);
            refreshFloatView();
        }
    }

    private void pause() {
        // Acts only while playing, so a repeated pause sends no broadcast.
        if (player != null && current_status == STATUS_PLAYING) {
            player.pause();
            current_status = STATUS_PAUSED;
            handler.removeCallbacks(progressTask);
            sendStatus(STATUS_PAUSED);
            refreshFloatView();
        }
    }

    private void resume() {
        // Resumes only from PAUSED; after a stop or an error, command 0 is needed to play again.
        if (player != null && current_status == STATUS_PAUSED) {
            player.start();
            current_status = STATUS_PLAYING;
            sendStatus(STATUS_PLAYING);
            handler.post(progressTask);
            refreshFloatView();
        }
    }

    private void seekTo(int progress) {
        // Progress is broadcast right away, so the page updates without waiting for the next
        // one-second tick.
        if (player != null && (current_status == STATUS_PLAYING || current_status == STATUS_PAUSED)) {
            player.seekTo(progress);
            sendProgress(progress);
        }
    }

    private void stop() {
        // Works from any state and keeps the player for reuse, while onDestroy releases it.
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.reset();
        }
        current_status = STATUS_STOPPED;
        sendStatus(STATUS_STOPPED);
    }

    private void sendStatus(int status) {
        Intent intent = new Intent("MusicService.ACTTION_UPDATE");
        intent.putExtra("status", status);
        sendBroadcast(intent);
    }

    private void sendProgress(int progress) {
        Intent intent = new Intent("MusicService.PROGRESS");
        intent.putExtra("content", 4);
        intent.putExtra("current_progress", progress);
        sendBroadcast(intent);
    }

    private void addFloatView() {
        if (add != 0) {
            return;
        }
        floatMusicView = new FloatMusicView(this);
        try {
            floatMusicView.addMusicView();
            add = 1;
        } catch (Exception e) {
            LogUtil.e(TAG, "悬浮窗添加失败：" + e.getMessage());
            floatMusicView = null;
            return;
        }
        List<MusicDto> list = MusicDtosCollector.getMusicDtosList();
        // Guards against a current_number left past the end after the list was rebuilt shorter.
        if (current_number < list.size()) {
            floatMusicView.setCover(list.get(current_number).getImg());
        }
        refreshFloatView();
    }

    /**
     * 有曲目在播放或暂停、且当前页面允许时显示悬浮播放器，封面随播放状态转动
     */
    private void refreshFloatView() {
        if (floatMusicView == null) {
            return;
        }
        // Example: paused on a normal page, the view shows with its spin paused; once stopped or
        // completed it is hidden even when showFloat is true.
        boolean active = current_status == STATUS_PLAYING || current_status == STATUS_PAUSED;
        floatMusicView.mInflate.setVisibility(showFloat && active ? View.VISIBLE : View.GONE);
        if (current_status == STATUS_PLAYING) {
            // A started animator is resumed, so the cover continues from its paused angle instead
            // of restarting.
            if (floatMusicView.mAnimator.isStarted()) {
                floatMusicView.mAnimator.resume();
            } else {
                floatMusicView.mAnimator.start();
            }
        } else {
            floatMusicView.mAnimator.pause();
        }
    }

    private void closeFloatView() {
        if (floatMusicView != null) {
            floatMusicView.mAnimator.cancel();
            floatMusicView.mWindowManager.removeView(floatMusicView.mInflate);
            floatMusicView = null;
        }
        add = 0;
    }
}
