/*
 * Lists the cloud-disk entries under one folder id, fetched through GetFilesList, and lets the
 * user pick entries whose get_sywj() is "true". Picked entries are sent back as a CloudFileEvent
 * posted on RxBus. Every instance also subscribes to that event and finishes on a success event.
 * So confirming a selection closes this screen and every open instance that receives it, including
 * instances stacked for parent folders. Tapping a folder starts another instance for the child
 * folder id. cloudFileList is the shared state: each change is pushed to the adapter, then
 * calculateCount refreshes the counter.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.util.NumberFormatUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.adapter.CloudFileSelectAdapter;
import cn.teltevex.melmetix.ui.assignment.entity.CloudFileBean;
import cn.teltevex.melmetix.ui.assignment.entity.CloudFileEvent;
import cn.teltevex.melmetix.ui.assignment.interface_view.ICloudFileItemClickListener;
import cn.teltevex.melmetix.ui.assignment.interface_view.ICloudFileItemFolderClickListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import melmetix.homework.api.GetFilesList;

/**
 * 描述:
 * <p>云盘文件全选
 */
public class CloudFileSelectActivity extends AFBaseActivity {

    private int selectFileCount;//已经选择的文件个数
    private int selectFileTotalCount;//上个页面发过来文件个数
    private ImageView img_back;
    private LinearLayout linearLayout_finish;
    private TextView bt_allSelect;
    private TextView tv_fileCount;

    /**
     * Backing list for the adapter. Every mutation is followed by mAdapter.setList with this same
     * list so the rows redraw.
     */
    List<CloudFileBean> cloudFileList = new ArrayList<CloudFileBean>();

    private String userID;

    private RelativeLayout layout_no_data_view;

    /**
     * Recomputed from the current selection on each bulk-select click rather than simply toggled.
     */
    private boolean isAllSelect = false;
    private ListView mListView;
    /**
     * Kept so onDestroy can unsubscribe.
     */
    private Subscription rxSbscription;
    private CloudFileSelectAdapter mAdapter;

