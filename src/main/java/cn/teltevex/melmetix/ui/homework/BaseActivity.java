package cn.teltevex.melmetix.ui.homework;

/**
 * 描述：本模块页面的基类，即 appsupport 的 BaseActivity
 */
public class BaseActivity extends cn.teltevex.appsupport.ui.BaseActivity {
}
