/*
 * Lets a teacher pick one class from a list fetched from the server, as the step before choosing
 * students to publish a homework to. onCreate reads the intent extras, builds the list and starts
 * the class request with the stored teacher id. The filtered response lands in classList, which
 * the adapter and the item-click listener both read, so a tapped position maps straight to a
 * class. When flag is "order_student", tapping a class opens the student picker and passes on the
 * class id and the extras carried from the caller. A bus subscription closes this screen once a
 * successful PublishHomeworkEvent is posted, and onDestroy releases it.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.adapter.ClassSelectForGSAdapter;
import cn.teltevex.melmetix.ui.assignment.entity.ClassBean;
import cn.teltevex.melmetix.ui.assignment.entity.PublishHomeworkEvent;
import cn.teltevex.melmetix.ui.assignment.entity.StudentDetail;
import cn.teltevex.melmetix.ui.assignment.interface_view.IClassItemForGroupListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import melmetix.homework.api.GetClassListForT;
import melmetix.homework.entity.BjxxList_sub;

/**
 * ClassName: PublishObjOrderGroupActivity
 * Description: 设置发布对象-选择班级
 */
public class PublishObjOrderGroupActivity extends BaseActivity {
    private ListView mListView;
    private RelativeLayout layout_no_data_view;

    private Context mContext;
    private String userID;
    /**
     * Only setData fills this list. The adapter gets this same instance, so adapter positions and
     * indexes into this list refer to the same class.
     */
    private List<ClassBean> classList = new ArrayList<>();
    private ClassSelectForGSAdapter mAdapter;
    /**
     * Only the value "order_student" is checked. With any other value the title is left unchanged
     * and taps on a class do nothing.
     */
    private String flag;                         //标识：order_student 学生
    /**
     * Never changed on this screen; it is forwarded to the student picker so that earlier choices
     * can be shown as selected there.
     */
    private ArrayList<StudentDetail> selectStudent;  //已选择的学生列表
    private String homeworkID;
    private String homeworkType; //作业类型

    /**
     * Created in onCreate and released in onDestroy.
     */
    private Subscription rxSbscription;   //rxjava用来传输数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_obj_order_group);
        mContext = this;

        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag").toString();
            // The cast list may be null if the caller did not add this extra; it is forwarded as
            // it is.
            selectStudent = (ArrayList<StudentDetail>) getIntent().getSerializableExtra("selectStudent");
            homeworkID = intent.getStringExtra("homeworkID");
            homeworkType = intent.getStringExtra("homeworkType");
            Log.i(TAG, "flag: " + flag);
        } else {
            Log.i(TAG, "Not receive parameter!");
        }

        // The teacher's login id comes from the "MelmeTixTeacher" store and is sent as the loginid
        // of the class-list request.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");

        initView();
        //获取班级列表
        getClassData(userID);
        // Any PublishHomeworkEvent posted on the bus whose isSuccess is true finishes this screen,
        // for example once publishing completes further along the flow. Events with isSuccess
        // false are ignored.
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

    private void initView() {
        setBackBtn();
        if ("order_student".equals(flag)) {
            setTitle(getString(R.string.home_select_class));
        }
        layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);

        mListView = (ListView) findViewById(R.id.listView);
        // The adapter is built before getClassData runs, so setData always has an adapter to fill
        // when the response arrives.
        mAdapter = new ClassSelectForGSAdapter(mContext);

        //设置ListView的item分割线高度
        mListView.setDividerHeight(0);
        mListView.setAdapter(mAdapter);

        // The listener passes back an adapter position, which mIClassItemForGroupListener uses as
        // an index into classList.
        mAdapter.setIClassItemForGroupListener(mIClassItemForGroupListener);

    }

    /**
     * 获取班级信息
     */
    private void getClassData(String loginid) {
        GetClassListForT.InParam inparam = new GetClassListForT.InParam();
        // The login id is the only parameter sent with the class-list request.
        inparam.set_loginid(loginid);

        GetClassListForT.execute(inparam, new GetClassListForT.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :" + s);
                Toast.makeText(mContext, R.string.home_failed_to_request, Toast.LENGTH_SHORT).show();
                showNoDataView();
            }

            @Override
            public void onSuccess(GetClassListForT.OutParam outParam) {
                // Comparing the constant "true" first means a null isSuccess simply fails the
                // check. A null data object also counts as a failure.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetClassListForT.Data data = outParam.get_data();
                    ArrayList<BjxxList_sub> datalist = data.get_bjxxList();

                    // setData must run before showNoDataView, because the empty view is chosen
                    // from the filtered classList.
                    setData(datalist);

                    showNoDataView();
                } else {
                    Toast.makeText(mContext, R.string.home_failed_to_request, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void setData(ArrayList<BjxxList_sub> datalist) {
        // Clearing first means each new response replaces the list rather than adding to it.
        classList.clear();
        for (int i = 0; i < datalist.size(); i++) {
            BjxxList_sub sub = datalist.get(i);
            //班级状态为空或为1的不显示，rightTotal为空或不大于0的也不显示
            if (!TextUtils.isEmpty(sub.get_bjzt()) && !sub.get_bjzt().equals("1") && !TextUtils.isEmpty(sub.get_rightTotal()) && Integer.parseInt(sub.get_rightTotal()) > 0) {

                // Only these fields are copied into the bean; rightTotal is used for filtering and
                // is not stored.
                ClassBean bean = new ClassBean();
                bean.set_id(sub.get_id());
                bean.set_bjmc(sub.get_bjmc());
                bean.set_bjxz(sub.get_bjxz());
                bean.set_bjzt(sub.get_bjzt());
                bean.set_bjewm(sub.get_bjewm());
                bean.set_bjm(sub.get_bjm());
                bean.set_creatername(sub.get_creatername());
                bean.set_nj(sub.get_nj());
                bean.set_rxnf(sub.get_rxnf());

                classList.add(bean);
            }
        }
        mAdapter.setList(classList);

    }

    private IClassItemForGroupListener mIClassItemForGroupListener = new IClassItemForGroupListener() {
        @Override
        public void onItemClick(int postion) {
            // postion indexes classList, which holds the filtered classes in the order the adapter
            // shows them.
            if ("order_student".equals(flag)) {
                Intent intent = new Intent(mContext, PublishObjOrderStudentActivity.class);
                intent.putExtra("flag", "order_student");
                intent.putExtra("classId", classList.get(postion).get_id());
                intent.putExtra("selectStudent", selectStudent);
                intent.putExtra("homeworkID", homeworkID);
                intent.putExtra("homeworkType", homeworkType);
                // This screen stays on the back stack; a successful publish event closes it.
                mContext.startActivity(intent);
            }
        }
    };

    private void showNoDataView() {
        // The empty view appears when the request left no class after filtering, and is hidden
        // otherwise.
        if (classList != null && classList.size() > 0) {
            layout_no_data_view.setVisibility(View.GONE);
        } else {
            layout_no_data_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling finish on a destroyed activity.
        if (!rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }
}
