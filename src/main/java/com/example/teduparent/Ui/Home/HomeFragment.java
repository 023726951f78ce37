/*
 * Builds and refreshes the app's home screen: a top banner, several course and content carousels,
 * an AI list, a trial-lesson schedule, and a study card for logged-in users. Most requests sign
 * their parameters the same way before sending: join key=value pairs, append sign_auth, then hash.
 * The main home reply comes back on an OkHttp callback and is passed as a JSON string through a
 * Handler, where handleMessage picks the visitor or logged-in layout by msg.what. Each list is
 * owned by one adapter and is refilled in place. Most clicks first send visitors with no session
 * to login, then open a detail screen and broadcast command 14.
 */
package com.example.teduparent.Ui.Home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.teduparent.Api.Api;
import com.example.teduparent.Constant.Constant;
import com.example.teduparent.Dialog.Protocol2Dialog;
import com.example.teduparent.Dialog.ReserveDialog;
import com.example.teduparent.Dialog.VersionDialog;
import com.example.teduparent.Dto.AiDto;
import com.example.teduparent.Dto.AuditionDto;
import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.Dto.MineDto;
import com.example.teduparent.Dto.VersionDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Auth.LoginActivity;
import com.example.teduparent.Ui.Home.Adapter.ActivityAdapter;
import com.example.teduparent.Ui.Home.Adapter.AiAdapter;
import com.example.teduparent.Ui.Home.Adapter.CultureAdapter;
import com.example.teduparent.Ui.Home.Adapter.GuideAdapter;
import com.example.teduparent.Ui.Home.Adapter.IndexAdapter;
import com.example.teduparent.Ui.Home.Adapter.MotherAdapter;
import com.example.teduparent.Ui.Home.Adapter.ParentStudyAdapter;
import com.example.teduparent.Ui.Home.Adapter.PublicAdapter;
import com.example.teduparent.Ui.Home.Adapter.RecomAdapter;
import com.example.teduparent.Ui.Home.Adapter.ScheduleAdapter;
import com.example.teduparent.Ui.Home.Adapter.StudyDataAdapter;
import com.example.teduparent.Ui.Home.Adapter.StyleAdapter;
import com.example.teduparent.Ui.Home.Adapter.TeacherAdapter;
import com.example.teduparent.Ui.Mine.InfoActivity;
import com.example.teduparent.Ui.Mine.MessageActivity;
import com.example.teduparent.Ui.WebViewActivity;
import com.example.teduparent.Utils.OkhttpUtils;
import com.example.teduparent.Utils.Util;
import com.example.teduparent.View.CustomScrollView;
import com.library.activity.BaseFragment;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.http.JsonUtil;
import com.library.utils.LogUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.CircleImageView;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Acts as the click delegate for the top banner and as the scroll listener of scrollView. Session
 * state comes only from Http.sessionId, where the empty string means nobody is logged in; every
 * session check in this class compares against that value.
 */
public class HomeFragment extends BaseFragment implements BGABanner.Delegate<ImageView, String>, CustomScrollView.ScrollViewListener {

    String TAG = "HomeFragment";

    /**
     * 接口签名密钥
     */
    private static final String sign_auth = "YOUR_SIGN_SECRET";


    /**
     * Image URLs for mBanner, rebuilt from mBannerData in the same order on each load. Because of
     * that order, one banner position indexes both lists, and onBannerItemClick relies on it to
     * find the clicked item's URL and id.
     */
    private List<String> banner = new ArrayList<>();
    private List<HomeDto.BannerBean> mBannerData = new ArrayList<>();
    /**
     * This list and the ones below are handed once to their adapters in initView. Loads therefore
     * clear and refill them in place; assigning a new list to the field would leave the adapter
     * drawing the old object.
     */
    private List<HomeDto.CourseBean> mRecomData = new ArrayList<>();
    private List<HomeDto.ForeignTeachersBean> mTeachData = new ArrayList<>();
    private List<HomeDto.GoDearBean> mStyleData = new ArrayList<>();
    private List<HomeDto.OpenListBean> mPublicData = new ArrayList<>();
    private List<HomeDto.CulturalBean> mCultureData = new ArrayList<>();
    private List<HomeDto.ParentBean> mGuideData = new ArrayList<>();
    private List<HomeDto.StudyBean> mStudyData = new ArrayList<>();
    /**
     * Pending trial lessons from "stay_on_course_list". Its size decides whether the schedule list
     * or the empty placeholder llKongbai is shown.
     */
    private List<HomeDto.StayOnCourseListBean> mScheduleData = new ArrayList<>();
    private List<HomeDto.BookBean> mStudyDataData = new ArrayList<>();
    /**
     * Holds two kinds of entry in one list. "meeting_guests" items, typed "1", come first,
     * followed by "parent_study" items converted to the same class and typed "0". The click
     * handler in initView branches on that type.
     */
    private List<HomeDto.MeetingGuests> mMotherData = new ArrayList<>();

    /**
     * Audition sessions from the last AuditionList reply. audition holds their show times in the
     * same order, so the picker's options1 index selects the matching session here.
     */
    private List<AuditionDto> auditionList = new ArrayList<>();

    private List<String> auditionName = new ArrayList<>();
    private List<String> auditionTime = new ArrayList<>();
    private List<String> auditionNum = new ArrayList<>();

    private List<String> audition = new ArrayList<>();


    /**
     * Last "is_buy" value from a logged-in reply. A value of 1 triggers the one-time reserve
     * dialog, gated by Constant.reserveLogin.
     */
    private int isBuy = 0;


    /**
     * Top carousel of image URL strings; this fragment is its click delegate.
     */
    BGABanner mBanner;
    /**
     * Open-class carousel, filled with OpenListBean models only in the logged-in branch. Its click
     * delegate is replaced there with a handler that reads mPublicData.
     */
    BGABanner mBannerPublic;
    private RecyclerView rvRecom;
    private RecyclerView rvActivity;
    private RecyclerView rvTeacher;
    private RecyclerView rvStyle;
    private RecyclerView rvCulture;
    private RecyclerView rvAi;
    private RecyclerView rvMother;
    private RecyclerView rvGuide;
    private RecyclerView rvIndex;
    private RecyclerView rvSchedule;
    private RecyclerView rvStudyData;


    /**
     * These three are toggled together by the "is_audition" value: the reserve prompt, the
     * schedule block, and the placeholder for an empty schedule.
     */
    private LinearLayout llReserve;
    private LinearLayout llSchdule;
    private LinearLayout llKongbai;