    /**
     * Parent folder id sent as fjdbh in the request. It stays "" when no bundle is passed.
     */
    private String fileId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_file_select);
        mContext = this;
        // Subscribes first so a success event posted by this screen or a child screen finishes it.
        rxSbscription = RxBus.getInstance().toObservable(CloudFileEvent.class)
                .subscribe(new Action1<CloudFileEvent>() {
                    @Override
                    public void call(CloudFileEvent selectPublishToEvent) {
                        if (selectPublishToEvent.getSuccess()) {
                            finish();
                        }
                    }
                });
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                fileId = bundle.getString("id", "");
                String baseInfoStr = bundle.getString("baseInfoStr");
                // subObj is used here only for logging.
                GetFilesList.Data_sub subObj = new Gson().fromJson(baseInfoStr, GetFilesList.Data_sub.class);
                Log.i(TAG, "onCreate: fileId=" + fileId);
                Log.i(TAG, "onCreate: subObj=" + subObj.toString());
            }
            // Both counts default to 0. With 0 and 0, the limit check on finish allows no files:
            // count 1 > 0 shows the limit toast.
            selectFileCount = intent.getIntExtra("selectFileCount", 0);
            selectFileTotalCount = intent.getIntExtra("selectFileTotalCount", 0);
        } else {
            Log.i(TAG, "Not receive parameter!");
        }
        // The user id read from shared preferences under "MelmeTixTeacher" becomes the request's
        // loginid.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        initView();
        // Must run after initView, because the callbacks use mAdapter and layout_no_data_view.
        getData(userID, fileId);
    }

    //初始化控件
    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        linearLayout_finish = (LinearLayout) findViewById(R.id.linearLayout_finish);
        linearLayout_finish.setOnClickListener(mOnClickListener);
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);
        mListView = (ListView) findViewById(R.id.lv_unselect);
        mAdapter = new CloudFileSelectAdapter(mContext);
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);
        bt_allSelect = (TextView) findViewById(R.id.bt_allSelect);
        bt_allSelect.setOnClickListener(mOnClickListener);
        tv_fileCount = (TextView) findViewById(R.id.tv_fileCount);
        // The list is still empty here, so the counter starts hidden.
        calculateCount();//初始化文件个数
        mAdapter.setItemClickListener(mICloudFileItemClickListener);
        mAdapter.setICloudFileItemFolderClickListener(mICloudFileItemFolderClickListener);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.bt_allSelect) {
                // Disabled while the selection is rewritten, then re-enabled below.
                bt_allSelect.setClickable(false);
                int count = notFolderSelectedCount();//已经选择但是没有文件夹的个数
                int count_no_folder = notFolderCount();//所有列表中非文件夹的合计
                // The screen counts as fully selected only when at least one eligible file is
                // selected and every eligible file is selected. For example, with 3 eligible
                // files, 3 selected means deselect all, while 2 selected means select all. With an
                // empty list, count is 0 and setFileSelected changes nothing.
                if (count != 0 && count == count_no_folder) {
                    isAllSelect = true;
                } else {
                    isAllSelect = false;
                }
                if (!isAllSelect) {  // 全选(跳过大于50M的文件)
                    setFileSelected();
                } else {
                    // Deselect clears every entry, including those bulk select would skip.
                    for (int i1 = 0; i1 < cloudFileList.size(); i1++) {  //反选
                        cloudFileList.get(i1).setSelected(false);
                    }
                }
                mAdapter.setList(cloudFileList);
                bt_allSelect.setClickable(true);
                calculateCount();
            } else if (i == R.id.linearLayout_finish) {
                String idStr = "";
                String nameStr = "";
                ArrayList<GetFilesList.Data_sub> tmpList = new ArrayList<GetFilesList.Data_sub>();
                int count = 0;
                if (cloudFileList != null && cloudFileList.size() > 0) {
                    for (int j = 0; j < cloudFileList.size(); j++) {
                        CloudFileBean tmpBean = cloudFileList.get(j);
                        GetFilesList.Data_sub tmpBeanSub = cloudFileList.get(j).getDataSub();
                        // Uses the same get_sywj() test as calculateCount, so the number sent
                        // matches the number shown in the counter.
                        if (tmpBean.isSelected() && "true".equals(tmpBeanSub.get_sywj())) {
                            // The first match starts the strings; later matches are appended after
                            // a comma.
                            if (count == 0) {
                                idStr = tmpBeanSub.get_id();
                                nameStr = tmpBeanSub.get_wjmc();
                            } else {
                                idStr = idStr + "," + tmpBeanSub.get_id();
                                nameStr = nameStr + "," + tmpBeanSub.get_wjmc();
                            }
                            tmpList.add(tmpBeanSub);
                            count++;
                        }
                    }
                }
                if (count == 0) {
                    Toast.makeText(mContext, R.string.please_select_file, Toast.LENGTH_SHORT).show();
                } else {
                    // When some files were already chosen and the total is larger, only the
                    // remainder is allowed: total 10 with 4 chosen allows 6. Otherwise count is
                    // compared with the total directly, e.g. 0 chosen with total 10 allows up to
                    // 10.
                    if (selectFileCount > 0 && selectFileTotalCount > selectFileCount) {
                        int residualCount = selectFileTotalCount - selectFileCount;
                        if (count > residualCount) {
                            Toast.makeText(mContext, "您最多可以再选择" + residualCount + "个文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        if (count > selectFileTotalCount) {
                            Toast.makeText(mContext, "您最多可以选择" + selectFileTotalCount + "个文件", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The success flag makes every subscriber that receives the event, this
                    // activity included, call finish.
                    CloudFileEvent event = new CloudFileEvent();
                    event.setList(tmpList);
                    event.setSuccess(true);
                    RxBus.getInstance().post(event);
                }
            } else if (i == R.id.img_back) {
                finish();
            }
        }
    };

    private ICloudFileItemClickListener mICloudFileItemClickListener = new ICloudFileItemClickListener() {
        @Override
        public void onItemSubViewClick(View view, int postion, Boolean isSelect) {
            // Rejects an entry when isGreaterThan(size, 50, 3) holds. An entry with a null
            // get_wjdx() skips the check and can be selected here, unlike in bulk select.
            CloudFileBean tmpBean = cloudFileList.get(postion);
            if (tmpBean.getDataSub().get_wjdx() != null
                    && NumberFormatUtil.isGreaterThan(Long.parseLong(tmpBean.getDataSub().get_wjdx()),
                    50, 3)) {
                Toast.makeText(mContext, "不能选择大于50M文件", Toast.LENGTH_SHORT).show();
            } else {
                if (isSelect) {
                    tmpBean.setSelected(true);
                } else {
                    tmpBean.setSelected(false);
                }
                // Redraws, then recounts, so the counter follows the new state.
                mAdapter.setList(cloudFileList);
                calculateCount();
            }
        }

        @Override
        public void onItemClick(View view, int postion) {
        }
    };

    private ICloudFileItemFolderClickListener mICloudFileItemFolderClickListener = new ICloudFileItemFolderClickListener() {
        @Override
        public void onItemSubViewClick(View view, int postion, Boolean isSelect) {
        }

        @Override
        public void onItemClick(View view, int postion) {
            // The child screen receives this entry's id as its folder id, plus the entry
            // serialized as baseInfoStr.
            GetFilesList.Data_sub subObj = cloudFileList.get(postion).getDataSub();
            Intent intent = new Intent(mContext, CloudFileSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", subObj.get_id());
            bundle.putString("name", subObj.get_wjmc());
            bundle.putString("baseInfoStr", new Gson().toJson(subObj));
            intent.putExtra("bundle", bundle);
            intent.putExtra("selectFileCount", selectFileCount);
            // The child always gets 10 as its total, whatever this screen received, while
            // selectFileCount is passed through unchanged.
            intent.putExtra("selectFileTotalCount", 10);
            startActivity(intent);
        }
    };

    //计算文件右上角文件个数
    private void calculateCount() {
        // Counts selected entries whose get_sywj() is "true", regardless of size.
        int folderSelectNum = 0;//当前选中文件个数
        if (cloudFileList != null && cloudFileList.size() > 0) {
            for (int i1 = 0; i1 < cloudFileList.size(); i1++) {
                CloudFileBean tmpBean = cloudFileList.get(i1);
                GetFilesList.Data_sub tmpBeanSub = cloudFileList.get(i1).getDataSub();
                if (tmpBean.isSelected() && "true".equals(tmpBeanSub.get_sywj())) {
                    folderSelectNum++;
                }
            }
        }
        // Hides the counter when nothing counts, e.g. after deselect all.
        if (folderSelectNum > 0) {
            tv_fileCount.setVisibility(View.VISIBLE);
            tv_fileCount.setText("(" + folderSelectNum + ")");
        } else {
            tv_fileCount.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the entries under folder fjdbh for loginId. The listener fills cloudFileList on
     * success.
     */
    private void getData(String loginId, String fjdbh) {
        GetFilesList.InParam inparam = new GetFilesList.InParam();
        inparam.set_loginid(loginId);
        inparam.set_fjdbh(fjdbh);
        GetFilesList.ResultListener listener = new GetFilesList.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :" + s);
                // On error the list is unchanged, so the no-data view shows when nothing was
                // loaded before.
                Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
                showNoDataView();
            }

            @Override
            public void onSuccess(GetFilesList.OutParam outParam) {
                // Success requires get_isSuccess() "true" and non-null data. Otherwise only a
                // toast shows and the no-data view is left as it was.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    ArrayList<GetFilesList.Data_sub> datalist = outParam.get_data();
                    // Appends to cloudFileList without clearing it, so a repeated call would add
                    // the same entries again.
                    transformData(datalist);
                    // Runs after transformData so visibility reflects the new list size.
                    showNoDataView();
                } else {
                    Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
                }
            }
        };
        GetFilesList.execute(inparam, listener);
    }

    private void showNoDataView() {
        if (cloudFileList != null && cloudFileList.size() > 0) {
            layout_no_data_view.setVisibility(View.GONE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    private void transformData(ArrayList<GetFilesList.Data_sub> datalist) {
        // Returns before setList, so an empty result leaves the adapter as it was.
        if (datalist == null || datalist.size() < 1) {
            return;
        }
        for (int i = 0; i < datalist.size(); i++) {
            CloudFileBean bean = new CloudFileBean();
            // Every fetched entry starts unselected.
            bean.setSelected(false);
            bean.setDataSub(datalist.get(i));
            cloudFileList.add(bean);
        }
        mAdapter.setList(cloudFileList);
    }

    //计算非文件夹个数
    private int notFolderCount() {
        // Counts entries that bulk select would select: get_sywj() is "true" and the size is known
        // and not over 50M.
        int folderNum = 0;
        // Must apply the same test as setFileSelected and notFolderSelectedCount. That way, right
        // after select all, both counts are equal and the next click deselects.
        for (int i = 0; i < cloudFileList.size(); i++) {
            GetFilesList.Data_sub tmpBeanSub = cloudFileList.get(i).getDataSub();
            if ("true".equals(tmpBeanSub.get_sywj()) && tmpBeanSub.get_wjdx() != null
                    && !NumberFormatUtil.isGreaterThan(Long.parseLong(tmpBeanSub.get_wjdx()), 50, 3)) {
                folderNum++;
            }
        }
        return folderNum;
    }

    //一键设置非文件夹中文件选中状态
    private void setFileSelected() {
        // Only ever sets entries to selected, never clears them. Entries that fail the test keep
        // their current state.
        for (int j = 0; j < cloudFileList.size(); j++) {
            CloudFileBean tmpBean = cloudFileList.get(j);
            GetFilesList.Data_sub tmpBeanSub = cloudFileList.get(j).getDataSub();
            //只选中大小已知且不超过50M的文件
            if ("true".equals(tmpBeanSub.get_sywj()) && tmpBeanSub.get_wjdx() != null
                    && !NumberFormatUtil.isGreaterThan(Long.parseLong(tmpBeanSub.get_wjdx()), 50, 3)) {
                tmpBean.setSelected(true);
            }
        }
    }

    //统计所有选中的非文件夹的个数
    private int notFolderSelectedCount() {
        // Applies the same test as notFolderCount. A null-size entry selected by item click is
        // therefore not counted and does not affect the all-selected decision.
        int folderSelectNum = 0;//当前选中非文件夹个数
        for (int j = 0; j < cloudFileList.size(); j++) {
            CloudFileBean tmpBean = cloudFileList.get(j);
            GetFilesList.Data_sub tmpBeanSub = cloudFileList.get(j).getDataSub();
            if (tmpBean.isSelected() && "true".equals(tmpBeanSub.get_sywj()) && tmpBeanSub.get_wjdx() != null
                    && !NumberFormatUtil.isGreaterThan(Long.parseLong(tmpBeanSub.get_wjdx()), 50, 3)) {
                folderSelectNum++;
            }
        }
        return folderSelectNum;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解绑定rxbus
        if (!rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }
}
