/*
 * Login screen. The login button checks the trimmed name and password with DBHelper; on success it
 * records the name in Constants.username and opens CysjActivity with the name as the name extra.
 * The register button opens RegisterActivity on top of this screen.
 */
package com.example.idiomguess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_close)
    Button mBtnClose;
    @BindView(R.id.field_username)
    EditText mFieldUsername;
    @BindView(R.id.field_password)
    EditText mFieldPassword;
    private DBHelper mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Created before any click can reach onClick, which uses it for the login check.
        mDBHelper = new DBHelper(this);
    }

    @OnClick({R.id.btn_close, R.id.btn_login, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_register:
                // This screen is not finished, so leaving registration returns here.
                Intent regIntent = new Intent(this, RegisterActivity.class);
                startActivity(regIntent);
                break;
            case R.id.btn_login:
                String name = mFieldUsername.getText().toString().trim();
                // Trimmed the same way RegisterActivity trims before hashing, so leading or
                // trailing spaces typed here still match the stored hash.
                String pass = mFieldPassword.getText().toString().trim();
                if (mDBHelper.login(name, pass)) {
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                    Constants.username = name;
                    Intent loginIntent = new Intent(LoginActivity.this, CysjActivity.class);
                    loginIntent.putExtra("name", name);
                    startActivity(loginIntent);
                    // Finishing removes the login screen from the back stack once the game screen
                    // has started.
                    finish();
                } else {
                    Toast.makeText(this, "用户名或密码错误", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
