/*
 * About screen with two modes: the button row, or a single text view with a title back button. The
 * intro and check buttons each put a fixed message in the text view and switch to text mode, and
 * the title back button switches back.
 */
package com.example.idiomguess;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;
    @BindView(R.id.btn_intro)
    Button mBtnIntro;
    @BindView(R.id.btn_check)
    Button mBtnCheck;
    @BindView(R.id.btn_back)
    Button mBtnBack;
    @BindView(R.id.btn_title_back)
    ImageButton mBtnTitleBack;
    @BindView(R.id.layout_button)
    LinearLayout mLayoutButton;
    @BindView(R.id.tv)
    TextView mTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_check,  R.id.btn_intro, R.id.btn_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_check:
                // The message is a fixed string saying the version is current; it is set directly,
                // with nothing compared.
                mTv.setText("已是最新版本");
                mTv.setVisibility(View.VISIBLE);
                mBtnTitleBack.setVisibility(View.VISIBLE);
                mLayoutButton.setVisibility(View.GONE);
                break;
            case R.id.btn_intro:
                mTv.setText("您需要根据图片猜成语，每个成语您有三次尝试的机会");
                mTv.setVisibility(View.VISIBLE);
                mBtnTitleBack.setVisibility(View.VISIBLE);
                mLayoutButton.setVisibility(View.GONE);
                break;
            case R.id.btn_title_back:
                // INVISIBLE keeps the title button's space in the layout, while GONE removes the
                // text view's space, letting the button row take it back.
                mBtnTitleBack.setVisibility(View.INVISIBLE);
                mTv.setVisibility(View.GONE);
                mLayoutButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
