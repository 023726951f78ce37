/*
 * Shows a pull-to-refresh list that pages through items requested with type "4", and opens an
 * item's client URL in WebViewActivity. init sets up the adapter over mParentStudyData, hooks
 * pull-down to reload page 1 and pull-up to fetch the next page, then loads page 1. getData signs
 * the parameters with an MD5 over a sorted key=value string and sends them. Its callbacks stop the
 * refresh spinner, replace the list for page 1 and append later pages, and step the page counter
 * back when a later page fails.
 */
package com.example.teduparent.Ui.Home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.HomeDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Home.Adapter.ParentStudyAdapter;
import com.example.teduparent.Ui.WebViewActivity;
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

public class CultureParentFragment extends BaseFragment {
    private String TAG = "CultureParentFragment";
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Holds the last page requested. Pull-up raises it before the request, and a failure lowers it
     * again: if page 3 fails it returns to 2, so the next pull-up retries 3.
     */
    private int page;
    /**
     * The adapter is given this same list, so the callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private List<HomeDto.ParentStudyBean> mParentStudyData = new ArrayList<>();
    private ParentStudyAdapter parentStudyAdapter;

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
        parentStudyAdapter = new ParentStudyAdapter(mParentStudyData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(parentStudyAdapter);
        parentStudyAdapter.setOnItemClickListener((view, position) -> {
            // An item with an empty client_url ignores the click; any other item opens its page
            // with sharing on, its id as a string, and the list type "parent_study".
            if (mParentStudyData.get(position).getClient_url().equals("")) {

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("URL", mParentStudyData.get(position).getClient_url());
                bundle.putBoolean("share", true);
                bundle.putString("id", mParentStudyData.get(position).getId() + "");
                bundle.putString("type", "parent_study");
                startActivity(bundle, WebViewActivity.class);
            }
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
                // page advances before the request is sent and is moved back if the request
                // fails.
                page++;
                getData(page);
            }
        });
        getData(page);
    }


    /**
     * The parameter shadows the field, so the callbacks see the page this request was sent for
     * even if the field moves meanwhile; writing the field back needs CultureParentFragment.this.
     */
    private void getData(int page) {
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time + "");
        map.put("type", "4");
        map.put("page", page + "");
        // The signature uses the same four values as the request, in the order sortByKeyAsc
        // returns them. Each entry is written as key=value&, for example type=4&. The trailing &
        // is cut off, a fixed suffix is appended, and md5Decode32 hashes the result.
        Map<String, String> sorted = Util.sortByKeyAsc(map);
        Iterator<Map.Entry<String, String>> it = sorted.entrySet().iterator();
        String stringMD5 = "";
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            stringMD5 += entry.getKey() + "=" + entry.getValue() + "&";
        }
        String join = stringMD5.substring(0, stringMD5.length() - 1) + "YOUR_SIGN_SECRET";
        String sdk_sign = Util.md5Decode32(join);
        // The type, page, token and time go out as the same strings that were signed, so the
        // signed values and the sent values match.
        Api.HOMEAPI.open4Class("4", page + "", Http.sessionId, sdk_sign, time + "")
                .enqueue(new CallBack<List<HomeDto.ParentStudyBean>>() {
                    @Override
                    public void success(List<HomeDto.ParentStudyBean> response) {
                        if (mRefreshLayout.isRefreshing())
                            mRefreshLayout.setRefreshing(false);
                        // A page-1 result, from the first load or a pull-down, replaces the list;
                        // a later page is appended.
                        if (page == 1)
                            mParentStudyData.clear();
                        mParentStudyData.addAll(response);
                        parentStudyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(String errCode, String errMessage) {
                        LogUtil.e(TAG, errMessage.toString());
                        if (mRefreshLayout.isRefreshing())
                            mRefreshLayout.setRefreshing(false);
                        // Only later pages roll back: if page 4 fails the field returns to 3. A
                        // failed page 1 keeps the current list and counter.
                        if (page > 1)
                            CultureParentFragment.this.page = page - 1;
                    }

                });
    }
}
