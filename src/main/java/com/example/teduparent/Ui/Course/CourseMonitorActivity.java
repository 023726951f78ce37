/*
 * Runs a landscape, full-screen live classroom screen that joins a class as role "3". Class data
 * flows in a fixed order: getData fetches it, initVideo prepares the real-time video room, and,
 * once the teacher has started the class, initIM logs in to the chat group and only then enters
 * the video room. Entering the room starts the whiteboard, and whiteboard readiness triggers the
 * per-child permission and trophy fetch. Teacher commands then arrive as chat text of the form
 * code:100xx:userId and drive the seat badges, floating camera windows, ranking animation and
 * class end. StudentList is the shared state: a student's index in it is the seat number, and
 * seats 0 to 7 pick the numbered views.
 */
package com.example.teduparent.Ui.Course;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Path;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.example.teduparent.Api.Api;
import com.example.teduparent.Dialog.WaitDialog;
import com.example.teduparent.Dialog.XiakeDialog;
import com.example.teduparent.Dto.BoardDto;
import com.example.teduparent.Dto.ClassInfoDto;
import com.example.teduparent.Dto.StudentDto;
import com.example.teduparent.Dto.StudentQuanxianDto;
import com.example.teduparent.R;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.http.JsonUtil;
import com.library.utils.Dp2PxUtil;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 监听课程
 */
