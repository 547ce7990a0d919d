/*
 * Adapts a list of Score to an AdapterView: each position becomes an item_rank row showing the
 * name and the score as text, in the list's own order, since nothing here sorts. getView reuses a
 * recycled row when one is passed and inflates a new one otherwise.
 */
package com.example.idiomguess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends BaseAdapter {
    private Context mContext;
    private List<Score> mDatas = new ArrayList<>();

    public RankAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<Score> datas) {
        // The caller's list is kept as is, not copied; notifyDataSetChanged makes the view ask for
        // the count and rows again.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Score getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the Score's stored id, not its position.
        return mDatas.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rank, parent, false);
        }
        Score score = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(score.getName());
        ((TextView) convertView.findViewById(R.id.tv_score)).setText(String.valueOf(score.getScore()));
        return convertView;
    }
}
