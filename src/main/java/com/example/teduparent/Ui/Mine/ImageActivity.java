/*
 * Shows one image full screen from the URL in the bundle, with no base title bar. Each resume
 * sends the same control broadcast used by the other screens here.
 */
package com.example.teduparent.Ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.teduparent.R;
import com.library.activity.BaseActivity;
import com.library.utils.glide.GlideUtil;

public class ImageActivity extends BaseActivity {

    @BindView(R.id.iv_cover)
    ImageView ivCover;

    /**
     * Starts empty, and init treats an empty value as no image to load.
     */
    private String imageUrl = "";
    @Override
    protected void onGetBundle(Bundle bundle) {
        imageUrl = bundle.getString("imageUrl","");
    }

    @Override
    protected int getViewId() {
        // The full-screen flag is set on the window here, when the layout id is requested.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // An empty or missing imageUrl skips the load, so ivCover keeps whatever the layout gives
        // it.
        if (!imageUrl.equals("")){
            GlideUtil.loadPicture(imageUrl,ivCover);
        }
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Same broadcast as the other screens: action "MusicService.ACTTION_CONTROL" with command
        // extra 13 on every resume.
        Intent intent = new Intent("MusicService.ACTTION_CONTROL");
        intent.putExtra("command",13);
        sendBroadcast(intent);
    }
}
