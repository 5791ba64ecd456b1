/*
 * Builds the main screen: a FragmentTabHost with four tabs, a colored status-bar strip above the
 * layout, and an authentication dialog shown when the stored user info carries a "1" flag.
 * onCreate runs the setup in a fixed order, subscribes to ExitLoginEvent on the RxBus so that a
 * successful logout closes the screen, and opens a push connection for the logged-in user.
 * Incoming push messages post a notification and ask TyMessageManager to fetch messages, which
 * feeds the unread badges registered here for the first and last tabs. onDestroy undoes both the
 * subscription and the push connection.
 */
package cn.teltevex.melmetix.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsafen.melmetix.classmanager.ui.fragment.ClassFragment;
import cn.teltevex.aflibraries.components.AFActivity;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.event.ExitLoginEvent;
import cn.teltevex.appsupport.mesage.TyMessageManager;
import cn.teltevex.appsupport.ui.widget.TyUnReadView;
import cn.teltevex.appsupport.util.CommonUtil;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.pushsdk.manager.PushManager;
import cn.teltevex.pushsdk.manager.PushSocketManager;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.learninganalysis.ui.fragment.LearningAnalysisFragment;
import cn.teltevex.melmetix.ui.authentication.AuthenticationActivity;
import cn.teltevex.melmetix.ui.authentication.weight.NoticeAuthenticationDialog;
import cn.teltevex.melmetix.ui.fragment.HomeFragment;
import cn.teltevex.melmetix.ui.fragment.MyFragment;
import cn.teltevex.melmetix.util.NotificationUtil;

import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.functions.Action1;

import melmetix.login.api.GetUserInfo;

/**
 * 主页面
 */
public class MainActivity extends AFActivity {
    /**
     * Fragment数组界面
     */
    private Class mFragmentArray[] = {HomeFragment.class, LearningAnalysisFragment.class, ClassFragment.class, MyFragment.class};

    /**
     * 选项卡图片数组
     */
    private int mTabIconArray[] = null;

    /**
     * 选项卡文字数组
     */
    private String mTabTextArray[] = null;

    /**
     * Set up in initView; its tab tags are the localized tab texts, which the tab-change listener
     * compares against.
     */
    private FragmentTabHost mTabHost;

    /**
     * 上下文
     */
    private Context mContext;

    private long currentBackPressedTime = 0;      // 上一次点击的时间

    private int BACK_PRESSED_INTERVAL = 2 * 1000;// 再一次点击的时间间隔

    /**
     * Held so onDestroy can unsubscribe; the Action1 below refers to this activity, so
     * unsubscribing lets the bus drop that reference.
     */
    private Subscription rxSbscription;

    //弹出认证对话框提示认证
    private NoticeAuthenticationDialog noticeAuthenticationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobclickAgent.openActivityDurationTrack(false);
        // Must be assigned before initModelConfig, which uses mContext to measure the status bar
        // and to create the top strip view.
        this.mContext = this;
        initModelConfig();
        setAuthenticationInfo();
        // Filled before initView because getTabItemView and the tab specs index these arrays by
        // the same position as mFragmentArray, so all three must keep the same length and order.
        mTabIconArray = new int[]{R.drawable.selector_main_tab_home, R.drawable.selector_main_tab_learn, R.drawable.selector_main_tab_class, R.drawable.selector_main_tab_my};
        mTabTextArray = new String[]{getString(R.string.main_home), getString(R.string.main_learn), getString(R.string.main_class), getString(R.string.main_my)};
        initView();
        // Only a successful ExitLoginEvent closes the screen; a failed one leaves it open.
        rxSbscription = RxBus.getInstance().toObservable(ExitLoginEvent.class).subscribe(new Action1<ExitLoginEvent>() {
            @Override
            public void call(ExitLoginEvent exitLoginEvent) {
                if (exitLoginEvent.isSuccess()) {
                    MainActivity.this.finish();
                }
            }
        });

        pushConnect();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

        // R.id.content is the container the tab host swaps the tab fragments into.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.content);

