/*
 * Ties a search box, a persisted history list and a video result list together. onCreate reads the
 * optional videoAreaInfo extra, which decides both the hint and the scope of every search, then
 * loads the history from SPStoreUtil as a Gson string list. search() moves the keyword to the
 * front of historyList and queries GetVideoLearningList, whose results replace the adapter
 * contents. Collect and cancel calls report back through videoListAdapter.update. showHistory is
 * the only place that saves history, refreshes the list and toggles the empty label.
 */
package cn.teltevex.melmetix.videolearning.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.BaseActivity;
import cn.teltevex.melmetix.videolearning.R;
import cn.teltevex.melmetix.videolearning.ui.adapter.ChapterVideoListAdapter;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import melmetix.videolearning.api.GetCollection;
import melmetix.videolearning.api.GetCollectionCancle;
import melmetix.videolearning.api.GetHomeVideoAreaList;
import melmetix.videolearning.api.GetVideoLearningList;
import melmetix.videolearning.entity.List_sub;

/**
 * 描述：视频搜索页。搜索框提示当前的视频范围（公共视频，或传入的 videoAreaInfo 地区的视频），
 * 搜索列出该范围内名称含关键字的视频，点击进入播放页，可收藏、取消收藏；
 * 搜过的关键字按时间倒序保存在搜索历史中，点击历史填入搜索框，可清空历史。
 */
public class SearchHistoryActivity extends BaseActivity {

    /**
     * The same store also supplies "userID" for every request; KEY_HISTORY holds the history as a
     * JSON array of strings.
     */
    private static final String SP_NAME = "MelmeTixTeacher";
    private static final String KEY_HISTORY = "videoSearchHistory";

    private EditText etSearch;
    private TextView tvEmpty;
    private ArrayAdapter<String> historyAdapter;
    /**
     * This is the backing list of historyAdapter. It is reassigned only before the adapter is
     * built, because later edits rely on notifyDataSetChanged over this same list object.
     */
    private List<String> historyList = new ArrayList<>();
    private GetHomeVideoAreaList.Data_sub videoAreaInfo;
    private ChapterVideoListAdapter videoListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        setBackBtn();

        // A null extra means the public scope: the hint says 公共, and searches send set_sfggb "1"
        // with no org code.
        videoAreaInfo = (GetHomeVideoAreaList.Data_sub) getIntent().getSerializableExtra("videoAreaInfo");
        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setHint("搜索" + (videoAreaInfo == null ? "公共" : videoAreaInfo.get_gkfwmc()) + "视频");
        // Handles the keyboard's search action; other editor actions return false so their default
        // handling continues.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tvSearch).setOnClickListener(onClickListener);
        findViewById(R.id.tvClear).setOnClickListener(onClickListener);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        RecyclerView rvVideoList = (RecyclerView) findViewById(R.id.rvVideoList);
        rvVideoList.setLayoutManager(new LinearLayoutManager(this));
        videoListAdapter = new ChapterVideoListAdapter(this);
        rvVideoList.setAdapter(videoListAdapter);
        videoListAdapter.setCallBack(new ChapterVideoListAdapter.CallBack() {
            @Override
            public void onClick(List_sub listSub) {
                if ("true".equals(listSub.get_sfsc())) {
                    cancelCollectionVideo(listSub.get_spid());
                } else {
                    collectionVideo(listSub.get_spid());
                }
            }

            @Override
            public void onClick(String spid) {
                Intent intent = new Intent(SearchHistoryActivity.this, VideoPlayerActivity.class);
                intent.putExtra("videoId", spid);
                intent.putExtra("videoType", 1);
                intent.putExtra("isSelectedVideoPublic", videoAreaInfo == null);
                startActivity(intent);
            }
        });

