/*
 * Shows a test paper's title and description before the student starts it. onCreate reads the
 * paper id and type from the launching Intent, sets up the views, then requests the paper detail.
 * The asynchronous response fills the title, the description and the question list, and decides
 * whether the start button is visible. Pressing start hands the paper name and the converted
 * questions to PaperActivity and closes this screen. The type value chooses both the header icon
 * and the flag sent with the request, so the two stay in step.
 */
package cn.teltevex.melmetix.ui.academictest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.tqmanager.bean.TestQuestion;
import cn.teltevex.appsupport.ui.widget.TyTitleView;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.util.ObjConvertUtil;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import melmetix.academictest.api.GetPaperDetailForS;

public class PaperDesActivity extends Activity {

    private RelativeLayout rlHomeworkTitleLayout;
    private TextView tvTitle;
    private TextView tvDescription;
    private Button btnStart;

    private TyTitleView tyTitleView;

    private String id;
    private String type;
    private String name;
    /**
     * Starts empty and is replaced only when a response carries at least one question; the start
     * button is made visible only in that case, so a start press after a successful load carries
     * the converted questions.
     */
    private List<TestQuestion> testQuestions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_description);

        StatusBarUtil.setTransparentForWindow(this);

        Intent intent= getIntent();
        // Either extra may be null: a null or empty id stops the detail request, and a null type
        // is treated like "01".
        id=intent.getStringExtra("id");
        type=intent.getStringExtra("type");

        initView();
        getPaperDetail();
    }

    //与用户交互相关
    private void initView(){
        rlHomeworkTitleLayout = (RelativeLayout) findViewById(R.id.rlHomeworkTitleLayout);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ImageView tvPartTitle = (ImageView) findViewById(R.id.tvPartTitle);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        btnStart = (Button) findViewById(R.id.btnStart);

        ivBack.setOnClickListener(clickListener);
        btnStart.setOnClickListener(clickListener);
        tvTitle.setOnClickListener(clickListener);

        // A null type or "01" picks icon A; any other value, including an empty string, picks icon
        // B. getPaperDetail repeats the same test for its request flag.
        if(type == null || type.equals("01")) {
            tvPartTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_paper_a));
        }else {
            tvPartTitle.setImageDrawable(getResources().getDrawable(R.drawable.icon_paper_b));
        }

        tyTitleView = new TyTitleView(this);
    }

    //点击事件
    private View.OnClickListener clickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This local is the clicked view's id and hides the paper id field inside the
            // listener.
            int id = v.getId();
            switch (id){
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.tvTitle:
                    tyTitleView.showTitleView(tvTitle.getText().toString().trim(), rlHomeworkTitleLayout);
                    break;
                case R.id.btnStart:
                    Intent intent = new Intent(PaperDesActivity.this, PaperActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name",name);
                    bundle.putString("origin","des");
                    // The cast is needed because putSerializable takes a Serializable and the
                    // field is declared as List.
                    bundle.putSerializable("testQuestionList",(Serializable)testQuestions);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing after the start means that going back from PaperActivity does not
                    // return to this description.
                    finish();
                    break;
            }
        }
    };

    //获取试卷详情
    private void getPaperDetail(){
        // Without a paper id no request is sent, so the title, description and question list keep
        // their initial content.
        if(id==null||id.isEmpty()){
            Logger.getLogger().e("试卷ID为空，不能获取试题详情");
            return;
        }
        GetPaperDetailForS.InParam inParam =new GetPaperDetailForS.InParam();
        // The login id is read from the "MelmeTixTeacher" preferences under "userID".
        inParam.set_loginid(SPStoreUtil.getString("MelmeTixTeacher","userID"));
        inParam.set_sjid(id);
        // Example: type "01" sends an empty ifqz, while type "02" sends "true".
        if(type == null || type.equals("01")){
            inParam.set_ifqz("");
        }else {
            inParam.set_ifqz("true");
        }

        GetPaperDetailForS.execute(inParam, new GetPaperDetailForS.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("请求失败："+s);
                Toast.makeText(PaperDesActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetPaperDetailForS.OutParam outParam) {
                // A null response, or any isSuccess value other than the exact string "true",
                // counts as a failure, and no view is changed.
                if(outParam==null||!outParam.get_isSuccess().equals("true")){
                    Toast.makeText(PaperDesActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any exception while reading the data, such as a null data object, is logged and
                // reported with the same failure toast.
                try {
                    GetPaperDetailForS.Data data_sub = outParam.get_data();
                    name = data_sub.get_sjmc();
                    tvTitle.setText(name);
                    tvDescription.setText(data_sub.get_sjms());
                    // Only a non-null, non-empty question list enables starting; otherwise the
                    // button is hidden and the user is told the list is empty.
                    if(data_sub.get_stlist() != null && data_sub.get_stlist().size() > 0) {
                        testQuestions = ObjConvertUtil.stListToTQList(data_sub.get_stlist(), false);
                        btnStart.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(PaperDesActivity.this, R.string.tqlist_is_empty, Toast.LENGTH_SHORT).show();
                        btnStart.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    Logger.getLogger().e("请求失败："+e.getMessage());
                    Toast.makeText(PaperDesActivity.this, R.string.request_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng resume and pause calls are paired per activity to track its session.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
