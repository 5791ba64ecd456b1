package cn.teltevex.aflibraries.components;

import android.support.v7.app.AppCompatActivity;

/**
 * 描述：Activity 基类
 */
public class AFActivity extends AppCompatActivity {
}