        String historyJson = SPStoreUtil.getString(SP_NAME, KEY_HISTORY);
        // A null or empty stored value leaves historyList as the fresh empty list.
        if (!TextUtils.isEmpty(historyJson)) {
            // Gson needs the TypeToken to rebuild an ArrayList<String>, and the result replaces
            // the initial list before the adapter captures it.
            historyList = new Gson().fromJson(historyJson, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        ListView lvHistory = (ListView) findViewById(R.id.lvHistory);
        historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, historyList);
        lvHistory.setAdapter(historyAdapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking an entry only fills the box and moves the cursor to the end; it does
                // not search.
                etSearch.setText(historyList.get(position));
                etSearch.setSelection(etSearch.length());
            }
        });
        // Called once at startup to set the empty label; it also writes the loaded history back
        // unchanged.
        showHistory();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvSearch) {
                search();
            } else if (v.getId() == R.id.tvClear) {
                // Clear empties the very list the adapter holds, then showHistory stores the empty
                // list.
                historyList.clear();
                showHistory();
            }
        }
    };

    /**
     * 关键字移到搜索历史的最前面，列出当前范围内名称含关键字的视频
     */
    private void search() {
        // The keyword is trimmed, so " cat " and "cat" count as the same history entry.
        String keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Removing before inserting keeps entries unique with the newest first: history [a, b, c]
        // followed by a search for b becomes [b, a, c].
        historyList.remove(keyword);
        historyList.add(0, keyword);
        showHistory();
        GetVideoLearningList.InParam param = new GetVideoLearningList.InParam();
        param.set_loginid(SPStoreUtil.getString(SP_NAME, "userID"));
        param.set_lx("1");
        param.set_spmc(keyword);
        // Scope rule: "1" for the public set, otherwise "0" plus the area's get_gkfwid() as org
        // code.
        param.set_sfggb(videoAreaInfo == null ? "1" : "0");
        if (videoAreaInfo != null) {
            param.set_orgcode(videoAreaInfo.get_gkfwid());
        }
        GetVideoLearningList.execute(param, new GetVideoLearningList.ResultListener() {
            @Override
            public void onError(String message) {
                // On failure the previous results are cleared, so no stale matches stay on screen
                // beside the error toast.
                videoListAdapter.clear();
                Toast.makeText(SearchHistoryActivity.this, "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetVideoLearningList.OutParam outParam) {
                // A null response, or one whose flag is not "true", leaves the list as it was. On
                // success the list is replaced and the footer is set to NO_MORE, since no further
                // page is requested.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    videoListAdapter.clear();
                    videoListAdapter.add(outParam.get_data().get_list());
                    videoListAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
                }
            }
        });
    }

    //收藏视频
    private void collectionVideo(String videoID) {
        GetCollection.InParam inParam = new GetCollection.InParam();
        inParam.set_loginid(SPStoreUtil.getString(SP_NAME, "userID"));
        inParam.set_sclx("1");//收藏类型：视频
        inParam.set_scdxbh(videoID);
        inParam.set_sfls("true");
        GetCollection.execute(inParam, new GetCollection.ResultListener() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(GetCollection.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // The adapter is updated with true only on a confirmed success; onError does
                    // nothing, so the list stays unchanged.
                    videoListAdapter.update(true);
                }
            }
        });
    }

    //取消收藏视频
    private void cancelCollectionVideo(String videoID) {
        GetCollectionCancle.InParam inParam = new GetCollectionCancle.InParam();
        inParam.set_loginid(SPStoreUtil.getString(SP_NAME, "userID"));
        inParam.set_spid(videoID);
        inParam.set_sfls("true");
        GetCollectionCancle.execute(inParam, new GetCollectionCancle.ResultListener() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(GetCollectionCancle.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // The adapter is updated with false only on a confirmed success; a failed call
                    // leaves the list as it was.
                    videoListAdapter.update(false);
                }
            }
        });
    }

    private void showHistory() {
        // The whole list is saved as JSON on every call, then the ListView is refreshed, and
        // tvEmpty is shown only when there is no history.
        SPStoreUtil.putString(SP_NAME, KEY_HISTORY, new Gson().toJson(historyList));
        historyAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
