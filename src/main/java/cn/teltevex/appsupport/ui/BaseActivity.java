/*
 * Base activity that adds a title bar around subclass layouts and a template onCreate. When
 * getContentLayoutId is non-zero, onCreate checks the intent extras with initArgs, then sets the
 * layout and calls initWidget and initData in that order, or finishes when the check fails. The
 * int overload of setContentView looks up toolbar, back and title in the layout; when none is
 * present, it moves the content into the base_activity frame and takes the bar views from there.
 */
package cn.teltevex.appsupport.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.teltevex.appsupport.R;

/**
 * 描述：带标题栏的页面基类。
 * <p>
 * 页面布局里有 toolbar、img_back 或 tv_title 时直接使用它们；都没有时在布局外包一个标题栏
 * （返回按钮 back、标题 title），setBackBtn 显示返回按钮，setTitle 设置标题。
 * <p>
 * 子类也可以只实现 getContentLayoutId：onCreate 先调 initArgs 检查参数（返回 false 时关闭页面），
 * 再设置布局，依次调 initWidget 和 initData。
 */
public class BaseActivity extends AFBaseActivity {

    protected View toolbar;
    protected View back;
    protected TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentLayoutId();
        // A zero id also skips initArgs, initWidget and initData, leaving all setup to the
        // subclass.
        if (layoutId != 0) {
            // getExtras is null when the intent has no extras, so initArgs overrides must accept
            // null.
            if (initArgs(getIntent().getExtras())) {
                setContentView(layoutId);
                initWidget();
                initData();
            } else {
                finish();
            }
        }
    }

    /**
     * 页面布局，0 表示子类自己调用 setContentView
     */
    public int getContentLayoutId() {
        return 0;
    }

    protected boolean initArgs(Bundle bundle) {
        return true;
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = findViewById(R.id.toolbar);
        back = findViewById(R.id.img_back);
        title = (TextView) findViewById(R.id.tv_title);
        if (toolbar == null && back == null && title == null) {
            // The layout just set is the first child of the window's content view. It is detached
            // before going into base_content because a view can have only one parent.
            ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
            View content = contentParent.getChildAt(0);
            contentParent.removeView(content);
            // Inflated without attaching, so the frame can be added after the content has moved
            // into it.
            View frame = LayoutInflater.from(this).inflate(R.layout.base_activity, contentParent, false);
            ((ViewGroup) frame.findViewById(R.id.base_content)).addView(content);
            contentParent.addView(frame);
            toolbar = frame.findViewById(R.id.base_title_bar);
            back = frame.findViewById(R.id.img_back);
            title = (TextView) frame.findViewById(R.id.tv_title);
        }
    }

    /**
     * 显示返回按钮，点击关闭页面
     */
    protected void setBackBtn() {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 隐藏返回按钮
     */
    protected void setBackBtnHide() {
        if (back != null) {
            // INVISIBLE, unlike GONE, keeps the button's space, so the title does not shift.
            back.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置标题文字
     */
    protected void setTitle(String msg) {
        if (title != null) {
            title.setText(msg);
        }
    }
}
