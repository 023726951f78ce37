package com.example.teduparent.Ui.Home.jiaoziVideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter for one kind of row: subclasses make the holder in onCreateHolder (with
 * getViewByRes) and fill it in onHolder.
 */
public abstract class BaseRecAdapter<T, K extends BaseRecAdapter.BaseRecViewHolder> extends RecyclerView.Adapter<K> {
    public List<T> dataList;
    protected Context context;
    private ViewGroup parent;

    public BaseRecAdapter(List<T> list) {
        dataList = list;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context and parent are set before onCreateHolder, which inflates through getViewByRes.
        this.context = parent.getContext();
        this.parent = parent;
        return onCreateHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        onHolder(holder, dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Inflates the row with the RecyclerView as parent, so the row gets layout params.
     */
    public View getViewByRes(@LayoutRes int res) {
        return LayoutInflater.from(context).inflate(res, parent, false);
    }

    public abstract void onHolder(K holder, T bean, int position);

    public abstract K onCreateHolder();

    public static class BaseRecViewHolder extends RecyclerView.ViewHolder {
        public BaseRecViewHolder(View itemView) {
            super(itemView);
        }
    }
}
