/*
 * Builds a list of track names in a dialog with no title and hands the tapped row's index back
 * after closing. Rows keep the order of the list passed in, so the index given to onSelect points
 * at the same MusicDto in that list. The row at position current is drawn in a different color
 * from the rest.
 */
package com.example.teduparent.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.teduparent.Dto.MusicDto;
import com.example.teduparent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表弹窗：列出全部曲目，当前播放的高亮，点一首回调它的位置并关闭弹窗
 */
public class MusicListdialog extends Dialog {

    private OnSelectListener listener;

    public MusicListdialog(Context context, List<MusicDto> list, int current, OnSelectListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_music_list);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The names are copied into a new list once, so later changes to the caller's list do not
        // reach the adapter.
        List<String> names = new ArrayList<>();
        for (MusicDto dto : list) {
            names.add(dto.getName());
        }
        ListView lvMusic = findViewById(R.id.lv_music);
        lvMusic.setAdapter(new ArrayAdapter<String>(context, R.layout.item_music_dialog, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The color is set on every bind, because a recycled convertView would otherwise
                // keep the highlight from an earlier position; with current 2, only position 2
                // gets #6279FE and every other row gets #333333.
                view.setTextColor(Color.parseColor(position == current ? "#6279FE" : "#333333"));
                return view;
            }
        });
        lvMusic.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            this.listener.onSelect(position);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }
}
