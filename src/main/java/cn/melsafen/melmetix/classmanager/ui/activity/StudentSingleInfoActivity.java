/*
 * Shows one student's profile, fetched from the GetUserInfo service. onCreate reads a flag and a
 * bundle (classId, studentId, studentName, studentBean) from the launching intent. It then builds
 * the views and requests the user record for studentId in classId. The success callback hands the
 * record to setUserInfo, which fills the avatar, text fields and parent list. initView must run
 * before the request because the callback writes straight into the view fields and the adapter it
 * creates. Tapping the group row opens GroupActivity with the displayed group names, but only when
 * that text is not blank.
 */
package cn.melsafen.melmetix.classmanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.adapter.StudentParentInfoAdapter;
import cn.melsafen.melmetix.classmanager.bean.StudentDetail;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.util.CommonUtil;

import melmetix.login.api.GetUserInfo;

public class StudentSingleInfoActivity extends BaseActivity {
    /**
     * Tag for Log calls, taken from the runtime simple class name.
     */
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private String flag;
    private String classId, studentId, studentName;
    private StudentDetail studentBean;
    private RelativeLayout relativeLayout_divideGroup; //分组
    private ImageView circleImageView_tx;
    private TextView tv_phone,tv_name,tv_userType,tv_gender;//手机号，姓名，类型，性别
    private TextView groupNameList;
    private TextView tv_wechatId, tv_qqId;//微信，qq号

    private ListView listView;
    private StudentParentInfoAdapter mAdaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info);
        mContext = StudentSingleInfoActivity.this;

        Intent intent = getIntent();
        // If the intent or its bundle is missing, classId and studentId stay null and getUserInfo
        // is still called with those nulls.
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "onCreate: flag:" + flag);
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                classId = bundle.getString("classId");
                studentId = bundle.getString("studentId");
                studentName = bundle.getString("studentName");
                studentBean = (StudentDetail) bundle.getSerializable("studentBean");
                Log.i(TAG, "onCreate: classId:" + classId);
                Log.i(TAG, "studentId:" + studentId + ",studentName:" + studentName);
                Log.i(TAG, "studentBean:" + studentBean.toString());
            }
        }

        // Views and the adapter are created here before the request, since the asynchronous result
        // is written into them.
        initView();
        getUserInfo(studentId,classId);
    }

    private void initView() {
        setBackBtn();
        setTitle(getString(R.string.classmg_personal_Info));

        relativeLayout_divideGroup = (RelativeLayout) findViewById(R.id.relativeLayout_divideGroup); //分组
        relativeLayout_divideGroup.setOnClickListener(mOnClickListener);

        circleImageView_tx = (ImageView) findViewById(R.id.circleImageView_tx);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_userType = (TextView) findViewById(R.id.tv_userType);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        groupNameList = (TextView) findViewById(R.id.groupNameList);
        tv_wechatId = (TextView) findViewById(R.id.tv_wechatId);
        tv_qqId = (TextView) findViewById(R.id.tv_qqId);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter starts empty and is only filled by setUserInfo once the service returns a
        // non-empty parent list.
        mAdaper = new StudentParentInfoAdapter(mContext);
        listView.setAdapter(mAdaper);
        // A zero divider height leaves no visible line between parent rows.
        listView.setDividerHeight(0);


    }

    /**
     * Builds the request with the given user id and class id and a fixed user type of "02", then
     * runs it with a listener that either logs the error or fills the screen.
     */
    private void getUserInfo(String userID, String classId) {
        GetUserInfo.InParam inParam = new GetUserInfo.InParam();
        inParam.set_userid(userID);
        inParam.set_classid(classId);
        inParam.set_usertype("02");//(01：老师  02：学生)
        GetUserInfo.execute(inParam, new GetUserInfo.ResultListener() {
            @Override
            public void onError(String errorCode) {
                // Errors are only logged, so the screen keeps whatever the layout shows by
                // default.
                Logger.getLogger().e("获取用户信息失败："+errorCode);
            }

            @Override
            public void onSuccess(GetUserInfo.OutParam outParam) {
                // A null response, an isSuccess other than the string "true", or null data all
                // count as failure and only raise a toast, leaving the views unchanged.
                if (outParam == null || !"true".equals(outParam.get_isSuccess()) || outParam.get_data() == null) {
                    Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
                } else {
                    GetUserInfo.Data userInfo = outParam.get_data();
                    setUserInfo(userInfo);
                }
            }
        });
    }

    /**
     * Copies one user record into the views; fields it cannot map are left as they were.
     */
    private void setUserInfo(GetUserInfo.Data userInfo) {
        //圆形头像
        ImageUtil.loadImageBig(mContext, CommonUtil.downloadImageUrl + userInfo.get_picture(), R.drawable.student_icon,
                circleImageView_tx);

        // Phone and name are set as returned, so a null value shows as empty text.
        tv_phone.setText(userInfo.get_phonenum());

        tv_name.setText(userInfo.get_username());

        // Only "01" and "02" are mapped; an empty or any other type leaves tv_userType untouched.
        if (!TextUtils.isEmpty(userInfo.get_usertype()) && userInfo.get_usertype().equals("01")) {
            tv_userType.setText(R.string.classmg_teacher);
        } else if (!TextUtils.isEmpty(userInfo.get_usertype()) && userInfo.get_usertype().equals("02")) {
            tv_userType.setText(R.string.classmg_student);
        }

        // Sex "1" maps to the male string and "2" to the female string; empty or other values
        // leave tv_gender as it was.
        if (!TextUtils.isEmpty(userInfo.get_sex())){
            if (userInfo.get_sex().equals("1")){
                tv_gender.setText(R.string.classmg_male);
            }else if (userInfo.get_sex().equals("2")){
                tv_gender.setText(R.string.classmg_female);
            }
        }

        //学生分组
        groupNameList.setText(userInfo.get_xsfzs());

        tv_wechatId.setText(userInfo.get_weixin());
        tv_qqId.setText(userInfo.get_qq());

        //家长
        if (userInfo.get_xsjzglList()!=null&&userInfo.get_xsjzglList().size()>0){
            mAdaper.setList(userInfo.get_xsjzglList());
        }

    }

    /**
     * Handles taps on the group row only; other ids fall through with no effect.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.relativeLayout_divideGroup) {
                // The text is trimmed just for this check, so whitespace-only group text also
                // counts as empty and shows the group_is_null toast.
                if (!"".equals(groupNameList.getText().toString().trim())){
                    Intent intent = new Intent(mContext, GroupActivity.class);
                    intent.putExtra("flag", "goGroupActivity");

                    Bundle bundle = new Bundle();
                    // The untrimmed text is passed on under the key "groupName".
                    bundle.putString("groupName", groupNameList.getText().toString());
                    intent.putExtra("bundle", bundle);

                    startActivity(intent);
                }else{
                    Toast.makeText(mContext,R.string.group_is_null,Toast.LENGTH_SHORT).show();
                }


            }
        }
    };
}
