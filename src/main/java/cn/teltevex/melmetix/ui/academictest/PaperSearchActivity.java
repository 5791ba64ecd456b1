/*
 * Searches test papers by title, lists the matches page by page and opens the description screen
 * for a tapped paper. A search tap or a pull-down resets the list, the page counter and the
 * sequence number. getPaperList then requests page curPage with Rows items, while a pull-up
 * requests the next page without resetting. Each response is checked against the sequence number
 * captured when its request was sent, so a reply from a search that has since been restarted is
 * dropped instead of mixing into the new list. Touches outside the focused search box hide the
 * soft keyboard.
 */
package cn.teltevex.melmetix.ui.academictest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.melmetix.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import melmetix.academictest.api.SearchPaper;
import melmetix.academictest.entity.List_sub;

public class PaperSearchActivity extends AppCompatActivity {

    /**
     * Page size sent with every request; the server is asked for at most this many papers per
     * page.
     */
    private static final int Rows =10;

    private EditText etSearch;
    private PullToRefreshListView prlvPaper;
    private PaperAdapter paperAdapter;

    /**
     * Backing list for paperAdapter; it is cleared on a new search and appended to on each
     * non-empty page.
     */
    protected ArrayList<Entity> entities = new ArrayList<>();

    /**
     * One-based number of the next page to request; it advances only after a page returns at least
     * one paper.
     */
    private int curPage = 1;

