/*
 * Lists messages and marks an unread one read on tap. onResume reloads the list each time the
 * screen comes to the front. A tap on a message whose status is not 1 calls setMessage, whose
 * success reloads the list so the unread dot clears. mMessageData is the list the adapter holds,
 * and it is refilled in place.
 */
package com.example.teduparent.Ui.Mine;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.teduparent.Api.Api;
import com.example.teduparent.Dto.MessageDto;
import com.example.teduparent.R;
import com.example.teduparent.Ui.Mine.Adapter.MessageAdapter;
import com.example.teduparent.Utils.Util;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表；点一条未读消息把它设为已读（setMessage status "1"）
 */
public class MessageActivity extends BaseActivity {
    /**
     * Appended after the sorted parameters in sign before hashing.
     */
    private static final String sign_auth = "YOUR_SIGN_SECRET";

    @BindView(R.id.rv)
    RecyclerView rv;

    private MessageAdapter messageAdapter;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<MessageDto> mMessageData = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("消息");
        setStatusBarColor("#ffffff");
        messageAdapter = new MessageAdapter(mMessageData);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(messageAdapter);
        // Messages that are already read (status 1) send no request when tapped.
        messageAdapter.setOnItemClickListener((view, position) -> {
            if (mMessageData.get(position).getStatus() != 1) {
                setRead(mMessageData.get(position).getId() + "");
            }
        });
    }

    /**
     * Sorts keys in ascending order, joins them as k=v with &, drops the trailing &, appends
     * sign_auth and returns the 32-character md5.
     */
    private String sign(Map<String, String> map) {
        String param = "";
        for (Map.Entry<String, String> entry : Util.sortByKeyAsc(map).entrySet()) {
            param += entry.getKey() + "=" + entry.getValue() + "&";
        }
        return Util.md5Decode32(param.substring(0, param.length() - 1) + sign_auth);
    }

    private void getData() {
        String time = System.currentTimeMillis() + "";
        // Only sdk_token and time are signed for the list request.
        Map<String, String> map = new HashMap<>();
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        Api.MINEAPI.messageList(Http.sessionId, sign(map), time).enqueue(new CallBack<List<MessageDto>>() {
            @Override
            public void success(List<MessageDto> dto) {
                mMessageData.clear();
                mMessageData.addAll(dto);
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String code, String msg) {
                showErrorMsg(code, msg);
            }
        });
    }

    private void setRead(String msgId) {
        String time = System.currentTimeMillis() + "";
        Map<String, String> map = new HashMap<>();
        // msg_id and status are signed with the same values passed to setMessage.
        map.put("msg_id", msgId);
        map.put("status", "1");
        map.put("sdk_token", Http.sessionId);
        map.put("time", time);
        Api.MINEAPI.setMessage(msgId, "1", Http.sessionId, sign(map), time).enqueue(new CallBack<List<EmptyDto>>() {
            @Override
            public void success(List<EmptyDto> dto) {
                // Refetches instead of changing status locally, so the dot matches what the server
                // now returns.
                getData();
            }

            @Override
            public void fail(String code, String msg) {
                // On failure only logs, and the message keeps its unread dot.
                LogUtil.e(msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on each resume refreshes the list after returning from any other screen.
        getData();
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command", 13);
        sendBroadcast(intent);
    }
}
