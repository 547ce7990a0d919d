/*
 * Shows the score table as a ranking. All rows are read once in onCreate, highest score first, and
 * handed to RankAdapter for the list view; the back button closes the screen.
 */
package com.example.idiomguess;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RankActivity extends AppCompatActivity {

    @BindView(R.id.btn_menu)
    ImageView mBtnMenu;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.lv)
    ListView mLv;
    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;
    private RankAdapter mAdapter;
    private DBHelper mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        mAdapter = new RankAdapter(this);
        mLv.setAdapter(mAdapter);
        mDBHelper = new DBHelper(this);
        // Read on the calling thread during onCreate and not reloaded, so scores saved later
        // appear only when the activity is created again.
        mAdapter.setDatas(mDBHelper.selectAllScore());
        mBtnBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

}
