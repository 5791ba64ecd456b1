/*
 * Shows a paged, pull-to-refresh list of papers waiting to be corrected and opens one for
 * correcting when tapped. Each list request sends the stored login id, the current page number and
 * a page size of 10. The adapter draws the rows straight from the shared entities list. The
 * network callbacks append to that list and advance curPage. Pulling down, or coming back from the
 * paper screen, clears the list and resets curPage to 1 before fetching again. Pulling up fetches
 * whatever page curPage points to. Tapping a row requests that paper's questions and starts
 * PaperActivity for a result.
 */
package cn.teltevex.melmetix.ui.academictest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.util.ObjConvertUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melmetix.academictest.api.GetCorrectPaperDetail;
import melmetix.academictest.api.GetToCorrectPaperList;

public class ToCorrectPaperListActivity extends BaseActivity {

    private RelativeLayout layout_no_data_view;
    private PullToRefreshListView prlvToCorrect;//下拉刷新listview
    private ToCorrectAdapter toCorrectAdapter;
    /**
     * The adapter and both request callbacks share this list. Any change to it must be followed by
     * notifyDataSetChanged so the rows match.
     */
    protected ArrayList<Entity> entities = new ArrayList<>();
    /**
     * Only a non-empty page advances this value, so a failed or empty load leaves it on the same
     * page. After pages 1 and 2 have loaded, it holds 3.
     */
    private int curPage = 1;//当前页
    private static final int Rows = 10;//每页的行数，固定常量
    /**
     * Marks the PaperActivity launch, so onActivityResult can tell that return apart and reload
     * the list.
     */
    private static final int Request_Code = 10005;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_correct_paper_list);
        initView();
        getToCorrectPaperList();

    }

    private void initView(){
        ImageView ivBack =(ImageView)this.findViewById(R.id.ivBack);
        layout_no_data_view = (RelativeLayout) this.findViewById(R.id.layout_no_data_view);
        prlvToCorrect=(PullToRefreshListView)this.findViewById(R.id.prlvToCorrect);

        //pulltorefresh的配置
        prlvToCorrect.setMode(PullToRefreshBase.Mode.BOTH);//同时支持下拉和上拉
        // 设置下拉刷新文本
        prlvToCorrect.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_to_refresh));
        prlvToCorrect.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.refreshing));
        prlvToCorrect.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_refresh));

        // 设置上拉刷新文本
        prlvToCorrect.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_load_more));
        prlvToCorrect.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        prlvToCorrect.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_loading));

        toCorrectAdapter=new ToCorrectAdapter(this);
        prlvToCorrect.setAdapter(toCorrectAdapter);
        prlvToCorrect.setOnItemClickListener(itemClickListener);
        prlvToCorrect.setOnRefreshListener(refreshListener);

        ivBack.setOnClickListener(clickListener);
        // The placeholder stays visible from the start until showNoDataView finds at least one
        // loaded row.
        layout_no_data_view.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            switch (i) {
                case R.id.ivBack:
                    finish();
                    break;
            }
        }
    };

    //item的监听事件
    AdapterView.OnItemClickListener itemClickListener =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The positions this list reports are offset by one from entities, so position 1 maps
            // to entities index 0.
            Entity entity = entities.get(position - 1);
            getCorrectPaperDetail(entity);
        }
    };

    //下拉刷新监听事件
    private PullToRefreshBase.OnRefreshListener2 refreshListener=new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
            //下拉加载，初始化数据
            if(toCorrectAdapter!=null){
                // Clearing here, before the request, makes the reply replace the list instead of
                // being appended to the old rows.
                entities.clear();
                toCorrectAdapter.notifyDataSetChanged();
                curPage = 1;
            }
            getToCorrectPaperList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
            // No reset happens here. curPage already points past the last page that loaded, so the
            // reply is appended to the list.
            getToCorrectPaperList();
        }
    };
    //获取待批改列表
    private void getToCorrectPaperList(){
        GetToCorrectPaperList.InParam inParam = new GetToCorrectPaperList.InParam();
        // The login id is read from the "MelmeTixTeacher" store under "userID".
        inParam.set_loginid(SPStoreUtil.getString("MelmeTixTeacher","userID"));
        inParam.set_page(String.valueOf(curPage));
        inParam.set_rows(String.valueOf(Rows));
        GetToCorrectPaperList.execute(inParam,new GetToCorrectPaperList.ResultListener() {
            @Override
            public void onError(String s) {
                // The refresh indicator is stopped on both the error path and the success path, so
                // the list never stays stuck in a refreshing state.
                prlvToCorrect.onRefreshComplete();
                Toast.makeText(ToCorrectPaperListActivity.this, R.string.request_fail,Toast.LENGTH_SHORT).show();
                Logger.getLogger().e("请求数据失败：" + s);
            }

            @Override
            public void onSuccess(GetToCorrectPaperList.OutParam outParam) {
                prlvToCorrect.onRefreshComplete();
                // A reply counts as success unless it is null, has a null flag or has a flag of
                // exactly "false". Any other flag value is accepted.
                if(outParam!=null&&outParam.get_isSuccess()!=null&&!outParam.get_isSuccess().equals("false")){
                    if(outParam.get_data()!=null&&outParam.get_data().get_rows().size()!=0){
                        // Page 2 comes back with 10 rows, so curPage becomes 3, and the next
                        // pull-up asks for page 3.
                        curPage++;
                        List<GetToCorrectPaperList.Rows_sub> rows_subs = outParam.get_data().get_rows();
                        for (GetToCorrectPaperList.Rows_sub subEntity:rows_subs){
                            Entity entity=new Entity();
                            entity.id=subEntity.get_id();
                            entity.name=subEntity.get_creatername();
                            entity.time = subEntity.get_creatertime();
                            entities.add(entity);
                        }
                        toCorrectAdapter.notifyDataSetChanged();
                        // Also runs for an empty page below, so an empty first page shows the
                        // placeholder.
                        showNoDataView();
                    }
                    else{
                        // On a later empty page the rows already loaded are kept. Only the toast
                        // tells the user that nothing more came back.
                        showNoDataView();
                        Toast.makeText(ToCorrectPaperListActivity.this, R.string.no_more_data,Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    // A failed reply changes neither entities nor curPage, so the next pull-up
                    // asks for the same page again.
                    Toast.makeText(ToCorrectPaperListActivity.this, R.string.request_fail,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //获取待批改试卷详情
    private void getCorrectPaperDetail(final Entity entity){
        GetCorrectPaperDetail.InParam inParam = new GetCorrectPaperDetail.InParam();
        inParam.set_id(entity.id);
        GetCorrectPaperDetail.execute(inParam,new GetCorrectPaperDetail.ResultListener() {
            @Override
            public void onError(String s) {
                Toast.makeText(ToCorrectPaperListActivity.this, R.string.request_fail,Toast.LENGTH_SHORT).show();
                Logger.getLogger().e("请求数据失败：" + s);
            }


            @Override
            public void onSuccess(GetCorrectPaperDetail.OutParam outParam) {
                if (outParam != null && outParam.get_isSuccess() != null) {
                    // Unlike the list request, this one demands a flag of exactly "true". Any
                    // other value shows the failure toast.
                    if (outParam.get_isSuccess() != null && outParam.get_isSuccess().equals("true")) {
                        if (outParam.get_data().get_stlist() != null && outParam.get_data().get_stlist().size() != 0) {
                            List<TestQuestion> testQuestions = ObjConvertUtil.stListToTQList(outParam.get_data().get_stlist(), true);
                            for (TestQuestion testQuestion :testQuestions) {
                                // Every converted question gets the step state flag set before it
                                // is handed to the paper screen.
                                testQuestion.setShowStepState(true);
                            }
                            //返回数据成功，跳转到试卷页面
                            Intent intent = new Intent(ToCorrectPaperListActivity.this, PaperActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id",entity.id);
                            // The title passed on is the row's name with the s_test string
                            // appended.
                            bundle.putString("name",entity.name + getString(R.string.s_test));
                            bundle.putString("origin","list");
                            // The cast fails at runtime with ClassCastException if the converted
                            // list is not Serializable.
                            bundle.putSerializable("testQuestionList", (Serializable) testQuestions);
                            intent.putExtras(bundle);
                            // Starting for a result makes onActivityResult run on return, which
                            // reloads the list from page 1.
                            ToCorrectPaperListActivity.this.startActivityForResult(intent, Request_Code);
                        }else {
                            Toast.makeText(ToCorrectPaperListActivity.this, R.string.no_data,Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(ToCorrectPaperListActivity.this, R.string.request_fail,Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(ToCorrectPaperListActivity.this, R.string.request_fail,Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
    /**
     * 没有数据的提示的显示
     */
    private void showNoDataView() {
        // The placeholder depends on the total rows loaded so far, not on the size of the latest
        // page.
        if (entities.size() > 0) {
            layout_no_data_view.setVisibility(View.GONE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored, so any return from the paper screen triggers a
        // full reload.
        switch (requestCode) {
            case Request_Code:
                entities.clear();
                toCorrectAdapter.notifyDataSetChanged();
                curPage = 1;
                getToCorrectPaperList();
                break;
        }
    }

    //属性项entity
    public class Entity {
        public String id;
        public String name;
        public String time;

    }

    /**
     * Caches a row's two TextViews in the view's tag, so recycled views skip findViewById.
     */
    private final class ViewHolder {
        public TextView name;
        public TextView time;
    }

    //数据适配器ToCorrectAdapter
    protected class ToCorrectAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public ToCorrectAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int i) {
            return entities.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row's position doubles as its id, so ids are not stable once the list is cleared
            // and reloaded.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            Entity entity = entities.get(i);
            ViewHolder viewHolder = null;
            // A view is inflated and its holder created only when no recycled view is offered.
            // Otherwise the holder comes from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_to_correct_papaer, null);
                viewHolder = new ViewHolder();
                //绑定属性
                viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
                viewHolder.time = (TextView) convertView.findViewById(R.id.tvTime);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //展示在ui界面上
            viewHolder.name.setText(entity.name);
            viewHolder.time.setText(entity.time);
            return convertView;
        }
    }


}
