/*
 * Plays a vertical, page-snapping list of videos full screen and can share the current one to
 * WeChat. onGetBundle reads up to three lists and a single URL, and init takes the first non-null
 * list, or else the single URL, to fill urlList, which feeds ListVideoAdapter. When scrolling
 * settles, the snapped item's player starts and currentPosition follows it; onPause and
 * getDataShare rely on that index. Sharing fetches share data, optionally downloads a thumbnail,
 * then sends a web page message; a later "分享成功" event reports timeline shares to the server.
 */
package com.example.teduparent.Ui.Home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.example.teduparent.Api.Api;
import com.example.teduparent.App.MyApplication;
import com.example.teduparent.Dialog.ShareDialog;
import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.Dto.ShareDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.jiaoziVideo.BaseRecAdapter;
import com.example.teduparent.Ui.Home.jiaoziVideo.MyVideoPlayer;
import com.example.teduparent.Utils.FileDownloadUtils;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.iv_right2)
    ImageView ivRight;
    private RecyclerView recyclerView;

    private ListVideoAdapter videoAdapter;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private String TAG = "VideoActivity";
    private List<String> urlList = new ArrayList<>();
    /**
     * Index of the item treated as playing; it starts from the "position" extra, follows the
     * snapped item, and indexes both the source list and urlList.
     */
    private int currentPosition = 0;
    private List<HomeDto.ForeignTeachersBean> mTeachData = new ArrayList<>();
    private List<HomeDto.GoDearBean> mStyleData = new ArrayList<>();
    private List<HomeDto.ParentBean> mGuideData = new ArrayList<>();
    private String videoUrl = "";
    private boolean share;
    private ShareDto shareDto;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getParcelableArrayList returns null for a missing key, and init uses these nulls to pick
        // its source; a caller that passes only VideoUrl leaves all three null.
        mTeachData = bundle.getParcelableArrayList("mTeachData");
        mStyleData = bundle.getParcelableArrayList("mStyleData");
        mGuideData = bundle.getParcelableArrayList("mGuideData");
        currentPosition = bundle.getInt("position", 0);
        videoUrl = bundle.getString("VideoUrl", "");
        share = bundle.getBoolean("share", false);
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;

    }

    /**
     * Sets the fullscreen window flag as a side effect before returning the layout id.
     */
    @Override
    protected int getViewId() {
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_video;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The share icon is shown and wired only when the caller passed share as true.
        if (share) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.share2);
            ivRight.setOnClickListener(view -> {
                getDataShare();
            });
        }
        recyclerView = findViewById(R.id.rv);
        urlList.clear();
        // Only the first non-null list is used, checked in the order teachers, style, guide;
        // getDataShare picks its id in the same order.
        if (mTeachData != null) {
            for (int i = 0; i < mTeachData.size(); i++) {
                urlList.add(mTeachData.get(i).getVideo());
            }
        } else if (mStyleData != null) {
            for (int i = 0; i < mStyleData.size(); i++) {
                urlList.add(mStyleData.get(i).getVideo());
            }
        } else if (mGuideData != null) {
            for (int i = 0; i < mGuideData.size(); i++) {
                urlList.add(mGuideData.get(i).getVideo());
            }
        } else {
            // With no list, urlList holds just videoUrl, which is empty when that extra was also
            // absent.
            urlList.add(videoUrl);
        }
        // Snapping makes each full-height item settle as one page.
        snapHelper = new PagerSnapHelper();//viewpager 效果
        snapHelper.attachToRecyclerView(recyclerView);
        videoAdapter = new ListVideoAdapter(urlList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoAdapter);
        recyclerView.scrollToPosition(currentPosition);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Work happens only once scrolling stops, when the snap view is the item on
                // screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View itemView = snapHelper.findSnapView(layoutManager);
                    int position = recyclerView.getChildAdapterPosition(itemView);
                    // Moving to a new page releases every player before starting the snapped one;
                    // settling back on the same page leaves playback alone, and currentPosition is
                    // updated in either case.
                    if (currentPosition != position) {
                        MyVideoPlayer.releaseAllVideos();
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
                        if (holder != null && holder instanceof VideoViewHolder) {

                            ((VideoViewHolder) holder).mp_video.startVideo();
                        }
                    }
                    currentPosition = position;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        myOrientoinListener = new MyOrientoinListener(VideoActivity.this);

        // The listener is enabled only when system auto-rotate is on; otherwise the orientation is
        // left as the system sets it.
        boolean autoRotateOn = (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
        //要旋转，就开启监听
        if (autoRotateOn) {
            myOrientoinListener.enable();
        }

    }

    MyOrientoinListener myOrientoinListener;

    class MyOrientoinListener extends OrientationEventListener {
        public MyOrientoinListener(Context context) {
            super(context);
        }

        /**
         * Angles arrive in degrees, and -1, sent when the device lies flat, matches neither range.
         * For example 20 or 330 request portrait, 270 requests landscape, and values from 45 to
         * 225 and exactly 315 request nothing.
         */
        @Override
        public void onOrientationChanged(int rotation) {
            //监听角度的变化
            int screenOri = getResources().getConfiguration().orientation;//当前屏幕的方向
            //判断是竖屏，还是横屏
            if ((rotation >= 0 && rotation < 45) || rotation > 315) {//竖着
                if (screenOri != Configuration.ORIENTATION_PORTRAIT && rotation != 9) {//并且不是反向竖屏
                    //竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (rotation > 225 && rotation < 315) {//横屏
                // The request is made only when the current configuration differs, so repeated
                // sensor events do not re-request the same orientation.
                if (screenOri != Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    /**
     * Holds the player found in item_video; the scroll listener and onPause cast holders to this
     * type to reach it.
     */
    public class VideoViewHolder extends BaseRecAdapter.BaseRecViewHolder {
        public MyVideoPlayer mp_video;
        public View rootView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mp_video = itemView.findViewById(R.id.mp_video);
        }
    }

    class ListVideoAdapter extends BaseRecAdapter<String, VideoViewHolder> {

        public ListVideoAdapter(List<String> mData) {
            super(mData);
        }

        @Override
        public void onHolder(VideoViewHolder holder, String data, int position) {
            // Each item is forced to the RecyclerView's full height so one video fills a snapped
            // page.
            holder.itemView.getLayoutParams().height = ViewGroup.MarginLayoutParams.MATCH_PARENT;
            // The title shows the position, so the first item reads "第0个视频".
            holder.mp_video.setUp(data, "第" + position + "个视频", 0);
            // Binding starts playback; the scroll listener later releases all players and restarts
            // only the snapped one.
            holder.mp_video.startVideo();
            //注意 这里Url是个视频文件Url 一般视频控件不支持，需要一个图片来显示
            Glide.with(context).load(data).into(holder.mp_video.thumbImageView);
        }

        @Override
        public VideoViewHolder onCreateHolder() {
            return new VideoViewHolder(getViewByRes(R.layout.item_video));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player and stops the orientation listener when the screen is destroyed.
        Jzvd.releaseAllVideos();
        myOrientoinListener.disable();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The holder is looked up only if the current item still has a laid-out view; its player
        // is paused rather than released.
        if (layoutManager.findViewByPosition(currentPosition) != null) {
            VideoViewHolder holder = (VideoViewHolder) recyclerView.getChildViewHolder(layoutManager.findViewByPosition(currentPosition));
            holder.mp_video.pause();
        }

    }

    /**
     * Fetches share data for the current item of the first non-null list and requests it under the
     * type "go_dear", which is also part of the signed string.
     */
    private void getDataShare() {
        String id = "";
        if (mTeachData != null) {
            id = mTeachData.get(currentPosition).getId() + "";
        } else if (mStyleData != null) {
            id = mStyleData.get(currentPosition).getId() + "";
        } else {
            id = mGuideData.get(currentPosition).getId() + "";
        }
        String time = System.currentTimeMillis() + "";
        String itemSign = "";
        //sdk_token time id type
        Map<String, String> itemMap = new HashMap<>();
        itemMap.put("sdk_token", Http.sessionId);
        itemMap.put("time", time);
        itemMap.put("id", id);
        itemMap.put("type", "go_dear");
        Map<String, String> map = Util.sortByKeyAsc(itemMap);
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            itemSign = itemSign + entry.getKey() + "=" + entry.getValue() + "&";
        }
        String sign = Util.md5Decode32(itemSign.substring(0, itemSign.length() - 1) + "YOUR_SIGN_KEY");
        LogUtil.e(TAG, id);

        Api.HOMEAPI.shareInfo(id, "go_dear", Http.sessionId, sign, time).enqueue(new CallBack<ShareDto>() {
            @Override
            public void success(ShareDto shareDto) {
                VideoActivity.this.shareDto = shareDto;
                // An empty thumbnail URL skips the download and shares with the bundled image.
                if (shareDto.getThumbData().equals("")) {
                    Share("");
                } else {
                    // The file is named after the request's time string, and the same path is
                    // passed to Share once the download completes.
                    FileDownloadUtils.getInstance().startDownLoadFileSingle(shareDto.getThumbData().toString(), "/storage/emulated/0/DCIM/Camera/" + time + ".jpg", new FileDownloadUtils.FileDownLoaderCallBack() {
                        @Override
                        public void downLoadCompleted(BaseDownloadTask task) {
                            LogUtil.e(TAG, "下载完成");
                            Share("/storage/emulated/0/DCIM/Camera/" + time + ".jpg");
                        }

                        @Override
                        public void downLoadError(BaseDownloadTask task, Throwable e) {
                            // A failed download still opens the share dialog, using the bundled
                            // image.
                            Share("");
                        }

                        @Override
                        public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }
                    });
                }
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.e(msg.toString());
            }
        });
    }

    /**
     * Shows the share dialog; the chosen type builds a WeChat web page message from the stored
     * shareDto, with a thumbnail decoded from path, or from the R.mipmap.shareimg resource when
     * path is empty.
     */
    private void Share(String path) {
        ShareDialog shareDialog = new ShareDialog(VideoActivity.this, type -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareDto.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareDto.getTitle();
            msg.description = shareDto.getDescription();
            Bitmap thumbBmp = null;
            if (path.equals("")) {
                thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shareimg);
            } else {
                try {
                    thumbBmp = BitmapFactory.decodeFile(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Type 1 sends to a chat and records "haoyou" under the Hawk key "share"; any other
            // type sends to the timeline and records "pengyoujuan". onMessageEvent reads this key.
            if (type == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
                Hawk.put("share", "haoyou");
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                Hawk.put("share", "pengyoujuan");
            }
            MyApplication.mWXapi.sendReq(req);
        });
        shareDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Object object) {
        // Only the "分享成功" event is handled; other objects are ignored.
        if (object.toString().equals("分享成功")) {
            showToast("分享成功");

            // A chat share ends after the toast, so only timeline shares are reported through
            // HOMEAPI.share, signed over sdk_token and time.
            if (Hawk.get("share").toString().equals("haoyou")) {
                return;
            }
            String time = System.currentTimeMillis() + "";
            String itemSign = "";
            Map<String, String> itemMap = new HashMap<>();
            itemMap.put("sdk_token", Http.sessionId);
            itemMap.put("time", time);
            Map<String, String> map = Util.sortByKeyAsc(itemMap);
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                itemSign = itemSign + entry.getKey() + "=" + entry.getValue() + "&";
            }
            String sign = Util.md5Decode32(itemSign.substring(0, itemSign.length() - 1) + "YOUR_SIGN_KEY");
            Api.HOMEAPI.share(Http.sessionId, sign, time).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto emptyDto) {
                }

                @Override
                public void fail(String code, String msg) {
                    LogUtil.e(msg.toString());
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume broadcasts command 14, the same command TextBookActivity sends before
        // opening this screen.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 14);
        sendBroadcast(intent);
    }

}
