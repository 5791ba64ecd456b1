package cn.teltevex.melmetix.ui.assignment;

/**
 * 描述：本模块带标题栏页面的基类，即 appsupport 的 BaseActivity
 */
public class BaseActivity extends cn.teltevex.appsupport.ui.BaseActivity {
}
