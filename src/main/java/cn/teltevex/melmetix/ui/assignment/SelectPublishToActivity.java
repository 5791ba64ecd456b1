/*
 * Offers three ways to choose homework recipients (by class, by group or by student) and opens the
 * matching selection screen with the homework id, type and any earlier selection. It subscribes to
 * PublishHomeworkEvent on RxBus in onCreate, so a successful publish on a later screen closes this
 * one too. That subscription is dropped in onDestroy.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.entity.ClassBean;
import cn.teltevex.melmetix.ui.assignment.entity.ClassGroup;
import cn.teltevex.melmetix.ui.assignment.entity.PublishHomeworkEvent;
import cn.teltevex.melmetix.ui.assignment.entity.StudentDetail;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 类描述（说明作用）：作业选择布置对象：根据班级，根据小组，根据学生
 */

public class SelectPublishToActivity extends AFBaseActivity {

    private RelativeLayout rlAccordingClass;//根据班级
    private RelativeLayout rlAccordingGroup;//根据小组
    private RelativeLayout rlAccordingStudent;//根据学生
    /**
     * Created in onCreate, so it is non-null by the time onDestroy runs; it keeps this activity
     * listening until then.
     */
    private Subscription rxSbscription;
    /*
    * 作业id
    * */
    private String homeworkID;

    /*
    * 作业类型
    * */
    private String homeworkType;
    private ArrayList<ClassBean> selectClass;
    private ArrayList<ClassGroup> selectGroup;
    private ArrayList<StudentDetail> selectStudent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_publish_to);

        // Earlier selections are passed on unchanged to the next screen; a missing extra stays
        // null and is passed along as null.
        selectClass=(ArrayList<ClassBean>)getIntent().getSerializableExtra("selectClass");
        selectGroup=(ArrayList<ClassGroup>) getIntent().getSerializableExtra("selectGroup");
        selectStudent=(ArrayList<StudentDetail>) getIntent().getSerializableExtra("selectStudent");
        homeworkID = getIntent().getStringExtra("homeworkID");
        homeworkType = getIntent().getStringExtra("homeworkType");

        findView();
        //订阅RxBus事件发布作业事件
        rxSbscription = RxBus.getInstance().toObservable(PublishHomeworkEvent.class).subscribe(new Action1<PublishHomeworkEvent>() {
            @Override
            public void call(PublishHomeworkEvent publishHomeworkEvent) {
                if (publishHomeworkEvent.isSuccess()) {
                    finish();
                }

            }
        });
    }

    private void findView() {

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null){
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }

        rlAccordingClass= (RelativeLayout) findViewById(R.id.rlAccordingClass);
        rlAccordingGroup= (RelativeLayout) findViewById(R.id.rlAccordingGroup);
        rlAccordingStudent= (RelativeLayout) findViewById(R.id.rlAccordingStudent);

        rlAccordingClass.setOnClickListener(onClickListener);
        rlAccordingGroup.setOnClickListener(onClickListener);
        rlAccordingStudent.setOnClickListener(onClickListener);
    }

    /**
     * Initialized as a field, so it already exists when findView attaches it to the three rows
     * during onCreate.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            int id = v.getId();
            if (id == R.id.rlAccordingClass) {
                // Class and group modes open the same activity and differ only by flag and
                // selection extra; only class mode sets classId, and it sets it to an empty
                // string.
                intent = new Intent(mContext, PublishObjOrderClassActivity.class);
                intent.putExtra("flag","order_class");
                intent.putExtra("classId","");
                //选中班级列表
                intent.putExtra("selectClass",selectClass);
                intent.putExtra("homeworkID", homeworkID);
                intent.putExtra("homeworkType",homeworkType);
                startActivity(intent);
            } else if (id == R.id.rlAccordingGroup) {
                intent = new Intent(mContext, PublishObjOrderClassActivity.class);
                intent.putExtra("flag","order_group");
                //选中小组列表
                intent.putExtra("selectGroup",selectGroup);
                intent.putExtra("homeworkID", homeworkID);
                intent.putExtra("homeworkType",homeworkType);
                startActivity(intent);
            } else if (id == R.id.rlAccordingStudent) {
                // Student mode opens a different activity, with the order_student flag and the
                // earlier student selection.
                intent = new Intent(mContext, PublishObjOrderGroupActivity.class);
                intent.putExtra("flag","order_student");
                //选中学生列表
                intent.putExtra("selectStudent",selectStudent);
                intent.putExtra("homeworkID", homeworkID);
                intent.putExtra("homeworkType",homeworkType);
                startActivity(intent);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unsubscribe when the subscription has already ended.
        if (!rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }

}