public class CourseMonitorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Class hour key taken from the launching bundle. While it is empty, getData and
     * getDataJiangBei show a toast and make no request.
     */
    private String classHourId = "";
    /**
     * Session token copied from Http.sessionId in init. It is sent as a request field and is also
     * part of the signed string, so an empty value blocks both API calls.
     */
    private String sdkToken = "";
    private String TAG = "CourseMonitorActivity";
    /**
     * The SDK app id, room id, teacher fields and credentials below are all overwritten on every
     * successful getData. RoomId is the room number as a string and doubles as the chat group id
     * and the Hawk key for the wait-dialog flag.
     */
    private int AppId;
    private String RoomId;
    private String TeachNick;
    private String TeacherId;
    /**
     * Compared against user ids to decide whether a window shows the local preview or a remote
     * stream. getData fills it and UserName from the same user_name field.
     */
    private String UserId;
    private String UserName;
    private String UserSign;
    /**
     * rlControl is the parent of every floating camera window and the reference frame for the
     * percentage positions. rlGif hosts the temporary trophy animation views.
     */
    private RelativeLayout rlControl, rlGif;
    private LinearLayout llZhibo8, llJiangbei01, llJiangbei02, llJiangbei03, llJiangbei04, llJiangbei05, llJiangbei06, llJiangbei07, llJiangbei08;
    private ImageView ivBack, ivJinmai01, ivJinmai02, ivJinmai03, ivJinmai04, ivJinmai05, ivJinmai06, ivJinmai07, ivJinmai08,
            ivBlack, ivBlack01, ivBlack02, ivBlack03, ivBlack04, ivBlack05, ivBlack06, ivBlack07, ivBlack08,
            ivJinppt01, ivJinppt02, ivJinppt03, ivJinppt04, ivJinppt05, ivJinppt06, ivJinppt07, ivJinppt08;
    /**
     * Seat cards cv01 to cv08 are the views that reRank shows, hides and slides to rank slots.
     * cvIM is only bound here.
     */
    private CardView cvIM, cv01, cv02, cv03, cv04, cv05, cv06, cv07, cv08;
    private TextView tv_stud01, tv_stud02, tv_stud03, tv_stud04, tv_stud05, tv_stud06, tv_stud07, tv_stud08, tv_Teacher,
            tv_Num01, tv_Num02, tv_Num03, tv_Num04, tv_Num05, tv_Num06, tv_Num07, tv_Num08,
            tv_Board01, tv_Board02, tv_Board03, tv_Board04, tv_Board05, tv_Board06, tv_Board07, tv_Board08, tv_boardTeacher;
    /**
     * txCloudVideoView shows the teacher, and video_stud01 to 08 are the fixed seat windows.
     * video_stud01's size is also the base size for every floating window.
     */
    private TXCloudVideoView txCloudVideoView, video_stud01, video_stud02, video_stud03, video_stud04, video_stud05, video_stud06, video_stud07, video_stud08;
    private TRTCCloud mTRTCCloud;  // 官方SDK核心类
    private TRTCCloudDef.TRTCParams trtcParams;  // 官方SDK相关参数, 主要携带房间号等信息
    private int locationUser = 0;           // 储存自己的位置
    /**
     * Students from the class info that have a non-empty chat user id, in server order. A
     * student's position here is their seat index, so seat 0 maps to every "01" view and seat 7 to
     * every "08" view. Students past index 7 have no views.
     */
    private List<ClassInfoDto.StudentListBean> StudentList = new ArrayList<>();
    //儿童权限内容
    private List<StudentQuanxianDto> studentQuanxianDtoList = new ArrayList<>();
    /**
     * 摄像头动画移动x数组，最多存8个摄像头
     */
    private List<String> video_studX = new ArrayList<>();
    /**
     * 摄像头动画移动y数组，最多存8个摄像头
     */
    private List<String> video_studY = new ArrayList<>();

    /**
     * Ranked students: a student's position in this list is the slot that reRank moves their card
     * to. The whole list is replaced by a 10011 message, and single entries are added or removed
     * as students' video appears or they leave while no teacher is present.
     */
    private List<StudentDto> studentDtos = new ArrayList<StudentDto>();
    /**
     * Shown at most once per room, when class info reports the teacher has clicked start.
     */
    private WaitDialog waitDialog;
    /**
     * Class-end dialog. It closes itself through handler message 1 three seconds after a 10000
     * command, or through its own callback.
     */
    private XiakeDialog xiakeDialog;
    /**
     * Set when the teacher's video becomes available and cleared when the teacher leaves. While it
     * is true, student join and leave events do not change studentDtos.
     */
    private boolean teacher = false;
    /**
     * Trophy sound, prepared once in initMediaPlayer, started by runGif and released in end.
     */
    private MediaPlayer mediaPlayer;
    ///白板
    private TEduBoardController.TEduBoardAuthParam authParam;
    private TEduBoardController.TEduBoardInitParam initParam;
    /**
     * Holds the whiteboard render view. end empties it.
     */
    private FrameLayout boardViewContainer;
    /**
     * Set only by onTEBInit. Handler message 2 retries InitBoard while it is still false.
     */
    private boolean Board = false;
    /**
     * The current whiteboard controller. InitBoard uninitialises the previous one before creating
     * a replacement, and end uninitialises it on exit.
     */
    private TEduBoardController mBoard;
    private long mLastTime = 0L;
    private String mLastMessage = "";
    // 最近一次处理的英雄榜时间戳
    private long lastHeroListTime = 0L;

    /**
     * 程序处理器
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 0 re-fetches class info, used for polling before the teacher starts
            // and after a failed chat login; 1 closes the class-end dialog and leaves; 2 retries
            // the whiteboard when onTEBInit has not fired within two seconds.
            switch (msg.what) {
                case 0:
                    // getData restarts the whole chain, because its success calls initVideo, which
                    // may go on to initIM.
                    getData();
                    break;
                case 1:                     //下课弹窗关闭并退出
                    if (!isFinishing()) {
                        // end runs only if the dialog is still open. If the dialog's own callback
                        // already dismissed it, that callback has already called end, so this
                        // check stops the 3-second timer from ending the screen a second time.
                        if (xiakeDialog.isShowing()) {
                            xiakeDialog.dismiss();
                            end();
                        }
                    }
                    break;
                case 2:                     //白板未初始化成功则重试
                    // onTEBInit removes pending code-2 messages, so this check only matters if a
                    // retry was already being handled when init succeeded.
                    if (!Board) {
                        InitBoard();
                    }
                    break;
            }
        }
    };


    /**
     * 获取传递参数
     *
     * @param bundle 参数
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
        // The "" default makes a missing extra fail the empty checks in getData and
        // getDataJiangBei instead of passing null into the request.
        classHourId = bundle.getString("classHourId", "");

    }

    /**
     * The orientation and full-screen flag are applied here, while the layout id is being chosen,
     * so the screen is landscape and full-screen from its first layout.
     */
    @Override
    protected int getViewId() {
        //横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // activity_coursing must contain every view id that initView looks up.
        return R.layout.activity_coursing;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read once at start. A session that changes later is not picked up by this screen.
        sdkToken = Http.sessionId;
        //防止从多任务点击进来重新打开
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finishSimple();
            return;
        }
        // Swipe-to-go-back is turned off, so leaving goes through the back button, the dialog, or
        // the system back key that reaches onDestroy.
        getSwipeBackLayout().setEnableGesture(false);
        // Must run before autoRotateOn and the layout listener, because both use views bound here.
        initView();
        autoRotateOn();
        initMediaPlayer();
        // Screen positions are only valid after the first layout pass, so the seat coordinates are
        // captured from a global layout callback and not directly in init.
        rlControl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so initLocation runs once. Slot positions are not
                // re-measured after later rotations or layout changes.
                rlControl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initLocation();
            }
        });
    }

    /**
     * Records the on-screen top-left of the eight seat video views, in order, as slots 0 to 7 in
     * video_studX and video_studY. The values are stored as decimal strings and parsed back in
     * translation. The lists are cleared first, so they always hold exactly eight entries after
     * this runs. For example, if video_stud01 sits at (40,120), slot 0 becomes "40" and "120".
     */
    private void initLocation() {
        video_studX.clear();
        video_studY.clear();
        // One array is reused for all eight reads, which is enough because each
        // getLocationOnScreen call overwrites both entries before they are copied out.
        int[] location = new int[2];
        video_stud01.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        video_studX.add(location[0] + "");
        video_studY.add(location[1] + "");
        video_stud02.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        video_studX.add(location[0] + "");
        video_studY.add(location[1] + "");
        video_stud03.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        video_studX.add(location[0] + "");
        video_studY.add(location[1] + "");
        video_stud04.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        video_studX.add(location[0] + "");
        video_studY.add(location[1] + "");
        video_stud05.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        video_studX.add(location[0] + "");
        video_studY.add(location[1] + "");
        video_stud06.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        video_studX.add(location[0] + "");
        video_studY.add(location[1] + "");
        video_stud07.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        video_studX.add(location[0] + "");
        video_studY.add(location[1] + "");
        video_stud08.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
        video_studX.add(location[0] + "");
        video_studY.add(location[1] + "");
    }

    /**
     * 初始化奖杯效果音
     */
    private void initMediaPlayer() {

        // Loads jiangbei.mp3 from the app assets through an AssetFileDescriptor. Its start offset
        // and length select the sound inside the packaged file, and prepare runs synchronously so
        // later start calls play immediately.
        mediaPlayer = new MediaPlayer();
        AssetFileDescriptor afd = null;
        try {
            // The application context's assets are used, so the read does not hold a reference to
            // the activity.
            afd = getApplicationContext().getAssets().openFd("jiangbei.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Any exception during open, setDataSource or prepare is caught and ignored. The
            // player object still exists afterwards, so runGif and end can use it without a null
            // check.
            mediaPlayer.prepare();
        } catch (Exception e) {
        } finally {
            try {
                // The platform lets the caller close the descriptor once setDataSource has
                // returned, so it is closed here whether or not preparation succeeded.
                if (afd != null)
                    afd.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 竖屏，横屏适配
     */
    private void autoRotateOn() {
        // The listener is always created, even when auto-rotate is off, because end calls disable
        // on it and onDestroy uses its presence to decide whether to call end.
        myOrientoinListener = new MyOrientoinListener(this);
        ContentResolver cr = getContentResolver();
        // Reads the system auto-rotate setting, defaulting to 0 (off) when it is absent. Only the
        // value 1 enables the listener.
        boolean autoRotateOn =
                (Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0) == 1);

        /**
         * 设置自动横竖屏切换监听
         */
        if (autoRotateOn) {
            // With auto-rotate on, the listener flips between landscape and reverse landscape as
            // the device turns. With it off, the landscape request from getViewId stays in force.
            myOrientoinListener.enable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When there is no network the screen only shows a toast, and no retry is scheduled until
        // the next resume.
        if (!Util.isNetworkConnected(this)) {
            showToast("无网络状态！");
        } else {
            getData();
        }
    }

    /**
     * Fetches each child's permission and trophy flags. The request is signed: the parameters are
     * put in key order and joined as key=value pairs with "&", the trailing "&" is dropped, a
     * fixed suffix is appended, and Util.md5Decode32 hashes the result. For example, class_hour_id
     * 12, sdk_token ab and time 123 give "class_hour_id=12&sdk_token=ab&time=123" followed by the
     * suffix.
     */
    private void getDataJiangBei() {
        // Same precondition as getData. The toast text differs so the two failures can be told
        // apart.
        if (classHourId.equals("") || sdkToken.equals("")) {
            showToast("信息不完整，不能获取学生信息");
            return;
        }
        // The same millisecond timestamp is both signed and sent, so the server can rebuild the
        // exact signed string.
        String time = System.currentTimeMillis() + "";
        Map map = new HashMap();
        map.put("class_hour_id", classHourId);
        map.put("sdk_token", sdkToken);
        map.put("time", time);
        // The signed string follows the iteration order of the map that Util.sortByKeyAsc returns.
        // Putting the entries into a plain HashMap and iterating it directly would give an
        // unpredictable order and a different sign.
        Map sortedMap = Util.sortByKeyAsc(map);
        String urlEncode = "";
        // Raw types are used, so each entry is cast. Values go in unencoded, exactly as the server
        // must rebuild them.
        for (Object o : sortedMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            urlEncode += entry.getKey() + "=" + entry.getValue() + "&";
        }
        // Dropping the last character removes the trailing "&". The map always has three entries
        // here, so the string is never empty.
        String sign = urlEncode.substring(0, urlEncode.length() - 1) + "YOUR_SIGN_SALT";        //md5 加密
        String md5sign = Util.md5Decode32(sign);

        // The argument order here is class hour id, sign, token, time, which differs from
        // getClassInfo's order of class hour id, token, sign, time.
        Api.COURSEAPI.getClassConfigList(classHourId, md5sign, sdkToken, time).enqueue(new CallBack<List<StudentQuanxianDto>>() {
            @Override
            public void success(List<StudentQuanxianDto> data) {
                // The flag list is replaced, not merged, before reUI applies it. Failures are
                // ignored, so the seat badges keep whatever state they already had.
                studentQuanxianDtoList.clear();
                studentQuanxianDtoList.addAll(data);
                reUI();
            }

            @Override
            public void fail(String code, String message) {
            }
        });
    }

    /**
     * Applies the permission list to seats in four separate passes: trophies, microphone, PPT,
     * then video. In each pass, a flag entry matches seat j when children_id equals the seat user
     * id's segment after the first underscore. For example, "s_42" and "s_42_7" both give "42".
     * Every seat user id must contain an underscore for split("_")[1] to exist. Only seats 0 to 7
     * have branches.
     */
    private void reUI() {
        for (int i = 0; i < studentQuanxianDtoList.size(); i++) {
            for (int j = 0; j < StudentList.size(); j++) {
                // A match sets the seat's trophy count text from the flag. A count of "0" also
                // hides that seat's trophy row, because jiangbei hides the row when the count
                // reaches zero.
                if (StudentList.get(j).getTencent_user_id().split("_")[1].equals(studentQuanxianDtoList.get(i).getChildren_id())) {
                    if (j == 0) {
                        // The trophy text is set even when it is "0", because jiayi later parses
                        // this text to add one.
                        if (studentQuanxianDtoList.get(i).getTrophy().equals("0")) {
                            llJiangbei01.setVisibility(View.GONE);
                        }
                        tv_Num01.setText(studentQuanxianDtoList.get(i).getTrophy());
                    } else if (j == 1) {
                        if (studentQuanxianDtoList.get(i).getTrophy().equals("0")) {
                            llJiangbei02.setVisibility(View.GONE);
                        }
                        tv_Num02.setText(studentQuanxianDtoList.get(i).getTrophy());
                    } else if (j == 2) {
                        if (studentQuanxianDtoList.get(i).getTrophy().equals("0")) {
                            llJiangbei03.setVisibility(View.GONE);
                        }
                        tv_Num03.setText(studentQuanxianDtoList.get(i).getTrophy());
                    } else if (j == 3) {
                        if (studentQuanxianDtoList.get(i).getTrophy().equals("0")) {
                            llJiangbei04.setVisibility(View.GONE);
                        }
                        tv_Num04.setText(studentQuanxianDtoList.get(i).getTrophy());
                    } else if (j == 4) {
                        if (studentQuanxianDtoList.get(i).getTrophy().equals("0")) {
                            llJiangbei05.setVisibility(View.GONE);
                        }
                        tv_Num05.setText(studentQuanxianDtoList.get(i).getTrophy());
                    } else if (j == 5) {
                        if (studentQuanxianDtoList.get(i).getTrophy().equals("0")) {
                            llJiangbei06.setVisibility(View.GONE);
                        }
                        tv_Num06.setText(studentQuanxianDtoList.get(i).getTrophy());
                    } else if (j == 6) {
                        if (studentQuanxianDtoList.get(i).getTrophy().equals("0")) {
                            llJiangbei07.setVisibility(View.GONE);
                        }
                        tv_Num07.setText(studentQuanxianDtoList.get(i).getTrophy());
                    } else if (j == 7) {
                        if (studentQuanxianDtoList.get(i).getTrophy().equals("0")) {
                            llJiangbei08.setVisibility(View.GONE);
                        }
                        tv_Num08.setText(studentQuanxianDtoList.get(i).getTrophy());

                    }
                }
            }
        }

        // A microphone flag of "0" shows the seat's ivJinmai icon, the same icon jinmai shows.
        // This pass only ever sets the icon to VISIBLE and never hides it.
        for (int i = 0; i < studentQuanxianDtoList.size(); i++) {
            for (int j = 0; j < StudentList.size(); j++) {
                if (StudentList.get(j).getTencent_user_id().split("_")[1].equals(studentQuanxianDtoList.get(i).getChildren_id())) {
                    if (j == 0) {
                        if (studentQuanxianDtoList.get(i).getIs_micro().equals("0")) {
                            ivJinmai01.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 1) {
                        if (studentQuanxianDtoList.get(i).getIs_micro().equals("0")) {
                            ivJinmai02.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 2) {
                        if (studentQuanxianDtoList.get(i).getIs_micro().equals("0")) {
                            ivJinmai03.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 3) {
                        if (studentQuanxianDtoList.get(i).getIs_micro().equals("0")) {
                            ivJinmai04.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 4) {
                        if (studentQuanxianDtoList.get(i).getIs_micro().equals("0")) {
                            ivJinmai05.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 5) {
                        if (studentQuanxianDtoList.get(i).getIs_micro().equals("0")) {
                            ivJinmai06.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 6) {
                        if (studentQuanxianDtoList.get(i).getIs_micro().equals("0")) {
                            ivJinmai07.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 7) {
                        if (studentQuanxianDtoList.get(i).getIs_micro().equals("0")) {
                            ivJinmai08.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // A PPT flag of "1" shows the seat's ivJinppt icon, the same icon kaippt shows. Like the
        // microphone pass, this pass only makes the icon visible.
        for (int i = 0; i < studentQuanxianDtoList.size(); i++) {
            for (int j = 0; j < StudentList.size(); j++) {
                if (StudentList.get(j).getTencent_user_id().split("_")[1].equals(studentQuanxianDtoList.get(i).getChildren_id())) {
                    if (j == 0) {
                        if (studentQuanxianDtoList.get(i).getIs_ppt().equals("1")) {
                            ivJinppt01.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 1) {
                        if (studentQuanxianDtoList.get(i).getIs_ppt().equals("1")) {
                            ivJinppt02.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 2) {
                        if (studentQuanxianDtoList.get(i).getIs_ppt().equals("1")) {
                            ivJinppt03.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 3) {
                        if (studentQuanxianDtoList.get(i).getIs_ppt().equals("1")) {
                            ivJinppt04.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 4) {
                        if (studentQuanxianDtoList.get(i).getIs_ppt().equals("1")) {
                            ivJinppt05.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 5) {
                        if (studentQuanxianDtoList.get(i).getIs_ppt().equals("1")) {
                            ivJinppt06.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 6) {
                        if (studentQuanxianDtoList.get(i).getIs_ppt().equals("1")) {
                            ivJinppt07.setVisibility(View.VISIBLE);
                        }
                    } else if (j == 7) {
                        if (studentQuanxianDtoList.get(i).getIs_ppt().equals("1")) {
                            ivJinppt08.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // A video flag of "0" calls jinshiping with the seat's full user id, hiding that seat's
        // video and showing the black placeholder. The j branches are identical and only limit the
        // effect to the first eight seats.
        for (int i = 0; i < studentQuanxianDtoList.size(); i++) {
            for (int j = 0; j < StudentList.size(); j++) {
                if (StudentList.get(j).getTencent_user_id().split("_")[1].equals(studentQuanxianDtoList.get(i).getChildren_id())) {
                    if (j == 0) {
                        if (studentQuanxianDtoList.get(i).getIs_video().equals("0")) {
                            jinshiping(StudentList.get(j).getTencent_user_id());
                        }
                    } else if (j == 1) {
                        if (studentQuanxianDtoList.get(i).getIs_video().equals("0")) {
                            jinshiping(StudentList.get(j).getTencent_user_id());
                        }
                    } else if (j == 2) {
                        if (studentQuanxianDtoList.get(i).getIs_video().equals("0")) {
                            jinshiping(StudentList.get(j).getTencent_user_id());
                        }
                    } else if (j == 3) {
                        if (studentQuanxianDtoList.get(i).getIs_video().equals("0")) {
                            jinshiping(StudentList.get(j).getTencent_user_id());
                        }
                    } else if (j == 4) {
                        if (studentQuanxianDtoList.get(i).getIs_video().equals("0")) {
                            jinshiping(StudentList.get(j).getTencent_user_id());
                        }
                    } else if (j == 5) {
                        if (studentQuanxianDtoList.get(i).getIs_video().equals("0")) {
                            jinshiping(StudentList.get(j).getTencent_user_id());
                        }
                    } else if (j == 6) {
                        if (studentQuanxianDtoList.get(i).getIs_video().equals("0")) {
                            jinshiping(StudentList.get(j).getTencent_user_id());
                        }
                    } else if (j == 7) {
                        if (studentQuanxianDtoList.get(i).getIs_video().equals("0")) {
                            jinshiping(StudentList.get(j).getTencent_user_id());
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the whiteboard controller for the current room with the credentials from class info.
     * The room id string is parsed back to an int, which works because RoomId was built from the
     * numeric room id. A code-2 message scheduled two seconds ahead calls this method again until
     * onTEBInit sets Board.
     */
    private void InitBoard() {
        LogUtil.e(TAG, "初始化白板中");
        // Each retry builds a fresh controller, so the old one is uninitialised first and does not
        // stay alive alongside the new one.
        if (mBoard != null) {
            mBoard.uninit();
        }
        // Uses AppId, UserName and UserSign from the last successful getData. These are set before
        // initVideo runs, so they are filled by the time room entry calls this method.
        authParam = new TEduBoardController.TEduBoardAuthParam(AppId,
                UserName, UserSign);
        initParam = new TEduBoardController.TEduBoardInitParam();
        mBoard = new TEduBoardController(this);
        // Of all the callbacks, only errors, warnings and initialisation are acted on. The rest
        // are empty because this screen only displays the board.
        mBoard.addCallback(new TEduBoardController.TEduBoardCallback() {
            @Override
            public void onTEBError(int code, String msg) {
                LogUtil.e(TAG, "onTEBError:" + code + "desc:" + msg);
            }

            @Override
            public void onTEBWarning(int code, String msg) {
                LogUtil.e(TAG, "onTEBWarning:" + code + "   desc:" + msg);
            }

            @Override
            public void onTEBInit() {
                LogUtil.e(TAG, "白板初始化成功");
                // Setting the flag and removing the pending code-2 message together end the
                // two-second retry loop.
                Board = true;
                handler.removeMessages(2);
                // 放置白板
                View view = mBoard.getBoardRenderView();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // The view is added only when the container is empty, so a second init callback
                // leaves the existing child in place instead of stacking two boards.
                if (boardViewContainer.getChildCount() == 0) {
                    boardViewContainer.addView(view,
                            layoutParams);
                }

                // Seat flags are fetched only after the board is ready. By then getData has
                // already succeeded, so StudentList is filled for the matching in reUI.
                getDataJiangBei();
            }

            @Override
            public void onTEBBackgroundH5StatusChanged(String url, String status, int error) {
            }

            @Override
            public void onTEBAddTranscodeFile(String name) {
            }

            @Override
            public void onTEBAddImagesFile(String name) {
            }

            @Override
            public void onTEBDeleteFile(String name) {
            }

            @Override
            public void onTEBFileUploadProgress(String name, int totalBytes, int uploadBytes, int uploadPercent, float speedKBps) {
            }

            @Override
            public void onTEBFileUploadStatus(String name, int status, int error, String resultMsg) {
            }

            @Override
            public void onTEBVideoStatusChanged(String videoUrl, int status, float playTime,
                                                float videoDuration) {
            }

            @Override
            public void onTEBAddImageElement(String imagePath) {
            }

            @Override
            public void onTEBAddBoard(List<String> boardIds, String fileId) {
            }

            @Override
            public void onTEBGotoBoard(String fromId, String toId) {
            }

            @Override
            public void onTEBDeleteBoard(List<String> boardIds, String fileId) {
            }

            @Override
            public void onTEBRefresh() {
            }

            @Override
            public void onTEBSetBackgroundImage(String url) {
            }

            @Override
            public void onTEBHistroyDataSyncCompleted() {
            }

            @Override
            public void onTEBImageStatusChanged(String imageUrl, String bucketUrl, int status) {
            }

            @Override
            public void onTEBH5FileStatusChanged(String url, int status) {
            }

            @Override
            public void onTEBFileTranscodeProgress(
                    String name, String swfUrl, String h5Url,
                    TEduBoardController.TEduBoardTranscodeFileResult result) {
            }

            @Override
            public void onTEBSyncData(String data) {
            }

            @Override
            public void onTEBUndoStatusChanged(boolean canUndo) {
            }

            @Override
            public void onTEBRedoStatusChanged(boolean canRedo) {
            }

            @Override
            public void onTEBRectSelected() {
            }

            @Override
            public void onTEBSnapshot(String fileId, int snapshotCode, String snapshotResultMsg) {
            }

            @Override
            public void onTEBH5PPTStatusChanged(int status, String info, String error) {

            }

            @Override
            public void onTEBGotoStep(int curStep, int totalStep) {

            }

            @Override
            public void onTEBSwitchFile(String fileId) {

            }
        });

        mBoard.init(authParam, Integer.parseInt(RoomId), initParam);

        //2秒后白板仍未初始化成功则重试
        Message message = Message.obtain();
        // Retry token for the handler: if Board is still false after 2000 ms, InitBoard runs
        // again.
        message.what = 2;
        handler.sendMessageDelayed(message, 2000);
    }

    /**
     * Fetches the class info with the same signing scheme as getDataJiangBei plus role "3". With
     * the keys sorted, the signed string reads class_hour_id, role, sdk_token, time. For example:
     * "class_hour_id=12&role=3&sdk_token=ab&time=123" followed by the suffix.
     */
    private void getData() {
        if (classHourId.equals("") || sdkToken.equals("")) {
            showToast("信息不完整，不能获取教室信息");
            return;
        }
        String time = System.currentTimeMillis() + "";
        Map map = new HashMap();
        map.put("class_hour_id", classHourId);
        map.put("sdk_token", sdkToken);
        map.put("time", time);
        // Role is sent both as a signed field and as the last argument of getClassInfo, and both
        // must agree for the sign to match.
        map.put("role", "3");
        Map sortedMap = Util.sortByKeyAsc(map);
        String urlEncode = "";
        for (Object o : sortedMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            urlEncode += entry.getKey() + "=" + entry.getValue() + "&";
        }
        String sign = urlEncode.substring(0, urlEncode.length() - 1) + "YOUR_SIGN_SALT";        //md5 加密
        String md5sign = Util.md5Decode32(sign);

        // On success, the seat list is rebuilt, the identity and room fields are refreshed, and
        // control passes to initVideo, which decides whether to poll again or join.
        Api.COURSEAPI.getClassInfo(classHourId, sdkToken, md5sign, time, "3").enqueue(new CallBack<ClassInfoDto>() {
            @Override
            public void success(ClassInfoDto data) {
                //重置同学列表
                StudentList.clear();
                // Students without a chat user id are dropped, so seats are numbered among the
                // remaining ones. For example, [A "s_1", B null, C "s_3"] gives A seat 0 and C
                // seat 1.
                for (int i = 0; i < data.getStudent_list().size(); i++) {
                    if (data.getStudent_list().get(i).getTencent_user_id() != null) {
                        if (!data.getStudent_list().get(i).getTencent_user_id().equals("")) {
                            StudentList.add(data.getStudent_list().get(i));
                        }
                    }
                }
                for (int i = 0; i < StudentList.size(); i++) {
                    if (StudentList.get(i).getTencent_user_id().equals(UserId)) {
                        locationUser = i;
                    }
                }
                // The teacher id is used to route the teacher's stream to the large view. Any user
                // id that is not in StudentList is also handled through the teacher slot by
                // getStudentLocation.
                TeacherId = data.getTeacher();
                // UserId and UserName both come from user_name. That name is also the video room
                // user id and the chat login id.
                UserId = data.getUser_name();
                TeachNick = data.getTeacher_nickname();
                // The numeric room id becomes a string. Integer.parseInt in InitBoard relies on
                // that round trip.
                RoomId = data.getRoom_id() + "";
                AppId = data.getSdk_appid();
                UserSign = data.getUser_sign();
                UserName = data.getUser_name();
                // Runs on every successful fetch, including each five-second poll while the
                // teacher has not started.
                initVideo(data);
            }

            @Override
            public void fail(String code, String message) {
                // A failed fetch schedules no retry. The next attempt happens on the next resume
                // or a pending handler message.
                dismissLoading();
            }
        });

    }


    /**
     * 开始加载摄像头
     */
    private void initVideo(ClassInfoDto dto) {
        // Configures the shared video room instance and its listener, but does not enter the room.
        // Entry happens in the chat login success callback. Start state 0 schedules another
        // getData in five seconds. Any other value shows the wait dialog once per room, and only
        // value 1 starts the chat login.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());  // 创建SDK核心类
        trtcParams = new TRTCCloudDef.TRTCParams();  // 构造进房参数类
        trtcParams.sdkAppId = dto.getSdk_appid();  // 应用的SDKAppId
        trtcParams.userId = dto.getUser_name(); // 用户userId
        trtcParams.userSig = dto.getUser_sign(); // 用户userSig
        trtcParams.roomId = dto.getRoom_id(); // 直播房间号
        // Video encoding is set to 640x480 in landscape, 15 fps and a bitrate of 600. The local
        // image is not mirrored.
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480;
        param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        param.videoFps = 15;
        param.videoBitrate = 600;
        mTRTCCloud.setVideoEncoderParam(param);
        mTRTCCloud.setLocalViewMirror(TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE);
        // Setting the listener again on each fetch replaces the previous one on the shared
        // instance, so events are not handled twice.
        mTRTCCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                super.onError(errCode, errMsg, extraInfo);
                // The room is left only for error code -3301. All other errors are just passed on
                // to the default listener.
                if (CourseMonitorActivity.this != null && -3301 == errCode) {
                    mTRTCCloud.exitRoom();
                }
            }

            @Override
            public void onEnterRoom(long result) {

                // A positive result is the time taken to enter the room in milliseconds. Any other
                // value is treated as a failure and only logged.
                if (result > 0) {
                    LogUtil.e(TAG, "进房成功，总计耗时" + result + "ms");
                    // The board starts only after the room has been entered, because its init uses
                    // the same room id and credentials.
                    InitBoard(); // 初始化电子白板
                    // Room entry is called from the chat login success path right after
                    // timConversation is assigned, so the conversation exists when this message is
                    // sent.
                    sendMassege("code:10012");
                } else {
                    LogUtil.e(TAG, "进房失败，错误码" + result);
                }
            }

            @Override
            public void onExitRoom(int reason) {
                LogUtil.e(TAG, "onExitRoom: reason = " + reason);
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                // Only the stream becoming available is handled here. Hiding a student's video is
                // done by 10008 messages, reUI, or a user leaving.
                if (!available) return;                              // 对方关闭视频
                LogUtil.e(TAG, "进入房间的ID：" + userId);
                // 开始观看对方的视频
                if (userId.equals(TeacherId)) {                    // 是老师
                    teacher = true;
                    mTRTCCloud.startRemoteView(userId, txCloudVideoView);
                    tv_Teacher.setVisibility(View.VISIBLE);
                    tv_Teacher.setText(TeachNick);

                } else {                                        // 是同学，存在 8 个不同位置的监控窗口
                    startRemoStudent(userId);
                }
                // While no teacher is present, a student id without the xk_ prefix that matches a
                // seat is added to the ranking and the cards are re-ranked. The contains check
                // depends on StudentDto's equality, and a student already present is not added
                // twice.
                if (!teacher && !userId.startsWith("xk_")) {
                    for (int i = 0; i < StudentList.size(); i++) {
                        if (userId.equals(StudentList.get(i).getTencent_user_id())) {
                            StudentDto studentDto = new StudentDto(StudentList.get(i).getTencent_user_id(), StudentList.get(i).getTencent_user_token(), StudentList.get(i).getNickname_en(),StudentList.get(i).getChildren_id());
                            // Each new entry goes to the end, so students are ranked in the order
                            // their video appeared.
                            if (!studentDtos.contains(studentDto)) {
                                studentDtos.add(studentDto);
                                reRank();
                            }
                        }
                    }
                }
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                //对方退房
                // 关闭对方的视频
                LogUtil.e(TAG, "离开房间的ID：" + userId);
                // When the teacher leaves, the large view goes black, the name label is hidden,
                // and every student's floating window is taken off the board and returned to its
                // seat.
                if (userId.equals(TeacherId)) {                    // 是老师
                    teacher = false;
                    // jinshiping only handles the teacher by changing the large placeholder to
                    // black, because the teacher has no seat index.
                    jinshiping(userId);
                    tv_Teacher.setText("暂无老师");
                    tv_Teacher.setVisibility(View.GONE);
                    for (int i = 0; i < StudentList.size(); i++) {
                        deleteTXCloudVideoView(StudentList.get(i).getTencent_user_id());
                    }

                }
                // Also called for the teacher. With no seat index, deleteTXCloudVideoView handles
                // the teacher through the teacher-window tag.
                deleteTXCloudVideoView(userId);
                // Mirrors the join logic: while no teacher is present, a leaving seated student is
                // removed from the ranking and the remaining cards are re-ranked.
                if (!teacher && !userId.startsWith("xk_")) {
                    for (int i = 0; i < StudentList.size(); i++) {
                        if (userId.equals(StudentList.get(i).getTencent_user_id())) {
                            StudentDto studentDto = new StudentDto(StudentList.get(i).getTencent_user_id(), StudentList.get(i).getTencent_user_token(), StudentList.get(i).getNickname_en(),StudentList.get(i).getChildren_id());
                            if (studentDtos.contains(studentDto)) {
                                studentDtos.remove(studentDto);
                                reRank();
                            }
                        }
                    }
                }
                super.onRemoteUserLeaveRoom(userId, reason);
            }

        });

        // The teacher has not started yet: class info is polled again every five seconds through
        // handler code 0. Each poll goes through initVideo again.
        if (dto.getIf_click_start() == 0) {
            LogUtil.e(TAG, "老师未点击开始 ");
            /**
             * 处理器延时执行
             */
            Message message = Message.obtain();
            message.what = 0;
            handler.sendMessageDelayed(message, 5 * 1000);
        } else {
            // Hawk persists the per-room flag, so the wait dialog appears only the first time the
            // started state is seen for that room, even across relaunches. The isShowing check
            // stops it from being reopened while already open.
            if (!Hawk.get(RoomId, false) && !waitDialog.isShowing()) {
                waitDialog.show();
                Hawk.put(RoomId, true);
            }
            // Only a start value of exactly 1 leads to chat login and room entry. Other non-zero
            // values show the dialog and then do nothing more.
            if (dto.getIf_click_start() == 1) {
                LogUtil.e(TAG, "老师已点击开始 ");
                initIM(dto);
            }
        }

    }

    /**
     * Sends one text element to the class group conversation. The conversation must already exist,
     * which holds on the room-entry path because it is assigned before enterRoom. A failure is
     * shown as a toast with the code, and a success does nothing.
     */
    private void sendMassege(String str) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(str);
        msg.addElement(elem);
        timConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                showToast("发送消息失败code:" + code + "desc:" + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
            }
        });
    }


    /**
     * The chat SDK objects are set in initIM after login and used by end to leave the group and
     * remove the listener.
     */
    private TIMManager timManager;
    private TIMConversation timConversation;
    private TIMGroupManager timGroupManager;
    /**
     * The current message listener is kept in a field so the next login can remove it before
     * adding a new one, and so end can unregister it.
     */
    private TIMMessageListener timMessageListener;

    /**
     * 初始化IM
     *
     * @param response
     */
    private void initIM(ClassInfoDto response) {
        // Initialises the chat SDK with the class app id and logging on, installs a forced-offline
        // handler, logs in, and on success opens the group conversation, replaces the message
        // listener, applies to join the group and enters the video room. A failed login schedules
        // a getData five seconds later, which rebuilds this whole chain.
        timManager = TIMManager.getInstance();
        timManager.init(this,
                new TIMSdkConfig(response.getSdk_appid())
                        .enableLogPrint(true)
                        .setLogLevel(0));


        // A forced offline, meaning the same account entered the class elsewhere, tears the screen
        // down through end. An expired signature is ignored.
        TIMUserConfig userConfig = new TIMUserConfig();
        TIMUserStatusListener statusListener = new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                end();
                showToast("该账号已在别的地方进入课室！");
            }

            @Override
            public void onUserSigExpired() {
            }
        };
        userConfig.setUserStatusListener(statusListener);
        timManager.setUserConfig(userConfig);

        // Login uses the same user name and signature as the video room.
        timManager.login(response.getUser_name(), response.getUser_sign(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e(TAG, "IM登陆失败code:" + code + "desc:" + desc);
                // The retry goes through getData, not a direct login retry, so fresh credentials
                // and the start state are fetched first.
                handler.sendEmptyMessageDelayed(0, 5 * 1000);
            }

            @Override
            public void onSuccess() {
                LogUtil.e(TAG, "IM登陆成功");
                // The group conversation id is the room number, the same value as RoomId.
                timConversation = timManager.getConversation(
                        TIMConversationType.Group,    //会话类型：群组
                        response.getRoom_id() + ""); //群组Id

                // Repeated logins after each resume would otherwise register one more listener
                // each time and handle every command several times.
                timManager.removeMessageListener(timMessageListener);
                // Only the first element of each message is read, and only when it is text. Text
                // containing "code:100" is split on ":"; the second field picks the command and
                // the third is usually the target user id. For example, "code:10006:s_42" calls
                // jinmai("s_42").
                timMessageListener = msgs -> {
                    for (int k = 0; k < msgs.size(); k++) {
                        // Non-text first elements, such as custom or image elements, are skipped
                        // entirely.
                        if (msgs.get(k).getElement(0) instanceof TIMTextElem) {
                            String userId = msgs.get(k).getSender();
                            String text = ((TIMTextElem) msgs.get(k).getElement(0)).getText();
                            LogUtil.e(TAG, "收消息：" + userId + ":" + text);
                            // This is a substring test, not a prefix test, so "code:100" anywhere
                            // in the text is enough to take the command path.
                            if (text.contains("code:100")) {
                                // JSON payloads contain colons too, so the fields past index 2 or
                                // 3 are not used for them. Those commands read their payload with
                                // substring or the part after "&".
                                String[] message = text.split(":");
                                switch (message[1]) {
                                    // Opens the class-end dialog once, and a code-1 message three
                                    // seconds later closes it and leaves. Repeated 10000 messages
                                    // each queue another code-1 message, but only the first finds
                                    // the dialog still open.
                                    case "10000"://下课
                                        if (!isFinishing()) {
                                            if (!xiakeDialog.isShowing()) {
                                                xiakeDialog.show();
                                            }
                                            Message msg = Message.obtain();
                                            msg.what = 1;
                                            handler.sendMessageDelayed(msg, 3000);
                                        }
                                        break;
                                    // Trophy commands name the student in field 2. Adding plays
                                    // the flying-trophy animation and increments the seat count,
                                    // while removing only decrements it.
                                    case "10001"://加奖杯
                                        jiangbei(message[2], true);
                                        break;
                                    case "10002"://减奖杯
                                        jiangbei(message[2], false);
                                        break;
                                    case "10005"://开麦
                                        kaimai(message[2]);
                                        break;
                                    case "10006"://禁麦
                                        jinmai(message[2]);
                                        break;
                                    case "10007"://开视频
                                        kaishiping(message[2]);
                                        break;
                                    case "10008"://禁视频
                                        jinshiping(message[2]);
                                        break;
                                    case "10009"://开ppt
                                        kaippt(message[2]);
                                        break;
                                    case "10010"://禁ppt
                                        jinppt(message[2]);
                                        break;
                                    // Applies a new ranking only when its timestamp in field 3 is
                                    // newer than the last one applied, so a late or repeated list
                                    // is ignored. For example, with 500 already applied, "400" is
                                    // skipped and "600" replaces the list.
                                    case "10011"://展示英雄榜
                                        // The difference must be strictly positive, so a list with
                                        // the same timestamp as the last one is also ignored.
                                        if (Long.parseLong(message[3]) - lastHeroListTime > 0) {
                                            studentDtos.clear();
                                            // The JSON list starts at character 32 of the text.
                                            // The whole ranking is replaced, not merged, before
                                            // the cards are re-ranked.
                                            studentDtos.addAll(JsonUtil.getResultList(text.substring(32), StudentDto.class));
                                            reRank();
                                            lastHeroListTime = Long.parseLong(message[3]);
                                        }
                                        break;
                                    // Restores all floating windows at once from a JSON object
                                    // starting after the 11-character prefix "code:10013:". Each
                                    // key is a user id. Each value is a string whose part after
                                    // the first "&" is the window's BoardDto and whose third
                                    // ":"-separated field decides whether it is a screen-share
                                    // window.
                                    case "10013"://摄像头位置初始化等...
                                        try {
                                            // A malformed JSON object is caught here and only
                                            // printed, so none of its windows are added.
                                            JSONObject jsonObject = new JSONObject(text.substring(11));
                                            Iterator<String> sIterator = jsonObject.keys();
                                            while (sIterator.hasNext()) {// 获得key
                                                String key = sIterator.next();
                                                LogUtil.e(TAG, "key:" + key + "    value:" + jsonObject.getString(key));
                                                // Every restored window is added in scaled mode, so
                                                // its size comes from the ratio of its board width
                                                // to the recorded initial width.
                                                BoardDto boardDto = JsonUtil.fromJson(jsonObject.getString(key).split("&")[1], BoardDto.class);
                                                // A value whose field at index 2 is "10035" is
                                                // restored as a full-area screen-share window. Any
                                                // other value gets a normal scaled window.
                                                if (jsonObject.getString(key).split(":")[2].equals("10035")) {
                                                    addTXCloudVideoView(key, boardDto, true, true);          //桌面共享时进入
                                                } else {
                                                    addTXCloudVideoView(key, boardDto, true, false);
                                                }
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // A camera entering the board is added at its seat size, which
                                    // also records initWidth and initHeight for later scaling. Its
                                    // seat video and placeholder are then switched on.
                                    case "10031"://摄像头进入
                                        addTXCloudVideoView(message[2], JsonUtil.fromJson(text.split("&")[1], BoardDto.class), false, false);
                                        // kaishiping makes the seat video view visible again,
                                        // because the seat may have been hidden by an earlier
                                        // video-off command.
                                        kaishiping(message[2]);
                                        break;
                                    // Removal returns the video to the seat or teacher view and
                                    // hides that seat's board badge.
                                    case "10032"://摄像头移除
                                        deleteTXCloudVideoView(message[2]);
                                        break;
                                    // 10033 and 10034 are handled the same way: the window is
                                    // rebuilt at the new BoardDto position and size, in scaled
                                    // mode.
                                    case "10033":
                                        changeTXCloudVideoView(message[2], JsonUtil.fromJson(text.split("&")[1], BoardDto.class), false);
                                        break;
                                    case "10034":
                                        changeTXCloudVideoView(message[2], JsonUtil.fromJson(text.split("&")[1], BoardDto.class), false);
                                        break;
                                    // Screen share entering rebuilds the window to cover the whole
                                    // control area. Leaving it (10036) rebuilds a normal scaled
                                    // window.
                                    case "10035"://桌面共享进入
                                        changeTXCloudVideoView(message[2], JsonUtil.fromJson(text.split("&")[1], BoardDto.class), true);
                                        break;
                                    case "10036"://桌面共享离开
                                        changeTXCloudVideoView(message[2], JsonUtil.fromJson(text.split("&")[1], BoardDto.class), false);
                                        break;
                                }
                            }
                        }
                    }
                    return false;
                };
                timManager.addMessageListener(timMessageListener);

                // The join request carries the text "学生". A failed join is only logged, and the
                // video room is still entered.
                timGroupManager = TIMGroupManager.getInstance();
                // The group id is RoomId, the same string used for the conversation and later for
                // quitGroup in end.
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
                // Entering the video room is the last step of login success, so onEnterRoom, and
                // with it the whiteboard, only ever run after the chat conversation and listener
                // are in place.
                mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);       // 加入到房间中
            }
        });

    }

    /**
     * Returns the seat index of a user id, or -1 when it has none. It is the same search as
     * getStudentLocation with the equals call reversed, and deleteTXCloudVideoView uses it for the
     * local user's own seat.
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
     * Created in autoRotateOn. Staying null marks a screen that closed early in init.
     */
    private MyOrientoinListener myOrientoinListener;

    /**
     * Switches between the two landscape orientations as the device turns, and never requests
     * portrait.
     */
    class MyOrientoinListener extends OrientationEventListener {
        public MyOrientoinListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            // The current request is read so setRequestedOrientation is only called when the
            // orientation actually changes.
            int orientation = getRequestedOrientation();

            // Angles from 0 to 44 and above 315 mean the device is held near upright, and they are
            // ignored. So are exact boundary values such as 45, 135, 225 and 315, angles between
            // 135 and 225, and the unknown value -1.
            if (rotation >= 0 && rotation < 45) {
                return;
            }
            if (rotation > 315) {
                return;
            }
            // Angles from 226 to 314 request normal landscape, and angles from 46 to 134 request
            // reverse landscape. For example, 270 gives landscape and 90 gives reverse landscape.
            if (rotation > 225 && rotation < 315) {
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (rotation > 45 && rotation < 135) {
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        }
    }

    /**
     * Reports whether a user id is in the ranking list, by linear search. reRank uses it to decide
     * which seat cards are shown.
     */
    private boolean Iscontains(String userid) {
        for (int i = 0; i < studentDtos.size(); i++) {
            if (studentDtos.get(i).getTencent_user_id().equals(userid)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Shows the seat card for index i. Indexes outside 0 to 7 do nothing.
     */
    private void CvVISIBLE(int i) {
        switch (i) {
            case 0:
                cv01.setVisibility(View.VISIBLE);
                break;
            case 1:
                cv02.setVisibility(View.VISIBLE);
                break;
            case 2:
                cv03.setVisibility(View.VISIBLE);
                break;
            case 3:
                cv04.setVisibility(View.VISIBLE);
                break;
            case 4:
                cv05.setVisibility(View.VISIBLE);
                break;
            case 5:
                cv06.setVisibility(View.VISIBLE);
                break;
            case 6:
                cv07.setVisibility(View.VISIBLE);
                break;
            case 7:
                cv08.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Uses INVISIBLE rather than GONE, so a hidden card keeps its place in the layout and the slot
     * coordinates from initLocation stay valid.
     */
    private void CvINVISIBLE(int i) {
        switch (i) {
            case 0:
                cv01.setVisibility(View.INVISIBLE);
                break;
            case 1:
                cv02.setVisibility(View.INVISIBLE);
                break;
            case 2:
                cv03.setVisibility(View.INVISIBLE);
                break;
            case 3:
                cv04.setVisibility(View.INVISIBLE);
                break;
            case 4:
                cv05.setVisibility(View.INVISIBLE);
                break;
            case 5:
                cv06.setVisibility(View.INVISIBLE);
                break;
            case 6:
                cv07.setVisibility(View.INVISIBLE);
                break;
            case 7:
                cv08.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Shows the cards of seats that are in the ranking and hides the rest, then slides each ranked
     * student's card to the slot for their rank. For example, studentDtos [C seat 2, A seat 0]
     * sends C's card to slot 0 and A's card to slot 1.
     */
    private void reRank() {
        for (int i = 0; i < StudentList.size(); i++) {
            // Seats past the end of StudentList are not touched, so cards for empty seats keep
            // whatever visibility they already had.
            if (Iscontains(StudentList.get(i).getTencent_user_id())) {
                CvVISIBLE(i);
            } else {
                CvINVISIBLE(i);
            }
        }
        // The rank is the list index, so it must stay below 8 for video_studX to have a slot for
        // it.
        for (int j = 0; j < studentDtos.size(); j++) {
            translation(studentDtos.get(j).getTencent_user_id(), j);
        }
    }

    /**
     * Animates the card of the given user from its home seat to slot rank. The offset is the
     * slot's saved position minus the seat's own saved position, both taken from initLocation. For
     * example, if slot 0 is at y=120 and seat 2's home is at y=360, rank 0 gives a Y offset of
     * -240. initLocation must have run first.
     */
    private void translation(String userId, int rank) {
        int[] location = new int[2];
        // One set per call, with both axes played together, so X and Y arrive at the same moment.
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = 0; i < StudentList.size(); i++) {
            if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                switch (i) {
                    case 0:
                        cv01.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                        // The offset is measured between the saved seat positions, not the card's
                        // current position, so repeated calls for the same rank produce the same
                        // target.
                        long x01 = Long.parseLong(video_studX.get(rank)) - Long.parseLong(video_studX.get(0));
                        long y01 = Long.parseLong(video_studY.get(rank)) - Long.parseLong(video_studY.get(0));
                        // Each animation starts from translation 0, so a card that was already
                        // moved snaps back to its home before sliding, over 500 ms, to its new
                        // slot.
                        ObjectAnimator om01y = ObjectAnimator.ofFloat(cv01, "translationY", 0, y01);
                        om01y.setDuration(500);
                        ObjectAnimator om01x = ObjectAnimator.ofFloat(cv01, "translationX", 0, x01);
                        om01x.setDuration(500);
                        // Only the first matching seat is animated, because the user id is looked
                        // for in StudentList.
                        animatorSet.play(om01x).with(om01y);
                        animatorSet.start();
                        break;
                    case 1:
                        cv02.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                        long x02 = Long.parseLong(video_studX.get(rank)) - Long.parseLong(video_studX.get(1));
                        long y02 = Long.parseLong(video_studY.get(rank)) - Long.parseLong(video_studY.get(1));
                        ObjectAnimator om02y = ObjectAnimator.ofFloat(cv02, "translationY", 0, y02);
                        om02y.setDuration(500);
                        ObjectAnimator om02x = ObjectAnimator.ofFloat(cv02, "translationX", 0, x02);
                        om02x.setDuration(500);
                        animatorSet.play(om02x).with(om02y);
                        animatorSet.start();
                        break;
                    case 2:
                        cv03.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                        long x03 = Long.parseLong(video_studX.get(rank)) - Long.parseLong(video_studX.get(2));
                        long y03 = Long.parseLong(video_studY.get(rank)) - Long.parseLong(video_studY.get(2));
                        ObjectAnimator om03y = ObjectAnimator.ofFloat(cv03, "translationY", 0, y03);
                        om03y.setDuration(500);
                        ObjectAnimator om03x = ObjectAnimator.ofFloat(cv03, "translationX", 0, x03);
                        om03x.setDuration(500);
                        animatorSet.play(om03x).with(om03y);
                        animatorSet.start();
                        break;
                    case 3:
                        cv04.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                        long x04 = Long.parseLong(video_studX.get(rank)) - Long.parseLong(video_studX.get(3));
                        long y04 = Long.parseLong(video_studY.get(rank)) - Long.parseLong(video_studY.get(3));
                        ObjectAnimator om04y = ObjectAnimator.ofFloat(cv04, "translationY", 0, y04);
                        om04y.setDuration(500);
                        ObjectAnimator om04x = ObjectAnimator.ofFloat(cv04, "translationX", 0, x04);
                        om04x.setDuration(500);
                        animatorSet.play(om04x).with(om04y);
                        animatorSet.start();
                        break;
                    case 4:
                        cv05.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                        long x05 = Long.parseLong(video_studX.get(rank)) - Long.parseLong(video_studX.get(4));
                        long y05 = Long.parseLong(video_studY.get(rank)) - Long.parseLong(video_studY.get(4));
                        ObjectAnimator om05y = ObjectAnimator.ofFloat(cv05, "translationY", 0, y05);
                        om05y.setDuration(500);
                        ObjectAnimator om05x = ObjectAnimator.ofFloat(cv05, "translationX", 0, x05);
                        om05x.setDuration(500);
                        animatorSet.play(om05x).with(om05y);
                        animatorSet.start();
                        break;
                    case 5:
                        cv06.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                        long x06 = Long.parseLong(video_studX.get(rank)) - Long.parseLong(video_studX.get(5));
                        long y06 = Long.parseLong(video_studY.get(rank)) - Long.parseLong(video_studY.get(5));
                        ObjectAnimator om06y = ObjectAnimator.ofFloat(cv06, "translationY", 0, y06);
                        om06y.setDuration(500);
                        ObjectAnimator om06x = ObjectAnimator.ofFloat(cv06, "translationX", 0, x06);
                        om06x.setDuration(500);
                        animatorSet.play(om06x).with(om06y);
                        animatorSet.start();
                        break;
                    case 6:
                        cv07.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                        long x07 = Long.parseLong(video_studX.get(rank)) - Long.parseLong(video_studX.get(6));
                        long y07 = Long.parseLong(video_studY.get(rank)) - Long.parseLong(video_studY.get(6));
                        ObjectAnimator om07y = ObjectAnimator.ofFloat(cv07, "translationY", 0, y07);
                        om07y.setDuration(500);
                        ObjectAnimator om07x = ObjectAnimator.ofFloat(cv07, "translationX", 0, x07);
                        om07x.setDuration(500);
                        animatorSet.play(om07x).with(om07y);
                        animatorSet.start();
                        break;
                    case 7:
                        cv08.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                        long x08 = Long.parseLong(video_studX.get(rank)) - Long.parseLong(video_studX.get(7));
                        long y08 = Long.parseLong(video_studY.get(rank)) - Long.parseLong(video_studY.get(7));
                        ObjectAnimator om08y = ObjectAnimator.ofFloat(cv08, "translationY", 0, y08);
                        om08y.setDuration(500);
                        ObjectAnimator om08x = ObjectAnimator.ofFloat(cv08, "translationX", 0, x08);
                        om08x.setDuration(500);
                        animatorSet.play(om08x).with(om08y);
                        animatorSet.start();
                        break;
                }
            }
        }

    }


    /**
     * Turns a seat's video back on: its seat view becomes visible and its placeholder background
     * is switched to student_kb. Only the first matching seat changes. For the teacher id, only
     * the large placeholder changes, to teacher_kb.
     */
    private void kaishiping(String userId) {
        for (int i = 0; i < StudentList.size(); i++) {
            if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                if (i == 0) {
                    video_stud01.setVisibility(View.VISIBLE);
                    ivBlack01.setBackgroundResource(R.mipmap.student_kb);
                } else if (i == 1) {
                    video_stud02.setVisibility(View.VISIBLE);
                    ivBlack02.setBackgroundResource(R.mipmap.student_kb);
                } else if (i == 2) {
                    video_stud03.setVisibility(View.VISIBLE);
                    ivBlack03.setBackgroundResource(R.mipmap.student_kb);
                } else if (i == 3) {
                    video_stud04.setVisibility(View.VISIBLE);
                    ivBlack04.setBackgroundResource(R.mipmap.student_kb);
                } else if (i == 4) {
                    video_stud05.setVisibility(View.VISIBLE);
                    ivBlack05.setBackgroundResource(R.mipmap.student_kb);
                } else if (i == 5) {
                    video_stud06.setVisibility(View.VISIBLE);
                    ivBlack06.setBackgroundResource(R.mipmap.student_kb);
                } else if (i == 6) {
                    video_stud07.setVisibility(View.VISIBLE);
                    ivBlack07.setBackgroundResource(R.mipmap.student_kb);
                } else if (i == 7) {
                    video_stud08.setVisibility(View.VISIBLE);
                    ivBlack08.setBackgroundResource(R.mipmap.student_kb);
                }
                break;
            }
        }
        // The teacher has no seat, so the teacher is checked separately after the seat loop.
        if (userId.equals(TeacherId)) {
            ivBlack.setBackgroundResource(R.mipmap.teacher_kb);
        }
    }


    /**
     * Turns a seat's video off: the view becomes GONE and its placeholder shows the black image.
     * For the teacher id, only the large placeholder goes black and the teacher's stream view
     * stays as it is.
     */
    private void jinshiping(String userId) {
        for (int i = 0; i < StudentList.size(); i++) {
            if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                if (i == 0) {
                    video_stud01.setVisibility(View.GONE);
                    ivBlack01.setBackgroundResource(R.mipmap.black);
                } else if (i == 1) {
                    video_stud02.setVisibility(View.GONE);
                    ivBlack02.setBackgroundResource(R.mipmap.black);
                } else if (i == 2) {
                    video_stud03.setVisibility(View.GONE);
                    ivBlack03.setBackgroundResource(R.mipmap.black);
                } else if (i == 3) {
                    video_stud04.setVisibility(View.GONE);
                    ivBlack04.setBackgroundResource(R.mipmap.black);
                } else if (i == 4) {
                    video_stud05.setVisibility(View.GONE);
                    ivBlack05.setBackgroundResource(R.mipmap.black);
                } else if (i == 5) {
                    video_stud06.setVisibility(View.GONE);
                    ivBlack06.setBackgroundResource(R.mipmap.black);
                } else if (i == 6) {
                    video_stud07.setVisibility(View.GONE);
                    ivBlack07.setBackgroundResource(R.mipmap.black);
                } else if (i == 7) {
                    video_stud08.setVisibility(View.GONE);
                    ivBlack08.setBackgroundResource(R.mipmap.black);
                }
                break;
            }
        }
        if (userId.equals(TeacherId)) {
            ivBlack.setBackgroundResource(R.mipmap.black);
        }
    }


    /**
     * Plays the trophy award for a student. An 800x800 Lottie animation plays once, centred
     * horizontally in rlControl, and the sound starts with it. When it ends, the view shrinks to
     * 0.2 over 500 ms and, after a 500 ms delay, flies along a curve for 1500 ms toward the
     * student's seat. It is then removed from rlGif.
     */
    private void runGif(String userId) {
        LottieAnimationView gifView = new LottieAnimationView(CourseMonitorActivity.this);
        gifView.setAnimation("gif.json");
        // No looping, so the animation's end listener fires exactly once and starts the shrink and
        // flight.
        gifView.loop(false);
        gifView.setImageAssetsFolder("gifs/");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.alignWithParent = true;
        // The fixed 800 px size is why 400, half of it, is subtracted from both the start and end
        // X positions.
        params.width = 800;
        params.height = 800;
        // Half of rlControl's width minus 400 centres the view horizontally. For example, a width
        // of 1600 gives a left margin of 400.
        params.leftMargin = rlControl.getWidth() / 2 - 400;
        rlGif.addView(gifView, params);

        // Both sets are built now but only started in the end listener of the Lottie animation.
        AnimatorSet ScaleAnimatorSet = new AnimatorSet();
        AnimatorSet TranslateAnimatorSet = new AnimatorSet();
        // Scaling to 0.2 makes the 800 px trophy about 160 px wide before it lands on the seat.
        ObjectAnimator om01 = ObjectAnimator.ofFloat(gifView, "scaleX", 1f, 0.2f);
        om01.setDuration(500);
        ObjectAnimator om02 = ObjectAnimator.ofFloat(gifView, "scaleY", 1f, 0.2f);
        om02.setDuration(500);

        // Seat rows are taken from seats 1, 3, 5 and 7 (video_stud01, 03, 05, 07). Each pair of
        // seats, 0 and 1, 2 and 3, and so on, shares the landing height of its row.
        int[] targetLocation = new int[2];
        int[] stud01Location = new int[2];
        video_stud01.getLocationOnScreen(stud01Location);
        int[] stud03Location = new int[2];
        video_stud03.getLocationOnScreen(stud03Location);
        int[] stud05Location = new int[2];
        video_stud05.getLocationOnScreen(stud05Location);
        int[] stud07Location = new int[2];
        video_stud07.getLocationOnScreen(stud07Location);
        int[] controlLocation = new int[2];
        rlControl.getLocationOnScreen(controlLocation);
        Path path = new Path();
        // The seat index picks the landing row, and the chosen seat's own X position picks the
        // landing column.
        switch (getStudentLocation(userId)) {
            case 0:
                video_stud01.getLocationOnScreen(targetLocation);//获取在整个屏幕内的绝对坐标
                // Every case starts at the same point: the horizontal centre of rlControl, and a
                // height worked out from rlControl's vertical centre relative to the target seat.
                path.moveTo(rlControl.getWidth() / 2 - 400, (-video_stud01.getHeight() / 2) - 90 + rlControl.getHeight() / 2 + controlLocation[1] - targetLocation[1]);
                // The curve bends through a control point left of the seat. It ends at the seat's
                // X plus half a seat width minus 400, so the view's centre lines up with the
                // seat's centre. The first row ends at Y -30.
                path.quadTo((float) targetLocation[0] - rlControl.getWidth() / 2, -targetLocation[1], (float) targetLocation[0] + video_stud01.getWidth() / 2 - 400, -30);
                break;
            case 1:
                video_stud02.getLocationOnScreen(targetLocation);//获取在整个屏幕内的绝对坐标
                path.moveTo(rlControl.getWidth() / 2 - 400, (-video_stud01.getHeight() / 2) - 90 + rlControl.getHeight() / 2 + controlLocation[1] - targetLocation[1]);
                path.quadTo((float) targetLocation[0] - rlControl.getWidth() / 2, -targetLocation[1], (float) targetLocation[0] + video_stud01.getWidth() / 2 - 400, -30);
                break;
            case 2:
                video_stud03.getLocationOnScreen(targetLocation);//获取在整个屏幕内的绝对坐标
                path.moveTo(rlControl.getWidth() / 2 - 400, (-video_stud01.getHeight() / 2) - 90 + rlControl.getHeight() / 2 + controlLocation[1] - targetLocation[1]);
                // The second row ends at its Y offset below the first row minus 30. For example,
                // seat 1's row at y=100 and seat 3's row at y=340 give 210.
                path.quadTo((float) targetLocation[0] - rlControl.getWidth() / 2, -targetLocation[1], (float) targetLocation[0] + video_stud01.getWidth() / 2 - 400, stud03Location[1] - 30 - stud01Location[1]);
                break;
            case 3:
                video_stud04.getLocationOnScreen(targetLocation);//获取在整个屏幕内的绝对坐标
                path.moveTo(rlControl.getWidth() / 2 - 400, (-video_stud01.getHeight() / 2) - 90 + rlControl.getHeight() / 2 + controlLocation[1] - targetLocation[1]);
                path.quadTo((float) targetLocation[0] - rlControl.getWidth() / 2, -targetLocation[1], (float) targetLocation[0] + video_stud01.getWidth() / 2 - 400, stud03Location[1] - 30 - stud01Location[1]);
                break;
            case 4:
                video_stud05.getLocationOnScreen(targetLocation);//获取在整个屏幕内的绝对坐标
                path.moveTo(rlControl.getWidth() / 2 - 400, (-video_stud01.getHeight() / 2) - 90 + rlControl.getHeight() / 2 + controlLocation[1] - targetLocation[1]);
                // The lower rows, seats 4 to 7, use a fixed control-point height of -500 instead
                // of the seat's negated Y, which gives a flatter arc.
                path.quadTo((float) targetLocation[0] - rlControl.getWidth() / 2, -500, (float) targetLocation[0] + video_stud01.getWidth() / 2 - 400, stud05Location[1] - stud01Location[1] - 30);
                break;
            case 5:
                video_stud06.getLocationOnScreen(targetLocation);//获取在整个屏幕内的绝对坐标
                path.moveTo(rlControl.getWidth() / 2 - 400, (-video_stud01.getHeight() / 2) - 90 + rlControl.getHeight() / 2 + controlLocation[1] - targetLocation[1]);
                path.quadTo((float) targetLocation[0] - rlControl.getWidth() / 2, -500, (float) targetLocation[0] + video_stud01.getWidth() / 2 - 400, stud05Location[1] - stud01Location[1] - 30);
                break;
            case 6:
                video_stud07.getLocationOnScreen(targetLocation);//获取在整个屏幕内的绝对坐标
                path.moveTo(rlControl.getWidth() / 2 - 400, (-video_stud01.getHeight() / 2) - 90 + rlControl.getHeight() / 2 + controlLocation[1] - targetLocation[1]);
                path.quadTo((float) targetLocation[0] - rlControl.getWidth() / 2, -500, (float) targetLocation[0] + video_stud01.getWidth() / 2 - 400, stud07Location[1] - stud01Location[1] - 30);
                break;
            case 7:
                video_stud08.getLocationOnScreen(targetLocation);//获取在整个屏幕内的绝对坐标
                path.moveTo(rlControl.getWidth() / 2 - 400, (-video_stud01.getHeight() / 2) - 90 + rlControl.getHeight() / 2 + controlLocation[1] - targetLocation[1]);
                path.quadTo((float) targetLocation[0] - rlControl.getWidth() / 2, -500, (float) targetLocation[0] + video_stud01.getWidth() / 2 - 400, stud07Location[1] - stud01Location[1] - 30);
                break;
        }
        // Moves the view's X and Y along the path points. It is started in the end listener of the
        // Lottie animation.
        ObjectAnimator finalBezierAnimator = ObjectAnimator.ofFloat(
                gifView, LottieAnimationView.X, LottieAnimationView.Y, path);
        finalBezierAnimator.setDuration(1500);

        // The listener below is added after playAnimation is called, but it is still in place when
        // the animation's start and end callbacks fire.
        gifView.playAnimation();
        gifView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The sound is not restarted while it is already playing, so quick repeated awards
                // do not cut it off.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The shrink starts immediately and the flight 500 ms later, so the trophy
                // finishes shrinking before it starts to move.
                ScaleAnimatorSet.play(om01).with(om02);
                ScaleAnimatorSet.start();
                TranslateAnimatorSet.play(finalBezierAnimator);
                // This start delay is the gap between the end of the shrink and the start of the
                // flight.
                TranslateAnimatorSet.setStartDelay(500);
                TranslateAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        TranslateAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each award adds its own view, so removing it here after the flight keeps rlGif
                // from filling up with finished trophies.
                rlGif.removeView(gifView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    /**
     * Adds one to a trophy count held as text, for example "3" becomes "4". The text must be an
     * integer, or parseInt throws.
     */
    private String jiayi(String trophies) {
        int count = Integer.parseInt(trophies);
        count++;
        return count + "";
    }

    /**
     * Subtracts one with no lower bound, for example "0" becomes "-1". The caller hides the trophy
     * row when the count drops from 1.
     */
    private String jianyi(String trophies) {
        int count = Integer.parseInt(trophies);
        count--;
        return count + "";
    }


    /**
     * Changes one seat's trophy count. Adding plays the fly-in animation, shows the row and
     * increments the count. Removing hides the row when the count is exactly "1" and then
     * decrements, so "1" becomes a hidden "0". Only the first matching seat changes.
     */
    private void jiangbei(String userId, boolean istrue) {
        if (istrue) {
            // The animation is started before the seat is found, so it also runs for a user with
            // no seat. For an id with no seat, no case draws a path.
            runGif(userId);
            for (int i = 0; i < StudentList.size(); i++) {
                if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                    if (i == 0) {
                        llJiangbei01.setVisibility(View.VISIBLE);
                        tv_Num01.setText(jiayi(tv_Num01.getText().toString()));

                    } else if (i == 1) {
                        llJiangbei02.setVisibility(View.VISIBLE);
                        tv_Num02.setText(jiayi(tv_Num02.getText().toString()));
                    } else if (i == 2) {
                        llJiangbei03.setVisibility(View.VISIBLE);
                        tv_Num03.setText(jiayi(tv_Num03.getText().toString()));
                    } else if (i == 3) {
                        llJiangbei04.setVisibility(View.VISIBLE);
                        tv_Num04.setText(jiayi(tv_Num04.getText().toString()));
                    } else if (i == 4) {
                        llJiangbei05.setVisibility(View.VISIBLE);
                        tv_Num05.setText(jiayi(tv_Num05.getText().toString()));

                    } else if (i == 5) {
                        llJiangbei06.setVisibility(View.VISIBLE);
                        tv_Num06.setText(jiayi(tv_Num06.getText().toString()));
                    } else if (i == 6) {
                        llJiangbei07.setVisibility(View.VISIBLE);
                        tv_Num07.setText(jiayi(tv_Num07.getText().toString()));
                    } else if (i == 7) {
                        llJiangbei08.setVisibility(View.VISIBLE);
                        tv_Num08.setText(jiayi(tv_Num08.getText().toString()));
                    }
                    break;
                }
            }

        } else {
            // The hide check reads the text before it is decremented. A count of "2" stays visible
            // as "1".
            for (int i = 0; i < StudentList.size(); i++) {
                if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                    if (i == 0) {
                        // The check is on the exact text "1", so counts that are already "0" or
                        // negative stay in whatever visibility they had and keep going down.
                        if (tv_Num01.getText().toString().equals("1")) {
                            llJiangbei01.setVisibility(View.GONE);
                        }
                        tv_Num01.setText(jianyi(tv_Num01.getText().toString()));

                    } else if (i == 1) {
                        if (tv_Num02.getText().toString().equals("1")) {
                            llJiangbei02.setVisibility(View.GONE);
                        }
                        tv_Num02.setText(jianyi(tv_Num02.getText().toString()));
                    } else if (i == 2) {
                        if (tv_Num03.getText().toString().equals("1")) {
                            llJiangbei03.setVisibility(View.GONE);
                        }
                        tv_Num03.setText(jianyi(tv_Num03.getText().toString()));
                    } else if (i == 3) {
                        if (tv_Num04.getText().toString().equals("1")) {
                            llJiangbei04.setVisibility(View.GONE);
                        }
                        tv_Num04.setText(jianyi(tv_Num04.getText().toString()));
                    } else if (i == 4) {
                        if (tv_Num05.getText().toString().equals("1")) {
                            llJiangbei05.setVisibility(View.GONE);
                        }
                        tv_Num05.setText(jianyi(tv_Num05.getText().toString()));

                    } else if (i == 5) {
                        if (tv_Num06.getText().toString().equals("1")) {
                            llJiangbei06.setVisibility(View.GONE);
                        }
                        tv_Num06.setText(jianyi(tv_Num06.getText().toString()));
                    } else if (i == 6) {
                        if (tv_Num07.getText().toString().equals("1")) {
                            llJiangbei07.setVisibility(View.GONE);
                        }
                        tv_Num07.setText(jianyi(tv_Num07.getText().toString()));
                    } else if (i == 7) {
                        if (tv_Num08.getText().toString().equals("1")) {
                            llJiangbei08.setVisibility(View.GONE);
                        }
                        tv_Num08.setText(jianyi(tv_Num08.getText().toString()));
                    }
                    break;
                }
            }
        }

    }

    /**
     * Hides the seat's ivJinppt icon, reversing kaippt and reUI's PPT pass. Only the first
     * matching seat in the first eight changes.
     */
    private void jinppt(String userId) {
        for (int i = 0; i < StudentList.size(); i++) {
            if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                if (i == 0) {
                    ivJinppt01.setVisibility(View.GONE);
                } else if (i == 1) {
                    ivJinppt02.setVisibility(View.GONE);
                } else if (i == 2) {
                    ivJinppt03.setVisibility(View.GONE);
                } else if (i == 3) {
                    ivJinppt04.setVisibility(View.GONE);
                } else if (i == 4) {
                    ivJinppt05.setVisibility(View.GONE);
                } else if (i == 5) {
                    ivJinppt06.setVisibility(View.GONE);
                } else if (i == 6) {
                    ivJinppt07.setVisibility(View.GONE);
                } else if (i == 7) {
                    ivJinppt08.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Shows the seat's ivJinppt icon, the same effect as an is_ppt value of "1" in reUI.
     */
    private void kaippt(String userId) {
        for (int i = 0; i < StudentList.size(); i++) {
            if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                if (i == 0) {
                    ivJinppt01.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ivJinppt02.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    ivJinppt03.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    ivJinppt04.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    ivJinppt05.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    ivJinppt06.setVisibility(View.VISIBLE);
                } else if (i == 6) {
                    ivJinppt07.setVisibility(View.VISIBLE);
                } else if (i == 7) {
                    ivJinppt08.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Hides the seat's ivJinmai icon, reversing jinmai and reUI's microphone pass.
     */
    private void kaimai(String userId) {
        for (int i = 0; i < StudentList.size(); i++) {
            if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                if (i == 0) {
                    ivJinmai01.setVisibility(View.GONE);
                } else if (i == 1) {
                    ivJinmai02.setVisibility(View.GONE);
                } else if (i == 2) {
                    ivJinmai03.setVisibility(View.GONE);
                } else if (i == 3) {
                    ivJinmai04.setVisibility(View.GONE);
                } else if (i == 4) {
                    ivJinmai05.setVisibility(View.GONE);
                } else if (i == 5) {
                    ivJinmai06.setVisibility(View.GONE);
                } else if (i == 6) {
                    ivJinmai07.setVisibility(View.GONE);
                } else if (i == 7) {
                    ivJinmai08.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Shows the seat's ivJinmai icon, the same effect as an is_micro value of "0" in reUI.
     */
    private void jinmai(String userId) {
        for (int i = 0; i < StudentList.size(); i++) {
            if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                if (i == 0) {
                    ivJinmai01.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    ivJinmai02.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    ivJinmai03.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    ivJinmai04.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    ivJinmai05.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    ivJinmai06.setVisibility(View.VISIBLE);
                } else if (i == 6) {
                    ivJinmai07.setVisibility(View.VISIBLE);
                } else if (i == 7) {
                    ivJinmai08.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }


    /**
     * Sends a remote student's stream to their seat view and sets the seat label to the student's
     * nickname_en. An id with no seat, or a seat past 7, is ignored.
     */
    private void startRemoStudent(String userId) {
        for (int i = 0; i < StudentList.size(); i++) {
            if (StudentList.get(i).getTencent_user_id().equals(userId)) {
                if (i == 0) {
                    mTRTCCloud.startRemoteView(userId, video_stud01);
                    tv_stud01.setText(StudentList.get(0).getNickname_en());
                } else if (i == 1) {
                    mTRTCCloud.startRemoteView(userId, video_stud02);
                    tv_stud02.setText(StudentList.get(1).getNickname_en());
                } else if (i == 2) {
                    mTRTCCloud.startRemoteView(userId, video_stud03);
                    tv_stud03.setText(StudentList.get(2).getNickname_en());
                } else if (i == 3) {
                    mTRTCCloud.startRemoteView(userId, video_stud04);
                    tv_stud04.setText(StudentList.get(3).getNickname_en());
                } else if (i == 4) {
                    mTRTCCloud.startRemoteView(userId, video_stud05);
                    tv_stud05.setText(StudentList.get(4).getNickname_en());
                } else if (i == 5) {
                    mTRTCCloud.startRemoteView(userId, video_stud06);
                    tv_stud06.setText(StudentList.get(5).getNickname_en());
                } else if (i == 6) {
                    mTRTCCloud.startRemoteView(userId, video_stud07);
                    tv_stud07.setText(StudentList.get(6).getNickname_en());
                } else if (i == 7) {
                    mTRTCCloud.startRemoteView(userId, video_stud08);
                    tv_stud08.setText(StudentList.get(7).getNickname_en());
                }
                break;
            }
        }
    }


    /**
     * Binds every view the screen uses and creates both dialogs. It must run before any other step
     * touches views, which is why init calls it before autoRotateOn, initMediaPlayer and the
     * layout listener.
     */
    private void initView() {
        rlControl = findViewById(R.id.rl_control);
        rlGif = findViewById(R.id.rl_gif);
        txCloudVideoView = findViewById(R.id.txCloudVideoView);
        video_stud01 = findViewById(R.id.video_stud01);
        video_stud02 = findViewById(R.id.video_stud02);
        video_stud03 = findViewById(R.id.video_stud03);
        video_stud04 = findViewById(R.id.video_stud04);
        video_stud05 = findViewById(R.id.video_stud05);
        video_stud06 = findViewById(R.id.video_stud06);
        video_stud07 = findViewById(R.id.video_stud07);
        video_stud08 = findViewById(R.id.video_stud08);

        tv_stud01 = findViewById(R.id.tv_stud01);
        tv_stud02 = findViewById(R.id.tv_stud02);
        tv_stud03 = findViewById(R.id.tv_stud03);
        tv_stud04 = findViewById(R.id.tv_stud04);
        tv_stud05 = findViewById(R.id.tv_stud05);
        tv_stud06 = findViewById(R.id.tv_stud06);
        tv_stud07 = findViewById(R.id.tv_stud07);
        tv_stud08 = findViewById(R.id.tv_stud08);

        ivJinmai01 = findViewById(R.id.iv_jinmai01);
        ivJinmai02 = findViewById(R.id.iv_jinmai02);
        ivJinmai03 = findViewById(R.id.iv_jinmai03);
        ivJinmai04 = findViewById(R.id.iv_jinmai04);
        ivJinmai05 = findViewById(R.id.iv_jinmai05);
        ivJinmai06 = findViewById(R.id.iv_jinmai06);
        ivJinmai07 = findViewById(R.id.iv_jinmai07);
        ivJinmai08 = findViewById(R.id.iv_jinmai08);

        tv_Num01 = findViewById(R.id.tv_num01);
        tv_Num02 = findViewById(R.id.tv_num02);
        tv_Num03 = findViewById(R.id.tv_num03);
        tv_Num04 = findViewById(R.id.tv_num04);
        tv_Num05 = findViewById(R.id.tv_num05);
        tv_Num06 = findViewById(R.id.tv_num06);
        tv_Num07 = findViewById(R.id.tv_num07);
        tv_Num08 = findViewById(R.id.tv_num08);

        tv_Teacher = findViewById(R.id.tv_teacher);

        llJiangbei01 = findViewById(R.id.ll_jiangbei01);
        llJiangbei02 = findViewById(R.id.ll_jiangbei02);
        llJiangbei03 = findViewById(R.id.ll_jiangbei03);
        llJiangbei04 = findViewById(R.id.ll_jiangbei04);
        llJiangbei05 = findViewById(R.id.ll_jiangbei05);
        llJiangbei06 = findViewById(R.id.ll_jiangbei06);
        llJiangbei07 = findViewById(R.id.ll_jiangbei07);
        llJiangbei08 = findViewById(R.id.ll_jiangbei08);

        ivBlack = findViewById(R.id.iv_black);
        ivBlack01 = findViewById(R.id.iv_black01);
        ivBlack02 = findViewById(R.id.iv_black02);
        ivBlack03 = findViewById(R.id.iv_black03);
        ivBlack04 = findViewById(R.id.iv_black04);
        ivBlack05 = findViewById(R.id.iv_black05);
        ivBlack06 = findViewById(R.id.iv_black06);
        ivBlack07 = findViewById(R.id.iv_black07);
        ivBlack08 = findViewById(R.id.iv_black08);

        ivJinppt01 = findViewById(R.id.iv_jinppt01);
        ivJinppt02 = findViewById(R.id.iv_jinppt02);
        ivJinppt03 = findViewById(R.id.iv_jinppt03);
        ivJinppt04 = findViewById(R.id.iv_jinppt04);
        ivJinppt05 = findViewById(R.id.iv_jinppt05);
        ivJinppt06 = findViewById(R.id.iv_jinppt06);
        ivJinppt07 = findViewById(R.id.iv_jinppt07);
        ivJinppt08 = findViewById(R.id.iv_jinppt08);

        ivBack = findViewById(R.id.iv_back2);
        boardViewContainer = findViewById(R.id.board_view_container);

        cvIM = findViewById(R.id.cv_im);

        cv01 = findViewById(R.id.cv01);
        cv02 = findViewById(R.id.cv02);
        cv03 = findViewById(R.id.cv03);
        cv04 = findViewById(R.id.cv04);
        cv05 = findViewById(R.id.cv05);
        cv06 = findViewById(R.id.cv06);
        cv07 = findViewById(R.id.cv07);
        cv08 = findViewById(R.id.cv08);

        tv_boardTeacher = findViewById(R.id.tvBoardTeacher);
        tv_Board01 = findViewById(R.id.tvBoard01);
        tv_Board02 = findViewById(R.id.tvBoard02);
        tv_Board03 = findViewById(R.id.tvBoard03);
        tv_Board04 = findViewById(R.id.tvBoard04);
        tv_Board05 = findViewById(R.id.tvBoard05);
        tv_Board06 = findViewById(R.id.tvBoard06);
        tv_Board07 = findViewById(R.id.tvBoard07);
        tv_Board08 = findViewById(R.id.tvBoard08);

        llZhibo8 = findViewById(R.id.ll_zhibo8);

        // Only the back icon is wired to onClick. Other views respond only to the code paths
        // above.
        ivBack.setOnClickListener(this);

        // Created here so initVideo can check isShowing without a null check.
        waitDialog = new WaitDialog(this);
        // The dialog's own close path dismisses it and leaves. Handler code 1 checks isShowing so
        // it does not leave a second time.
        xiakeDialog = new XiakeDialog(this, () -> {
            xiakeDialog.dismiss();
            end();
        });

    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    /**
     * Time of the last accepted back press, used to debounce it.
     */
    private long mLastTimePressed = 0;

    /**
     * Leaving through the back icon is limited to one accepted press per second. For example,
     * presses at 1000 ms and 1500 ms end the screen only once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back2:
                // Presses within a second of the last accepted one are ignored entirely and do not
                // push the window forward.
                if (System.currentTimeMillis() - mLastTimePressed >= 1000) {
                    mLastTimePressed = System.currentTimeMillis();//禁止多次点击
                    end();
                }
                break;
        }
    }

    /**
     * The board's initial width, recorded whenever a window is added at seat size. Scaled windows
     * divide their current board width by it. Until the first seat-size add it is 0, and each
     * scaled window uses its own BoardDto initial width instead.
     */
    private float initWidth = 0f;
    private float initHeight = 0f;

    /**
     * Places a floating camera window for a user on the board area. Any earlier window for that
     * user is removed first. A new container with a video view and a name label is then built,
     * sized and positioned from the BoardDto percentages, and the user's stream is moved into it.
     * The container is stored as a tag on rlControl so later calls can find and remove it.
     */
    private void addTXCloudVideoView(String userId, BoardDto boardDto, boolean scaled, boolean screenShare) {
        // Windows are keyed by seat. Any id not in StudentList, the teacher included, shares the
        // single teacher-window tag, so there is at most one such window at a time.
        switch (getStudentLocation(userId)) {
            // A missing tag means this user has no window yet, so nothing is removed.
            case -1:
                if (rlControl.getTag(R.id.rlteacher) != null) {
                    rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rlteacher));
                }
                break;
            case 0:
                if (rlControl.getTag(R.id.rl01) != null) {
                    rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl01));
                }
                break;
            case 1:
                if (rlControl.getTag(R.id.rl02) != null) {
                    rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl02));
                }
                break;
            case 2:
                if (rlControl.getTag(R.id.rl03) != null) {
                    rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl03));
                }
                break;
            case 3:
                if (rlControl.getTag(R.id.rl04) != null) {
                    rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl04));
                }
                break;
            case 4:
                if (rlControl.getTag(R.id.rl05) != null) {
                    rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl05));
                }
                break;
            case 5:
                if (rlControl.getTag(R.id.rl06) != null) {
                    rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl06));
                }
                break;
            case 6:
                if (rlControl.getTag(R.id.rl07) != null) {
                    rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl07));
                }
                break;
            case 7:
                if (rlControl.getTag(R.id.rl08) != null) {
                    rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl08));
                }
                break;
        }

        // Each call builds new views instead of reusing the old ones, which is why the old
        // container has to be removed first.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        TXCloudVideoView tXCloudVideoView = new TXCloudVideoView(this);
        TextView textView = new TextView(this);
        textView.setTextColor(Color.parseColor("#F3BC38"));
        textView.setBackgroundResource(R.mipmap.bg_name);
        textView.setTextSize(Dp2PxUtil.px2sp(20, 2));
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParamsTextView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTextView.addRule(RelativeLayout.ALIGN_BOTTOM);
        layoutParamsTextView.alignWithParent = true;
        // The name strip is a fixed 34 px high, placed at the bottom of the container.
        layoutParamsTextView.height = 34;
        RelativeLayout.LayoutParams layoutParamsRelativeLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Screen share fills all of rlControl. Scaled mode multiplies video_stud01's size by a
        // ratio of board widths. Otherwise the window is exactly seat size.
        if (screenShare) {
            relativeLayout.addView(tXCloudVideoView, rlControl.getWidth(), rlControl.getHeight());
            layoutParamsRelativeLayout.height = rlControl.getHeight();
            layoutParamsRelativeLayout.width = rlControl.getWidth();
        } else if (scaled) {
            float scale;
            // Scaling example: with initWidth 800 and a BoardDto width of 1200, the scale is 1.5,
            // so a 200x150 seat becomes 300x225.
            if (initWidth != 0) {
                scale = boardDto.getWidth() / initWidth;
            } else {
                // Before any seat-size window has been added, the ratio falls back to this
                // BoardDto's own width and initial width.
                scale = boardDto.getWidth() / boardDto.getInitWidth(); // 取得根据比例缩放后的宽度
            }
            relativeLayout.addView(tXCloudVideoView, (int) (video_stud01.getWidth() * scale), (int) (video_stud01.getHeight() * scale));
            layoutParamsRelativeLayout.height = (int) (video_stud01.getHeight() * scale);
            layoutParamsRelativeLayout.width = (int) (video_stud01.getWidth() * scale);
        } else {
            // This branch also records the board's initial size, which later scaled windows use as
            // their base.
            relativeLayout.addView(tXCloudVideoView, video_stud01.getWidth(), video_stud01.getHeight());
            layoutParamsRelativeLayout.height = video_stud01.getHeight();
            layoutParamsRelativeLayout.width = video_stud01.getWidth();
            // initHeight is recorded alongside initWidth, but scale is always derived from widths,
            // so the height scales by the same factor.
            initWidth = boardDto.getInitWidth();
            initHeight = boardDto.getInitHeight();
        }
        // Positions are percentages of rlControl. For example, percentX 25 on a 1600 px wide area
        // gives a left margin of 400.
        layoutParamsRelativeLayout.leftMargin = (int) (boardDto.getPercentX() * rlControl.getWidth() / 100.0);
        layoutParamsRelativeLayout.topMargin = (int) (boardDto.getPercentY() * rlControl.getHeight() / 100.0);
        // The label is added after the video view, so it is drawn above it.
        relativeLayout.addView(textView, layoutParamsTextView);
        rlControl.addView(relativeLayout, layoutParamsRelativeLayout);
        // For the local user, preview is stopped and restarted into the new view. For anyone else,
        // the remote stream is stopped and restarted into it, because a stream can only be drawn
        // in one view at a time.
        if (userId.equals(UserId)) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.startLocalPreview(true, tXCloudVideoView);
        } else {
            // Stopping the remote view first detaches the stream from its seat or earlier window
            // before it is attached here.
            mTRTCCloud.stopRemoteView(userId);
            mTRTCCloud.startRemoteView(userId, tXCloudVideoView);
        }
        // The second switch runs after the container is attached, so the stored tag always points
        // at a view that is actually in rlControl.
        switch (getStudentLocation(userId)) {
            // The teacher's label text comes from TeachNick, and the teacher board badge is shown.
            case -1:
                rlControl.setTag(R.id.rlteacher, relativeLayout);
                tv_boardTeacher.setVisibility(View.VISIBLE);
                textView.setText(TeachNick);
                break;
            case 0:
                rlControl.setTag(R.id.rl01, relativeLayout);
                tv_Board01.setVisibility(View.VISIBLE);
                textView.setText(StudentList.get(0).getNickname_en());
                break;
            case 1:
                rlControl.setTag(R.id.rl02, relativeLayout);
                tv_Board02.setVisibility(View.VISIBLE);
                textView.setText(StudentList.get(1).getNickname_en());
                break;
            case 2:
                rlControl.setTag(R.id.rl03, relativeLayout);
                tv_Board03.setVisibility(View.VISIBLE);
                textView.setText(StudentList.get(2).getNickname_en());
                break;
            case 3:
                rlControl.setTag(R.id.rl04, relativeLayout);
                tv_Board04.setVisibility(View.VISIBLE);
                textView.setText(StudentList.get(3).getNickname_en());
                break;
            case 4:
                rlControl.setTag(R.id.rl05, relativeLayout);
                tv_Board05.setVisibility(View.VISIBLE);
                textView.setText(StudentList.get(4).getNickname_en());
                break;
            case 5:
                rlControl.setTag(R.id.rl06, relativeLayout);
                tv_Board06.setVisibility(View.VISIBLE);
                textView.setText(StudentList.get(5).getNickname_en());
                break;
            case 6:
                rlControl.setTag(R.id.rl07, relativeLayout);
                tv_Board07.setVisibility(View.VISIBLE);
                textView.setText(StudentList.get(6).getNickname_en());
                break;
            case 7:
                rlControl.setTag(R.id.rl08, relativeLayout);
                tv_Board08.setVisibility(View.VISIBLE);
                textView.setText(StudentList.get(7).getNickname_en());
                break;
        }
    }

    /**
     * Takes a user's floating window off the board and returns their video to the fixed views. For
     * the local user, the preview goes back to their own seat. For anyone else, the remote stream
     * is stopped, and then the window tagged for that seat or the teacher is removed and the
     * stream restarted in the seat or large view.
     */
    private void deleteTXCloudVideoView(String userId) {
        //移除白板上的摄像头窗口，视频恢复到原位置
        int student;
        // The local user is matched by UserId. Their seat index comes from getLocation, and their
        // seat label is reset to their nickname_en.
        if (userId.equals(UserId)) {       //自己
            mTRTCCloud.stopLocalPreview();
            // A local user with no seat, index -1, matches no branch, so the preview stays
            // stopped.
            student = getLocation(UserId);
            if (student == 0) {
                mTRTCCloud.startLocalPreview(true, video_stud01);
                tv_stud01.setText(StudentList.get(0).getNickname_en());
            } else if (student == 1) {
                mTRTCCloud.startLocalPreview(true, video_stud02);
                tv_stud02.setText(StudentList.get(1).getNickname_en());
            } else if (student == 2) {
                mTRTCCloud.startLocalPreview(true, video_stud03);
                tv_stud03.setText(StudentList.get(2).getNickname_en());
            } else if (student == 3) {
                mTRTCCloud.startLocalPreview(true, video_stud04);
                tv_stud04.setText(StudentList.get(3).getNickname_en());
            } else if (student == 4) {
                mTRTCCloud.startLocalPreview(true, video_stud05);
                tv_stud05.setText(StudentList.get(4).getNickname_en());
            } else if (student == 5) {
                mTRTCCloud.startLocalPreview(true, video_stud06);
                tv_stud06.setText(StudentList.get(5).getNickname_en());
            } else if (student == 6) {
                mTRTCCloud.startLocalPreview(true, video_stud07);
                tv_stud07.setText(StudentList.get(6).getNickname_en());
            } else if (student == 7) {
                mTRTCCloud.startLocalPreview(true, video_stud08);
                tv_stud08.setText(StudentList.get(7).getNickname_en());
            }
        } else {
            // Stopping first frees the stream from the floating view before the switch below
            // restarts it in the seat or large view.
            mTRTCCloud.stopRemoteView(userId);
        }
        // The tagged container is removed even if the stored view has already been detached. The
        // tag itself is not cleared.
        switch (getStudentLocation(userId)) {
            case -1:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rlteacher));
                mTRTCCloud.startRemoteView(userId, txCloudVideoView);
                tv_boardTeacher.setVisibility(View.GONE);
                break;
            case 0:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl01));
                mTRTCCloud.startRemoteView(userId, video_stud01);
                tv_Board01.setVisibility(View.GONE);
                break;
            case 1:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl02));
                mTRTCCloud.startRemoteView(userId, video_stud02);
                tv_Board02.setVisibility(View.GONE);
                break;
            case 2:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl03));
                mTRTCCloud.startRemoteView(userId, video_stud03);
                tv_Board03.setVisibility(View.GONE);
                break;
            case 3:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl04));
                mTRTCCloud.startRemoteView(userId, video_stud04);
                tv_Board04.setVisibility(View.GONE);
                break;
            case 4:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl05));
                mTRTCCloud.startRemoteView(userId, video_stud05);
                tv_Board05.setVisibility(View.GONE);
                break;
            case 5:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl06));
                mTRTCCloud.startRemoteView(userId, video_stud06);
                tv_Board06.setVisibility(View.GONE);
                break;
            case 6:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl07));
                mTRTCCloud.startRemoteView(userId, video_stud07);
                tv_Board07.setVisibility(View.GONE);
                break;
            case 7:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl08));
                mTRTCCloud.startRemoteView(userId, video_stud08);
                tv_Board08.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Rebuilds a user's floating window with a new position and size: the current window is
     * removed, then added again in scaled mode, or at full size for screen share.
     */
    private void changeTXCloudVideoView(String userId, BoardDto boardDto, boolean screenShare) {
        switch (getStudentLocation(userId)) {
            case -1:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rlteacher));
                break;
            case 0:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl01));
                break;
            case 1:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl02));
                break;
            case 2:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl03));
                break;
            case 3:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl04));
                break;
            case 4:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl05));
                break;
            case 5:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl06));
                break;
            case 6:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl07));
                break;
            case 7:
                rlControl.removeView((RelativeLayout) rlControl.getTag(R.id.rl08));
                break;
        }
        // Always scaled, so the size follows the ratio of board widths unless screenShare is true.
        addTXCloudVideoView(userId, boardDto, true, screenShare);
    }

    /**
     * Returns the seat index of a user id, or -1. Every window method treats -1 as the teacher
     * slot, so unknown ids share the teacher window.
     */
    private int getStudentLocation(String userId) {
        for (int i = 0; i < StudentList.size(); i++) {
            if (userId.equals(StudentList.get(i).getTencent_user_id())) {
                return i;
            }
        }
        // -1 is also what runGif's switch receives for ids with no seat, and no case handles it
        // there.
        return -1;
    }

    /**
     * Tears the class down and closes the screen. It leaves the chat group if the group manager
     * exists, exits and destroys the video room, clears and uninitialises the whiteboard, cancels
     * pending re-fetch and board-retry messages, stops orientation tracking, removes the chat
     * listener, releases the sound and finishes. It is reached from the back icon, both dialog
     * paths, forced offline and onDestroy.
     */
    private void end() {
        // The group manager exists only after a successful chat login, so a class that never
        // started skips quitGroup.
        if (timGroupManager != null)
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
        // The room is exited before the shared instance is destroyed below.
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
        //移除当前界面上的白板视图
        boardViewContainer.removeAllViews();
        // Codes 0 and 2 are cancelled so no re-fetch or board retry runs after the screen closes.
        // Code 1 is left in the queue, and the dialog check in the handler guards it.
        this.handler.removeMessages(0);
        this.handler.removeMessages(2);
        // myOrientoinListener is non-null whenever init completed, and only then does onDestroy
        // call this method.
        myOrientoinListener.disable();
        // Destroying the shared instance means the next screen that calls sharedInstance gets a
        // fresh one.
        TRTCCloud.destroySharedInstance();
        if (mBoard != null) {
            mBoard.uninit();
        }
        if (timManager != null) {
            timManager.removeMessageListener(timMessageListener);
        }
        // The player is released here, so nothing may start it after end.
        mediaPlayer.release();
        finish();
    }

    /**
     * Covers exits that bypass end, such as the system back key. end is called again even if it
     * already ran, and the screen is then finishing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //系统返回键等未经end()关闭时也退出房间；init中即关闭的界面无需释放
        if (myOrientoinListener != null) {
            // The guard skips screens that closed in init before their views, player and listener
            // were created.
            end();
        }
    }
}
