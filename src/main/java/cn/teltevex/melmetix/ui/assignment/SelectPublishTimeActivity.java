/*
 * Lets the user pick a completion deadline for an existing homework and then publishes it to the
 * recipients chosen on earlier screens. The selections, the homework id and type, and the
 * recipient mode all arrive as intent extras. Picking a time stores it and reveals the Complete
 * button. Complete then groups the selected ids into Fbdxxxlist_sub entries and sends them through
 * ContinueSendHomework. On a successful reply it posts a PublishHomeworkEvent on RxBus and closes.
 */
package cn.teltevex.melmetix.ui.assignment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.util.ClickUtil;
import cn.teltevex.appsupport.util.DateUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.assignment.entity.ClassBean;
import cn.teltevex.melmetix.ui.assignment.entity.ClassGroup;
import cn.teltevex.melmetix.ui.assignment.entity.PublishHomeworkEvent;
import cn.teltevex.melmetix.ui.assignment.entity.StudentDetail;
import cn.teltevex.melmetix.ui.weight.datepicker.TimeSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melmetix.homework.api.ContinueSendHomework;
import melmetix.homework.entity.Fbdxxxlist_sub;

/**
 * 类描述（说明作用）：作业发布时间设置
 */

public class SelectPublishTimeActivity extends AFBaseActivity {

    private TextView tvSelectPublishTime;//选择时间
    private TextView tvComplete;//完成
    private TextView tvDeadlineYear;
    private TextView tvDeadlineHour;
    /**
     * Set only by the time picker handler, and Complete stays hidden until then, so a publish
     * always sends a picked time rather than the current time shown at start.
     */
    private String deadline;

    //根据班级发布
    protected String publishHomeworkToType;//1代表根据班级发布，2代表根据小组发布,3代表根据学生
    private ArrayList<ClassBean> selectClass;

    //根据小组发布
    private ArrayList<ClassGroup> selectGroup;

    //根据学生
    private ArrayList<StudentDetail> selectStudent;

    /*
* 作业id
* */
    private String homeworkID;

