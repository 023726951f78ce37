/*
 * Shows a new version's number and notes, and on the update tap opens the download URL through an
 * ACTION_VIEW intent, which the system routes to an app that can view it. setData must be called
 * before that tap, because the click handler reads versionDto from the field and calls getUrl on
 * it.
 */
package com.example.teduparent.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Window;
import android.widget.TextView;

import com.example.teduparent.Dto.VersionDto;
import com.example.teduparent.R;

/**
 * 版本更新弹窗：显示新版本号和更新内容，“立即更新”用浏览器打开下载地址，“以后再说”关闭
 */
public class VersionDialog extends Dialog {

    private TextView tvVersion;
    private TextView tvContent;
    private VersionDto versionDto;

    public VersionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_version);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvVersion = findViewById(R.id.tv_version);
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_update).setOnClickListener(view -> {
            dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(versionDto.getUrl()));
            // FLAG_ACTIVITY_NEW_TASK lets getContext() start the activity even when that context
            // is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }

    public void setData(VersionDto dto) {
        versionDto = dto;
        tvVersion.setText("发现新版本 V" + dto.getVersion());
        tvContent.setText(dto.getContent());
    }
}
