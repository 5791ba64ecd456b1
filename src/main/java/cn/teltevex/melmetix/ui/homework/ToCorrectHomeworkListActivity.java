package cn.teltevex.melmetix.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.mesage.TyMessageManager;
import cn.teltevex.appsupport.ui.widget.TyUnReadView;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.util.FilePathUtil;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.api.GetSTWillCorrectHWList;
import melmetix.homework.api.GetWillCorrectHomeworkList;
import melmetix.homework.entity.Wjzydafj_sub;
import melmetix.homework.entity.Xsdalist_sub;

public class ToCorrectHomeworkListActivity extends AppCompatActivity {

    private TextView tvCount;
    protected PullToRefreshListView lvHomework;
    protected HomeworkAdapter homeworkAdapter;
    protected ArrayList<Entity> entities = new ArrayList<>();
    // 每页要求的记录数
    protected static final int Rows = 10;
    // 页数
    protected int curPage = 1;
    private String zyID;
    public static final int REQ_CODE_CORRECT = 1001;
    private String zyType;

    private boolean isFinish = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_tocorrect);
        Intent intent = getIntent();
        zyID = intent.getStringExtra("zyID");
        zyType = intent.getStringExtra("zyType");
        StatusBarUtil.setTransparentForWindow(this);
        initView();
        getToCorrectList();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.to_correct);
        tvCount = (TextView) findViewById(R.id.tvCount);
        lvHomework = (PullToRefreshListView) findViewById(R.id.prlvToCorrect);
        lvHomework.setMode(PullToRefreshBase.Mode.BOTH);
        lvHomework.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.
                pull_down_to_refresh));
        lvHomework.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R
                .string.refreshing));
        lvHomework.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string
                .release_to_refresh));
        lvHomework.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string
                .pull_up_to_load_more));
        lvHomework.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R
                .string.loading));
        lvHomework.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string
                .release_to_loading));
        homeworkAdapter = new HomeworkAdapter(this);
        lvHomework.setAdapter(homeworkAdapter);
        lvHomework.setOnItemClickListener(itemClickListener);

        // 刷新监听。
        lvHomework.setOnRefreshListener(refreshListener);

        ivBack.setOnClickListener(clickListener);
    }

    private void getToCorrectList() {
        if (zyType.equals("2")) {
            getFileToCorrectList();
        } else if (zyType.equals("1") || zyType.equals("3")) {
            getSTToCorrectList();
        }
    }

    private void getSTToCorrectList() {
        GetSTWillCorrectHWList.InParam inParam = new GetSTWillCorrectHWList.InParam();
        inParam.set_page(String.valueOf(curPage));
        inParam.set_rows(String.valueOf(Rows));
        inParam.set_zyid(zyID);
        GetSTWillCorrectHWList.execute(inParam, new GetSTWillCorrectHWList.ResultListener() {
            @Override
            public void onError(String s) {
                lvHomework.onRefreshComplete();
                Toast.makeText(ToCorrectHomeworkListActivity.this, R.string.request_fail,
                        Toast.LENGTH_SHORT).show();
                Logger.getLogger().e("请求数据失败：" + s);
            }

            @Override
            public void onSuccess(GetSTWillCorrectHWList.OutParam outParam) {
                lvHomework.onRefreshComplete();
                if (outParam != null && outParam.get_success().equals("true")) {
                    ArrayList<GetSTWillCorrectHWList.Rows_sub> rows_subs = outParam
                            .get_rows();
                    if (rows_subs != null && rows_subs.size() > 0) {
                        List<String> meesageList = TyMessageManager.getInstance().getHomeworkCorrectMessageList();
                        for (GetSTWillCorrectHWList.Rows_sub r : rows_subs) {
                            Entity entity = new Entity();
                            entity.zyid = zyID;
                            entity.zytype = zyType;
                            entity.zytjid = r.get_zytjid();
                            entity.xsname = r.get_username();
                            entity.submitTime = r.get_zytjsj();
                            ArrayList<Xsdalist_sub> xsdalist = r.get_xsdalist();
                            for (Xsdalist_sub s : xsdalist) {
                                IndexUrl url = new IndexUrl();
                                url.index = s.get_px();
                                url.url = s.get_danr();
                                entity.indexUrls.add(url);
                            }
                            if (meesageList != null && meesageList.size() > 0) {
                                for (int i = 0; i < meesageList.size(); i++) {
                                    String message = meesageList.get(i);
                                    if (message.equals(r.get_zytjid())) {
                                        entity.sfyd = "0";   // 0表示未读
                                        break;
                                    }
                                }
                            }
                            entities.add(entity);
                        }
                        tvCount.setText(entities.size() + getString(R.string.person));
                        homeworkAdapter.notifyDataSetChanged();
                    } else {
                        tvCount.setText(entities.size() + getString(R.string.person));
                        if (isFinish) {
                            finishWithResult();
                        }
                    }
                }
            }
        });
    }

    private void getFileToCorrectList() {
        GetWillCorrectHomeworkList.InParam inParam = new GetWillCorrectHomeworkList
                .InParam();
        inParam.set_zylx(zyType);
        inParam.set_zyid(zyID);
        inParam.set_page(String.valueOf(curPage));
        inParam.set_rows(String.valueOf(Rows));
        GetWillCorrectHomeworkList.execute(inParam, new GetWillCorrectHomeworkList
                .ResultListener() {
            @Override
            public void onError(String s) {
                lvHomework.onRefreshComplete();
                Toast.makeText(ToCorrectHomeworkListActivity.this, R.string.request_fail,
                        Toast.LENGTH_SHORT).show();
                Logger.getLogger().e("请求数据失败：" + s);
            }

            @Override
            public void onSuccess(GetWillCorrectHomeworkList.OutParam outParam) {
                lvHomework.onRefreshComplete();
                List<GetWillCorrectHomeworkList.Rows_sub> rows = outParam.get_rows();
                if (rows != null && rows.size() > 0) {
                    List<String> meesageList = TyMessageManager.getInstance().getHomeworkCorrectMessageList();
                    for (GetWillCorrectHomeworkList.Rows_sub r : rows) {
                        Entity entity = new Entity();
                        entity.zyid = zyID;
                        entity.zytype = zyType;
                        entity.zytjid = r.get_id();
                        entity.xsname = r.get_username();
                        entity.submitTime = r.get_zytjsj();
                        List<Wjzydafj_sub> fileList = r.get_wjzydafj();
                        for (Wjzydafj_sub file : fileList) {
                            IndexUrl url = new IndexUrl();
                            url.index = file.get_sx();
                            url.url = file.get_wjid();
                            entity.indexUrls.add(url);
                        }
                        if (meesageList != null && meesageList.size() > 0) {
                            for (int i = 0; i < meesageList.size(); i++) {
                                String message = meesageList.get(i);
                                if (message.equals(r.get_id())) {
                                    entity.sfyd = "0";   // 0表示未读
                                    break;
                                }
                            }
                        }
                        entities.add(entity);
                    }
                    tvCount.setText(entities.size() + getString(R.string.person));
                    homeworkAdapter.notifyDataSetChanged();
                } else {
                    tvCount.setText(entities.size() + getString(R.string.person));
                    if (isFinish) {
                        finishWithResult();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_CORRECT:
                    isFinish = true;
                    if (homeworkAdapter != null) {
                        entities.clear();
                        curPage = 0;
                        homeworkAdapter.notifyDataSetChanged();
                    }
                    getToCorrectList();
                    break;
                default:
                    break;
            }
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("correctSuccess", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isFinish) {
            Intent intent = new Intent();
            intent.putExtra("correctSuccess", true);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    //    友盟统计
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ivBack:
                    if (isFinish) {
                        finishWithResult();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Entity entity = entities.get(position - 1);
            if (entity.sfyd != null) {
                if (entity.sfyd.equals("0")) {
                    entity.sfyd = "1";
                    homeworkAdapter.notifyDataSetChanged();
                    TyMessageManager.getInstance().updateReadMessageStats("02", entity.zytjid);
                }
            }
            if (entity.zytype.equals("2")) {
                Intent intent = new Intent(ToCorrectHomeworkListActivity.this,
                        CorrectFileHomeworkActivity.class);
                intent.putExtra("zyID", entity.zyid);
                intent.putExtra("xsName", entity.xsname);
                intent.putExtra("zytjID", entity.zytjid);
                intent.putExtra("zyType", entity.zytype);
                Gson gson = new Gson();
                String ent = gson.toJson(entity);
                intent.putExtra("ent", ent);
                startActivityForResult(intent, REQ_CODE_CORRECT);
            } else if (entity.zytype.equals("1") || entity.zytype.equals("3")) {
                Intent intent = new Intent(ToCorrectHomeworkListActivity.this,
                        CorrectPaperHomeworkActivity.class);
                intent.putExtra("zyID", entity.zyid);
                intent.putExtra("xsName", entity.xsname);
                intent.putExtra("zytjID", entity.zytjid);
                intent.putExtra("zyType", entity.zytype);
                startActivityForResult(intent, REQ_CODE_CORRECT);
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2 refreshListener = new
            PullToRefreshBase.OnRefreshListener2() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
                    if (null != homeworkAdapter) {
                        entities.clear();
                        curPage = 1;
                        homeworkAdapter.notifyDataSetChanged();
                    }
                    getToCorrectList();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
                    curPage++;
                    getToCorrectList();
                }
            };

    public class Entity {
        public String zyid;
        public String zytype;
        public String zytjid;
        public String xsname;
        public String xsid;
        public String submitTime;
        public String imageurl;
        public long endTime;
        public ArrayList<IndexUrl> indexUrls = new ArrayList<>();
        public String sfyd;

        public ArrayList<IndexUrl> getIndexUrls() {
            return indexUrls;
        }

        public void setIndexUrls(ArrayList<IndexUrl> indexUrls) {
            this.indexUrls = indexUrls;
        }
    }

    public class IndexUrl {
        public String index;
        public String url;
    }

    protected class HomeworkAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public HomeworkAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Entity entity = entities.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout
                        .listitem_homework_tocorrect, null);
                holder = new ViewHolder();
                holder.zytype = (ImageView) convertView.findViewById(R.id
                        .ivType);
                holder.xsname = (TextView) convertView.findViewById(R.id
                        .tvXsName);
                holder.submitTime = (TextView) convertView.findViewById(R.id
                        .tvSubmitTime);
                holder.llyOne = (LinearLayout) convertView.findViewById(R.id.llyOne);
                holder.ivOne = (ImageView) convertView.findViewById(R.id.ivOne);
                holder.ivOne_bg = (ImageView) convertView.findViewById(R.id.ivOne_bg);
                holder.tvOne = (TextView) convertView.findViewById(R.id.tvOne);
                holder.llyTwo = (LinearLayout) convertView.findViewById(R.id.llyTwo);
                holder.ivTwo_1 = (ImageView) convertView.findViewById(R.id.ivTwo_1);
                holder.tvTwo_1 = (TextView) convertView.findViewById(R.id.tvTwo_1);
                holder.ivTwo_2 = (ImageView) convertView.findViewById(R.id.ivTwo_2);
                holder.tvTwo_2 = (TextView) convertView.findViewById(R.id.tvTwo_2);
                holder.ivTwo_bg_1 = (ImageView) convertView.findViewById(R.id.ivTwo_bg_1);
                holder.ivTwo_bg_2 = (ImageView) convertView.findViewById(R.id.ivTwo_bg_2);
                holder.llyThree = (LinearLayout) convertView.findViewById(R.id.llyThree);
                holder.ivThree_1 = (ImageView) convertView.findViewById(R.id.ivThree_1);
                holder.tvThree_1 = (TextView) convertView.findViewById(R.id.tvThree_1);
                holder.ivThree_2 = (ImageView) convertView.findViewById(R.id.ivThree_2);
                holder.tvThree_2 = (TextView) convertView.findViewById(R.id.tvThree_2);
                holder.ivThree_3 = (ImageView) convertView.findViewById(R.id.ivThree_3);
                holder.tvThree_3 = (TextView) convertView.findViewById(R.id.tvThree_3);
                holder.ivThree_bg_1 = (ImageView) convertView.findViewById(R.id.ivThree_bg_1);
                holder.ivThree_bg_2 = (ImageView) convertView.findViewById(R.id.ivThree_bg_2);
                holder.ivThree_bg_3 = (ImageView) convertView.findViewById(R.id.ivThree_bg_3);
                holder.ivShowCorrectUnRead = (TyUnReadView) convertView.findViewById(R.id.ivShowCorrectUnRead);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.xsname.setText(entity.xsname);
            holder.submitTime.setText(entity.submitTime);
            if (entity.zytype.equals("2")) {
                holder.zytype.setImageDrawable(getResources().getDrawable(R.drawable
                        .homework_type_file));
            } else if (entity.zytype.equals("1") || entity.zytype.equals("3")) {
                holder.zytype.setImageDrawable(getResources().getDrawable(R.drawable
                        .homework_type_paper));
            }
            if (entity.sfyd != null) {
                if (entity.sfyd.equals("0")) {
                    holder.ivShowCorrectUnRead.setVisibility(View.VISIBLE);
                } else {
                    holder.ivShowCorrectUnRead.setVisibility(View.GONE);
                }
            } else {
                holder.ivShowCorrectUnRead.setVisibility(View.GONE);
            }
            if (entity.indexUrls.size() > 0) {
                if (entity.indexUrls.size() == 1) {
                    holder.llyOne.setVisibility(View.VISIBLE);
                    ImageUtil.loadImageBig(ToCorrectHomeworkListActivity.this,
                            FilePathUtil.convertPath(entity.indexUrls.get(0).url),
                            R.drawable.default_image, holder.ivOne);
                    holder.tvOne.setVisibility(View.VISIBLE);
                    if (entity.zytype.equals("2")) {
                        holder.ivOne_bg.setVisibility(View.GONE);
                    } else if (entity.zytype.equals("1") || entity.zytype.equals("3")) {
                        holder.ivOne_bg.setVisibility(View.VISIBLE);
                        holder.tvOne.setText(entity.indexUrls.get(0).index + getString(R.string.test_count));
                    }
                } else if (entity.indexUrls.size() == 2) {
                    holder.llyTwo.setVisibility(View.VISIBLE);
                    ImageUtil.loadImageBig(
                            ToCorrectHomeworkListActivity.this,
                            FilePathUtil.convertPath(entity.indexUrls.get(0).url),
                            R.drawable.default_image, holder.ivTwo_1);
                    ImageUtil.loadImageBig(
                            ToCorrectHomeworkListActivity.this,
                            FilePathUtil.convertPath(entity.indexUrls.get(1).url),
                            R.drawable.default_image, holder.ivTwo_2);
                    if (entity.zytype.equals("2")) {
                        holder.ivTwo_bg_1.setVisibility(View.GONE);
                        holder.ivTwo_bg_2.setVisibility(View.GONE);
                    } else if (entity.zytype.equals("1") || entity.zytype.equals("3")) {
                        holder.ivTwo_bg_1.setVisibility(View.VISIBLE);
                        holder.ivTwo_bg_2.setVisibility(View.VISIBLE);
                        holder.tvTwo_1.setText(entity.indexUrls.get(0).index + getString(R.string.test_count));
                        holder.tvTwo_2.setText(entity.indexUrls.get(1).index + getString(R.string.test_count));
                    }
                } else {
                    holder.llyThree.setVisibility(View.VISIBLE);
                    ImageUtil.loadImageBig(ToCorrectHomeworkListActivity.this,
                            FilePathUtil.convertPath(entity.indexUrls.get(0).url),
                            R.drawable.default_image, holder.ivThree_1);
                    ImageUtil.loadImageBig(ToCorrectHomeworkListActivity.this,
                            FilePathUtil.convertPath(entity.indexUrls.get(1).url),
                            R.drawable.default_image, holder.ivThree_2);
                    ImageUtil.loadImageBig(ToCorrectHomeworkListActivity.this,
                            FilePathUtil.convertPath(entity.indexUrls.get(2).url),
                            R.drawable.default_image, holder.ivThree_3);
                    if (entity.zytype.equals("2")) {
                        holder.ivThree_bg_1.setVisibility(View.GONE);
                        holder.ivThree_bg_2.setVisibility(View.GONE);
                        holder.ivThree_bg_3.setVisibility(View.GONE);
                    } else if (entity.zytype.equals("1") || entity.zytype.equals("3")) {
                        holder.ivThree_bg_1.setVisibility(View.VISIBLE);
                        holder.ivThree_bg_2.setVisibility(View.VISIBLE);
                        holder.ivThree_bg_3.setVisibility(View.VISIBLE);
                        holder.tvThree_1.setText(entity.indexUrls.get(0).index + getString(R.string.test_count));
                        holder.tvThree_2.setText(entity.indexUrls.get(1).index + getString(R.string.test_count));
                        holder.tvThree_3.setText(entity.indexUrls.get(2).index + getString(R.string.test_count));
                    }
                }
            } else {
                Logger.getLogger().e("没有图片文件");
            }
            return convertView;
        }
    }

    private final class ViewHolder {
        public ImageView zytype;
        public TextView xsname;
        public TextView submitTime;
        public LinearLayout llyOne;
        public ImageView ivOne;
        public ImageView ivOne_bg;
        public TextView tvOne;
        public LinearLayout llyTwo;
        public ImageView ivTwo_1;
        public TextView tvTwo_1;
        public ImageView ivTwo_2;
        public TextView tvTwo_2;
        public ImageView ivTwo_bg_1;
        public ImageView ivTwo_bg_2;
        public LinearLayout llyThree;
        public ImageView ivThree_1;
        public TextView tvThree_1;
        public ImageView ivThree_2;
        public TextView tvThree_2;
        public ImageView ivThree_3;
        public TextView tvThree_3;
        public ImageView ivThree_bg_1;
        public ImageView ivThree_bg_2;
        public ImageView ivThree_bg_3;
        public TyUnReadView ivShowCorrectUnRead;
    }
}