    /*
    * 作业类型
    * */
    private String homeworkType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_publish_time);
        // Any extra that was not supplied leaves its field null; the Complete handler checks the
        // list for the active mode and shows an error toast instead of publishing.
        getIntentData();
        findView();
    }

    private void getIntentData() {
        // Unchecked casts: each extra must be an ArrayList of the matching element type, as put by
        // the calling screen.
        selectClass=(ArrayList<ClassBean>)getIntent().getSerializableExtra("selectClass");
        selectGroup=(ArrayList<ClassGroup>) getIntent().getSerializableExtra("selectGroup");
        selectStudent=(ArrayList<StudentDetail>) getIntent().getSerializableExtra("selectStudent");
        homeworkID = getIntent().getStringExtra("homeworkID");
        homeworkType = getIntent().getStringExtra("homeworkType");
        publishHomeworkToType=getIntent().getStringExtra("publishHomeworkToType");
    }

    private void findView() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null){
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }
        tvComplete= (TextView) findViewById(R.id.tvComplete);
        // Hidden until a time is picked, which makes sure deadline is set before Complete can be
        // pressed.
        tvComplete.setVisibility(View.GONE);
        tvDeadlineYear= (TextView) findViewById(R.id.tvDeadlineYear);
        tvDeadlineHour= (TextView) findViewById(R.id.tvDeadlineHour);
        tvSelectPublishTime= (TextView) findViewById(R.id.tvSelectPublishTime);

        // The initial display shows the current time split into two views in the default text
        // color, without setting deadline.
        tvDeadlineYear.setText(DateUtil.getFormatString(DateUtil.getStringTime("yyyy-MM-dd HH:mm")) );
        tvDeadlineHour.setText(DateUtil.getFormatString2(DateUtil.getStringTime("yyyy-MM-dd HH:mm")));

        tvSelectPublishTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two strings after the handler are the current time and a fixed far date; the
                // handler receives the chosen time as a string and reuses the same formatters as
                // the initial display.
                TimeSelector timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        deadline=time;
                        tvDeadlineYear.setText(DateUtil.getFormatString(time) );
                        tvDeadlineHour.setText(DateUtil.getFormatString2(time));
                        // Blue text marks the shown time as one the user picked rather than the
                        // initial current time.
                        tvDeadlineYear.setTextColor(getResources().getColor(R.color.blue_1));
                        tvDeadlineHour.setTextColor(getResources().getColor(R.color.blue_1));
                        tvComplete.setVisibility(View.VISIBLE);

                    }
                }, DateUtil.getStringTime("yyyy-MM-dd HH:mm:ss"), "2050-12-31 00:00:00");
                timeSelector.show();
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickUtil reports as a fast repeat are dropped, so one tap does not
                // start two publish requests.
                if (!ClickUtil.isFastDoubleClick()) {
                    ArrayList<Fbdxxxlist_sub> fbdxxxlist=new ArrayList<>();
                    // Class mode sends a single entry with no class id set. Its id list holds
                    // every selected class id in selection order, and an empty selection still
                    // publishes with an empty list.
                    if(publishHomeworkToType.equals("1")){//代表根据班级
                        if (selectClass == null) { //数据有可能为空
                            Toast.makeText(mContext, "数据错误", Toast.LENGTH_SHORT).show();
                        } else {
                            //选中班级列表
                            ArrayList<String> publishTo = new ArrayList<String>();
                            for (int i = 0; i < selectClass.size(); i++) {
                                ClassBean classBean = selectClass.get(i);
                                publishTo.add(classBean.get_id());
                            }

                            Fbdxxxlist_sub fdFbdxxxlist_sub=new Fbdxxxlist_sub();
                            fdFbdxxxlist_sub.set_fbdxidlist(publishTo);
                            fbdxxxlist.add(fdFbdxxxlist_sub);
                            //发布作业
                             publishHomework(deadline,fbdxxxlist,publishHomeworkToType);
                        }
                    }else if(publishHomeworkToType.equals("2")){//代表根据小组
                        if (selectGroup == null) { //数据有可能为空
                            Toast.makeText(mContext, "数据错误", Toast.LENGTH_SHORT).show();
                        } else {
                            //选中小组列表
                            //拆分各班级小组
                            Map<String,ArrayList<String>> stringStringHashMap=new HashMap<String,ArrayList<String>>();
                            for (ClassGroup classGroup : selectGroup) {
                                if(stringStringHashMap.containsKey(classGroup.get_classid())){
                                    List<String> publishTos=stringStringHashMap.get(classGroup.get_classid());
                                    publishTos.add(classGroup.get_id());
                                }else {
                                    ArrayList<String> publishTos=new ArrayList<String>();
                                    publishTos.add(classGroup.get_id());
                                    stringStringHashMap.put(classGroup.get_classid(),publishTos);
                                }
                            }
                            //设置fbdxxxlist参数
                            for (Map.Entry<String,ArrayList<String>> entity:stringStringHashMap.entrySet()) {
                                Fbdxxxlist_sub fdFbdxxxlist_sub=new Fbdxxxlist_sub();
                                fdFbdxxxlist_sub.set_bjid(entity.getKey());
                                fdFbdxxxlist_sub.set_fbdxidlist(entity.getValue());
                                fbdxxxlist.add(fdFbdxxxlist_sub);
                            }
                            //发布作业
                            publishHomework(deadline,fbdxxxlist,publishHomeworkToType);
                        }
                    }else if(publishHomeworkToType.equals("3")){//代表根据学生
                        if (selectStudent == null) { //数据有可能为空
                            Toast.makeText(mContext, "数据错误", Toast.LENGTH_SHORT).show();
                        } else {
                            //选中学生列表
                            //拆分各班级学生
                            Map<String,ArrayList<String>> stringStringHashMap=new HashMap<String,ArrayList<String>>();
                            // Uses the same grouping as group mode, but keyed by each student's
                            // class id and collecting login ids. For example, students s1 and s2
                            // in class C give one entry C: [s1, s2].
                            for (StudentDetail classGroup : selectStudent) {
                                if(stringStringHashMap.containsKey(classGroup.getClassid())){
                                    List<String> publishTos=stringStringHashMap.get(classGroup.getClassid());
                                    publishTos.add(classGroup.getLoginid());
                                }else {
                                    ArrayList<String> publishTos=new ArrayList<String>();
                                    publishTos.add(classGroup.getLoginid());
                                    stringStringHashMap.put(classGroup.getClassid(),publishTos);
                                }
                            }
                            //设置fbdxxxlist参数
                            for (Map.Entry<String,ArrayList<String>> entity:stringStringHashMap.entrySet()) {
                                Fbdxxxlist_sub fdFbdxxxlist_sub=new Fbdxxxlist_sub();
                                fdFbdxxxlist_sub.set_bjid(entity.getKey());
                                fdFbdxxxlist_sub.set_fbdxidlist(entity.getValue());
                                fbdxxxlist.add(fdFbdxxxlist_sub);
                            }

                            //发布作业
                            publishHomework(deadline,fbdxxxlist,publishHomeworkToType);
                        }
                    }
                }
            }
        });
    }

    /**
     * @param deadline           完成时间
     * @param fbdxxxlist         发布对象列表
     * @param publishHomeworkToType         发布作业对象的类型
     */
    private void publishHomework(String deadline, ArrayList<Fbdxxxlist_sub> fbdxxxlist,String publishHomeworkToType) {
        // Disabling Complete blocks a second submit until a callback arrives; both callbacks
        // re-enable it.
        tvComplete.setEnabled(false);
        ContinueSendHomework.InParam inParam = new ContinueSendHomework.InParam();
        // The request carries the current user's login id from UserManagerUtil along with the
        // homework id and type taken from the intent.
        inParam.set_jsloginid(UserManagerUtil.getloginID());
        inParam.set_zyid(homeworkID);
        inParam.set_zyjzsj(deadline);
        inParam.set_zylx(homeworkType);
        inParam.set_fbdxxxlist(fbdxxxlist);
        inParam.set_fbdxlx(publishHomeworkToType);
        ContinueSendHomework.execute(inParam, new ContinueSendHomework.ResultListener() {
            @Override
            public void onError(String errorMessage) {
                Logger.getLogger().e("发布作业失败：" + errorMessage);
                tvComplete.setEnabled(true);
                Toast.makeText(mContext, R.string.Failed_to_publish_homeowrok, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(ContinueSendHomework.OutParam outParam) {
                tvComplete.setEnabled(true);
                // Success needs three things: a non-null result, isSuccess equal to the string
                // "true", and non-null data. Anything else, including a null outParam, shows the
                // failure toast and leaves the screen open to try again.
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    Toast.makeText(mContext, R.string.Publish_homework_Successful, Toast.LENGTH_SHORT).show();
                    // SelectPublishToActivity finishes itself on this event, so the recipient
                    // chooser closes together with this screen.
                    RxBus.getInstance().post(new PublishHomeworkEvent(true));
                    finish();
                } else {
                    Toast.makeText(mContext, R.string.Failed_to_publish_homeowrok, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
