/*
 * Pages through the resource list for a set of areas and shows it in a ListView. Area codes come
 * from a JSON string in the intent's "bundle" extra, local areas first and then others, and the
 * same list is sent with every page request. Scrolling to the bottom requests the next page while
 * page, total and loading track paging state; responses append rows, and taps open the detail
 * screen for the resource type.
 */
package cn.teltevex.melmetix.resource.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;

import com.google.gson.Gson;

import java.util.ArrayList;

import melmetix.homePage.entity.Zyzx;
import melmetix.resource.api.GetResourceList;

/**
 * 资源中心：按 "bundle" 中 baseInfoStr（Zyzx）的本地区和其他地区，分页列出资源，点击打开对应类型的详情
 */
public class ResourceListActivity extends AFBaseActivity {

    /**
     * Filled once in onCreate; it stays empty, and is sent empty, if the bundle, its JSON or both
     * area lists are missing.
     */
    private final ArrayList<String> areaList = new ArrayList<>();
    private ArrayAdapter<GetResourceList.Rows_sub> adapter;
    /**
     * 1-based index of the last requested page; it is rolled back on failure so the same page is
     * requested again.
     */
    private int page = 1;
    /**
     * Total row count reported by the server; it stays 0 until the first success, which blocks
     * scroll paging until then.
     */
    private int total = 0;
    /**
     * Prevents overlapping requests: set before each request and cleared in both callbacks.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Gson maps the JSON string to Zyzx; a null string gives null, leaving the area list
        // empty.
        Zyzx zyzx = bundle == null ? null : new Gson().fromJson(bundle.getString("baseInfoStr"), Zyzx.class);
        if (zyzx != null) {
            if (zyzx.get_dqlist() != null) {
                areaList.addAll(zyzx.get_dqlist());
            }
            if (zyzx.get_qtdqlist() != null) {
                areaList.addAll(zyzx.get_qtdqlist());
            }
        }
        ListView lvResource = (ListView) findViewById(R.id.lvResource);
        // ArrayAdapter first fills tvResourceName with the item's toString(), and getView then
        // overwrites it with the real name and fills the other fields.
        adapter = new ArrayAdapter<GetResourceList.Rows_sub>(this, R.layout.item_resource_list, R.id.tvResourceName) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                GetResourceList.Rows_sub resource = getItem(position);
                ((TextView) view.findViewById(R.id.tvResourceName)).setText(resource.get_zymc());
                ((TextView) view.findViewById(R.id.tvResourceType)).setText(resource.get_zyfl());
                // Shows only the first 10 characters of the creation time: a 16-character string
                // is cut to characters 0–9, while strings of 10 or fewer and null pass through
                // unchanged.
                String time = resource.get_creatertime();
                ((TextView) view.findViewById(R.id.tvResourceTime)).setText(time != null && time.length() > 10 ? time.substring(0, 10) : time);
                return view;
            }
        };
        lvResource.setAdapter(adapter);
        lvResource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to adapter.getItem because no header views are added
                // to this list.
                openResource(adapter.getItem(position));
            }
        });
        lvResource.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底部时加载下一页
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount < total) {
                    // All four conditions must hold: no request in flight, a non-empty list, the
                    // last row visible, and fewer rows loaded than the server total. Example: with
                    // a total of 25 and 20 rows loaded, reaching the bottom requests page 3; at 25
                    // rows paging stops.
                    page++;
                    getResourceList();
                }
            }
        });
        // First page request; the no-data view is updated only when it returns.
        getResourceList();
    }

    private void getResourceList() {
        // Set synchronously before the request so scroll events during loading do not start
        // another one.
        loading = true;
        GetResourceList.InParam inParam = new GetResourceList.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_dqlist(areaList);
        inParam.set_page(String.valueOf(page));
        // Page size is fixed at 10 rows.
        inParam.set_rows("10");
        GetResourceList.execute(inParam, new GetResourceList.ResultListener() {
            @Override
            public void onSuccess(GetResourceList.OutParam outParam) {
                loading = false;
                if (outParam != null && "true".equals(outParam.get_success())) {
                    // Integer.parseInt throws NumberFormatException if the total is null or not a
                    // decimal integer string.
                    total = Integer.parseInt(outParam.get_total());
                    if (outParam.get_rows() != null) {
                        // Rows are appended; ArrayAdapter.addAll notifies the list itself under
                        // its default notify-on-change setting.
                        adapter.addAll(outParam.get_rows());
                    }
                } else {
                    // Rolls the page back so the next scroll retries the failed page; page 1 is
                    // never decremented.
                    if (page > 1) page--;
                    Toast.makeText(ResourceListActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                }
                // The empty view shows only when no rows have loaded at all, so a failed later
                // page keeps the existing rows visible.
                findViewById(R.id.layout_no_data_view).setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                loading = false;
                Logger.getLogger().d("获取资源列表失败：" + error);
                if (page > 1) page--;
                Toast.makeText(ResourceListActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                findViewById(R.id.layout_no_data_view).setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 按资源类型打开详情（与我的收藏相同）：1 微课、2 习题/课件/教案/学案/素材 → 资源详情，3 资讯 → 资讯详情，5 试卷 → 试卷详情
     */
    private void openResource(GetResourceList.Rows_sub resource) {
        Class<?> screen;
        if ("1".equals(resource.get_zylx()) || "2".equals(resource.get_zylx())) {
            screen = DataResouceDetailActivity.class;
        } else if ("3".equals(resource.get_zylx())) {
            screen = NewsResourceDetailActivity.class;
        } else if ("5".equals(resource.get_zylx())) {
            screen = PaperResourceDetailActivity.class;
        } else {
            // Any other type code, or null, opens nothing.
            return;
        }
        Intent intent = new Intent(this, screen);
        intent.putExtra("resourceID", resource.get_id());
        // The type code is passed on unchanged to the detail screen.
        intent.putExtra("resourceType", resource.get_zylx());
        startActivity(intent);
    }
}
