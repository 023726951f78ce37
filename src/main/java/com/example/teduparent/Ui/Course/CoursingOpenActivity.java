/*
 * Runs one live class in a full-screen landscape screen: it fetches the classroom details with a
 * signed request, then configures the shared TRTC video instance, logs in to IM and joins the
 * room's chat group. Only after IM login succeeds does it enter the video room, and only after
 * that entry succeeds does it start the whiteboard. A single Handler carries the retries: what 0
 * fetches the class again after 5 s, what 1 closes the screen after the class-over dialog, and
 * what 2 restarts the whiteboard if it is not ready 2 s after init. Fetched details (room, app id,
 * signature, teacher, students) sit in fields that the later callbacks read. end() undoes the
 * joins and finishes, and onDestroy routes through it too.
 */
package com.example.teduparent.Ui.Course;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dialog.WaitDialog;
import com.example.teduparent.Dialog.XiakeDialog;
import com.example.teduparent.Dto.ClassInfoDto;
import com.example.teduparent.Dto.CustomMessageDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Course.Adapter.CustomBqAdapter;
import com.example.teduparent.Ui.Course.Adapter.CustomMessageAdapter;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursingOpenActivity extends BaseActivity implements View.OnClickListener {
    //小白板相关
    private TEduBoardController mBoard;
    /**
     * Rebuilt on each InitBoard call from AppId, UserName and UserSign, so they are set only after
     * getData has filled those fields.
     */
    private TEduBoardController.TEduBoardAuthParam authParam;
    private TEduBoardController.TEduBoardInitParam initParam;
    private FrameLayout boardViewContainer;
    private TXCloudVideoView txCloudVideoView;
    private ImageView ivBack, ivBlack;
    /**
     * Set true by onTEBInit and never reset here; while it stays false, a what 2 message makes the
     * Handler call InitBoard again.
     */
    private boolean Board = false;
    /**
     * 变量定义
     */
    private String RoomId;
    /**
     * AppId, UserSign, UserName, TeacherId and TeachNick are overwritten on each successful
     * getData response; TeacherId is compared against RTC and IM sender ids to tell the teacher
     * from students.
     */
    private int AppId;
    private String UserSign;
    private String UserName;
    private RecyclerView recyclerView;
    private RelativeLayout rlBq, rlSend;
    private EditText etMassege;
    private CardView cvSend;
    /**
     * Grows for the whole screen's life with every displayed chat line; each new message rebuilds
     * the chat adapter over this whole list.
     */
    private List<CustomMessageDto> customMessageData = new ArrayList<>();
    /**
     * Only students whose Tencent user id is non-null and non-empty are kept, so incoming IM
     * sender ids can be mapped to nicknames.
     */
    private List<ClassInfoDto.StudentListBean> StudentList = new ArrayList<>();
    private TextView tv_Teacher;
    /**
     * classHourId and sdkToken default to "", the value getData treats as missing.
     */
    private String classHourId = "";
    private String sdkToken = "";
    /**
     * "1" selects the role-3 class-info request and hides the send card; any other value,
     * including the default "0", uses the second request.
     */
    private String parent = "";
    private String TeacherId;
    private String TeachNick;
    /**
     * Face list from the class info; shared by the face picker grid and each chat adapter.
     */
    private List<String> DataBq = new ArrayList<>();
    private CustomMessageAdapter customMessageAdapter;
    private RecyclerView recyclerViewBq;
    private String TAG = "CoursingOpenActivity";
    private TRTCCloud mTRTCCloud;
    private TRTCCloudDef.TRTCParams trtcParams;
    private XiakeDialog xiakeDialog;
    private WaitDialog waitDialog;
    /**
     * Created in autoRotateOn even when auto-rotate is off, so its being non-null marks that init
     * ran past the early return.
     */
    private MyOrientoinListener myOrientoinListener;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Missing keys fall back to "" and "0", which getData and initView then handle.
        classHourId = bundle.getString("classHourId", "");
        parent = bundle.getString("parent", "0");
    }

    @Override
    protected int getViewId() {
        // Orientation and the full-screen flag are set here, before the layout id is returned.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_coursing_open;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Taken before the early return so getData can check it; an empty session id makes getData
        // refuse to fetch.
        sdkToken = Http.sessionId;
        // An intent that only brought an existing task to the front finishes this new instance
        // before any view or SDK setup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finishSimple();
            return;
        }
        // Swipe-back is disabled so a swipe cannot close the class without going through end().
        getSwipeBackLayout().setEnableGesture(false);
        initView();
        autoRotateOn();
        // Stores true under the key "resh".
        Hawk.put("resh", true);
    }

    /**
     * 打开重力感应
     */
    private void autoRotateOn() {
        myOrientoinListener = new MyOrientoinListener(this);
        // Tracking is enabled only when the system auto-rotate setting reads 1; with the setting
        // off or absent (default 0), the screen stays in the landscape requested by getViewId.
        boolean autoRotateOn = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (autoRotateOn) {
            myOrientoinListener.enable();
        }
    }

    /**
     * Flips between the two landscape orientations by device angle and never requests portrait.
     */
    class MyOrientoinListener extends OrientationEventListener {
        public MyOrientoinListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            int screenOrientation = getRequestedOrientation();
            // Angles are in degrees (0–359), or negative when the device lies flat. Example: 270
            // falls in 225–315 and requests LANDSCAPE; 90 falls in 45–135 and requests
            // REVERSE_LANDSCAPE; 180, 10 or -1 match neither range and change nothing. The request
            // is only sent when it differs from the current one.
            if ((orientation < 0) || (orientation >= 45)) {
                if ((orientation > 225) && (orientation < 315)) {
                    if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else if ((orientation > 45) && (orientation < 135)) {
                    if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getData runs on every resume, so coming back to the screen fetches the class details
        // again and restarts the chain through initVideo.
        if (!Util.isNetworkConnected(this)) {
            showToast("无网络状态！");
        } else {
            getData();
        }
    }

    /**
     * 初始化白板
     */
    private void InitBoard() {
        // Reached from onEnterRoom and from the what 2 retry, so it can run while an earlier
        // controller still exists.
        LogUtil.e(TAG, "初始化白板中");
        //设置白板初始化
        if (mBoard != null) {
            mBoard.uninit();
            boardViewContainer.removeAllViews();
        }
        authParam = new TEduBoardController.TEduBoardAuthParam(AppId, UserName, UserSign);
        initParam = new TEduBoardController.TEduBoardInitParam();
        mBoard = new TEduBoardController(this);
        //设置监听
        mBoard.addCallback(new TEduBoardController.TEduBoardCallback() {
            @Override
            public void onTEBError(int code, String msg) {
                //当白板出现致命错误(如初始化失败)时，通过此回调通知
                LogUtil.e(TAG, "onTEBError:" + code + "desc:" + msg);
            }

            @Override
            public void onTEBWarning(int code, String msg) {
                //当白板出现警告（如无权限播放视频等）时，通过此回调通知
                LogUtil.e(TAG, "onTEBWarning:" + code + "   desc:" + msg);
            }

            @Override
            public void onTEBInit() {
                //当白板初始化成功时，通过此回调通知
                LogUtil.e(TAG, "白板初始化成功");
                Board = true;
                // A successful init cancels the pending what 2 retry posted at the end of
                // InitBoard.
                handler.removeMessages(2);
                View rtcView = mBoard.getBoardRenderView();
                //设置渲染View显示位置及大小(填满)
                FrameLayout.LayoutParams rtcParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // The render view is added only into an empty container; InitBoard removes an
                // earlier controller's view when it uninitialises that controller.
                if (boardViewContainer.getChildCount() == 0) {
                    // The board's render view fills the container behind the other views in the
                    // layout.
                    boardViewContainer.addView(rtcView, rtcParams);
                }
            }

            @Override
            public void onTEBImageStatusChanged(String s, String s1, int i) {
                //当某张图片开始加载、加载完成、或加载失败时，通过此回调通知
            }

            @Override
            public void onTEBVideoStatusChanged(String s, int i, float v, float v1) {
                //当某个视频开始播放、停止播放、或播放完成时，通过此回调通知

            }

            @Override
            public void onTEBAddImageElement(String s) {
                //当插入图片文件成功时，通过此回调通知
            }

            @Override
            public void onTEBHistroyDataSyncCompleted() {
                //当历史数据同步完成时，通过此回调通知
            }

            @Override
            public void onTEBUndoStatusChanged(boolean b) {
                //当回退可用/不可用状态变化时，通过此回调通知
            }

            @Override
            public void onTEBRedoStatusChanged(boolean b) {
                //当前进可用/不可用状态变化时，通过此回调通知
            }

            @Override
            public void onTEBSyncData(String s) {
                //多页PPT同步数据回调，客户需要将这个data信息透传到该房间的其它终端
            }

            @Override
            public void onTEBRefresh() {
                //白板刷新
            }

            @Override
            public void onTEBRectSelected() {
                //当框选内容时触发此回调
            }

            @Override
            public void onTEBH5PPTStatusChanged(int i, String s, String s1) {
            }

            @Override
            public void onTEBAddTranscodeFile(String s) {

            }

            @Override
            public void onTEBAddImagesFile(String s) {

            }

            @Override
            public void onTEBDeleteFile(String s) {

            }

            @Override
            public void onTEBSwitchFile(String s) {

            }

            @Override
            public void onTEBFileTranscodeProgress(String s, String s1, String s2, TEduBoardController.TEduBoardTranscodeFileResult teduBoardTranscodeFileResult) {
            }

            @Override
            public void onTEBFileUploadProgress(String s, int i, int i1, int i2, float v) {

            }

            @Override
            public void onTEBFileUploadStatus(String s, int i, int i1, String s1) {
            }

            @Override
            public void onTEBBackgroundH5StatusChanged(String s, String s1, int i) {
            }

            @Override
            public void onTEBSnapshot(String s, int i, String s1) {

            }

            @Override
            public void onTEBGotoStep(int i, int i1) {
            }

            @Override
            public void onTEBSetBackgroundImage(String s) {

            }

            @Override
            public void onTEBDeleteBoard(List<String> list, String s) {

            }

            @Override
            public void onTEBAddBoard(List<String> list, String s) {

            }

            @Override
            public void onTEBGotoBoard(String s, String s1) {
            }
        });
        // RoomId is built from the numeric room id in getData, so it parses back to the same
        // number.
        int roomId = Integer.parseInt(RoomId);
        mBoard.init(authParam, roomId, initParam);
        // Schedules the what 2 check 2000 ms later: if onTEBInit has not set Board by then, the
        // Handler calls InitBoard again, which uninitialises this controller first.
        Message message = Message.obtain();
        message.what = 2;
        handler.sendMessageDelayed(message, 2000);
    }

    /**
     * 请求参数
     */
    private void getData() {
        // Both the class hour id and the session token are required; without them no request is
        // made and nothing retries.
        if (classHourId.equals("") || sdkToken.equals("")) {
            showToast("信息不完整，不能获取教室信息");
            return;
        }
        // Parent mode adds role "3" to both the signed fields and the request; the other branch
        // signs and sends only class_hour_id, sdk_token and time.
        if (parent.equals("1")) {
            String time = System.currentTimeMillis() + "";
            Map<String, Object> map = new HashMap<>();
            map.put("class_hour_id", classHourId);
            map.put("sdk_token", sdkToken);
            map.put("time", time);
            map.put("role", "3");
            String sign = "";
            // The signature is built as key=value pairs joined by & in the order of the map
            // returned by Util.sortByKeyAsc, so the server can rebuild it from the same fields.
            // For keys in ascending order with class_hour_id 7, time 123 and token t, the string
            // starts "class_hour_id=7&role=3&sdk_token=t&time=123&".
            Map<String, Object> sortedMap = Util.sortByKeyAsc(map);
            for (Map.Entry<String, Object> entry : sortedMap.entrySet()) {
                sign += entry.getKey() + "=" + ((String) entry.getValue()) + "&";
            }
            // The trailing & is cut, the fixed suffix is appended, and the result is hashed by
            // Util.md5Decode32. The cast to String holds because every value put in the map is a
            // String.
            sign = sign.substring(0, sign.length() - 1) + "YOUR_SIGN_SALT";
            sign = Util.md5Decode32(sign);
            // The same time value goes into the signature and the request, so both sides hash
            // identical fields.
            Api.COURSEAPI.getClassInfo(classHourId, sdkToken, sign, time, "3").enqueue(new CallBack<ClassInfoDto>() {
                @Override
                public void success(ClassInfoDto response) {
                    //清空数组
                    StudentList.clear();
                    // Rebuilds the student list from scratch on each response, so repeated polls
                    // do not add duplicates.
                    for (int i = 0; i < response.getStudent_list().size(); i++) {
                        if (response.getStudent_list().get(i).getTencent_user_id() != null && !response.getStudent_list().get(i).getTencent_user_id().equals("")) {
                            StudentList.add(response.getStudent_list().get(i));
                        }
                    }
                    // These fields must be set before initVideo, because later callbacks (board
                    // init, teacher detection, group quit) read them rather than the response.
                    TeacherId = response.getTeacher();
                    TeachNick = response.getTeacher_nickname();
                    RoomId = "" + response.getRoom_id();
                    AppId = response.getSdk_appid();
                    UserSign = response.getUser_sign();
                    UserName = response.getUser_name();
                    initVideo(response);
                }

                @Override
                public void fail(String code, String state) {
                    // A failed fetch only logs; no retry is scheduled from here, so the next
                    // attempt waits for a later onResume or poll.
                    dismissLoading();
                    LogUtil.e(TAG, "code:" + code + "   state：" + state);
                }
            });
        } else {
            String time = System.currentTimeMillis() + "";
            Map<String, Object> map = new HashMap<>();
            map.put("class_hour_id", classHourId);
            map.put("sdk_token", sdkToken);
            map.put("time", time);
            String sign = "";
            Map<String, Object> sortedMap = Util.sortByKeyAsc(map);
            for (Map.Entry<String, Object> entry : sortedMap.entrySet()) {
                sign += entry.getKey() + "=" + ((String) entry.getValue()) + "&";
            }
            sign = sign.substring(0, sign.length() - 1) + "YOUR_SIGN_SALT";
            sign = Util.md5Decode32(sign);
            Api.COURSEAPI.getClassInfo2(classHourId, sdkToken, sign, time).enqueue(new CallBack<ClassInfoDto>() {
                @Override
                public void success(ClassInfoDto response) {
                    //清空数组
                    StudentList.clear();
                    for (int i = 0; i < response.getStudent_list().size(); i++) {
                        if (response.getStudent_list().get(i).getTencent_user_id() != null && !response.getStudent_list().get(i).getTencent_user_id().equals("")) {
                            StudentList.add(response.getStudent_list().get(i));
                        }
                    }
                    TeacherId = response.getTeacher();
                    TeachNick = response.getTeacher_nickname();
                    RoomId = "" + response.getRoom_id();
                    AppId = response.getSdk_appid();
                    UserSign = response.getUser_sign();
                    UserName = response.getUser_name();
                    initVideo(response);
                }

                @Override
                public void fail(String code, String state) {
                    dismissLoading();
                    LogUtil.e(TAG, "code:" + code + "   state：" + state);
                }
            });
        }
    }


    private void initVideo(ClassInfoDto info) {
        //腾讯视频直播间相关
        // 指定当前视频通话使用的房间号，在整个应用程序中，RoomId 相同的用户可以看到彼此、语音聊天
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        // 填写App相关参数进入房间
        trtcParams = new TRTCCloudDef.TRTCParams();
        // The room id, user id and signature match what IM login and the whiteboard use, so all
        // three services join the same room as the same user.
        trtcParams.sdkAppId = info.getSdk_appid();
        trtcParams.userId = info.getUser_name();
        trtcParams.userSig = info.getUser_sign();

        trtcParams.roomId = info.getRoom_id();
        // 配置摄像头参数
        TRTCCloudDef.TRTCVideoEncParam videoParams = new TRTCCloudDef.TRTCVideoEncParam();
        // Encoder set to 640×480 landscape at 15 fps and 600 kbps.
        videoParams.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;
        videoParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        videoParams.videoFps = 15;
        videoParams.videoBitrate = 600;
        mTRTCCloud.setVideoEncoderParam(videoParams);
        mTRTCCloud.setLocalViewMirror(TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE);
        //监听回调
        mTRTCCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                //错误回调
                if (CoursingOpenActivity.this != null) {
                    // Error code -3301 is the only one acted on, by leaving the room; other errors
                    // are passed to the base listener only.
                    if (errCode == -3301) {
                        mTRTCCloud.exitRoom();
                    }
                }
            }

            @Override
            public void onEnterRoom(long result) {
                // A positive result is the time taken to enter, in ms; zero or a negative value is
                // an error code. The whiteboard is started only after a successful entry.
                if (result > 0) {
                    LogUtil.e(TAG, "进房成功，总计耗时" + result + "ms");
                    //初始化白板
                    InitBoard();
                } else {
                    LogUtil.e(TAG, "进房失败，错误码" + result);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                LogUtil.e(TAG, "onExitRoom: reason = " + reason);
            }

            //用户是否有视频
            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                //available false 说明用户结束推流
                if (!available) {
                    // A stream that stops being available is ignored here; only a teacher leaving
                    // the room resets the teacher label.
                    return;
                }
                LogUtil.e(TAG, "进入房间的ID：" + userId);
                // Only the teacher's video is rendered, into txCloudVideoView; students' streams
                // are never shown.
                if (userId.equals(TeacherId)) {
                    tv_Teacher.setText(TeachNick);
                    tv_Teacher.setVisibility(View.VISIBLE);
                    //显示
                    mTRTCCloud.startRemoteView(userId, txCloudVideoView);
                }
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                LogUtil.e(TAG, "离开房间的ID：" + userId);
                if (userId.equals(TeacherId)) {
                    // When the teacher leaves, the video area gets a black background and the
                    // teacher label is hidden.
                    ivBlack.setBackgroundResource(R.mipmap.black);
                    tv_Teacher.setText("暂无老师");
                    tv_Teacher.setVisibility(View.GONE);
                }
                super.onRemoteUserLeaveRoom(userId, reason);
            }
        });
        // 0 means the teacher has not started: the what 0 message fetches the class again after
        // 5000 ms, and this repeats on each fetch until the value changes.
        if (info.getIf_click_start() == 0) {
            //说明老师没开始 影音不展示
            LogUtil.e(TAG, "老师未点击开始 ");
            Message message = Message.obtain();
            message.what = 0;
            handler.sendMessageDelayed(message, 5000);
        } else {
            //直播
            if (!Hawk.get(RoomId, false) && !waitDialog.isShowing()) {
                // The wait dialog is shown at most once per room across launches, because the room
                // id is stored as a persistent flag after the first showing.
                waitDialog.show();
                Hawk.put(RoomId, true);
            }
            //老师已开始
            if (info.getIf_click_start() == 1) {
                //初始化 IM
                LogUtil.e(TAG, "老师已点击开始 ");
                // Only the value 1 starts IM; any other non-zero value shows the wait dialog but
                // joins nothing, and since enterRoom runs inside IM login, no video or board
                // starts either.
                initIM(info);
            }
        }
    }

    /**
     * 初始化IM
     */
    private TIMManager timManager;
    private TIMGroupManager timGroupManager;
    private TIMConversation timConversation;
    private TIMMessageListener messageListener;
    private CustomBqAdapter customBqAdapter;
    private long mLastTime = 0;
    private String mLastMessage = "";

    /**
     * Can run again after each poll or resume, so it first removes the previous listener and then
     * registers a new one.
     */
    private void initIM(ClassInfoDto response) {
        timManager = TIMManager.getInstance();
        // The IM SDK is set up with the same app id as TRTC, with log printing enabled at log
        // level 0.
        TIMSdkConfig timSdkConfig = new TIMSdkConfig(response.getSdk_appid())
                .enableLogPrint(true)
                .setLogLevel(0);
        timManager.init(CoursingOpenActivity.this, timSdkConfig);
        // Removing the old listener before replacing the field keeps repeated initIM calls from
        // stacking listeners that would each add the same message.
        timManager.removeMessageListener(messageListener);
        // Only the first element of each message is read, and only text elements are handled;
        // other elements are skipped. Returning false at the end leaves the messages available to
        // other listeners.
        messageListener = (List<TIMMessage> msgs) -> {
            // Every message in the batch is inspected by its first element.
            for (int k = 0; k < msgs.size(); k++) {
                if (msgs.get(k).getElement(0) instanceof TIMTextElem) {
                    String userId = msgs.get(k).getSender();
                    String message = ((TIMTextElem) msgs.get(k).getElement(0)).getText();
                    LogUtil.e(TAG, "收消息：" + userId + ":" + message);
                    // A class-over command must split on ':' into exactly two parts with "10000"
                    // second and come from the teacher. Example: "code:10000" from the teacher
                    // passes; "code:100" contains the marker but its second part is "100", and a
                    // student sending "code:10000" fails the sender check. Anything containing
                    // "code:100" is never shown as chat.
                    if (((TIMTextElem) msgs.get(k).getElement(0)).getText().contains("code:100")) {
                        String[] parts = ((TIMTextElem) msgs.get(k).getElement(0)).getText().split(":");
                        if (parts.length == 2 && parts[1].equals("10000") && userId != null && userId.equals(TeacherId)) {
                            if (!isFinishing()) {
                                if (!xiakeDialog.isShowing()) {
                                    xiakeDialog.show();
                                }
                                // The what 1 message closes the screen after 3000 ms if the dialog
                                // is still open; confirming the dialog earlier calls end()
                                // directly.
                                Message message1 = Message.obtain();
                                message1.what = 1;
                                handler.sendMessageDelayed(message1, 3000);
                            }
                        }
                    } else {
                        //处理重复发送聊天消息
                        long curTime = System.currentTimeMillis();
                        // Drops an exact repeat of the last shown text that arrives within 200 ms
                        // of it. Example: the same text 150 ms later is skipped; 250 ms later it
                        // is shown again.
                        if (curTime - mLastTime < 200) {
                            if (mLastMessage.equals(message)) {
                                continue;
                            }
                        }
                        // The sender label is the teacher's nickname for the teacher, a student's
                        // English nickname when the id matches the student list, and otherwise
                        // stays the raw sender id.
                        CustomMessageDto customMessageDto = new CustomMessageDto();
                        customMessageDto.setMessage(((TIMTextElem) msgs.get(k).getElement(0)).getText());
                        customMessageDto.setUserId(msgs.get(k).getSender());
                        if (msgs.get(k).getSender().equals(TeacherId)) {
                            customMessageDto.setTeacher(true);
                            customMessageDto.setUserId(TeachNick);
                        } else {
                            customMessageDto.setTeacher(false);
                            for (int i = 0; i < StudentList.size(); i++) {
                                if (userId.equals(StudentList.get(i).getTencent_user_id())) {
                                    customMessageDto.setUserId(StudentList.get(i).getNickname_en());
                                }
                            }
                        }
                        customMessageData.add(customMessageDto);
                        //设置适配器
                        recyclerView.setAdapter(null);
                        // The adapter and layout manager are recreated for every message over the
                        // full list, then the list scrolls to the last item so the newest line is
                        // visible.
                        customMessageAdapter = new CustomMessageAdapter(customMessageData);
                        customMessageAdapter.setDataBq(DataBq);
                        recyclerView.setLayoutManager(new LinearLayoutManager(CoursingOpenActivity.this));
                        recyclerView.setAdapter(customMessageAdapter);
                        recyclerView.scrollToPosition(customMessageAdapter.getItemCount() - 1);
                        // The duplicate window is measured from when a message was displayed, not
                        // from when it was received.
                        mLastTime = System.currentTimeMillis();
                        mLastMessage = message;
                    }
                }
            }
            return false;
        };
        timManager.addMessageListener(messageListener);
        // Update events handle only the first message of the batch, share the duplicate window
        // with the listener above, and are always labelled as non-teacher.
        timManager.addMessageUpdateListener((List<TIMMessage> msgs) -> {
            if (msgs.get(0).getElement(0) instanceof TIMTextElem) {
                String message = ((TIMTextElem) msgs.get(0).getElement(0)).getText();
                //处理重复发送聊天消息
                long curTime = System.currentTimeMillis();
                if (curTime - mLastTime < 200) {
                    if (mLastMessage.equals(message)) {
                        return false;
                    }
                }
                CustomMessageDto customMessageDto = new CustomMessageDto();
                customMessageDto.setMessage(((TIMTextElem) msgs.get(0).getElement(0)).getText());
                // The sender id is set only when it matches a student; otherwise the message has
                // no sender set here.
                for (int i = 0; i < StudentList.size(); i++) {
                    if (msgs.get(0).getSender().equals(StudentList.get(i).getTencent_user_id())) {
                        customMessageDto.setUserId(StudentList.get(i).getNickname_en());
                    }
                }
                customMessageDto.setTeacher(false);
                customMessageData.add(customMessageDto);
                recyclerView.setAdapter(null);
                customMessageAdapter = new CustomMessageAdapter(customMessageData);
                customMessageAdapter.setDataBq(DataBq);
                recyclerView.setLayoutManager(new LinearLayoutManager(CoursingOpenActivity.this));
                recyclerView.setAdapter(customMessageAdapter);
                recyclerView.scrollToPosition(customMessageAdapter.getItemCount() - 1);
                mLastTime = System.currentTimeMillis();
                mLastMessage = message;
            }
            return false;
        });
        TIMUserConfig config = new TIMUserConfig();
        // Being forced offline leaves the whole class through end(); an expired signature is not
        // handled.
        TIMUserStatusListener timUserStatusListener = new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                end();
                showToast("该账号已在别的地方进入课室！");
            }

            @Override
            public void onUserSigExpired() {

            }
        };
        config.setUserStatusListener(timUserStatusListener);
        timManager.setUserConfig(config);
        // Login uses the same user name and signature as TRTC; the video room is entered only from
        // the success callback.
        timManager.login(
                response.getUser_name(),
                response.getUser_sign(),
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e(TAG, "IM登陆失败code:" + code + "desc:" + desc);
                        //失败了，5秒后重新获取课室信息
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.e(TAG, "IM登陆成功");
                        // The conversation is keyed by the room id, so chat uses the same id as
                        // the video and board rooms; sendMassege refuses to send until this is
                        // set.
                        timConversation = timManager.getConversation(
                                TIMConversationType.Group,
                                response.getRoom_id() + "");
                        timGroupManager = TIMGroupManager.getInstance();
                        // The join result only logs; a failed join does not stop video entry or
                        // chat setup.
                        timGroupManager.applyJoinGroup(RoomId + "", "学生", new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                LogUtil.e(TAG, "申请加群失败code:" + code + "   desc:" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                LogUtil.e(TAG, "申请加群成功");
                            }
                        });
                        // The face list is replaced, not appended, so repeated logins do not
                        // duplicate the grid.
                        DataBq.clear();
                        DataBq.addAll(response.getFace_list());
                        customBqAdapter = new CustomBqAdapter(DataBq);
                        // Faces are laid out four per row.
                        recyclerViewBq.setLayoutManager(new GridLayoutManager(CoursingOpenActivity.this, 4));
                        recyclerViewBq.setAdapter(customBqAdapter);
                        // Picking a face sends "face:<position>" as ordinary chat text and hides
                        // the grid; the chat adapter receives DataBq, the list that position
                        // indexes.
                        customBqAdapter.setOnItemClickListener((view, position) -> {
                            sendMassege("face:" + position);
                            recyclerViewBq.setVisibility(View.GONE);
                        });
                        // Entering the room triggers onEnterRoom, which starts the whiteboard.
                        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
                    }
                });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_Teacher = findViewById(R.id.tv_teacher);
        txCloudVideoView = findViewById(R.id.txCloudVideoView);
        ivBlack = findViewById(R.id.iv_black);
        ivBack = findViewById(R.id.iv_back2);
        boardViewContainer = findViewById(R.id.board_view_container);
        recyclerView = findViewById(R.id.rv);
        recyclerViewBq = findViewById(R.id.rv_bq);
        rlBq = findViewById(R.id.rl_bq);
        rlSend = findViewById(R.id.rl_send);
        etMassege = findViewById(R.id.et_massege);
        cvSend = findViewById(R.id.cv_send);
        ivBack.setOnClickListener(this);
        rlBq.setOnClickListener(this);
        rlSend.setOnClickListener(this);
        // In parent mode the send card is hidden, though the chat list still fills.
        if (parent.equals("1")) {
            cvSend.setVisibility(View.GONE);
        }
        waitDialog = new WaitDialog(this);
        // Confirming the class-over dialog closes it and leaves the class at once.
        xiakeDialog = new XiakeDialog(this, () -> {
            xiakeDialog.dismiss();
            end();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon leaves through end() so the group, room and board are released.
            case R.id.iv_back2:
                end();
                break;
            case R.id.rl_bq:
                recyclerViewBq.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_send:
                // Empty text is rejected here; the input is cleared only when the send succeeds.
                String message = etMassege.getText() + "";
                if (message.equals("")) {
                    showToast("不能发空消息");
                    break;
                }
                sendMassege(message);
                break;
            default:
                break;
        }
    }


    //0 重新获取课室信息，1 下课退出，2 白板未初始化成功时重试
    private Handler handler = new Handler(message -> {
        // Returning false tells Handler the callback did not fully consume the message.
        switch (message.what) {
            case 0:
                getData();
                break;
            case 1:
                if (!isFinishing()) {
                    // If the dialog was already dismissed (the user confirmed it, which already
                    // ran end()), the delayed message does nothing.
                    if (xiakeDialog.isShowing()) {
                        xiakeDialog.dismiss();
                        end();
                    }
                }
                break;
            case 2:
                // A board that initialised in the meantime needs no restart.
                if (!Board) {
                    LogUtil.e(TAG, "Board:" + Board);
                    InitBoard();
                }
                break;
            default:
                break;
        }
        return false;
    });

    /**
     * 发送IM消息
     */
    private void sendMassege(String message) {
        // The message holds one text element, the same shape the receiving listener reads.
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        msg.addElement(elem);
        // A null conversation means IM login has not succeeded yet, so the message is dropped with
        // a notice.
        if (timConversation == null) {
            showToast("老师还未开课");
            return;
        }
        timConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                showToast("发送消息失败code:" + code + "desc:" + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // The input is cleared only on success, so a failed send keeps the typed text for
                // another try.
                etMassege.setText("");
            }
        });
    }

    /**
     * 结束课室调用
     */
    private void end() {
        // Teardown order: quit the group, exit the RTC room, detach the board view, stop the 5 s
        // polling and the board retry, stop orientation tracking, release the shared TRTC
        // instance, the board and the message listener, then finish.
        if (timGroupManager != null) {
            timGroupManager.quitGroup(RoomId,
                    new TIMCallBack() {
                        @Override
                        public void onError(int code, String msg) {
                            LogUtil.e(TAG, "群组退出失败code:" + code + "   desc:" + msg);
                        }

                        @Override
                        public void onSuccess() {
                            LogUtil.e(TAG, "群组退出成功");
                        }
                    });
        }
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
        // Removes the board's render view before the board itself is uninitialised.
        boardViewContainer.removeAllViews();
        // Without this, a pending poll would call getData again after the screen has closed,
        // and a pending board retry would start a new board.
        handler.removeMessages(0);
        handler.removeMessages(2);
        // Safe only because initView ran: onDestroy calls end only when this listener exists.
        myOrientoinListener.disable();
        // The shared TRTC instance is destroyed after exitRoom; a later initVideo obtains a fresh
        // one through sharedInstance.
        TRTCCloud.destroySharedInstance();
        if (mBoard != null) {
            mBoard.uninit();
        }
        if (timManager != null) {
            // Stops incoming messages from reaching the chat list once the screen is closing.
            timManager.removeMessageListener(messageListener);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing without end() (the system back button) still leaves the class; an instance
        // closed in init has nothing to release.
        if (myOrientoinListener != null) {
            end();
        }
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }
}
