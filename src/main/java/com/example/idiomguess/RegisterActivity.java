/*
 * Registration form. One click validates the trimmed fields and, on success, adds the account
 * through DBHelper and closes, returning to the screen that opened it.
 */
package com.example.idiomguess;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.activity_main)
    LinearLayout mActivityMain;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.field_username)
    EditText mFieldUsername;
    @BindView(R.id.field_password)
    EditText mFieldPassword;
    @BindView(R.id.field_confirm)
    EditText mFieldConfirm;
    private DBHelper mDBHelper;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        mDBHelper = new DBHelper(this);
    }

    @OnClick(R.id.btn_register)
    public void onClick() {
        String name = mFieldUsername.getText().toString().trim();
        String pass = mFieldPassword.getText().toString().trim();
        String pass2 = mFieldConfirm.getText().toString().trim();
        // Checks run in this order: empty fields, mismatched confirmation, taken name. The first
        // failure shows its message and stops, so nothing is written.
        if (name.isEmpty() || pass.isEmpty()) {
            Toast.makeText(RegisterActivity.this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!pass.equals(pass2)) {
            Toast.makeText(RegisterActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            // Must come before register, since neither register nor the user table rejects a
            // repeated name.
            boolean isRepeated = mDBHelper.isRepeat(name);
            if (isRepeated) {
                Toast.makeText(RegisterActivity.this, "用户名已经存在", Toast.LENGTH_SHORT).show();
            } else {
                // The trimmed password is what gets hashed. For example, typing ' abc ' stores the
                // hash of abc, and LoginActivity's trim lets ' abc' log in too.
                mDBHelper.register(name, pass);
                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