        int count = mFragmentArray.length;
        // Example: index 1 pairs the learn selector icon, the main_learn text (also used as the
        // tab tag) and LearningAnalysisFragment.
        for (int i = 0; i < count; i++) {
            // 实例化每一个选项卡TabSpec，添加内容View，和指示器View.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTabTextArray[i]).setIndicator(getTabItemView(i));
            // Each fragment gets an empty Bundle as its arguments.
            mTabHost.addTab(tabSpec, mFragmentArray[i], new Bundle());
        }
        mTabHost.getTabWidget().setDividerDrawable(null);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tags are the main_learn and main_class string values, so these events fire only
                // when those resources read exactly 学情 and 班级; the other tabs record nothing.
                if (tabId.equals("学情")){ //统计学情Tab
                    MobclickAgent.onEvent(mContext, "XueQingFenXi");
                }else if (tabId.equals("班级")){ //统计班级（群聊）Tab
                    MobclickAgent.onEvent(mContext, "BanJiGuanLi");
                }
            }
        });
    }

    /**
     * 给每个Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {
        // Inflated without a parent because setIndicator receives the view and the tab widget
        // attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
        ImageView tabIcon = (ImageView) view.findViewById(R.id.tab_icon);
        tabIcon.setImageResource(mTabIconArray[index]);
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        textView.setText(mTabTextArray[index]);
        TyUnReadView imageView = (TyUnReadView) view.findViewById(R.id.ivShowUnRead);
        // Indices follow mFragmentArray, so 0 is the home tab and 3 the my tab; only these two
        // badges are handed to TyMessageManager, while tabs 1 and 2 keep theirs unregistered.
        if (index == 0){  //首页
            TyUnReadView ivShowHomeUnRead = imageView;
            TyMessageManager.getInstance().setUnReadViewHomeTab(ivShowHomeUnRead);
        }else if (index == 3){  //我
            TyUnReadView ivShowMyUnRead = imageView;
            TyMessageManager.getInstance().setUnReadViewMyTab(ivShowMyUnRead);
        }

        return view;
    }

    /**
     * 设置透明状态栏，并在顶部填充主题色的状态栏视图
     */
    private void initModelConfig() {
        // The translucent flag lets the layout draw under the status bar, so a strip of status-bar
        // height is placed on top to keep content below it and colored.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
        int statusBarHeight = CommonUtil.getInstance(mContext).getStatusBarHeight();
        View mTopView = mContentView.getChildAt(0);
        // Inserts a new strip unless the first child already has exactly the status-bar height.
        // Example: a first child of match_parent height fails the check, so it is marked to fit
        // system windows and a new strip goes in at index 0.
        if (mTopView == null || mTopView.getLayoutParams() == null || mTopView.getLayoutParams().height != statusBarHeight) {
            if (mTopView != null) {
                ViewCompat.setFitsSystemWindows(mTopView, true);
            }
            mTopView = new View(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            Drawable drawable = mContext.getResources().getDrawable(R.color.main_color);
            // View.setBackground exists only from API 16, so on older devices the strip stays
            // uncolored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mTopView.setBackground(drawable);
            }
            // Index 0 puts the strip above the original layout.
            mContentView.addView(mTopView, 0, lp);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.color.main_color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mTopView.setBackground(drawable);
            }
        }
    }

    /**
     * 双击回退键退出程序
     */
    @Override
    public void onBackPressed() {
        // currentBackPressedTime starts at 0, so the first press always just shows the toast.
        // Example: presses at 10000 ms and 11500 ms differ by 1500, within the 2000 ms window, so
        // the second finishes the activity; a second press at 12500 would instead restart the
        // window.
        if (System.currentTimeMillis() - currentBackPressedTime > BACK_PRESSED_INTERVAL) {
            currentBackPressedTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.Press_the_return_key_again_to_exit_the_program,
                    Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    /**
     * 设置认证信息
     */
    private void setAuthenticationInfo() {
        // Expects non-null user data here; the "1".equals form tolerates null flag fields.
        GetUserInfo.Data userInfo = UserManagerUtil.getUserInfo();

        // The first flag is checked first, so when both are "1" the dialog opens in first-step
        // mode.
        if ("1".equals(userInfo.get_bjsrz())) {                         //默认弹出第一步即信息认证
            //弹出认证对话框
            showAuthenticationDialogFragment(true);
        } else if ("1".equals(userInfo.get_btrz())) {               //弹出二选一认证
            //弹出辅导信息
            showAuthenticationDialogFragment(false);
        }
    }

    /**
     * 显示弹窗
     *
     * @param isNeedAuth true-默认弹出第一步,并且可延迟认证
     *                   false-弹出二选一，并且不可延迟认证
     */
    private void showAuthenticationDialogFragment(boolean isNeedAuth) {
        FragmentManager fm = getSupportFragmentManager();
        //获取对话框的实例
        noticeAuthenticationDialog = NoticeAuthenticationDialog.getInstance(isNeedAuth);
        //判断当前的dialog是否存在，如果存在就不执行下面操作，否则会导致IllegalStateException异常
        if (!noticeAuthenticationDialog.isAdded() && !isFinishing()) {
            // Skipped if the dialog is already added or the activity is finishing; an
            // IllegalStateException from show is swallowed so startup continues without the
            // dialog.
            try {
                //显示对话框
                noticeAuthenticationDialog.show(fm, "noticeAuthenticationDialog");
            } catch (IllegalStateException e) {
            }
        }
        // The callback is set even when show was skipped or threw.
        noticeAuthenticationDialog.setCallBack(new NoticeAuthenticationDialog.CallBack() {
            @Override
            public void gotoAuth() {  //跳转认证
                Intent authenticationIntent = new Intent(MainActivity.this, AuthenticationActivity.class);
                // Both actions open AuthenticationActivity and differ only in the
                // "initPositionInt" extra: 0 here, 1 for gotoHelpAuth.
                authenticationIntent.putExtra("initPositionInt", 0);
                startActivity(authenticationIntent);
            }

            @Override
            public void gotoHelpAuth() {  //进入学辅信息
                Intent authenticationIntent = new Intent(MainActivity.this, AuthenticationActivity.class);
                authenticationIntent.putExtra("initPositionInt", 1);
                startActivity(authenticationIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so each visible period of this activity is reported to
        // MobclickAgent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
        // Closes the connection opened by pushConnect in onCreate.
        PushManager.getInstance().disconnect();
    }

    private void pushConnect() {
        // The login ID must be a decimal number string; otherwise Long.parseLong throws
        // NumberFormatException during onCreate. Connection events arrive on pushSocketListener.
        PushManager.getInstance().connect(MyUtil.getPushMessageServerAddress(), "melmetix", Long.parseLong(UserManagerUtil.getloginID()), 60000L, pushSocketListener);
    }

    /**
     * The join, disconnect and error callbacks only log; onMessageReceive is the only one that
     * changes app state.
     */
    private PushSocketManager.PushSocketListener pushSocketListener = new PushSocketManager.PushSocketListener() {
        @Override
        public void onJoined() {
            Logger.getLogger().d("连接成功");
        }

        @Override
        public void onDisconnected() {
            Logger.getLogger().d("onDisconnected");

        }

        @Override
        public void onError(String errorMsg) {
            Logger.getLogger().e("onError：" + errorMsg);
        }

        @Override
        public void onMessageReceive(String content) {
            Logger.getLogger().d("天元数学推送教师端：" + content);
            // A notification is posted for every message, short ones included.
            NotificationUtil.showNotification(MainActivity.this);
            // Content shorter than 20 characters stops after the notification. Example: a
            // 25-character message yields a 7-character substring from index 18, so
            // TyMessageManager fetches messages and can refresh the registered badges.
            if (content.length() >= 20) {
                String ywly = content.substring(18, content.length());
                if (!TextUtils.isEmpty(ywly)) {
                    TyMessageManager.getInstance().getMessage();
                } else {
                    Logger.getLogger().e("没有获取到消息类型");
                }
            }
        }
    };

}
