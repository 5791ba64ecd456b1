/*
 * Lets a teacher pick the classes or groups that a piece of homework will be published to, then
 * passes the picks on to SelectPublishTimeActivity. The "flag" extra fixes the mode in onCreate.
 * "order_class" loads the teacher's classes through GetClassListForT, "order_group" loads groups
 * through GetAllGroupList, and any other value creates no adapter and sends no request. In both
 * modes an item counts as selected when its sfxz field is the string "1". Row clicks, select-all,
 * the counter and the finish button all read or write that field on the same list the adapter
 * shows. A successful PublishHomeworkEvent on RxBus closes the screen, and onDestroy drops that
 * subscription.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.adapter.ClassGroupAdapter;
import cn.teltevex.melmetix.ui.assignment.adapter.ClassSelectAdapter;
import cn.teltevex.melmetix.ui.assignment.entity.ClassBean;
import cn.teltevex.melmetix.ui.assignment.entity.ClassGroup;
import cn.teltevex.melmetix.ui.assignment.entity.PublishHomeworkEvent;
import cn.teltevex.melmetix.ui.assignment.interface_view.IClassItemListener;
import cn.teltevex.melmetix.ui.assignment.interface_view.IGrouptemListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import melmetix.homework.api.GetAllGroupList;
import melmetix.homework.api.GetClassListForT;
import melmetix.homework.entity.BjxxList_sub;

/**
 * 选择发布对象，班级或小组列表
 */
public class PublishObjOrderClassActivity extends BaseActivity {

    /**
     * Holds this activity itself; it is used as the context for toasts and for both adapters.
     */
    private Context mContext;

