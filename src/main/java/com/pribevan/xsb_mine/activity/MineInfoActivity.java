package com.pribevan.xsb_mine.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 我的资料页。页面本身不在第一版代码里；注销账号成功后只用到它的类（关闭它）。
 */
public class MineInfoActivity extends AppCompatActivity {
}