    private RecomAdapter recomAdapter;
    private ActivityAdapter activityAdapter;
    private TeacherAdapter teacherAdapter;
    private StyleAdapter styleAdapter;
    private PublicAdapter publicAdapter;
    private CultureAdapter cultureAdapter;
    private AiAdapter aiAdapter;
    private MotherAdapter motherAdapter;
    private ParentStudyAdapter parentStudyAdapter;
    private GuideAdapter guideAdapter;
    private IndexAdapter indexAdapter;
    private ScheduleAdapter scheduleAdapter;
    private StudyDataAdapter studyDataAdapter;

    @BindView(R.id.ll_public)
    LinearLayout llPublic;
    @BindView(R.id.tv_studyTitle)
    TextView tvStudyTitle;
    @BindView(R.id.tv_studyPre)
    TextView tvStudyPre;
    @BindView(R.id.tv_studyAfter)
    TextView tvStudyAfter;
    @BindView(R.id.ll_Study)
    LinearLayout llStudy;
    @BindView(R.id.ll_study)
    LinearLayout llstudy;

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_titlebar)
    LinearLayout llTitlebar;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;

    /**
     * The "data" object of the most recent home reply that parsed. The parse step and every
     * section of handleMessage share it, and each section reads its own key from it.
     */
    private JSONObject dataObject;

    /**
     * Created once in initView. onResume and the is_buy branch show it. Its confirm callback sends
     * a visitor to login, or loads audition times for a logged-in user.
     */
    private ReserveDialog reserveDialog;
    /**
     * Set only when the version check finds a newer build. The is_buy branch checks it so that the
     * version prompt ends up in front of the reserve dialog.
     */
    private VersionDialog versionDialog;

    /**
     * Rebuilt on each AuditionList success, so only the latest picker instance is kept.
     */
    private OptionsPickerView pvOptions;

    private HomeDto.StudyBean study;

    /**
     * 开放课轮播指示
     */
    private List<String> mIndexData = new ArrayList<>();


    /**
     * AI口语
     */
    private List<AiDto> mAiData = new ArrayList<>();

    private float height = 1000;

    @Override
    protected int getViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView creates every adapter and reserveDialog, so it has to run before anything that
        // loads data into them or shows the dialog.
        initView();
        // Reports the home view event. For a visitor, Http.sessionId is the empty string and is
        // sent as it is.
        RmsEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A visitor gets the public home data without a token, a default avatar and a login label.
        // The study card is hidden because study data only comes in the logged-in reply.
        if (Http.sessionId.equals("")) {
            getDataNosdkToken();
            GlideUtil.loadPicture(R.mipmap.avatar, ivAvatar);
            tvName.setText("登录/注册");
            llStudy.setVisibility(View.GONE);
            //未登录的情况下，弹出预约测试课弹窗
            if (Constant.reserveLoginNo == 0) {
                // reserveLoginNo is a shared flag that is set before the dialog is shown. The
                // visitor prompt therefore appears once while the flag stays 1, even across later
                // onResume calls. This relies on initView having already created reserveDialog.
                Constant.reserveLoginNo = 1;
                reserveDialog.show();
            }
        } else {
            // Hawk.get returns the default "0" when "is_offline" was never stored, so the study
            // card shows only when the stored value is "1".
            if (Hawk.get("is_offline", "0").equals("1")) {
                llStudy.setVisibility(View.VISIBLE);
            } else {
                llStudy.setVisibility(View.GONE);
            }
            getData();
        }
        // The AI list needs no session, so it loads for visitors and logged-in users alike on
        // every resume.
        getDataAi();
    }

    /**
     * Loads the AI list, signing over the time parameter alone. With time "123", the loop builds
     * "time=123&". The substring drops the final "&", sign_auth is appended, and Util.md5Decode32
     * hashes the result. The same time string is sent alongside the sign.
     */
    private void getDataAi() {
        String time = System.currentTimeMillis() + "";
        String param = "";
        Map<String, String> map = new HashMap<>();
        map.put("time", time);
        Map<String, String> sigParam = Util.sortByKeyAsc(map);

        for (Map.Entry<String, String> entry : sigParam.entrySet()) {
            param += entry.getKey() + "=" + entry.getValue() + "&";
        }
        // The map always holds at least "time", so param is never empty and the substring end
        // index never goes negative. Every signing block in this class keeps that property.
        String sign = Util.md5Decode32(param.substring(0, param.length() - 1) + sign_auth);
        // showLoading here is matched by dismissLoading in both the success and the fail callback.
        showLoading();
        Api.HOMEAPI.getAiList(sign, time).enqueue(new CallBack<List<AiDto>>() {
            @Override
            public void success(List<AiDto> dto) {
                dismissLoading();
                // Cleared and refilled in place because aiAdapter holds this same list object.
                mAiData.clear();
                mAiData.addAll(dto);
                aiAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String message) {
                LogUtil.e(TAG, message.toString());
                dismissLoading();
            }
        });
    }

    /**
     * Sends the "view_index" event. The reply is ignored whether it succeeds or fails.
     */
    private void RmsEvents() {
        Api.AUTHAPI.RmsEvents("view_index", "parent", "1", Http.sessionId).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto dto) {
            }

            @Override
            public void fail(String code, String message) {

            }
        });
    }

    @Override
    protected void firstInit(Bundle savedInstanceState) {
        // The update check and the user agreement are requested here, not on each resume, so they
        // run once per firstInit call.
        getDataVersion();
        getProData();

    }

    @Override
    public void onScrollChanged(CustomScrollView v, int l, int t, int oldl, int oldt) {

    }


    /**
     * Looks up the banners, lists and layouts through getActivity().findViewById, so the
     * fragment's views must already be in the activity's hierarchy. It then builds each adapter
     * over its backing list, installs the click handlers, the pull-to-refresh handler and the
     * avatar click, and creates reserveDialog.
     */
    private void initView() {
        mBanner = getActivity().findViewById(R.id.banner);
        mBannerPublic = getActivity().findViewById(R.id.banner_publc);
        rvRecom = getActivity().findViewById(R.id.rv_recom);
        rvActivity = getActivity().findViewById(R.id.rv_activity);
        rvTeacher = getActivity().findViewById(R.id.rv_teacher);
        rvStyle = getActivity().findViewById(R.id.rv_style);
        rvCulture = getActivity().findViewById(R.id.rv_culture);
        rvAi = getActivity().findViewById(R.id.rv_ai);
        rvMother = getActivity().findViewById(R.id.rv_mother);
        rvGuide = getActivity().findViewById(R.id.rv_guide);
        rvIndex = getActivity().findViewById(R.id.rv_index);
        rvSchedule = getActivity().findViewById(R.id.rv_schedule);
        llReserve = getActivity().findViewById(R.id.ll_reserve);
        llSchdule = getActivity().findViewById(R.id.ll_schdule);
        llKongbai = getActivity().findViewById(R.id.ll_kongbai);
        rvStudyData = getActivity().findViewById(R.id.rv_studyData);

        // Each banner model is an image URL string that is loaded straight into the page's
        // ImageView.
        mBanner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) -> {
            GlideUtil.loadPicture(model, itemView);
        });


        mBanner.setDelegate(this);
        // Pages turn automatically every 8000 ms.
        mBanner.setAutoPlayInterval(8000);

        // This raw adapter receives OpenListBean models from the logged-in branch of
        // handleMessage. Each page fills its title, description and price text views.
        mBannerPublic.setAdapter(new BGABanner.Adapter() {

            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                // The cast holds because mBannerPublic.setData is only ever called with
                // mPublicData.
                HomeDto.OpenListBean openListBean = (HomeDto.OpenListBean) model;
                ((TextView) itemView.findViewById(R.id.item_title)).setText(openListBean.getTitle());
                ((TextView) itemView.findViewById(R.id.item_desc)).setText(openListBean.getDescribe());
                ((TextView) itemView.findViewById(R.id.item_jiage)).setText(openListBean.getPrice());

            }
        });


        // Registered here, but handleMessage replaces it with a lambda once open-class data
        // arrives.
        mBannerPublic.setDelegate(this);
        mBannerPublic.setAutoPlayInterval(8000);


        // A horizontal row of page markers, one string per open class: "1" for the current page
        // and "0" for the others.
        indexAdapter = new IndexAdapter(mIndexData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIndex.setLayoutManager(linearLayoutManager);
        rvIndex.setAdapter(indexAdapter);


        motherAdapter = new MotherAdapter(mMotherData);
        LinearLayoutManager motherLayoutManager = new LinearLayoutManager(getActivity());
        motherLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMother.setLayoutManager(motherLayoutManager);
        rvMother.setAdapter(motherAdapter);

        // Positions index the mixed list. With 3 guests and 2 parent-study items, positions 0 to 2
        // are type "1" and open MotherDetailActivity with that index. Positions 3 and 4 are type
        // "0" and open their resource URL. Because guests come first, the index sent is the
        // guest's place among the guests.
        motherAdapter.setOnItemClickListener((view, position) -> {
            if (Http.sessionId.equals("")) {
                startActivity(null, LoginActivity.class);
                return;
            }
            if (mMotherData.get(position).getType().equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                startActivity(bundle, MotherDetailActivity.class);
            } else {
                // A parent-study item with an empty resource has nothing to open, so the click is
                // dropped before any navigation or broadcast.
                if (mMotherData.get(position).getResource().equals("")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("URL", mMotherData.get(position).getResource());
                bundle.putBoolean("share", true);
                bundle.putString("id", mMotherData.get(position).getId() + "");
                bundle.putString("type", "world_list");
                startActivity(bundle, WebViewActivity.class);
                sendBroadcast(14);
            }

        });


        scheduleAdapter = new ScheduleAdapter(mScheduleData);
        rvSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSchedule.setAdapter(scheduleAdapter);


        //精品课程
        recomAdapter = new RecomAdapter(mRecomData);
        LinearLayoutManager recomLayoutManager = new LinearLayoutManager(getActivity());
        recomLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecom.setLayoutManager(recomLayoutManager);
        rvRecom.setAdapter(recomAdapter);


        // A course with an empty client URL ignores the click. Otherwise the click is logged with
        // the course id and a 1-based slot, and the same slot is appended as offset_id; position 0
        // gives a URL ending in "&offset_id=1".
        recomAdapter.setOnItemClickListener((view, position) -> {
            if (Http.sessionId.equals("")) {
                startActivity(null, LoginActivity.class);
                return;
            }
            if (mRecomData.get(position).getClient_url().equals("")) {
                return;
            }
            Api.AUTHAPI.RmsEvents("click_index_course", "parent", "1", Http.sessionId, "" + mRecomData.get(position).getId(), "" + (position + 1)).enqueue(new CallBack<EmptyDto>() {
                @Override
                public void success(EmptyDto dto) {
                }

                @Override
                public void fail(String code, String message) {

                }
            });
            Bundle bundle = new Bundle();
            bundle.putString("URL", mRecomData.get(position).getClient_url() + "&offset_id=" + (position + 1));
            startActivity(bundle, WebViewActivity.class);
            sendBroadcast(14);
        });


        studyDataAdapter = new StudyDataAdapter(mStudyDataData);
        LinearLayoutManager studyDataLayoutManager = new LinearLayoutManager(getActivity());
        studyDataLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStudyData.setLayoutManager(studyDataLayoutManager);
        rvStudyData.setAdapter(studyDataAdapter);

        // Opens BookActivity for the clicked book, passing its book id as a string under "bookId".
        studyDataAdapter.setOnItemClickListener((view, position) -> {
            if (Http.sessionId.equals("")) {
                startActivity(null, LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("bookId", mStudyDataData.get(position).getBook_id() + "");
            startActivity(bundle, BookActivity.class);
            sendBroadcast(14);
        });
        teacherAdapter = new TeacherAdapter(mTeachData);
        LinearLayoutManager teacherLayoutManager = new LinearLayoutManager(getActivity());
        teacherLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvTeacher.setLayoutManager(teacherLayoutManager);
        rvTeacher.setAdapter(teacherAdapter);

        // VideoActivity receives the clicked index together with the whole teacher list, with
        // sharing turned on.
        teacherAdapter.setOnItemClickListener((view, position) -> {
            if (Http.sessionId.equals("")) {
                startActivity(null, LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // The cast succeeds because the field starts as an ArrayList and is only cleared and
            // refilled, never reassigned. The same holds for the style and guide lists below.
            bundle.putParcelableArrayList("mTeachData", (ArrayList<? extends Parcelable>) mTeachData);
            bundle.putBoolean("share", true);
            startActivity(bundle, VideoActivity.class);
            sendBroadcast(14);
        });


        styleAdapter = new StyleAdapter(mStyleData);
        LinearLayoutManager styleLayoutManager = new LinearLayoutManager(getActivity());
        styleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvStyle.setLayoutManager(styleLayoutManager);
        rvStyle.setAdapter(styleAdapter);

        // Same pattern as the teacher list, passing mStyleData under its own key.
        styleAdapter.setOnItemClickListener((view, position) -> {
            if (Http.sessionId.equals("")) {
                startActivity(null, LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putParcelableArrayList("mStyleData", (ArrayList<? extends Parcelable>) mStyleData);
            bundle.putBoolean("share", true);
            startActivity(bundle, VideoActivity.class);
            sendBroadcast(14);
        });


        cultureAdapter = new CultureAdapter(mCultureData);
        rvCulture.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCulture.setAdapter(cultureAdapter);


        // Opens the reading's client URL with sharing turned on and the "world_list" type. Entries
        // with an empty URL ignore the click.
        cultureAdapter.setOnItemClickListener((view, position) -> {
            if (Http.sessionId.equals("")) {
                startActivity(null, LoginActivity.class);
                return;
            }
            if (mCultureData.get(position).getClient_url().equals("")) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("URL", mCultureData.get(position).getClient_url());
            bundle.putBoolean("share", true);
            bundle.putString("id", mCultureData.get(position).getId() + "");
            bundle.putString("type", "world_list");
            startActivity(bundle, WebViewActivity.class);
            sendBroadcast(14);
        });

        //AI
        aiAdapter = new AiAdapter(mAiData);
        rvAi.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAi.setAdapter(aiAdapter);

        // AI entries react through setAccurateClickListener. Each entry opens WebViewAiActivity
        // with its URL, and an empty URL ignores the click.
        aiAdapter.setAccurateClickListener((view, position) -> {
            if (Http.sessionId.equals("")) {
                startActivity(null, LoginActivity.class);
                return;
            }
            if (mAiData.get(position).getUrl().equals("")) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("URL", mAiData.get(position).getUrl());
            startActivity(bundle, WebViewAiActivity.class);
            sendBroadcast(14);
        });


        guideAdapter = new GuideAdapter(mGuideData);
        LinearLayoutManager guideLayoutManager = new LinearLayoutManager(getActivity());
        guideLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvGuide.setLayoutManager(guideLayoutManager);
        rvGuide.setAdapter(guideAdapter);

        // Same pattern as the teacher list, passing mGuideData under its own key.
        guideAdapter.setOnItemClickListener((view, position) -> {
            if (Http.sessionId.equals("")) {
                startActivity(null, LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putParcelableArrayList("mGuideData", (ArrayList<? extends Parcelable>) mGuideData);
            bundle.putBoolean("share", true);
            startActivity(bundle, VideoActivity.class);
            sendBroadcast(14);
        });

        scrollView.setOnScrollChange(this::onScrollChanged);

        // A pull refreshes the AI list and whichever home data fits the session state. Only the
        // home-data callbacks stop the spinner; getDataAi never touches refreshLayout.
        refreshLayout.setOnRefreshListener(() -> {
            getDataAi();
            if (Http.sessionId.equals("")) {
                getDataNosdkToken();
            } else {
                getData();
            }
        });

        // The avatar leads a visitor to login and a logged-in user to the profile screen.
        ivAvatar.setOnClickListener(v -> {
            if (Http.sessionId.equals("")) {
                startActivity(null, LoginActivity.class);
            } else {
                startActivity(null, InfoActivity.class);
            }
        });

        // Confirm action of the reserve dialog. Visitors go to login; logged-in users get the
        // picker of audition times through getDataAuditionList.
        reserveDialog = new ReserveDialog(getActivity(), () -> {
            if (Http.sessionId.equals("")) {
                startActivity(null, LoginActivity.class);
            } else {

                getDataAuditionList();
            }
        });


    }

    /**
     * Requests the latest version with argument "1" and compares its in_version with the installed
     * version code from Util.getVersionCode. A VersionDialog is built and kept in versionDialog
     * only when the installed code is lower: installed 12 against "13" shows it, and 13 against
     * "13" does not. A failed request shows nothing.
     */
    private void getDataVersion() {
        Api.HOMEAPI.checkVersion("1").enqueue(new CallBack<VersionDto>() {
            @Override
            public void success(VersionDto dto) {
                if (Util.getVersionCode(getActivity()) < Integer.parseInt(dto.getIn_version())) {
                    versionDialog = new VersionDialog(getActivity());
                    versionDialog.setData(dto);
                    versionDialog.show();
                }
            }

            @Override
            public void fail(String code, String message) {

            }
        });
    }

    /**
     * Loads the logged-in home data and the child's profile. Both signatures come from the same
     * time value but from different maps: home signs sdk_token, time and category_id "0", while
     * the profile signs only sdk_token and time. Each sign covers exactly the keys placed in its
     * own map.
     */
    private void getData() {
        String time = System.currentTimeMillis() + "";
        String param = "";


        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("category_id", "0");
        Map<String, String> sigParam = Util.sortByKeyAsc(map);

        for (Map.Entry<String, String> entry : sigParam.entrySet()) {
            param += entry.getKey() + "=" + entry.getValue() + "&";
        }

        // With sdk_token "abc", time "123" and category_id "0", and keys iterated in ascending
        // order, the text before sign_auth is "category_id=0&sdk_token=abc&time=123".
        String sign = Util.md5Decode32(param.substring(0, param.length() - 1) + sign_auth);

        //请求首页数据
        showLoading();
        // The home request runs on a new thread through OkhttpUtils. Its callback forwards the raw
        // body to handler and posts the refresh-spinner stop through it, so that call runs on the
        // handler's looper. dismissLoading is called directly from the callback.
        new Thread(() -> OkhttpUtils.dataHome(Http.sessionId, sign, "0", time, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoading();
                handler.post(() -> {
                    // The null check skips the call if refreshLayout has been cleared by the time
                    // the posted task runs.
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoading();
                handler.post(() -> {
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                });
                // Message.obtain takes a message from the shared pool. A what of 1 selects the
                // logged-in branch of handleMessage.
                Message msg = Message.obtain();
                msg.obj = response.body().string();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        })).start();

        String mineParam = "";
        Map<String, String> mineMap = new HashMap<>();
        mineMap.put("sdk_token", Http.sessionId);
        mineMap.put("time", time);
        Map<String, String> mineSigParam = Util.sortByKeyAsc(mineMap);
        for (Map.Entry<String, String> entry : mineSigParam.entrySet()) {
            mineParam += entry.getKey() + "=" + entry.getValue() + "&";
        }
        String mineSign = Util.md5Decode32(mineParam.substring(0, mineParam.length() - 1) + sign_auth);

        //获取宝宝信息
        Api.MINEAPI.mine(Http.sessionId, mineSign, time).enqueue(new CallBack<MineDto>() {
            @Override
            public void success(MineDto dto) {
                // The avatar falls back to R.mipmap.avatar. The name joins the English and Chinese
                // nicknames with an underscore, so "en" and "zh" show as "en_zh".
                GlideUtil.loadPicture(dto.getBabe_info().getHeadimgurl(), ivAvatar, R.mipmap.avatar);
                tvName.setText(dto.getBabe_info().getNickname_en() + "_" + dto.getBabe_info().getNickname_zh());
            }

            @Override
            public void fail(String code, String message) {
                LogUtil.e(message.toString());

            }
        });
    }

    /**
     * Loads bookable trial sessions and opens a single-column picker of their show times.
     * auditionList and audition are filled in the same order, one show time per session, so the
     * picked index options1 selects the matching session in auditionList.
     */
    private void getDataAuditionList() {
        String time = System.currentTimeMillis() + "";
        String param = "";


        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        Map<String, String> sigParam = Util.sortByKeyAsc(map);

        for (Map.Entry<String, String> entry : sigParam.entrySet()) {
            param += entry.getKey() + "=" + entry.getValue() + "&";
        }

        String sign = Util.md5Decode32(param.substring(0, param.length() - 1) + sign_auth);
        showLoading();
        Api.HOMEAPI.AuditionList(Http.sessionId, sign, time).enqueue(new CallBack<List<AuditionDto>>() {
            @Override
            public void success(List<AuditionDto> dto) {
                dismissLoading();
                auditionList.clear();
                auditionList.addAll(dto);
                audition.clear();
                for (int i = 0; i < dto.size(); i++) {
                    audition.add(dto.get(i).getShow_time().toString());
                }


                //条件选择器
                pvOptions = new OptionsPickerBuilder(getActivity(), (options1, options2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    if (auditionList.size() == 0) {
                        return;
                    }
                    // A session whose all_total equals its used_total is full, so the picker shows
                    // a toast instead of booking. Otherwise the session's class_hour_id is passed
                    // to reserve.
                    if (auditionList.get(options1).getAll_total() == auditionList.get(options1).getUsed_total()) {
                        showToast("该班报名人数已满");
                    } else {
                        reserve(auditionList.get(options1).getClass_hour_id());
                    }
                }).setTitleText("预约时间").setContentTextSize(16).setDividerColor(Color.parseColor("#CCCCCC"))
                        .setSelectOptions(0, 1).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.parseColor("#3D3D3D"))
                        .setCancelColor(Color.parseColor("#6279FE")).setSubmitColor(Color.parseColor("#6279FE"))
                        .setTextColorCenter(Color.parseColor("#3D3D3D"))
                        .build();
                // setPicker receives the show-time strings. Indices into this list are the
                // options1 values the listener receives.
                pvOptions.setPicker(audition);
                pvOptions.show();
            }

            @Override
            public void fail(String code, String message) {

                dismissLoading();
                // An empty server message falls back to a generic failure toast; otherwise the
                // server's own message is shown.
                if (message.equals("")) {
                    showToast("预约失败");
                } else
                    showToast(message);
            }

        });
    }

    /**
     * Fetches the user agreement text, signed over time alone, and shows it in a Protocol2Dialog.
     * The dialog's agreement callback does nothing here, and a failed request shows nothing.
     */
    private void getProData() {
        String time = System.currentTimeMillis() + "";
        String param = "";
        Map<String, String> map = new HashMap<>();
        map.put("time", time);
        Map<String, String> sigParam = Util.sortByKeyAsc(map);

        for (Map.Entry<String, String> entry : sigParam.entrySet()) {
            param += entry.getKey() + "=" + entry.getValue() + "&";
        }
        String sign = Util.md5Decode32(param.substring(0, param.length() - 1) + sign_auth);

        //请求用户协议
        Api.AUTHAPI.userAgreement(sign, time).enqueue(new CallBack<String>() {
            @Override
            public void success(String dto) {
                Protocol2Dialog protocolDialog = new Protocol2Dialog(getActivity(), dto, agreed -> {
                });
                protocolDialog.show();
            }

            @Override
            public void fail(String code, String message) {

            }
        });

    }


    /**
     * Visitor counterpart of getData. Its sign covers only time and category_id "0", no sdk_token
     * is sent, and the reply goes to handler with what 0. Unlike getData it logs the failure
     * message, and it does not load the profile.
     */
    private void getDataNosdkToken() {
        String time = System.currentTimeMillis() + "";
        String param = "";
        Map<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("category_id", "0");
        Map<String, String> sigParam = Util.sortByKeyAsc(map);

        for (Map.Entry<String, String> entry : sigParam.entrySet()) {
            param += entry.getKey() + "=" + entry.getValue() + "&";
        }

        String sign = Util.md5Decode32(param.substring(0, param.length() - 1) + sign_auth);

        //请求首页数据
        showLoading();
        new Thread(() -> OkhttpUtils.dataHome(sign, "0", time, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoading();
                handler.post(() -> {
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                });
                LogUtil.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoading();
                handler.post(() -> {
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                });
                Message msg = Message.obtain();
                msg.obj = response.body().string();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        })).start();

    }


    /**
     * Both home-data requests post their reply body, read on the network thread, here. The Handler
     * takes the looper of the thread that creates the fragment, and the views below are updated in
     * handleMessage. what 0 is the reply for a visitor with no session and what 1 the reply for a
     * logged-in user. The two branches share most sections, but only branch 1 reads "study",
     * "is_buy" and "open_online".
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Only the values 0 and 1 are handled. Any other value skips the switch, and false is
            // still returned.
            switch (msg.what) {
                case 0:
                    try {
                        String string = (String) msg.obj;
                        // The body is read in onResponse, off the main thread, and a body that
                        // fails to read sends no message. If parsing throws, dataObject keeps the
                        // previous reply and the sections below redraw from that. Before any
                        // successful load, dataObject is null and every section drops into its own
                        // catch.
                        dataObject = new JSONObject(string).getJSONObject("data");
                        // Visitors never see the open-class block, so it is hidden. This happens
                        // only after a successful parse; a parse failure leaves its visibility as
                        // it was.
                        llPublic.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //安卓消息通知
                    try {
                        // An if_news value of "0" shows the plain message icon. Any other string
                        // shows the red one.
                        if (dataObject.getJSONObject("notify").getString("if_news").equals("0")) {
                            GlideUtil.loadPicture(R.mipmap.message, ivMessage);
                        } else {
                            ivMessage.setImageResource(R.mipmap.message_red);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Each section runs in its own try block, so a missing or malformed key
                        // stops only that section. Because the list is cleared first, a failure
                        // partway through the loop leaves the entries added so far, and the
                        // adapter is not notified.
                        mScheduleData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("stay_on_course_list").length(); i++) {
                            mScheduleData.add(JsonUtil.fromJson(dataObject.getJSONArray("stay_on_course_list").get(i).toString(), HomeDto.StayOnCourseListBean.class));
                        }
                        scheduleAdapter.notifyDataSetChanged();
                        // An is_audition of "0" shows only the reserve prompt. A value of "1"
                        // shows the schedule and picks the list or the empty placeholder by size.
                        // Any other value leaves all three views as they were.
                        if (dataObject.getString("is_audition").equals("0")) {

                            llReserve.setVisibility(View.VISIBLE);
                            llSchdule.setVisibility(View.GONE);
                            llKongbai.setVisibility(View.GONE);
                        } else if (dataObject.getString("is_audition").equals("1")) {
                            llReserve.setVisibility(View.GONE);
                            llSchdule.setVisibility(View.VISIBLE);
                            if (mScheduleData.size() == 0) {
                                llKongbai.setVisibility(View.VISIBLE);
                                rvSchedule.setVisibility(View.GONE);
                            } else {
                                llKongbai.setVisibility(View.GONE);
                                rvSchedule.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //首页banner
                    try {
                        // mBannerData and banner are rebuilt together in the same order, so banner
                        // positions stay aligned with mBannerData for onBannerItemClick.
                        mBannerData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("banner").length(); i++) {
                            mBannerData.add(JsonUtil.fromJson(dataObject.getJSONArray("banner").get(i).toString(), HomeDto.BannerBean.class));
                        }
                        banner.clear();
                        for (int i = 0; i < mBannerData.size(); i++) {
                            banner.add(mBannerData.get(i).getImg());
                        }
                        // setData replaces the carousel pages with one page per URL, using the
                        // item_carousel layout and no tip texts.
                        mBanner.setData(R.layout.item_carousel, banner, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //精品课程
                    try {
                        mRecomData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("course").length(); i++) {
                            mRecomData.add(JsonUtil.fromJson(dataObject.getJSONArray("course").get(i).toString(), HomeDto.CourseBean.class));
                        }
                        recomAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //小K妈妈
                    try {
                        // Guests are added first and typed "1". get(i) is the item just added,
                        // because the list was cleared and this loop adds exactly one item per
                        // index.
                        mMotherData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("meeting_guests").length(); i++) {
                            mMotherData.add(JsonUtil.fromJson(dataObject.getJSONArray("meeting_guests").get(i).toString(), HomeDto.MeetingGuests.class));
                            mMotherData.get(i).setType("1");
                        }
                        // Each parent-study entry becomes a MeetingGuests typed "0" and is
                        // appended after the guests. Its first header image becomes the picture,
                        // or an empty string when there is none, and its client URL goes into
                        // resource, which the click handler opens.
                        for (int i = 0; i < dataObject.getJSONArray("parent_study").length(); i++) {
                            HomeDto.ParentStudyBean parentStudyBean = JsonUtil.fromJson(dataObject.getJSONArray("parent_study").get(i).toString(), HomeDto.ParentStudyBean.class);
                            HomeDto.MeetingGuests meetingGuests = new HomeDto.MeetingGuests();
                            meetingGuests.setType("0");
                            meetingGuests.setId(parentStudyBean.getId());
                            if (parentStudyBean.getHeader_imgs() != null && parentStudyBean.getHeader_imgs().size() != 0) {
                                meetingGuests.setImg(parentStudyBean.getHeader_imgs().get(0).getUrl());
                            } else {
                                meetingGuests.setImg("");
                            }
                            meetingGuests.setName(parentStudyBean.getTitle());
                            meetingGuests.setResource(parentStudyBean.getClient_url());
                            mMotherData.add(meetingGuests);
                        }
                        motherAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //外教教师
                    try {
                        mTeachData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("foreign_teachers").length(); i++) {
                            mTeachData.add(JsonUtil.fromJson(dataObject.getJSONArray("foreign_teachers").get(i).toString(), HomeDto.ForeignTeachersBean.class));
                        }
                        teacherAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //动听风格
                    try {
                        mStyleData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("go_dear").length(); i++) {
                            mStyleData.add(JsonUtil.fromJson(dataObject.getJSONArray("go_dear").get(i).toString(), HomeDto.GoDearBean.class));
                        }
                        styleAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //萌娃智育
                    try {
                        mGuideData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("parent").length(); i++) {
                            mGuideData.add(JsonUtil.fromJson(dataObject.getJSONArray("parent").get(i).toString(), HomeDto.ParentBean.class));
                        }
                        guideAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //精品绘本
                    try {
                        mStudyDataData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("book").length(); i++) {
                            mStudyDataData.add(JsonUtil.fromJson(dataObject.getJSONArray("book").get(i).toString(), HomeDto.BookBean.class));
                        }
                        studyDataAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //文化阅读
                    try {
                        mCultureData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("cultural_read").length(); i++) {
                            mCultureData.add(JsonUtil.fromJson(dataObject.getJSONArray("cultural_read").get(i).toString(), HomeDto.CulturalBean.class));
                        }
                        cultureAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Unlike case 0, this branch does not hide llPublic up front. The open-class
                // section at the end sets its visibility from the list size.
                case 1:
                    try {
                        String string = (String) msg.obj;
                        dataObject = new JSONObject(string).getJSONObject("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        //课前预习  //当前教材信息
                        study = JsonUtil.fromJson(dataObject.getString("study"), HomeDto.StudyBean.class);
                        // study is only reassigned when the parse succeeds, so a failure keeps the
                        // previously parsed value and title.
                        tvStudyTitle.setText(study.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // An is_buy of 1 shows the reserve dialog once while Constant.reserveLogin
                        // is 0, then sets the flag to 1. If the version dialog is open, it is
                        // dismissed, the reserve dialog is shown, and the version dialog is shown
                        // again, so the update prompt is the last one shown and sits in front.
                        isBuy = dataObject.getInt("is_buy");
                        if (isBuy == 1 && Constant.reserveLogin == 0) {
                            if (versionDialog != null && versionDialog.isShowing()) {
                                versionDialog.dismiss();
                                reserveDialog.show();
                                Constant.reserveLogin = 1;
                                versionDialog.show();
                            } else {
                                reserveDialog.show();
                                Constant.reserveLogin = 1;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //安卓消息通知
                    try {
                        if (dataObject.getJSONObject("notify").getString("if_news").equals("0")) {
                            GlideUtil.loadPicture(R.mipmap.message, ivMessage);
                        } else {
                            ivMessage.setImageResource(R.mipmap.message_red);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //体验课预约列表
                    try {
                        mScheduleData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("stay_on_course_list").length(); i++) {
                            mScheduleData.add(JsonUtil.fromJson(dataObject.getJSONArray("stay_on_course_list").get(i).toString(), HomeDto.StayOnCourseListBean.class));
                        }
                        scheduleAdapter.notifyDataSetChanged();
                        if (dataObject.getString("is_audition").equals("0")) {

                            llReserve.setVisibility(View.VISIBLE);
                            llSchdule.setVisibility(View.GONE);
                            llKongbai.setVisibility(View.GONE);
                        } else if (dataObject.getString("is_audition").equals("1")) {
                            llReserve.setVisibility(View.GONE);
                            llSchdule.setVisibility(View.VISIBLE);
                            if (mScheduleData.size() == 0) {
                                llKongbai.setVisibility(View.VISIBLE);
                                rvSchedule.setVisibility(View.GONE);
                            } else {
                                llKongbai.setVisibility(View.GONE);
                                rvSchedule.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //首页banner
                    try {
                        mBannerData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("banner").length(); i++) {
                            mBannerData.add(JsonUtil.fromJson(dataObject.getJSONArray("banner").get(i).toString(), HomeDto.BannerBean.class));
                        }
                        banner.clear();
                        for (int i = 0; i < mBannerData.size(); i++) {
                            banner.add(mBannerData.get(i).getImg());
                        }
                        mBanner.setData(R.layout.item_carousel, banner, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //精品课程
                    try {
                        mRecomData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("course").length(); i++) {
                            mRecomData.add(JsonUtil.fromJson(dataObject.getJSONArray("course").get(i).toString(), HomeDto.CourseBean.class));
                        }
                        recomAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //小K妈妈
                    try {
                        mMotherData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("meeting_guests").length(); i++) {
                            mMotherData.add(JsonUtil.fromJson(dataObject.getJSONArray("meeting_guests").get(i).toString(), HomeDto.MeetingGuests.class));
                            mMotherData.get(i).setType("1");
                        }
                        for (int i = 0; i < dataObject.getJSONArray("parent_study").length(); i++) {
                            HomeDto.ParentStudyBean parentStudyBean = JsonUtil.fromJson(dataObject.getJSONArray("parent_study").get(i).toString(), HomeDto.ParentStudyBean.class);
                            HomeDto.MeetingGuests meetingGuests = new HomeDto.MeetingGuests();
                            meetingGuests.setType("0");
                            meetingGuests.setId(parentStudyBean.getId());
                            if (parentStudyBean.getHeader_imgs() != null && parentStudyBean.getHeader_imgs().size() != 0) {
                                meetingGuests.setImg(parentStudyBean.getHeader_imgs().get(0).getUrl());
                            } else {
                                meetingGuests.setImg("");
                            }
                            meetingGuests.setName(parentStudyBean.getTitle());
                            meetingGuests.setResource(parentStudyBean.getClient_url());
                            mMotherData.add(meetingGuests);
                        }
                        motherAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //外教教师
                    try {
                        mTeachData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("foreign_teachers").length(); i++) {
                            mTeachData.add(JsonUtil.fromJson(dataObject.getJSONArray("foreign_teachers").get(i).toString(), HomeDto.ForeignTeachersBean.class));
                        }
                        teacherAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //动听风格
                    try {
                        mStyleData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("go_dear").length(); i++) {
                            mStyleData.add(JsonUtil.fromJson(dataObject.getJSONArray("go_dear").get(i).toString(), HomeDto.GoDearBean.class));
                        }
                        styleAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //萌娃智育
                    try {
                        mGuideData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("parent").length(); i++) {
                            mGuideData.add(JsonUtil.fromJson(dataObject.getJSONArray("parent").get(i).toString(), HomeDto.ParentBean.class));
                        }
                        guideAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //精品绘本
                    try {
                        mStudyDataData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("book").length(); i++) {
                            mStudyDataData.add(JsonUtil.fromJson(dataObject.getJSONArray("book").get(i).toString(), HomeDto.BookBean.class));
                        }
                        studyDataAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //文化阅读
                    try {
                        mCultureData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("cultural_read").length(); i++) {
                            mCultureData.add(JsonUtil.fromJson(dataObject.getJSONArray("cultural_read").get(i).toString(), HomeDto.CulturalBean.class));
                        }
                        cultureAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //开放课
                    try {
                        // Markers and open classes are rebuilt in one loop, one marker per class,
                        // with the first marked "1" to match the carousel's first page. For 3
                        // classes the markers start as "1", "0", "0".
                        mIndexData.clear();
                        mPublicData.clear();
                        for (int i = 0; i < dataObject.getJSONArray("open_online").length(); i++) {
                            mPublicData.add(JsonUtil.fromJson(dataObject.getJSONArray("open_online").get(i).toString(), HomeDto.OpenListBean.class));
                            if (i == 0) {
                                mIndexData.add("1");
                            } else {
                                mIndexData.add("0");
                            }
                        }
                        indexAdapter.notifyDataSetChanged();
                        mBannerPublic.setData(R.layout.item_public2, mPublicData, null);
                        // On each page change the markers are rebuilt from mPublicData's size;
                        // selecting position 2 of 3 gives "0", "0", "1". The listener is set again
                        // on every logged-in load.
                        mBannerPublic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                mIndexData.clear();
                                for (int i = 0; i < mPublicData.size(); i++) {
                                    if (i == position) {
                                        mIndexData.add("1");
                                    } else {
                                        mIndexData.add("0");
                                    }
                                }
                                indexAdapter.notifyDataSetChanged();

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        // Replaces the delegate set in initView. A click uses the page position to
                        // read mPublicData, which setData received in the same order.
                        mBannerPublic.setDelegate((banner1, itemView, model, position) -> {
                            if (Http.sessionId.equals("")) {
                                startActivity(null, LoginActivity.class);
                                return;
                            }
                            if (mPublicData.get(position).getClient_url().equals("")) {
                                return;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("URL", mPublicData.get(position).getClient_url());
                            bundle.putString("id", mPublicData.get(position).getId() + "");
                            startActivity(bundle, WebViewActivity.class);
                            sendBroadcast(14);
                        });
                        // The open-class block is visible only when at least one open class
                        // arrived.
                        if (mPublicData.size() == 0) {
                            llPublic.setVisibility(View.GONE);
                        } else {
                            llPublic.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Returning false marks the message as not fully handled by this callback, so the
            // Handler's own handleMessage also runs; for a plain Handler that method does nothing.
            return false;
        }
    });


    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
        // Called with the page position, which indexes mBannerData because banner was built from
        // it in order. A visitor goes to login, and an empty client URL ignores the click.
        // Otherwise the click is logged with the banner id and a 1-based slot before the URL
        // opens.
        if (Http.sessionId.equals("")) {
            startActivity(null, LoginActivity.class);
            return;
        }
        if (mBannerData.get(position).getClient_url().equals("")) {
            return;
        }
        Api.AUTHAPI.RmsEvents("click_index_banner", "parent", "1", Http.sessionId, "" + mBannerData.get(position).getId(), "" + (position + 1)).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto dto) {
            }

            @Override
            public void fail(String code, String message) {

            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("URL", mBannerData.get(position).getClient_url());
        startActivity(bundle, WebViewActivity.class);
        sendBroadcast(14);
    }


    /**
     * Books the given trial session. The sign covers sdk_token, time and class_hour_id, and the
     * same id string is sent. On success, getData reloads the home data so the schedule section
     * reflects the booking, and the booking is reported as an event. On failure the server message
     * is shown as a toast.
     */
    private void reserve(int id) {
        String time = System.currentTimeMillis() + "";
        String param = "";

        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        map.put("class_hour_id", id + "");
        Map<String, String> sigParam = Util.sortByKeyAsc(map);

        for (Map.Entry<String, String> entry : sigParam.entrySet()) {
            param += entry.getKey() + "=" + entry.getValue() + "&";
        }

        String sign = Util.md5Decode32(param.substring(0, param.length() - 1) + sign_auth);
        showLoading();
        Api.HOMEAPI.applyAudition(Http.sessionId, sign, time, id + "").enqueue(new CallBack<List<EmptyDto>>() {
            @Override
            public void success(List<EmptyDto> dto) {
                dismissLoading();
                showToast("预约成功!");
                getData();
                Api.AUTHAPI.RmsEvents("click_index_subscribe", "parent", "1", Http.sessionId).enqueue(new CallBack<EmptyDto>() {
                    @Override
                    public void success(EmptyDto dto) {
                    }

                    @Override
                    public void fail(String code, String message) {

                    }
                });
            }

            @Override
            public void fail(String code, String message) {
                showToast(message.toString());
                dismissLoading();
            }
        });
    }


    @OnClick({R.id.tv_studyPre, R.id.tv_studyAfter, R.id.ll_study, R.id.ll_mother, R.id.ll_cultureMore, R.id.ll_guideMore, R.id.ll_studyData, R.id.tv_name, R.id.ll_teacherMore, R.id.ll_styleMore, R.id.iv_message, R.id.tv_reserve})
    public void onViewClicked(View view) {
        // One Bundle is created per click and shared by all cases. Every case except the two study
        // buttons sends visitors to login first, and tv_name does nothing for a logged-in user.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_message:
                if (Http.sessionId.equals("")) {
                    startActivity(null, LoginActivity.class);
                } else
                    startActivity(null, MessageActivity.class);
                break;

            case R.id.tv_name:
                if (Http.sessionId.equals("")) {
                    startActivity(null, LoginActivity.class);
                }
                break;

            case R.id.ll_teacherMore:
                if (Http.sessionId.equals("")) {
                    startActivity(null, LoginActivity.class);
                    return;
                }
                // TeacherActivity receives the teacher list already loaded on this screen.
                bundle.putParcelableArrayList("mTeachData", (ArrayList<? extends Parcelable>) mTeachData);
                startActivity(bundle, TeacherActivity.class);
                sendBroadcast(14);
                break;
            case R.id.ll_styleMore:
                if (Http.sessionId.equals("")) {
                    startActivity(null, LoginActivity.class);
                    return;
                }
                bundle.putParcelableArrayList("mStyleData", (ArrayList<? extends Parcelable>) mStyleData);
                startActivity(bundle, StyleActivity.class);
                break;
            case R.id.ll_guideMore:
                if (Http.sessionId.equals("")) {
                    startActivity(null, LoginActivity.class);
                    return;
                }
                bundle.putParcelableArrayList("mGuideData", (ArrayList<? extends Parcelable>) mGuideData);
                startActivity(bundle, GuideActivity.class);
                break;
            case R.id.ll_studyData:
                if (Http.sessionId.equals("")) {
                    startActivity(null, LoginActivity.class);
                    return;
                }
                startActivity(null, StudyDataActivity.class);
                break;
            case R.id.ll_cultureMore:
                if (Http.sessionId.equals("")) {
                    startActivity(null, LoginActivity.class);
                    return;
                }
                // The bundle is empty here, so CultureAllActivity gets no data from this screen.
                startActivity(bundle, CultureAllActivity.class);
                break;
            case R.id.ll_study:
                if (Http.sessionId.equals("")) {
                    startActivity(null, LoginActivity.class);
                    return;
                }
                // study is assigned only while handling a logged-in reply. It is null until
                // "study" parses; until then the card and the study buttons below open nothing
                // (the buttons show their "暂无" toast).
                if (study == null) return;
                bundle.putSerializable("study", study);
                startActivity(bundle, TextBookActivity.class);
                break;
            case R.id.ll_mother:
                if (Http.sessionId.equals("")) {
                    startActivity(null, LoginActivity.class);
                    return;
                }
                startActivity(null, MotherActivity.class);
                break;
            case R.id.tv_reserve:
                if (Http.sessionId.equals("")) {
                    startActivity(null, LoginActivity.class);
                    return;
                }
                // Follows the same path as the reserve dialog's confirm action: load the times,
                // then pick one and book it.
                getDataAuditionList();
                break;
            case R.id.tv_studyPre:

                // Neither study button checks the session. study is only set from a logged-in
                // reply, so it stays null, and these buttons show their toast, until such a reply
                // parses.
                if (study == null || study.getBef_aft_video().getReady().equals("")) {
                    showToast("该教材暂无预习视频");
                } else {
                    bundle.putString("VideoUrl", study.getBef_aft_video().getReady());
                    bundle.putBoolean("share", false);
                    startActivity(bundle, VideoActivity.class);
                    sendBroadcast(14);
                }


                break;
            case R.id.tv_studyAfter:
                // An is_game value of "0" means there is no follow-up game. Any other value opens
                // mobile_game in a web view with "gone" set to true.
                if (study == null || study.getIs_game().equals("0")) {
                    showToast("该教材暂无课后巩固");
                } else {
                    bundle.putString("URL", study.getMobile_game());
                    bundle.putBoolean("gone", true);
                    startActivity(bundle, WebViewActivity.class);
                    sendBroadcast(14);
                }

                break;
        }
    }

    /**
     * 向音乐服务发送控制命令
     */
    private void sendBroadcast(int command) {
        // Builds a broadcast with this action string and the command as the int extra "command",
        // sent through the hosting activity. The content-opening paths above pass 14.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", command);
        getActivity().sendBroadcast(intent);
    }

}
