package com.pribevan.xsb.loginregister.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 账户详情页。页面本身不在第一版代码里；注销账号和绑定手机号只用到它的类（关闭它、判断来源）。
 */
public class AccountDetailActivity extends AppCompatActivity {
}
