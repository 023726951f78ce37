/*
 * Shows a pull-to-refresh list of meeting guest entries requested with type "list", and opens
 * MotherDetailActivity with the tapped position. Pull-down resets paging to page 1. Pull-up raises
 * the page counter first, and the failure callback lowers it again. getData signs the request with
 * an MD5 over the sorted parameters plus a fixed suffix. It shows a loading indicator while the
 * call is in flight and dismisses it in both callbacks.
 */
package com.example.teduparent.Ui.Home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.MeetingGuestsDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.MeetingGuestsAdapter;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.widget.refreshlayout.RefreshLayout;
import com.library.widget.refreshlayout.RefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CultureMotherFragment extends BaseFragment {
    private MeetingGuestsAdapter meetingGuestsAdapter;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Holds the last page requested. It is kept apart from getData's argument so that the failure
     * callback can set it to one below the page that failed.
     */
    private int page;
    private String TAG = "CultureMotherFragment";
    /**
     * The adapter is given this same list, so the callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private List<MeetingGuestsDto> meetingGuestsDtos = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.activity_culture;
    }

    @Override
    protected void firstInit(Bundle bundle) {

    }


    @Override
    protected void init(Bundle savedInstanceState) {
        page = 1;
        meetingGuestsAdapter = new MeetingGuestsAdapter(meetingGuestsDtos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(meetingGuestsAdapter);
        meetingGuestsAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            // Only the list position goes into the extras; no field of the tapped entry is passed
            // to the detail screen.
            bundle.putInt("index", position);
            startActivity(bundle, MotherDetailActivity.class);//培训会议详情
        });
        mRefreshLayout.setDirection(RefreshLayoutDirection.BOTH);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Reset before the request so that the next pull-up continues from page 2.
                page = 1;
                getData(1);
            }

            @Override
            public void onPullUpToRefresh() {
                // page advances before the request is sent and is moved back if it fails.
                page++;
                getData(page);
            }
        });
        getData(page);
    }

    /**
     * The parameter shadows the field, so the callbacks see the page this request was sent for;
     * writing the field back needs CultureMotherFragment.this.
     */
    private void getData(int page) {
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time + "");
        map.put("type", "list");
        map.put("page", page + "");
        // Each entry is written as key=value&, in the order sortByKeyAsc returns them, for example
        // type=list&. The trailing & is cut off, a fixed suffix is appended, and md5Decode32
        // hashes the result. The same type, page, token and time strings are then sent with the
        // request.
        Map<String, String> sorted = Util.sortByKeyAsc(map);
        Iterator<Map.Entry<String, String>> it = sorted.entrySet().iterator();
        String stringMD5 = "";
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            stringMD5 += entry.getKey() + "=" + entry.getValue() + "&";
        }
        String join = stringMD5.substring(0, stringMD5.length() - 1) + "YOUR_SIGN_SECRET";
        String sdk_sign = Util.md5Decode32(join);
        // Every request is paired with exactly one dismissal, because each of the two callbacks
        // calls dismissLoading.
        showLoading();
        Api.HOMEAPI.meetingGuests("list", page + "", Http.sessionId, sdk_sign, time + "")
                .enqueue(new CallBack<List<MeetingGuestsDto>>() {
                    @Override
                    public void fail(String errCode,String errMessage) {
                        LogUtil.e(TAG,errMessage.toString());
                        dismissLoading();
                        if (mRefreshLayout.isRefreshing())
                            mRefreshLayout.setRefreshing(false);
                        // Only later pages roll back: if page 4 fails the field returns to 3. A
                        // failed page 1 keeps the current list and counter.
                        if (page > 1)
                            CultureMotherFragment.this.page = page - 1;
                    }


                    @Override
                    public void success(List<MeetingGuestsDto> response) {
                        dismissLoading();
                        if (mRefreshLayout.isRefreshing())
                            mRefreshLayout.setRefreshing(false);

                        // A page-1 result, from the first load or a pull-down, replaces the list;
                        // a later page is appended.
                        if (page == 1)
                            meetingGuestsDtos.clear();
                        meetingGuestsDtos.addAll(response);
                        meetingGuestsAdapter.notifyDataSetChanged();
                    }

                });
    }

}
