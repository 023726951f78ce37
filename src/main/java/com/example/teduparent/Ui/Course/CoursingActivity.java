/*
 * Runs a student's live lesson. It fetches the lesson record with a signed request and re-polls
 * every five seconds until the teacher has started. It then logs into IM, joins the lesson group,
 * enters the TRTC video room and, once entry succeeds, starts the whiteboard. Order matters: chat
 * sending needs the conversation made on IM login, room and board use the name, signature and room
 * id stored by getData, and the board starts only from onEnterRoom. Roster order fixes the eight
 * camera slots used for video, names and chat sender names, while end tears everything down and
 * finishes the activity.
 */
package com.example.teduparent.Ui.Course;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dialog.XiakeDialog;
import com.example.teduparent.Dto.ClassInfoDto;
import com.example.teduparent.Dto.CustomMessageDto;
import com.example.teduparent.R;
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
 * 上课：学生本人的课室。老师视频、自己和同学的摄像头、白板和画笔颜色、聊天
 */
public class CoursingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Colour swatch row; it is made visible in onTEBInit, and onViewClicked marks one of its
     * children as selected.
     */
    @BindView(R.id.ll_color2)
    LinearLayout llColor2;

    /**
     * These four id tables are indexed by roster position 0 to 7, so slot i of each belongs to
     * StudentList.get(i); all must keep eight entries in the same order.
     */
    private static final int[] VIDEO_STUD = {R.id.video_stud01, R.id.video_stud02, R.id.video_stud03, R.id.video_stud04,
            R.id.video_stud05, R.id.video_stud06, R.id.video_stud07, R.id.video_stud08};
    private static final int[] TV_STUD = {R.id.tv_stud01, R.id.tv_stud02, R.id.tv_stud03, R.id.tv_stud04,
            R.id.tv_stud05, R.id.tv_stud06, R.id.tv_stud07, R.id.tv_stud08};
    private static final int[] CV_STUD = {R.id.cv01, R.id.cv02, R.id.cv03, R.id.cv04, R.id.cv05, R.id.cv06, R.id.cv07, R.id.cv08};
    private static final int[] LL_JIANGBEI = {R.id.ll_jiangbei01, R.id.ll_jiangbei02, R.id.ll_jiangbei03, R.id.ll_jiangbei04,
            R.id.ll_jiangbei05, R.id.ll_jiangbei06, R.id.ll_jiangbei07, R.id.ll_jiangbei08};

    private String TAG = "CoursingActivity";
    private String classHourId = "";
    private String sdkToken = "";
    private String RoomId, TeacherId, TeachNick, UserName, UserSign;
    /**
     * AppId, RoomId, UserName and UserSign are filled by getData and read later by enterRoom and
     * InitBoard. RoomId is held as text for IM and parsed back to int for the board.
     */
    private int AppId;
    private List<ClassInfoDto.StudentListBean> StudentList = new ArrayList<>();
    /**
     * Shared by reference with customMessageAdapter, so refilling it after IM login changes which
     * face indices the chat can show.
     */
    private List<String> DataBq = new ArrayList<>();
    /**
     * The same list the adapter renders; onNewMessages appends to it and then notifies the
     * adapter.
     */
    private List<CustomMessageDto> customMessageData = new ArrayList<>();
    private CustomMessageAdapter customMessageAdapter;
    private TXCloudVideoView txCloudVideoView;
    private TXCloudVideoView[] videoStud = new TXCloudVideoView[8];
    private TextView tv_Teacher;
    private ImageView ivBlack;
    private FrameLayout boardViewContainer;
    private RecyclerView recyclerView;
    private LinearLayout llSend;
    private EditText etMassege;
    private XiakeDialog xiakeDialog;
    private TRTCCloud mTRTCCloud;
    private TEduBoardController mBoard;
    private TIMConversation timConversation;
    private TIMGroupManager timGroupManager;

    //0 老师未开始时重新获取课室信息，1 下课弹窗3秒后退出
    private Handler handler = new Handler(message -> {
        if (message.what == 0) {
            getData();
        } else if (message.what == 1 && !isFinishing() && xiakeDialog.isShowing()) {
            xiakeDialog.dismiss();
            end();
        }
        return false;
    });

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing id becomes empty text, which getData rejects with a toast.
        classHourId = bundle.getString("classHourId", "");
    }

    @Override
    protected int getViewId() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_coursing;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The Http session id is sent as sdk_token; if it is empty, getData stops with a toast.
        sdkToken = Http.sessionId;
        // With swipe-back off, the screen is left through back or iv_back2, and both of those call
        // end.
        getSwipeBackLayout().setEnableGesture(false);
        initView();
        // initView must run first, because getData's callback writes into the slots and the lists
        // that initView set up.
        getData();
        //回到课表时刷新
        Hawk.put("resh", true);
    }

    private void initView() {
        tv_Teacher = findViewById(R.id.tv_teacher);
        txCloudVideoView = findViewById(R.id.txCloudVideoView);
        ivBlack = findViewById(R.id.iv_black);
        boardViewContainer = findViewById(R.id.board_view_container);
        recyclerView = findViewById(R.id.rv);
        llSend = findViewById(R.id.ll_send);
        etMassege = findViewById(R.id.et_massege);
        // Every slot's trophy row is hidden here; the student frames themselves are shown only for
        // roster positions in getData.
        for (int i = 0; i < 8; i++) {
            videoStud[i] = findViewById(VIDEO_STUD[i]);
            //奖杯数只在家长监听页显示
            findViewById(LL_JIANGBEI[i]).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_back2).setOnClickListener(this);
        findViewById(R.id.rl_send).setOnClickListener(this);
        customMessageAdapter = new CustomMessageAdapter(customMessageData);
        customMessageAdapter.setDataBq(DataBq);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(customMessageAdapter);
        // Confirming in the dialog ends the lesson at once, without waiting for the three-second
        // message.
        xiakeDialog = new XiakeDialog(this, () -> {
            xiakeDialog.dismiss();
            end();
        });
    }

    private void getData() {
        if (classHourId.equals("") || sdkToken.equals("")) {
            showToast("信息不完整，不能获取教室信息");
            return;
        }
        // Signing: the three parameters are sorted by key, joined as key=value with &, the
        // trailing & is dropped, a fixed salt is appended, and the result is MD5-hashed. Example:
        // class_hour_id=12&sdk_token=ab&time=123 plus the salt.
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        map.put("class_hour_id", classHourId);
        map.put("sdk_token", sdkToken);
        map.put("time", time);
        String sign = "";
        for (Map.Entry<String, String> entry : Util.sortByKeyAsc(map).entrySet()) {
            sign += entry.getKey() + "=" + entry.getValue() + "&";
        }
        sign = Util.md5Decode32(sign.substring(0, sign.length() - 1) + "YOUR_SIGN_SALT");
        // Every success rebuilds the roster and credentials from scratch, so each poll repeats the
        // whole lookup.
        Api.COURSEAPI.getClassInfo2(classHourId, sdkToken, sign, time).enqueue(new CallBack<ClassInfoDto>() {
            @Override
            public void success(ClassInfoDto response) {
                StudentList.clear();
                for (ClassInfoDto.StudentListBean student : response.getStudent_list()) {
                    // Students without a user id are skipped, so they take no camera slot, and
                    // getLocation can call equals on every stored id without a null check.
                    if (student.getTencent_user_id() != null && !student.getTencent_user_id().equals("")) {
                        StudentList.add(student);
                    }
                }
                // 同学（含自己）按名单顺序占前8个位置
                for (int i = 0; i < StudentList.size() && i < 8; i++) {
                    findViewById(CV_STUD[i]).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(TV_STUD[i])).setText(StudentList.get(i).getNickname_en());
                }
                TeacherId = response.getTeacher();
                TeachNick = response.getTeacher_nickname();
                RoomId = response.getRoom_id() + "";
                AppId = response.getSdk_appid();
                UserSign = response.getUser_sign();
                UserName = response.getUser_name();
                // Only if_click_start == 1 moves on to IM; any other value schedules message 0, so
                // polling goes on until the teacher starts or end clears the handler.
                if (response.getIf_click_start() == 1) {
                    initIM(response);
                } else {
                    //老师还没开始上课，5秒后再查
                    handler.sendEmptyMessageDelayed(0, 5000);
                }
            }

            @Override
            public void fail(String code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 登录IM、加入课室群，成功后进入音视频房间
     */
    private void initIM(ClassInfoDto response) {
        TIMManager timManager = TIMManager.getInstance();
        // Initialisation, the message listener, the user config and login all run in this order on
        // the IM singleton, using the app id from the lesson record.
        timManager.init(this, new TIMSdkConfig(response.getSdk_appid()));
        timManager.addMessageListener(this::onNewMessages);
        TIMUserConfig config = new TIMUserConfig();
        config.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                // Being logged in elsewhere tears down the room and closes this activity.
                end();
                showToast("该账号已在别的地方进入课室！");
            }

            @Override
            public void onUserSigExpired() {
            }
        });
        timManager.setUserConfig(config);
        // UserName and UserSign come from the same response that getData stored.
        timManager.login(UserName, UserSign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e(TAG, "IM登陆失败code:" + code + "desc:" + desc);
                showToast("进入课室失败：" + desc);
            }

            @Override
            public void onSuccess() {
                // sendMassege posts to this conversation; the send row is made visible only after
                // it exists, further down this callback.
                timConversation = timManager.getConversation(TIMConversationType.Group, RoomId);
                timGroupManager = TIMGroupManager.getInstance();
                // The group join is requested, but entering the room does not wait for its result;
                // a failed join is only logged.
                timGroupManager.applyJoinGroup(RoomId, "学生", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e(TAG, "申请加群失败code:" + code + "   desc:" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.e(TAG, "申请加群成功");
                    }
                });
                // Refilling in place keeps the list object that the adapter already holds.
                DataBq.clear();
                DataBq.addAll(response.getFace_list());
                llSend.setVisibility(View.VISIBLE);
                enterRoom(response);
            }
        });
    }

    private void enterRoom(ClassInfoDto response) {
        // TRTC uses the same user id and signature as IM, plus the numeric room id from the
        // response.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = response.getSdk_appid();
        trtcParams.userId = UserName;
        trtcParams.userSig = UserSign;
        trtcParams.roomId = response.getRoom_id();
        mTRTCCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                // A positive result is the time taken to enter and a negative one is an error
                // code; only success starts the whiteboard.
                if (result > 0) {
                    LogUtil.e(TAG, "进房成功，总计耗时" + result + "ms");
                    InitBoard();
                } else {
                    LogUtil.e(TAG, "进房失败，错误码" + result);
                }
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                // The teacher's stream goes to the main view and a student's to their roster slot;
                // users not on the roster or beyond slot eight are ignored.
                TXCloudVideoView view = userId.equals(TeacherId) ? txCloudVideoView : videoOf(userId);
                if (view == null) {
                    return;
                }
                if (available) {
                    mTRTCCloud.startRemoteView(userId, view);
                } else {
                    mTRTCCloud.stopRemoteView(userId);
                }
                // When the teacher's camera is on, the teacher backdrop and name are shown;
                // otherwise the view falls back to the black image.
                if (userId.equals(TeacherId)) {
                    ivBlack.setBackgroundResource(available ? R.mipmap.teacher_kb : R.mipmap.black);
                    tv_Teacher.setText(TeachNick);
                    tv_Teacher.setVisibility(available ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                mTRTCCloud.stopRemoteView(userId);
                if (userId.equals(TeacherId)) {
                    ivBlack.setBackgroundResource(R.mipmap.black);
                    tv_Teacher.setVisibility(View.GONE);
                }
            }
        });
        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        //自己的摄像头放在自己的位置，并打开麦克风
        TXCloudVideoView self = videoOf(UserName);
        if (self != null) {
            mTRTCCloud.startLocalPreview(true, self);
        }
        mTRTCCloud.startLocalAudio();
    }

    /**
     * Linear search by user id; returns the roster index, or -1 when the id is not on the roster.
     */
    private int getLocation(String userId) {
        for (int i = 0; i < StudentList.size(); i++) {
            if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only indices 0 to 7 map to a view; for example, the ninth student (index 8) or an unknown
     * user gets null.
     */
    private TXCloudVideoView videoOf(String userId) {
        int i = getLocation(userId);
        return i >= 0 && i < 8 ? videoStud[i] : null;
    }

    private void InitBoard() {
        // Any earlier controller is released first, so a repeated call does not leave two boards
        // active.
        if (mBoard != null) {
            mBoard.uninit();
        }
        mBoard = new TEduBoardController(this);
        mBoard.addCallback(new TEduBoardController.TEduBoardCallback() {
            @Override
            public void onTEBInit() {
                LogUtil.e(TAG, "白板初始化成功");
                // The render view is attached only after init succeeds; clearing the container
                // first leaves exactly one board view.
                boardViewContainer.removeAllViews();
                boardViewContainer.addView(mBoard.getBoardRenderView(), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                llColor2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTEBError(int code, String msg) {
                LogUtil.e(TAG, "onTEBError:" + code + "desc:" + msg);
            }

            @Override
            public void onTEBWarning(int code, String msg) {
                LogUtil.e(TAG, "onTEBWarning:" + code + "   desc:" + msg);
            }

            @Override public void onTEBHistroyDataSyncCompleted() { }
            @Override public void onTEBSyncData(String s) { }
            @Override public void onTEBUndoStatusChanged(boolean b) { }
            @Override public void onTEBRedoStatusChanged(boolean b) { }
            @Override public void onTEBImageStatusChanged(String s, String s1, int i) { }
            @Override public void onTEBSetBackgroundImage(String s) { }
            @Override public void onTEBAddImageElement(String s) { }
            @Override public void onTEBBackgroundH5StatusChanged(String s, String s1, int i) { }
            @Override public void onTEBAddBoard(List<String> list, String s) { }
            @Override public void onTEBDeleteBoard(List<String> list, String s) { }
            @Override public void onTEBGotoBoard(String s, String s1) { }
            @Override public void onTEBGotoStep(int i, int i1) { }
            @Override public void onTEBRectSelected() { }
            @Override public void onTEBRefresh() { }
            @Override public void onTEBSnapshot(String s, int i, String s1) { }
            @Override public void onTEBAddTranscodeFile(String s) { }
            @Override public void onTEBAddImagesFile(String s) { }
            @Override public void onTEBDeleteFile(String s) { }
            @Override public void onTEBSwitchFile(String s) { }
            @Override public void onTEBFileTranscodeProgress(String s, String s1, String s2, TEduBoardController.TEduBoardTranscodeFileResult r) { }
            @Override public void onTEBFileUploadProgress(String s, int i, int i1, int i2, float v) { }
            @Override public void onTEBFileUploadStatus(String s, int i, int i1, String s1) { }
            @Override public void onTEBVideoStatusChanged(String s, int i, float v, float v1) { }
            @Override public void onTEBH5PPTStatusChanged(int i, String s, String s1) { }
        });
        // Authenticates with the same app id, user and signature as TRTC; RoomId was built from a
        // number in getData, so parsing it restores that number.
        mBoard.init(new TEduBoardController.TEduBoardAuthParam(AppId, UserName, UserSign), Integer.parseInt(RoomId),
                new TEduBoardController.TEduBoardInitParam());
    }

    /**
     * 画笔颜色：取点中色块的背景色，并标出选中的色块
     */
    @OnClick({R.id.iv_red, R.id.iv_pink, R.id.iv_orange, R.id.iv_yellow, R.id.iv_fluorescent, R.id.iv_purple,
            R.id.iv_blue_navy, R.id.iv_blue, R.id.iv_blue_light, R.id.iv_green})
    public void onViewClicked(View view) {
        // Each swatch's background must be a ColorDrawable, and its colour becomes the brush
        // colour.
        mBoard.setBrushColor(((ColorDrawable) view.getBackground()).getColor());
        // Selection is exclusive: only the tapped child is marked selected, and every other child
        // of llColor2 is cleared.
        for (int i = 0; i < llColor2.getChildCount(); i++) {
            llColor2.getChildAt(i).setSelected(llColor2.getChildAt(i) == view);
        }
    }

    /**
     * 群消息：老师的"code:10000"为下课，其它"code:100"开头的指令这里不处理，其余为聊天
     */
    private boolean onNewMessages(List<TIMMessage> msgs) {
        // Only the first element of the first message in each batch is read; a batch that does not
        // start with text is ignored.
        if (!(msgs.get(0).getElement(0) instanceof TIMTextElem)) {
            return false;
        }
        String userId = msgs.get(0).getSender();
        String text = ((TIMTextElem) msgs.get(0).getElement(0)).getText();
        LogUtil.e(TAG, "收消息：" + userId + ":" + text);
        // Any text containing code:100 is treated as a command and kept out of the chat list. For
        // example, code:10001 from anyone is dropped, while exactly code:10000 from the teacher
        // shows the dialog and schedules message 1 three seconds later.
        if (text.contains("code:100")) {
            if (text.equals("code:10000") && userId.equals(TeacherId) && !isFinishing()) {
                if (!xiakeDialog.isShowing()) {
                    xiakeDialog.show();
                }
                handler.sendEmptyMessageDelayed(1, 3000);
            }
            return false;
        }
        CustomMessageDto customMessageDto = new CustomMessageDto();
        customMessageDto.setMessage(text);
        customMessageDto.setUserId(userId);
        customMessageDto.setTeacher(userId.equals(TeacherId));
        // Display names: the teacher becomes TeachNick, a rostered student becomes their English
        // nickname, and anyone else keeps the raw user id.
        if (customMessageDto.isTeacher()) {
            customMessageDto.setUserId(TeachNick);
        } else if (getLocation(userId) >= 0) {
            customMessageDto.setUserId(StudentList.get(getLocation(userId)).getNickname_en());
        }
        customMessageData.add(customMessageDto);
        customMessageAdapter.notifyDataSetChanged();
        // Scrolls to the newest row after each appended message.
        recyclerView.scrollToPosition(customMessageData.size() - 1);
        return false;
    }

    private void sendMassege(String message) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        msg.addElement(elem);
        // The input is cleared only on success, so a failed send leaves the text in the box.
        timConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                showToast("发送消息失败code:" + code + "desc:" + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                etMassege.setText("");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back2:
                end();
                break;
            case R.id.rl_send:
                // Concatenating with empty text turns the Editable into a String; only a
                // completely empty box is refused, so whitespace is still sent.
                String message = etMassege.getText() + "";
                if (message.equals("")) {
                    showToast("不能发空消息");
                } else {
                    sendMassege(message);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always runs the full teardown instead of only closing the screen.
        end();
    }

    /**
     * 下课或离开：退群、关摄像头和麦克风、退出房间、释放白板
     */
    private void end() {
        // Pending poll and exit messages are removed first, so neither fires after teardown
        // starts.
        handler.removeCallbacksAndMessages(null);
        if (timGroupManager != null) {
            // The group is left only if IM login succeeded far enough to create the group manager.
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
        // Preview, audio and room are stopped only when enterRoom obtained the TRTC instance.
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();
        }
        // The shared TRTC instance is destroyed on every call, whether or not it was used.
        TRTCCloud.destroySharedInstance();
        if (mBoard != null) {
            mBoard.uninit();
        }
        // The board view is removed from the container before the activity finishes.
        boardViewContainer.removeAllViews();
        finish();
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }
}
