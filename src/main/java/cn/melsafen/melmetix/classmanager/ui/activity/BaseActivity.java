package cn.melsafen.melmetix.classmanager.ui.activity;

/**
 * 描述：本模块页面的基类，即 appsupport 的带标题栏页面基类
 */
public class BaseActivity extends cn.teltevex.appsupport.ui.BaseActivity {
}
