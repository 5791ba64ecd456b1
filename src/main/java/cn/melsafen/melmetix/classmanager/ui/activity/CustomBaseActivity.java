/*
 * Wraps every page layout in a shared frame whose title bar holds back, title, a search box and
 * action buttons, and exposes those views to subclasses. setContentView fills all of these fields,
 * so it must run before a subclass touches them. The four hook methods do nothing here and are
 * meant to be overridden.
 */
package cn.melsafen.melmetix.classmanager.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melsafen.melmetix.classmanager.R;

/**
 * 描述：带搜索标题栏的页面基类。标题栏有返回、标题、搜索框、搜索、编辑和筛选按钮，页面布局放在标题栏下面；
 * 搜索、编辑和筛选按钮默认隐藏，子类在 setSearch、setClassmgEdit、setFiltrate 里显示它们并设置点击事件，
 * 在 setKeyEnterForSearch 里设置搜索框的按键事件。
 */
public class CustomBaseActivity extends BaseActivity {

    protected EditText et_searchHotKey;
    protected View iv_search;
    protected View rl_classmg_edit;
    protected View rl_filtrate;

    @Override
    public void setContentView(int layoutResID) {
        View frame = getLayoutInflater().inflate(R.layout.custom_base_activity, null);
        // With attachToRoot set to true, the page layout is added inside custom_base_content, so
        // it sits in the frame below the title bar.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) frame.findViewById(R.id.custom_base_content), true);
        super.setContentView(frame);
        // toolbar, back and title are inherited fields. They are pointed at the frame's own views
        // so base-class code acts on this title bar.
        toolbar = frame.findViewById(R.id.custom_base_title_bar);
        back = frame.findViewById(R.id.img_back);
        title = (TextView) frame.findViewById(R.id.tv_title);
        et_searchHotKey = (EditText) frame.findViewById(R.id.et_searchHotKey);
        iv_search = frame.findViewById(R.id.iv_search);
        rl_classmg_edit = frame.findViewById(R.id.rl_classmg_edit);
        rl_filtrate = frame.findViewById(R.id.rl_filtrate);
    }

    protected void setClassmgEdit() {
    }

    protected void setFiltrate() {
    }

    protected void setSearch() {
    }

    protected void setKeyEnterForSearch() {
    }
}