    /**
     * Every handler compares this against "order_class" and "order_group", so a value that matches
     * neither leaves all of them doing nothing.
     */
    private String flag; // 界面类型，班级还是小组
    private String classId; // 班级ID
    private String userID; // 教师ID
    /**
     * Backing list for the class adapter; its positions match the rows passed to
     * mIClassItemListener, and setData clears and rebuilds it on each load.
     */
    private List<ClassBean> classList = new ArrayList<ClassBean>();// 班级列表
    /**
     * Backing list for the group adapter, rebuilt by setGroupListData in the same way as
     * classList.
     */
    private List<ClassGroup> groupList = new ArrayList<ClassGroup>();// 小组列表
    private ClassSelectAdapter mAdapter;
    private ClassGroupAdapter mGroupAdapter;
    private RelativeLayout layout_no_data_view;
    private TextView tv_allSelect;// 全选
    private LinearLayout linearLayout_finish;// 完成
    private TextView tv_objCount;// 统计选择的个数
    /**
     * Selection handed in by the caller; it is only used to pre-mark loaded classes by id, and the
     * finish handler builds its own local list of the same name.
     */
    protected ArrayList<ClassBean> selectClass;
    protected ArrayList<ClassGroup> selectGroup;
    private String homeworkID;// 作业ID
    private String homeworkType;// 作业类型
    private ListView mListView;
    /**
     * Kept so that onDestroy can unsubscribe from the RxBus stream opened in onCreate.
     */
    private Subscription rxSbscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.publish_obj_order_class);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            classId = intent.getStringExtra("classId");
            // The unchecked casts give null when the extra is absent; setData and setGroupListData
            // check for null before matching ids.
            selectClass = (ArrayList<ClassBean>) intent.getSerializableExtra("selectClass");
            selectGroup = (ArrayList<ClassGroup>) intent.getSerializableExtra("selectGroup");
            homeworkID = intent.getStringExtra("homeworkID");
            homeworkType = intent.getStringExtra("homeworkType");
            Log.i(TAG, "flag: " + flag);
            Log.i(TAG, "classId: " + classId);
        } else {
            Log.i(TAG, "Not receive parameter!");
        }

        // 从SharedPreferences控件中读取
        // 用户ID
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        // initView runs before the requests start, so the adapter exists by the time a network
        // callback calls setList.
        initView();

        // The class request uses userID from SPStoreUtil as its login id. Both requests are
        // asynchronous, so the lists stay empty until their callbacks fire.
        if ("order_class".equals(flag)) {
            // 根据教师ID获取班级数据
            getClassData(userID);
        } else if ("order_group".equals(flag)) {
            // 获取小组数据
            getClassGroupList();
        }


        // A successful publish finishes this screen, so the user does not land back on it; events
        // with isSuccess false are ignored.
        rxSbscription = RxBus.getInstance().toObservable(PublishHomeworkEvent.class)
                .subscribe(new Action1<PublishHomeworkEvent>() {
                    @Override
                    public void call(PublishHomeworkEvent publishHomeworkEvent) {
                        if (publishHomeworkEvent.isSuccess()) {
                            finish();
                        }
                    }
                });

    }

    /**
     * 初始化UI
     */
    private void initView() {
        setBackBtn();

        mListView = (ListView) findViewById(R.id.listView);
        // A divider height of 0 removes the ListView's own separator between rows.
        mListView.setDividerHeight(0);
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);

        tv_allSelect = (TextView) findViewById(R.id.tv_allSelect);
        tv_allSelect.setOnClickListener(setOnClickListener);
        linearLayout_finish = (LinearLayout) findViewById(R.id.linearLayout_finish);
        linearLayout_finish.setOnClickListener(setOnClickListener);
        tv_objCount = (TextView) findViewById(R.id.tv_objCount);

        // Only the adapter for the current mode is created; the other stays null, so code for one
        // mode must never touch the other mode's adapter.
        if ("order_class".equals(flag)) {
            // 设置标题
            setTitle(getString(R.string.home_select_class));
            mAdapter = new ClassSelectAdapter(mContext);
            mAdapter.setItemClickListener(mIClassItemListener);
            mListView.setAdapter(mAdapter);
        } else if ("order_group".equals(flag)) {
            // 设置标题
            setTitle(getString(R.string.home_select_group));
            mGroupAdapter = new ClassGroupAdapter(mContext);
            mGroupAdapter.setItemClickListener(mIGrouptemListener);
            mListView.setAdapter(mGroupAdapter);
        }
        // 统计选择班级或小组的个数
        calculateCount();
    }

    /**
     * 班级列表选择监听
     */
    private IClassItemListener mIClassItemListener = new IClassItemListener() {

        // Toggles one class. The position indexes classList directly, so it relies on the adapter
        // showing that list unchanged. The count is redone before the adapter is refreshed.
        @Override
        public void onItemClick(View view, int postion, Boolean isSelect) {
            ClassBean tmpBean = classList.get(postion);
            if (isSelect) {
                tmpBean.setSfxz("1");
            } else {
                tmpBean.setSfxz("0");
            }
            // Writes back the same object that was just changed, so the list keeps its order and
            // size.
            classList.set(postion, tmpBean);
            // 统计选择班级或小组的个数
            calculateCount();
            mAdapter.setList(classList);
        }
    };

    /**
     * 小组列表选择监听
     */
    private IGrouptemListener mIGrouptemListener = new IGrouptemListener() {

        // Same toggle as the class listener, applied to groupList and mGroupAdapter.
        @Override
        public void onItemClick(View view, int postion, Boolean isSelect) {
            ClassGroup tmpBean = groupList.get(postion);
            if (isSelect) {
                tmpBean.setSfxz("1");
            } else {
                tmpBean.setSfxz("0");
            }
            groupList.set(postion, tmpBean);
            // 统计选择班级或小组的个数
            calculateCount();
            mGroupAdapter.setList(groupList);
        }
    };


    /**
     * 点击事件监听
     */
    private View.OnClickListener setOnClickListener = new View.OnClickListener() {

        // Handles the select-all label and the finish button; each branch repeats its logic for
        // the class mode and the group mode.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_allSelect:// 全选
                    // Select-all toggles. If every item is already "1" and the list is not empty,
                    // all items become "0"; otherwise all become "1". Example: with 3 classes and
                    // 2 selected, count 2 is not 3, so all three are set to "1". An empty list
                    // gives count 0, and the loops then do nothing.
                    boolean isAllSelect = false;
                    // The label is made unclickable while the lists are rewritten and made
                    // clickable again at the end of this case.
                    tv_allSelect.setClickable(false);
                    int count = 0;
                    if ("order_class".equals(flag)) {
                        for (int j = 0; j < classList.size(); j++) {
                            if ("1".equals(classList.get(j).getSfxz())) {
                                count++;
                            }
                        }
                        if (count != 0 && count == classList.size()) {
                            isAllSelect = true;
                        } else {
                            isAllSelect = false;
                        }
                        if (!isAllSelect) {
                            for (int j = 0; j < classList.size(); j++) {
                                classList.get(j).setSfxz("1");
                            }
                        } else {
                            for (int j = 0; j < classList.size(); j++) {
                                classList.get(j).setSfxz("0");
                            }
                        }
                        mAdapter.setList(classList);
                    } else if ("order_group".equals(flag)) {
                        for (int j = 0; j < groupList.size(); j++) {
                            if ("1".equals(groupList.get(j).getSfxz())) {
                                count++;
                            }
                        }
                        if (count != 0 && count == groupList.size()) {
                            isAllSelect = true;
                        } else {
                            isAllSelect = false;
                        }
                        if (!isAllSelect) {
                            for (int j = 0; j < groupList.size(); j++) {
                                groupList.get(j).setSfxz("1");
                            }
                        } else {
                            for (int j = 0; j < groupList.size(); j++) {
                                groupList.get(j).setSfxz("0");
                            }
                        }
                        mGroupAdapter.setList(groupList);
                    }
                    // Re-enables the label before the count is refreshed, whichever mode ran.
                    tv_allSelect.setClickable(true);
                    // 统计选择班级或小组的个数
                    calculateCount();
                    break;
                // Collects the items marked "1" in list order into a fresh local list. An empty
                // result only shows a toast. Otherwise SelectPublishTimeActivity starts with
                // publishHomeworkToType "1" for classes or "2" for groups, along with the homework
                // id and type received by this screen. This activity stays open until the publish
                // event arrives.
                case R.id.linearLayout_finish:// 完成
                    if ("order_class".equals(flag)) { // 班级
                        // 处理选中的班级，把选中的班级保存到列表里
                        ArrayList<ClassBean> selectClass = new ArrayList<>();
                        if (classList != null && classList.size() > 0) {
                            for (int j = 0; j < classList.size(); j++) {
                                ClassBean tmpBean = classList.get(j);
                                if ("1".equals(tmpBean.getSfxz())) {
                                    selectClass.add(tmpBean);
                                }
                            }
                        }

                        if (selectClass.size() == 0) {
                            Toast.makeText(mContext, R.string.home_please_select, Toast.LENGTH_SHORT).show();
                        } else {
                            // The selected ClassBean objects travel in the Intent as a
                            // Serializable ArrayList under "selectClass", the same key this screen
                            // reads its own starting selection from.
                            Intent intent = new Intent(PublishObjOrderClassActivity.this, SelectPublishTimeActivity.class);
                            intent.putExtra("selectClass", selectClass);
                            intent.putExtra("publishHomeworkToType", "1");
                            intent.putExtra("homeworkID", homeworkID);
                            intent.putExtra("homeworkType", homeworkType);
                            startActivity(intent);
                        }
                    } else if ("order_group".equals(flag)) { // 小组
                        // 处理选中的小组，把选中的小组保存到列表里
                        ArrayList<ClassGroup> selectGroup = new ArrayList<>();
                        if (groupList != null && groupList.size() > 0) {
                            for (int j = 0; j < groupList.size(); j++) {
                                ClassGroup tmpBean = groupList.get(j);
                                if ("1".equals(tmpBean.getSfxz())) {
                                    selectGroup.add(tmpBean);
                                }
                            }
                        }

                        if (selectGroup.size() == 0) {
                            Toast.makeText(mContext, R.string.home_please_select, Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(PublishObjOrderClassActivity.this, SelectPublishTimeActivity.class);
                            intent.putExtra("selectGroup", selectGroup);
                            intent.putExtra("publishHomeworkToType", "2");
                            intent.putExtra("homeworkID", homeworkID);
                            intent.putExtra("homeworkType", homeworkType);
                            startActivity(intent);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 统计选择班级或小组的个数
     */
    private void calculateCount() {
        // Counts the items marked "1" and shows "(n)" in tv_objCount, or hides the label at zero.
        // When the list is empty, visibility is left untouched; this is the case when initView
        // calls it before any data arrives.
        if ("order_class".equals(flag)) {
            int count = 0;
            if (classList != null && classList.size() > 0) {
                for (int j = 0; j < classList.size(); j++) {
                    if ("1".equals(classList.get(j).getSfxz())) {
                        count++;
                    }
                }
                if (count > 0) {
                    tv_objCount.setVisibility(View.VISIBLE);
                    tv_objCount.setText("(" + count + ")");
                } else {
                    tv_objCount.setVisibility(View.GONE);
                }
            }
        } else if ("order_group".equals(flag)) {
            int count = 0;
            if (groupList != null && groupList.size() > 0) {
                for (int j = 0; j < groupList.size(); j++) {
                    if ("1".equals(groupList.get(j).getSfxz())) {
                        count++;
                    }
                }
                if (count > 0) {
                    tv_objCount.setVisibility(View.VISIBLE);
                    tv_objCount.setText("(" + count + ")");
                } else {
                    tv_objCount.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取班级数据
     *
     * @param loginid
     */
    private void getClassData(String loginid) {

        // Fetches the teacher's classes asynchronously; the result goes through setData and then
        // the empty-view check.
        GetClassListForT.InParam inparam = new GetClassListForT.InParam();
        inparam.set_loginid(loginid);
        GetClassListForT.execute(inparam, new GetClassListForT.ResultListener() {
            @Override
            public void onError(String s) {
                // On a failed request a toast appears and the empty view is shown, since classList
                // has no new data.
                Logger.getLogger().e("Get class information error :" + s);
                Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
                showClassNoDataView();
            }

            @Override
            public void onSuccess(GetClassListForT.OutParam outParam) {
                // Success needs isSuccess to be exactly "true" and a non-null data block. Any
                // other reply only shows a toast and leaves the list and the empty view as they
                // were.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetClassListForT.Data data = outParam.get_data();
                    ArrayList<BjxxList_sub> datalist = data.get_bjxxList();
                    setData(datalist);
                    // Runs after setData so that the empty view reflects the filtered list, not
                    // the raw server list.
                    showClassNoDataView();
                } else {
                    Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param datalist
     */
    private void setData(ArrayList<BjxxList_sub> datalist) {
        // Rebuilds classList from the server rows and keeps only those whose bjzt is non-empty and
        // not "1" and whose rightTotal parses to more than 0. Example: bjzt "0" with rightTotal
        // "3" is kept, bjzt "1" is dropped, and rightTotal "0" is dropped. A rightTotal that is
        // not a plain integer makes Integer.parseInt throw NumberFormatException.
        classList.clear();
        for (int i = 0; i < datalist.size(); i++) {
            BjxxList_sub _sub = datalist.get(i);
            if (!TextUtils.isEmpty(_sub.get_bjzt())) {
                if (!_sub.get_bjzt().equals("1")) { // 跳过 bjzt 为 1 的班级
                    if (!TextUtils.isEmpty(_sub.get_rightTotal())) {
                        if (Integer.parseInt(_sub.get_rightTotal()) > 0) { // 只保留 rightTotal > 0 的班级
                            ClassBean bean = new ClassBean();
                            bean.set_id(_sub.get_id());
                            bean.set_bjmc(_sub.get_bjmc());
                            bean.set_bjxz(_sub.get_bjxz());
                            bean.set_bjzt(_sub.get_bjzt());
                            bean.set_bjewm(_sub.get_bjewm());
                            bean.set_bjm(_sub.get_bjm());
                            bean.set_creatername(_sub.get_creatername());
                            bean.set_nj(_sub.get_nj());
                            bean.set_rxnf(_sub.get_rxnf());
                            // 判断选择的班级
                            if (selectClass != null) {
                                for (int j = 0; j < selectClass.size(); j++) {
                                    if (selectClass.get(j).get_id().equals(_sub.get_id())) {
                                        bean.setSfxz("1");
                                        break;
                                    }
                                }
                            }
                            classList.add(bean);
                        }
                    }
                }
            }
        }
        // 刷新界面数据
        mAdapter.setList(classList);
        // 统计选择班级或小组的个数
        calculateCount();

    }

    /**
     * show classList is empty or not
     */
    private void showClassNoDataView() {
        // Toggles the no-data layout from classList alone: it is hidden when the list has at least
        // one class and shown otherwise.
        if (classList != null && classList.size() > 0) {
            // 无数据布局，隐藏
            layout_no_data_view.setVisibility(View.GONE);
        } else {
            // 无数据布局，显示
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取所有小组
     */
    private void getClassGroupList() {
        // 获取所有小组
        GetAllGroupList.InParam inParam = new GetAllGroupList.InParam();
        // The group request takes its login id from UserManagerUtil rather than from the userID
        // field used for classes.
        inParam.set_loginid(UserManagerUtil.getloginID());
        GetAllGroupList.execute(inParam, new GetAllGroupList.ResultListener() {
            @Override
            public void onError(String s) {
                // On failure the message is logged, a toast appears and the empty view is shown.
                Logger.getLogger().e("获取所有小组失败: " + s);
                Toast.makeText(mContext, R.string.home_failed_to_request, Toast.LENGTH_SHORT).show();
                showGroupNoDataView();
            }

            @Override
            public void onSuccess(GetAllGroupList.OutParam outParam) {
                // A successful but empty group array skips setGroupListData, so groupList keeps
                // its earlier contents (initially none) and the empty view then reflects that.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    ArrayList<GetAllGroupList.Data_sub> allGroup = outParam.get_data();
                    if (allGroup.size() > 0) {
                        setGroupListData(allGroup);
                    }
                    showGroupNoDataView();
                } else {
                    // 报错...
                    Toast.makeText(mContext, R.string.home_failed_to_request, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 设置小组列表数据
     *
     * @param datalist
     */
    private void setGroupListData(ArrayList<GetAllGroupList.Data_sub> datalist) {
        // Rebuilds groupList and keeps only groups whose fznrs parses to more than 0. A
        // non-numeric fznrs makes Integer.parseInt throw. Groups passed in through selectGroup are
        // pre-marked "1" by id, as in setData.
        groupList.clear();
        for (int i = 0; i < datalist.size(); i++) {
            GetAllGroupList.Data_sub _sub = datalist.get(i);

            if (!TextUtils.isEmpty(_sub.get_fznrs())) {
                if (Integer.parseInt(_sub.get_fznrs()) > 0) { // 只保留 fznrs > 0 的小组
                    ClassGroup bean = new ClassGroup();
                    bean.set_classid(_sub.get_classid());
                    // The shown name is the converted class name built from nj and bjmc, then a
                    // space, then the group name fzmc.
                    bean.set_fzmc(ClassNameConvertUtil.convertClassName(this, _sub.get_nj(), _sub.get_bjmc()) + " " + _sub.get_fzmc());
                    bean.set_id(_sub.get_id());

                    // 选择的小组
                    if (selectGroup != null) {
                        for (int j = 0; j < selectGroup.size(); j++) {
                            if (selectGroup.get(j).get_id().equals(_sub.get_id())) {
                                bean.setSfxz("1");
                                break;
                            }
                        }
                    }
                    groupList.add(bean);
                }
            }
        }
        // 刷新界面数据
        mGroupAdapter.setList(groupList);
        // 统计选择班级或小组的个数
        calculateCount();
    }

    /**
     * show 小组列表 is empty or not
     */
    private void showGroupNoDataView() {
        // Same check as showClassNoDataView, applied to groupList.
        if (groupList != null && groupList.size() > 0) {
            // 无数据布局，隐藏
            layout_no_data_view.setVisibility(View.GONE);
        } else {
            // 无数据布局，显示
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops later publish events from calling finish on an activity that is
        // already destroyed.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }
}
