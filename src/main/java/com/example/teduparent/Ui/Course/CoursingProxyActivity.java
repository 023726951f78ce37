/*
 * Runs a live class screen in landscape that shows the teacher's video, a shared whiteboard, group
 * chat and the online student list. The flow is getData, then initVideo, then initIM, then IM
 * login, then TRTC room entry, and finally InitBoard once onEnterRoom reports success. getData
 * sends an MD5-signed request for the class info and stores the room, user and student fields that
 * later steps read. Group text messages carry both chat and the teacher's control codes, which
 * toggle the raise-hand icons, the llLianmai panel and local audio publishing. A Handler drives
 * polling until the teacher starts, whiteboard retries and the delayed close after class end, and
 * end() releases all of it.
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
import android.widget.LinearLayout;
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
import com.example.teduparent.Ui.Course.Adapter.AvatarAdapter;
import com.example.teduparent.Ui.Course.Adapter.CustomBqAdapter;
import com.example.teduparent.Ui.Course.Adapter.CustomMessageAdapter;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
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

/**
 * The screen has two modes, chosen by the "parent" extra. The value "1" requests class info with
 * role 3 and hides the send box. Any other value uses getClassInfo2 and allows chat.
 */
public class CoursingProxyActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerViewAvatar, recyclerView, recyclerViewBq;
    private FrameLayout boardViewContainer;
    private RelativeLayout rlBq, rlSend;
    private CardView cvSend;
    private EditText etMassege;
    private ImageView ivBack, ivBlack, ivLianmai, ivHr, ivHrn;
    private CircleImageView ivTaecher, ivBenren;
    private LinearLayout llLianmai;
    TextView tvOnline;
    private TextView tv_Teacher, tvTname, tvSname;
    private TXCloudVideoView txCloudVideoView;
    private TEduBoardController.TEduBoardInitParam initParam;
    private TEduBoardController mBoard;
    private TEduBoardController.TEduBoardAuthParam authParam;
    private WaitDialog waitDialog;
    private XiakeDialog xiakeDialog;
    /**
     * These fields are filled from the class-info response on each getData success. They are read
     * later by the board, the TRTC callbacks and the IM callbacks, so those callbacks assume a
     * successful fetch has already happened.
     */
    private String RoomId, UserName, UserSign, TeacherId, TeachNick, TeacherAvatar;
    private int AppId;
    /**
     * Becomes true only in onTEBInit. The code-2 handler check reads it to decide whether to retry
     * the whiteboard.
     */
    private boolean Board = false;
    private TRTCCloud mTRTCCloud;
    private MyOrientoinListener myOrientoinListener;
    /**
     * Holds the whole chat history shown in recyclerView. It only grows: each new entry is
     * appended, and a fresh adapter is then built over the full list.
     */
    private List<CustomMessageDto> customMessageData = new ArrayList<>();
    private CustomMessageAdapter customMessageAdapter;
    private TIMManager timManager;
    private TIMMessageListener messageListener;
    private TIMConversation timConversation;
    private TIMGroupManager timGroupManager;
    private CustomBqAdapter customBqAdapter;
    /**
     * getData refuses to run while classHourId or sdkToken is empty. parent defaults to "0" when
     * the extra is absent.
     */
    private String classHourId = "", sdkToken = "", parent = "";
    /**
     * Holds the face list from the class info. It is shared by reference with the chat adapter and
     * the face picker adapter.
     */
    private List<String> DataBq = new ArrayList<>();
    AvatarAdapter avatarAdapter;
    /**
     * studentList is the roster from the server. Avatars is the subset of that roster found in the
     * IM group, plus every invented student, and it backs avatarAdapter.
     */
    List<ClassInfoDto.StudentListBean> Avatars = new ArrayList<>(), studentList = new ArrayList<>();
    List<ClassInfoDto.StudentInventListBean> studentInventList = new ArrayList<>();
    private String TAG = "CoursingProxyActivity";
    /**
     * Built in initVideo. It is reused by enterRoom after IM login and to form the publish stream
     * id when the teacher grants the mic.
     */
    private TRTCCloudDef.TRTCParams trtcParams;
    /**
     * Message codes: 0 fetches class info again while the teacher has not started or after a failed
     * IM login, 1 closes the class-end dialog and leaves, and 2 retries the whiteboard if onTEBInit
     * has not fired yet.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getData();
                    break;
                case 1:
                    if (!isFinishing()) {
                        // Ends the screen only if the dialog is still open. If the dialog's own
                        // button already dismissed it and called end(), this queued message does
                        // nothing.
                        if (xiakeDialog.isShowing()) {
                            xiakeDialog.dismiss();
                            end();
                        }
                    }
                    break;
                case 2:
                    // If onTEBInit has not arrived within 2000 ms, InitBoard runs again. That call
                    // schedules another check, so retries repeat every 2000 ms until init
                    // succeeds.
                    if (!Board) {
                        LogUtil.e(TAG, "Board:" + Board);
                        InitBoard();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both values come from the launching bundle. Without a classHourId, no class info can
        // ever be fetched.
        classHourId = bundle.getString("classHourId", "");
        parent = bundle.getString("parent", "0");
    }

    @Override
    protected int getViewId() {
        // Forces landscape and full screen before the layout id is returned.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_main_proxy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        sdkToken = Http.sessionId;
        // A relaunch that only brings this activity to the front finishes at once, skipping
        // initView. myOrientoinListener then stays null, and onDestroy skips end().
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finishSimple();
            return;
        } else {
            // Disables the swipe-back gesture, so a swipe cannot leave the class.
            getSwipeBackLayout().setEnableGesture(false);
        }
        initView();
        autoRotateOn();
        // Stores true under the Hawk key "resh". Nothing in this class reads that key.
        Hawk.put("resh", true);
    }

    private void autoRotateOn() {
        // 退出时销毁
        myOrientoinListener = new MyOrientoinListener(this);
        //检测屏幕是否开启自动旋转 1为开启 0为未开启
        int mode = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        boolean isEnableAutoRotation = (mode == 1);
        // 系统开启了自动旋转时才监听方向变化
        if (isEnableAutoRotation) {
            myOrientoinListener.enable();// 开启自动旋转监测
        }
    }

    /**
     * Flips between landscape and reverse landscape to follow the device's physical rotation. The
     * screen never turns to portrait.
     */
    class MyOrientoinListener extends OrientationEventListener {

        public MyOrientoinListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // 获取当前请求的屏幕方向
            int screenOrientation = getRequestedOrientation();
            // Angles from 0 to 44 and above 315 leave the screen as it is. Angles from 226 to 314
            // choose landscape, and angles from 46 to 134 choose reverse landscape. The values 45,
            // 135 to 225, 315 and -1 (device lying flat) also change nothing. For example, 270
            // gives landscape, 90 gives reverse, and 180 gives no change.
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {
            } else if (orientation > 225 && orientation < 315) {
                // Requests a new orientation only when it differs from the current one, so
                // continuous sensor ticks do not keep re-requesting it.
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (orientation > 45 && orientation < 135) {
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume with a network connection fetches the class info again. That reruns
        // initVideo, and initIM too if class has started, which re-registers the listeners and
        // logs in again.
        if (!Util.isNetworkConnected(this)) {
            showToast("无网络状态！");
        } else {
            getData();
        }
    }

    /**
     * Any earlier controller is uninitialised and its view removed first, so a retry does not leave
     * two boards running. RoomId must parse as an int; otherwise parseInt throws.
     */
    private void InitBoard() {
        LogUtil.e(TAG, "初始化白板中");
        if (mBoard != null) {
            mBoard.uninit();
            boardViewContainer.removeAllViews();
        }
        // AppId, UserName and UserSign come from the last class-info response, so InitBoard must
        // not run before getData succeeds.
        authParam = new TEduBoardController.TEduBoardAuthParam(AppId, UserName, UserSign);
        initParam = new TEduBoardController.TEduBoardInitParam();
        mBoard = new TEduBoardController(this);
        mBoard.addCallback(new TEduBoardController.TEduBoardCallback() {
            @Override
            public void onTEBInit() {
                LogUtil.e(TAG, "白板初始化成功");
                Board = true;
                // Cancels the pending 2000 ms retry check, because init has succeeded.
                handler.removeMessages(2);
                View boardRenderView = mBoard.getBoardRenderView();
                //白板视图加到父View中
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // The render view is added only into an empty container; InitBoard removes an
                // earlier controller's view when it uninitialises that controller.
                if (boardViewContainer.getChildCount() == 0) {
                    boardViewContainer.addView(boardRenderView, params);
                }
                mBoard.setSyncVideoStatusEnable(false);
            }

            @Override
            public void onTEBAddImageElement(String s) {

            }

            @Override
            public void onTEBDeleteFile(String s) {

            }

            @Override
            public void onTEBAddImagesFile(String s) {

            }

            @Override
            public void onTEBAddBoard(List<String> list, String s) {

            }

            @Override
            public void onTEBDeleteBoard(List<String> list, String s) {

            }

            @Override
            public void onTEBAddTranscodeFile(String s) {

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
            public void onTEBH5FileStatusChanged(String s, int i) {

            }

            @Override
            public void onTEBUndoStatusChanged(boolean b) {

            }

            @Override
            public void onTEBRedoStatusChanged(boolean b) {

            }

            @Override
            public void onTEBGotoBoard(String s, String s1) {

            }

            @Override
            public void onTEBSwitchFile(String s) {

            }

            @Override
            public void onTEBGotoStep(int i, int i1) {

            }

            @Override
            public void onTEBBackgroundH5StatusChanged(String s, String s1, int i) {

            }

            @Override
            public void onTEBSyncData(String data) {

            }

            @Override
            public void onTEBHistroyDataSyncCompleted() {

            }

            @Override
            public void onTEBError(int code, String desc) {
                // Board errors and warnings are only logged. Any recovery depends on the code-2
                // retry, which stops once Board is true.
                LogUtil.e(TAG, "onTEBError:" + code + "desc:" + desc);
            }

            @Override
            public void onTEBWarning(int code, String desc) {
                LogUtil.e(TAG, "onTEBWarning:" + code + "   desc:" + desc);
            }

            @Override
            public void onTEBSetBackgroundImage(String url) {

            }

            @Override
            public void onTEBVideoStatusChanged(String fileId, int status, float currentTime, float duration) {

            }

            @Override
            public void onTEBRectSelected() {

            }

            @Override
            public void onTEBRefresh() {

            }

            @Override
            public void onTEBSnapshot(String s, int i, String s1) {

            }

            @Override
            public void onTEBH5PPTStatusChanged(int i, String s, String s1) {

            }

            @Override
            public void onTEBImageStatusChanged(String fileId, String imageFileId, int pageIndex) {

            }
        });
        // RoomId is the server's room id turned into text, and it is parsed back to an int here.
        // The board joins the same number as the TRTC room.
        mBoard.init(authParam, Integer.parseInt(RoomId), initParam);
        Message message = Message.obtain();
        message.what = 2;
        // Schedules the code-2 check. If onTEBInit arrives first, it removes this message.
        handler.sendMessageDelayed(message, 2000);
    }

    private void getData() {
        String sign = "", timestamp = "";
        // Empty inputs give only a toast. No retry is scheduled, so a later onResume is the next
        // attempt.
        if (classHourId.equals("") || sdkToken.equals("")) {
            showToast("信息不完整，不能获取教室信息");
            return;
        } else {
            // Parent mode adds role=3 to the signed fields and calls getClassInfo with "3". The
            // other branch signs three fields and calls getClassInfo2.
            if (parent.equals("1")) {
                timestamp = System.currentTimeMillis() + "";
                Map<String, String> params = new HashMap<>();
                params.put("class_hour_id", classHourId);
                params.put("sdk_token", sdkToken);
                params.put("time", timestamp);
                params.put("role", "3");
                // The signature is built by joining the entries in the order Util.sortByKeyAsc
                // returns them as key=value&. The trailing "&" is then cut, the fixed suffix
                // string is appended, and the result is MD5 hashed. For entries a=1 and b=2 in
                // that order, the loop builds "a=1&b=2&", and substring leaves "a=1&b=2" before
                // the suffix is added.
                Map<String, String> sMap = Util.sortByKeyAsc(params);
                for (Map.Entry<String, String> entry : sMap.entrySet()) {
                    sign += entry.getKey() + "=" + entry.getValue() + "&";
                }
                // substring(0, length - 1) needs at least one entry in the map. Here there are
                // always four, so it cannot fail on an empty string.
                String sign1 = sign.substring(0, sign.length() - 1) + "SIGN_KEY_PLACEHOLDER";
                sign = Util.md5Decode32(sign1);
                // The same timestamp goes into the signed map and into the request, so the server
                // can rebuild the signature from the request parameters.
                Api.COURSEAPI.getClassInfo(classHourId, sdkToken, sign, timestamp, "3").enqueue(new CallBack<ClassInfoDto>() {

                    @Override
                    public void success(ClassInfoDto response) {
                        TeacherId = response.getTeacher();
                        TeachNick = response.getTeacher_nickname();
                        TeacherAvatar = response.getTeacher_avatar();
                        RoomId = response.getRoom_id() + "";
                        AppId = response.getSdk_appid();
                        UserSign = response.getUser_sign();
                        UserName = response.getUser_name();
                        // The roster is replaced, not merged, on every fetch. Invented students
                        // are added only when invent_num is not "0"; an invent_num of null would
                        // throw here.
                        studentList.clear();
                        studentList.addAll(response.getStudent_list());
                        studentInventList.clear();
                        if (!response.getInvent_num().equals("0"))
                            studentInventList.addAll(response.getInvent_arr());
                        // Video setup runs on every successful fetch, including the 5000 ms polls
                        // made while the teacher has not started.
                        initVideo(response);
                    }

                    @Override
                    public void fail(String code, String state) {
                        // A failed fetch only dismisses loading and logs. Unlike the not-started
                        // case, it schedules no retry.
                        dismissLoading();
                        LogUtil.e(TAG, "code:" + code + "   state：" + state);
                    }
                });
            } else {
                timestamp = System.currentTimeMillis() + "";
                Map<String, String> params = new HashMap<>();
                params.put("class_hour_id", classHourId);
                params.put("sdk_token", sdkToken);
                params.put("time", timestamp);
                Map<String, String> sMap = Util.sortByKeyAsc(params);
                for (Map.Entry<String, String> entry : sMap.entrySet()) {
                    sign += entry.getKey() + "=" + entry.getValue() + "&";
                }
                String sign1 = sign.substring(0, sign.length() - 1) + "SIGN_KEY_PLACEHOLDER";
                sign = Util.md5Decode32(sign1);
                // Identical to the parent branch except that there is no role field, so the signed
                // string has three pairs.
                Api.COURSEAPI.getClassInfo2(classHourId, sdkToken, sign, timestamp).enqueue(new CallBack<ClassInfoDto>() {

                    @Override
                    public void success(ClassInfoDto response) {
                        TeacherId = response.getTeacher();
                        TeachNick = response.getTeacher_nickname();
                        TeacherAvatar = response.getTeacher_avatar();
                        RoomId = response.getRoom_id() + "";
                        AppId = response.getSdk_appid();
                        UserSign = response.getUser_sign();
                        UserName = response.getUser_name();
                        studentList.clear();
                        studentList.addAll(response.getStudent_list());
                        studentInventList.clear();
                        if (!response.getInvent_num().equals("0"))
                            studentInventList.addAll(response.getInvent_arr());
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
    }

    private void initVideo(ClassInfoDto response) {
        // The TRTC instance is process-wide. end() destroys it, so a later getData obtains a fresh
        // one.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = response.getSdk_appid();
        // The TRTC user id is the same user_name used for IM login. That lets the control codes
        // compare parts[2] with UserName to decide whether this device should publish.
        trtcParams.userId = response.getUser_name();
        trtcParams.userSig = response.getUser_sign();
        trtcParams.roomId = response.getRoom_id();

        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;   //设置采集分辨率
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE; //横屏分辨率模式
        encParam.videoFps = 15;                               //设置视频帧率
        encParam.videoBitrate = 600;      //设置视频码率
        mTRTCCloud.setVideoEncoderParam(encParam);
        mTRTCCloud.setLocalViewMirror(TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE);
        mTRTCCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                // Only error -3301 leaves the room. Every other error reaches the superclass call
                // and is otherwise ignored.
                if (CoursingProxyActivity.this != null) {
                    //错误回调，表示 sdk 不可恢复的错误，一定要监听，并分情况给用户适当的界面提示
                    if (errCode == -3301) {
                        mTRTCCloud.exitRoom();
                    }
                }
            }

            @Override
            public void onEnterRoom(long result) {
                // A positive result is the time taken to enter, in milliseconds, and it starts the
                // whiteboard. Zero or a negative error code only logs, so the board never starts.
                if (result > 0) {
                    LogUtil.e(TAG, "进房成功，总计耗时" + result + "ms");
                    InitBoard();
                } else {
                    LogUtil.e(TAG, "进房失败，错误码" + result);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                LogUtil.e(TAG, "onExitRoom: reason = " + reason);
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                LogUtil.e(TAG, "onUserAudioAvailable：" + userId + "  available:" + available);
                // Audio turning on for any non-teacher user shows the llLianmai panel with that
                // student and adds a system chat line. Audio turning off for any user, the teacher
                // included, hides the panel and shows ivHrn.
                if (available) {
                    if (!userId.equals(TeacherId)) {
                        CustomMessageDto customMessageDto = new CustomMessageDto();
                        llLianmai.setVisibility(View.VISIBLE);
                        // The loop does not stop at a match, so the last matching student wins. If
                        // nothing matches, an entry with no message text is still added.
                        for (int i = 0; i < studentList.size(); i++) {
                            if (studentList.get(i).getTencent_user_id().equals(userId)) {
                                GlideUtil.loadPicture(studentList.get(i).getHead_portrait(), ivBenren);
                                tvSname.setText(studentList.get(i).getNickname_en());
                                customMessageDto.setMessage(TeachNick + "正在与" + studentList.get(i).getNickname_en() + "连麦中");
                            }
                        }
                        tvTname.setText(TeachNick);
                        GlideUtil.loadPicture(TeacherAvatar, ivTaecher, R.mipmap.avatar);
                        GlideUtil.loadPicture(R.drawable.lianmai, ivLianmai);
                        customMessageDto.setSystem(true);
                        customMessageData.add(customMessageDto);
                        // The adapter is rebuilt over the full history instead of being notified
                        // of one insert. Scrolling to itemCount - 1 is valid because an entry was
                        // just added.
                        recyclerView.setAdapter(null);
                        customMessageAdapter = new CustomMessageAdapter(customMessageData);
                        customMessageAdapter.setDataBq(DataBq);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CoursingProxyActivity.this);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(customMessageAdapter);
                        recyclerView.scrollToPosition(customMessageAdapter.getItemCount() - 1);
                    }
                } else {
                    ivHr.setVisibility(View.GONE);
                    ivHrn.setVisibility(View.VISIBLE);
                    llLianmai.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                LogUtil.e(TAG, "onRemoteUserEnterRoom：" + userId);
                // Only the teacher's video is rendered into txCloudVideoView. Entries by other
                // users are just logged.
                if (userId.equals(TeacherId)) {
                    tv_Teacher.setText(TeachNick);
                    tv_Teacher.setVisibility(View.VISIBLE);
                    mTRTCCloud.startRemoteView(userId, txCloudVideoView);
                }
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                LogUtil.e(TAG, "onRemoteUserLeaveRoom：" + userId);
                if (userId.equals(TeacherId)) {
                    // When the teacher leaves, the view shows the black background and hides the
                    // teacher label. Remote rendering is not stopped here.
                    ivBlack.setBackgroundResource(R.mipmap.black);
                    tv_Teacher.setText("暂无老师");
                    tv_Teacher.setVisibility(View.GONE);
                }
                super.onRemoteUserLeaveRoom(userId, reason);
            }
        });
        // if_click_start 0 means the class has not started, so class info is polled again in 5000
        // ms through handler code 0. Only the value 1 goes on to IM login; other non-zero values
        // show the wait dialog and stop.
        if (response.getIf_click_start() == 0) {
            //未开始上课
            LogUtil.e(TAG, "老师未点击开始 ");
            Message message = Message.obtain();
            message.what = 0;
            handler.sendMessageDelayed(message, 5000);
        } else {
            // Hawk persists a flag under the room id, so the wait dialog appears at most once per
            // room, even across later launches.
            if (!Hawk.get(RoomId, false) && !waitDialog.isShowing()) {
                waitDialog.show();
                Hawk.put(RoomId, true);
            }
            if (response.getIf_click_start() == 1) {
                LogUtil.e(TAG, "老师已点击开始 ");
                initIM(response);
            }
        }
    }

    /**
     * Chat text doubles as a control channel in the form "code:<n>:<userId>[:<flag>]". Only the
     * first element of each message in a batch is examined.
     */
    private void initIM(ClassInfoDto response) {
        timManager = TIMManager.getInstance();
        timManager.init(this,
                new TIMSdkConfig(response.getSdk_appid())
                        .enableLogPrint(true)
                        .setLogLevel(0)
        );
        // The previous listener is removed before a new one is made, so the repeated initIM calls
        // caused by polling and resumes do not stack message listeners.
        timManager.removeMessageListener(messageListener);
        messageListener = list -> {
            for (int k = 0; k < list.size(); k++) {
                if (list.get(k).getElement(0) instanceof TIMTextElem) {
                    String user = list.get(k).getSender();
                    String messageMsg = ((TIMTextElem) list.get(k).getElement(0)).getText();
                    LogUtil.e(TAG, "收消息：" + user + ":" + messageMsg);
                    if (((TIMTextElem) list.get(k).getElement(0)).getText().contains("code:100")) {
                        // Control codes are obeyed only from the teacher. A control text from
                        // anyone else, or with no sender, is dropped, not shown as chat.
                        if (user == null || !user.equals(TeacherId)) {
                            continue;
                        }
                        // The text is split on ":". For example, "code:10016:u1" gives
                        // ["code","10016","u1"], and "code:10000" gives two parts, which triggers
                        // the class-end path.
                        String[] parts = ((TIMTextElem) list.get(k).getElement(0)).getText().split(":");
                        if (parts.length == 2 && parts[1].equals("10000")) {
                            if (!isFinishing()) {
                                if (!xiakeDialog.isShowing()) {
                                    // Class end shows the end dialog and queues code 1 for 3000 ms
                                    // later. If the user does not tap the dialog, that message
                                    // closes the screen.
                                    xiakeDialog.show();
                                }
                                Message message = Message.obtain();
                                message.what = 1;
                                handler.sendMessageDelayed(message, 3000);
                            }
                        }
                        // parts[1] needs at least two fields. Cases 10016 and 10017 also read
                        // parts[2], and 10014 reads parts[3], so a shorter text for those codes
                        // throws. "10000" matches no case and falls through.
                        switch (parts[1]) {
                            case "10016":
                                llLianmai.setVisibility(View.VISIBLE);
                                // The student is looked up in Avatars, the online members, rather
                                // than in studentList. A student not yet in the group list leaves
                                // the previous name and picture in place.
                                for (int i = 0; i < Avatars.size(); i++) {
                                    if (parts[2].equals(Avatars.get(i).getTencent_user_id())) {
                                        GlideUtil.loadPicture(Avatars.get(i).getHead_portrait(), ivBenren, R.mipmap.avatar);
                                        tvSname.setText(Avatars.get(i).getNickname_en());
                                    }
                                }
                                tvTname.setText(TeachNick);
                                GlideUtil.loadPicture(TeacherAvatar, ivTaecher, R.mipmap.avatar);
                                GlideUtil.loadPicture(R.drawable.lianmai, ivLianmai);
                                if (parts[2].equals(UserName)) {
                                    mTRTCCloud.startLocalAudio();
                                    // Publishing starts only on the device whose user was named.
                                    // The stream id joins appId, roomId and userId with "_" and
                                    // appends "_mian", so 1400, 12 and u1 give "1400_12_u1_mian".
                                    mTRTCCloud.startPublishing(trtcParams.sdkAppId + "_" + trtcParams.roomId + "_" + trtcParams.userId + "_mian", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                                }
                                break;
                            case "10017":
                                ivHr.setVisibility(View.GONE);
                                ivHrn.setVisibility(View.VISIBLE);
                                llLianmai.setVisibility(View.GONE);
                                // Only the named user stops audio and publishing. Every device
                                // hides the panel and logs a system message.
                                if (parts[2].equals(UserName)) {
                                    mTRTCCloud.stopLocalAudio();
                                    mTRTCCloud.stopPublishing();
                                }
                                CustomMessageDto customMessageDto = new CustomMessageDto();
                                customMessageDto.setMessage("连麦结束");
                                customMessageDto.setSystem(true);
                                customMessageData.add(customMessageDto);
                                customMessageAdapter = new CustomMessageAdapter(customMessageData);
                                customMessageAdapter.setDataBq(DataBq);
                                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                recyclerView.setAdapter(customMessageAdapter);
                                recyclerView.scrollToPosition(customMessageAdapter.getItemCount() - 1);
                                break;
                            // parts[3] equal to "false" shows the raise-hand button again. Any other value
                            // hides it.
                            case "10014":
                                if (parts[3].equals("false")) {
                                    ivHr.setVisibility(View.VISIBLE);
                                    ivHrn.setVisibility(View.GONE);
                                } else {
                                    ivHr.setVisibility(View.GONE);
                                    ivHrn.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    } else {
                        // Text identical to the last shown message and arriving within 200 ms of
                        // it is dropped. mLastTime and mLastMessage are shared with the update
                        // listener, so the same text arriving through both paths shows once. For
                        // example, at 1000 ms and again at 1150 ms it is dropped; at 1250 ms it
                        // shows.
                        if (System.currentTimeMillis() - mLastTime < 200 && mLastMessage.equals(messageMsg)) {
                        } else {
                            CustomMessageDto customMessageDto = new CustomMessageDto();
                            customMessageDto.setMessage(((TIMTextElem) list.get(k).getElement(0)).getText());
                            customMessageDto.setUserId(list.get(k).getSender());
                            // The teacher's lines are labelled with TeachNick. A student's line
                            // takes the nickname_en of the roster entry with a matching Tencent
                            // id, or else keeps the raw sender id.
                            if (list.get(k).getSender().equals(TeacherId)) {
                                customMessageDto.setTeacher(true);
                                customMessageDto.setUserId(TeachNick);
                            } else {
                                customMessageDto.setTeacher(false);
                                for (int i = 0; i < studentList.size(); i++) {
                                    if (user.equals(studentList.get(i).getTencent_user_id())) {
                                        customMessageDto.setUserId(studentList.get(i).getNickname_en());
                                    }
                                }
                            }
                            customMessageData.add(customMessageDto);
                            recyclerView.setAdapter(null);
                            customMessageAdapter = new CustomMessageAdapter(customMessageData);
                            customMessageAdapter.setDataBq(DataBq);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(customMessageAdapter);
                            recyclerView.scrollToPosition(customMessageAdapter.getItemCount() - 1);
                            mLastTime = System.currentTimeMillis();
                            mLastMessage = messageMsg;
                        }
                    }
                }
            }
            return false;
        };
        timManager.addMessageListener(messageListener);
        // This listener is added on every initIM call. It reads only the first message and its
        // first element, and every non-control text is shown as a student line, using the same 200
        // ms duplicate filter.
        timManager.addMessageUpdateListener(list -> {
            if (list.get(0).getElement(0) instanceof TIMTextElem) {
                String messageMsg = ((TIMTextElem) list.get(0).getElement(0)).getText();
                if (!messageMsg.contains("code:100")) {
                    if (System.currentTimeMillis() - mLastTime < 200 && mLastMessage.equals(messageMsg)) {
                    } else {
                        CustomMessageDto customMessageDto = new CustomMessageDto();
                        customMessageDto.setMessage(((TIMTextElem) list.get(0).getElement(0)).getText());
                        for (int i = 0; i < studentList.size(); i++) {
                            if (list.get(0).getSender().equals(studentList.get(i).getTencent_user_id())) {
                                customMessageDto.setUserId(studentList.get(i).getNickname_en());
                            }
                        }
                        customMessageDto.setTeacher(false);
                        customMessageData.add(customMessageDto);
                        recyclerView.setAdapter(null);
                        customMessageAdapter = new CustomMessageAdapter(customMessageData);
                        customMessageAdapter.setDataBq(DataBq);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(customMessageAdapter);
                        recyclerView.scrollToPosition(customMessageAdapter.getItemCount() - 1);
                        mLastTime = System.currentTimeMillis();
                        mLastMessage = messageMsg;
                    }
                }
            }
            return false;
        });
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                end();
                showToast("该账号已在别的地方进入课室！");
            }

            @Override
            public void onUserSigExpired() {
            }
        });
        // Any group event rebuilds the online list from a fresh member query. timGroupManager is
        // assigned only after login succeeds, and the listener depends on that.
        userConfig.setGroupEventListener(elem -> {
            String groupId = elem.getGroupId();
            timGroupManager.getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                @Override
                public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                    Avatars.clear();
                    // Each member is matched against the whole roster, and then every invented
                    // student is appended whether online or not. For example, 3 members of whom 2
                    // are on the roster, plus 1 invented student, make the header show 3.
                    for (int i = 0; i < timGroupMemberInfos.size(); i++) {
                        for (int e = 0; e < studentList.size(); e++) {
                            if (timGroupMemberInfos.get(i).getUser().equals(studentList.get(e).getTencent_user_id())) {
                                Avatars.add(studentList.get(e));
                            }
                        }
                    }
                    for (int i = 0; i < studentInventList.size(); i++) {
                        Avatars.add(new ClassInfoDto.StudentListBean(studentInventList.get(i).getNickname(), studentInventList.get(i).getHead()));
                    }
                    avatarAdapter.notifyDataSetChanged();
                    tvOnline.setText("在线学生(" + Avatars.size() + "人)");

                }

                @Override
                public void onError(int i, String s) {

                }
            });
        });
        timManager.setUserConfig(userConfig);
        timManager.login(response.getUser_name(), response.getUser_sign(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e(TAG, "IM登陆失败code:" + code + "desc:" + desc);
                // A login failure fetches the class info again 5000 ms later, which signs in anew.
                handler.sendEmptyMessageDelayed(0, 5000);
            }

            @Override
            public void onSuccess() {
                LogUtil.e(TAG, "IM登陆成功");
                // The group conversation is keyed by the room id. sendMassege checks for it, so
                // messages can be sent only after login succeeds.
                timConversation = timManager.getConversation(
                        TIMConversationType.Group,
                        response.getRoom_id() + "");
                timGroupManager = TIMGroupManager.getInstance();
                // The join request uses the same room id text that end() later passes to
                // quitGroup.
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
                DataBq.clear();
                // The face list is refreshed on each login. Picking the face at index 2 sends
                // "face:2" and closes the picker.
                DataBq.addAll(response.getFace_list());
                customBqAdapter = new CustomBqAdapter(DataBq);
                recyclerViewBq.setLayoutManager(new GridLayoutManager(CoursingProxyActivity.this, 4));
                recyclerViewBq.setAdapter(customBqAdapter);
                customBqAdapter.setOnItemClickListener((item, position) -> {
                    sendMassege("face:" + position);
                    recyclerViewBq.setVisibility(View.GONE);
                });
                // Room entry waits for IM login success. onEnterRoom then starts the whiteboard,
                // which makes the board the last step of setup.
                mTRTCCloud.enterRoom(trtcParams, 1);
            }
        });
    }

    private void initView() {
        recyclerViewAvatar = findViewById(R.id.rv_avatar);
        tv_Teacher = findViewById(R.id.tv_teacher);
        tvOnline = findViewById(R.id.tv_online);
        txCloudVideoView = findViewById(R.id.txCloudVideoView);
        ivBlack = findViewById(R.id.iv_black);
        ivBack = findViewById(R.id.iv_back2);
        ivHr = findViewById(R.id.iv_hr);
        ivHrn = findViewById(R.id.iv_hrn);
        ivTaecher = findViewById(R.id.iv_teacher);
        ivLianmai = findViewById(R.id.iv_lianmai);
        ivBenren = findViewById(R.id.iv_benren);
        llLianmai = findViewById(R.id.ll_lianmai);
        tvSname = findViewById(R.id.tv_Sname);
        tvTname = findViewById(R.id.tv_Tname);
        ivHr.setOnClickListener(this);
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
        // In parent mode, the send card is hidden, so chat cannot be typed. Faces and raise-hand
        // are still wired.
        if (parent.equals("1")) {
            cvSend.setVisibility(View.GONE);
        }
        waitDialog = new WaitDialog(this);
        // The dialog's button and the queued code-1 message both close the screen. The handler
        // checks isShowing, so whichever comes second does nothing.
        xiakeDialog = new XiakeDialog(this, () -> {
            xiakeDialog.dismiss();
            end();
        });
        // The adapter holds the Avatars list itself. The group callback changes that list in
        // place, then calls notifyDataSetChanged.
        avatarAdapter = new AvatarAdapter(Avatars);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewAvatar.setLayoutManager(layoutManager);
        recyclerViewAvatar.setAdapter(avatarAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back2:
                end();
                break;
            case R.id.iv_hr:
                // Raising a hand swaps the icons at once, then sends "code:10015:<UserName>" to
                // the group. The teacher's 10014 code can later show the button again.
                ivHr.setVisibility(View.GONE);
                ivHrn.setVisibility(View.VISIBLE);
                sendMassege("code:10015:" + UserName);
                break;
            case R.id.rl_bq:
                recyclerViewBq.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_send:
                String message = etMassege.getText() + "";
                // Only an exactly empty text is refused. Text made only of spaces is sent.
                if (message.equals("")) {
                    showToast("不能发空消息");
                } else {
                    sendMassege(message);
                }
                break;
        }
    }

    private void sendMassege(String massege) {
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(massege);
        timMessage.addElement(elem);
        // Without a conversation, meaning IM login has not succeeded, the message is dropped after
        // a toast.
        if (timConversation == null) {
            showToast("老师还未开课");
        } else {
            timConversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    showToast("发送消息失败code:" + code + "desc:" + desc);
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    // Any successful send clears the input box, including face and raise-hand
                    // messages that did not come from it.
                    etMassege.setText("");
                }
            });
        }

    }

    /**
     * These fields record the last chat line shown, for the 200 ms duplicate check in both message
     * listeners.
     */
    private long mLastTime = 0;
    private String mLastMessage = "";

    /**
     * Teardown order: quit the group, exit the TRTC room, detach the board view, stop the
     * class-info polling, disable the orientation listener, destroy the shared TRTC instance,
     * uninit the board, remove the message listener, and finish. Codes 0 and 2 are removed from
     * the handler; a queued code 1 remains. Back, force-offline, class end and onDestroy all call
     * this, so it can run more than once.
     */
    private void end() {
        // timGroupManager is set only after IM login, by which time RoomId has been filled, so
        // quitGroup gets a real room id.
        if (timGroupManager != null) {
            timGroupManager.quitGroup(RoomId, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    LogUtil.e(TAG, "群组退出失败code:" + code + "   desc:" + desc);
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
        // end() needs initView and autoRotateOn to have run, because it uses boardViewContainer
        // and myOrientoinListener without null checks.
        boardViewContainer.removeAllViews();
        // Stops the 5000 ms class-info polling and the board retry.
        handler.removeMessages(0);
        handler.removeMessages(2);
        myOrientoinListener.disable();
        // 退出房间，并释放资源。
        TRTCCloud.destroySharedInstance();
        if (mBoard != null) {
            mBoard.uninit();
        }
        if (timManager != null) {
            timManager.removeMessageListener(messageListener);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs teardown again after the superclass destroy, so it also runs when the screen is
        // closed without end(). An instance closed in init has nothing to release.
        if (myOrientoinListener != null) {
            end();
        }
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }
}