    /**
     * Bumped whenever the list restarts, so responses to earlier requests are ignored.
     */
    private int searchSeq = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic_test_paper_search);
        StatusBarUtil.setTransparentForWindow(this);

        initView();
    }

    //与用户交互相关
    private void initView(){
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearch = (EditText) findViewById(R.id.etSearch);
        TextView tvSearch = (TextView) findViewById(R.id.tvSearch);
        prlvPaper = (PullToRefreshListView) findViewById(R.id.prlvPaper);

        prlvPaper.setMode(PullToRefreshBase.Mode.BOTH);
        prlvPaper.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_to_refresh));// 刚下拉时显示的字
        prlvPaper.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.refreshing));// 刷新时显示的字
        prlvPaper.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_refresh));// 下拉大于刷新距离时显示的字
        prlvPaper.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_load_more));
        prlvPaper.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        prlvPaper.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_loading));
        paperAdapter = new PaperAdapter(PaperSearchActivity.this);
        prlvPaper.setAdapter(paperAdapter);
        prlvPaper.setOnItemClickListener(itemClickListener);
        prlvPaper.setOnRefreshListener(refreshListener);

        ivBack.setOnClickListener(clickListener);
        tvSearch.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id){
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvSearch:
                    // Clearing and notifying before the request empties the visible list at once,
                    // and bumping searchSeq drops any reply still pending from the old keyword.
                    entities.clear();
                    curPage = 1;
                    searchSeq++;
                    paperAdapter.notifyDataSetChanged();
                    getPaperList();
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // PullToRefreshListView puts its pull-down loading view in a header row, so list
            // positions run one ahead of entities: tapping the first paper gives position 1 and
            // entity index 0.
            Entity entity = entities.get(position-1);
            Intent intent = new Intent(PaperSearchActivity.this, PaperDesActivity.class);
            // The paper id and type go to PaperDesActivity, which uses the type to choose its icon
            // and request flag.
            intent.putExtra("id", entity.id);
            intent.putExtra("type", entity.type);
            startActivity(intent);
        }
    };

    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
            // This is the same reset as the search button, so a pull-down restarts from page 1
            // with whatever keyword is in the box.
            if(paperAdapter != null){
                entities.clear();
                curPage = 1;
                searchSeq++;
                paperAdapter.notifyDataSetChanged();
            }
            getPaperList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            // Pull-up keeps the list and searchSeq, so its reply appends page curPage after the
            // rows already shown.
            getPaperList();
        }
    };


    /**
     * On a finger-down outside the focused search box, if hideInputMethod reports success, the
     * event is consumed and never reaches the tapped view. Otherwise the touch is dispatched as
     * usual.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                if(hideInputMethod(this, v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle in window coordinates. The strict comparisons make a touch exactly on an edge
     * count as outside. Example: a box at left 20, top 100, 300 wide and 40 high spans x 20 to 320
     * and y 100 to 140, so a touch at (50, 120) returns false and one at (50, 200) returns true.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        boolean ret = false;
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom)) {
                // 点击的是输入框区域，保留点击EditText的事件
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }


    /**
     * Returns false when no InputMethodManager is available, and otherwise the result of
     * hideSoftInputFromWindow for the view's window. The caller passes the focused EditText, which
     * isShouldHideInput has already checked for null.
     */
    public static Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void getPaperList(){
        String searchKey = etSearch.getText().toString().trim();
        // An empty or blank keyword sends no request; the pending pull refresh is ended so the
        // indicator stops, and a toast asks for a paper name.
        if(TextUtils.isEmpty(searchKey)){
            prlvPaper.onRefreshComplete();
            Toast.makeText(this, R.string.Please_enter_the_name_of_the_test_paper, Toast.LENGTH_SHORT).show();
            return;
        }

        SearchPaper.InParam inParam =new SearchPaper.InParam();
        inParam.set_loginid(SPStoreUtil.getString("MelmeTixTeacher","userID"));
        inParam.set_sjbt(searchKey);
        // Example: after pages 1 and 2 both returned papers, curPage is 3, so a pull-up asks for
        // page 3 with 10 rows.
        inParam.set_page(String.valueOf(curPage));
        inParam.set_rows(String.valueOf(Rows));

        // Captured now so the callback can tell whether a newer search started while this request
        // was in flight.
        final int seq = searchSeq;
        SearchPaper.execute(inParam, new SearchPaper.ResultListener() {
            @Override
            public void onError(String s) {
                // A stale reply returns without touching the list or the refresh indicator,
                // because the newer request owns both.
                if (seq != searchSeq) {
                    return;
                }
                prlvPaper.onRefreshComplete();
                Toast.makeText(PaperSearchActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                Logger.getLogger().e("请求数据失败：" + s);
            }

            @Override
            public void onSuccess(SearchPaper.OutParam outParam) {
                if (seq != searchSeq) {
                    return;
                }
                // Every response path for the current search ends the refresh first, so the pull
                // indicator never stays spinning.
                prlvPaper.onRefreshComplete();
                // A failed flag, missing data or a missing list shows the server's message code
                // and leaves curPage and the list unchanged.
                if (!outParam.get_isSuccess().equals("true") || outParam.get_data() == null || outParam.get_data().get_list() == null) {
                    Toast.makeText(PaperSearchActivity.this, outParam.get_msgCode(), Toast.LENGTH_SHORT).show();
                    Logger.getLogger().e("请求数据失败：" + outParam.get_msgCode());
                    return;
                }

                // An empty page marks the end of the results; curPage does not advance, so the
                // next pull-up asks for the same page again.
                if(outParam.get_data().get_list().size() == 0){
                    Toast.makeText(PaperSearchActivity.this, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }else {
                    curPage++;
                    List<List_sub> rows_subs = outParam.get_data().get_list();
                    Entity entity;
                    // Each row is copied into an Entity holding its id, title and type, and
                    // appended after the rows already shown.
                    for (List_sub subEntity : rows_subs) {
                        entity = new Entity();
                        entity.id = subEntity.get_id();
                        entity.name = subEntity.get_sjbt();
                        entity.type = subEntity.get_lx();
                        entities.add(entity);
                    }
                    paperAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Holds the row's title view so that getView skips findViewById when a row is recycled.
     */
    private final class ViewHolder
    {
        public TextView name;
    }

    /**
     * Per-paper row data: the name is shown in the list, and the id and type are passed on when
     * the row is tapped.
     */
    private class Entity {
        public String id;
        public String name;
        public String type;
    }

    private class PaperAdapter extends BaseAdapter{
        private LayoutInflater inflater;

        public PaperAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return entities.size();
        }

        public Object getItem(int position) {
            return entities.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Entity entity = entities.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                //获得容器
                convertView = inflater.inflate(R.layout.listitem_academic_test_paper, null);
                // 初始化组件
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.tvPaperName);

                //给converHolder附加一个对象
                convertView.setTag(viewHolder);
            } else {
                //取得converHolder附加的对象
                viewHolder = (ViewHolder) convertView .getTag();
            }
            // The text is set on both the new and the recycled path, so a reused row does not keep
            // the title of the paper it showed before.
            viewHolder.name.setText(entity.name);
            return convertView;
        }
    }
}
