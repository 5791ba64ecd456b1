/*
 * Shows the result of a submitted paper homework: the total score, plus a grid of question numbers
 * for each of three sections (choice, fill-in-blank and short-answer). onCreate reads the homework
 * identifiers, binds the views, then calls getData. getData asks GetSTHomeworkResult for the
 * result by type and zytjID. Each section's rows are flattened into Entity objects for a
 * TestResultAdapter, which colours every cell by the question's state and correctness. Tapping a
 * cell opens PaperHomeworkActivity at that question in result mode. Returning with Request_Code
 * runs getData again, so the grids show any score changes. onResume and onPause report the session
 * to Umeng's MobclickAgent.
 */
package cn.teltevex.melmetix.ui.homework;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.melmetix.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.api.GetSTHomeworkResult;
import melmetix.homework.entity.JdtModelList_sub;
import melmetix.homework.entity.TktModelList_sub;
import melmetix.homework.entity.XztModelList_sub;

public class PaperHomeworkResultActivity extends AppCompatActivity{

    private final static String Intent_zyID = "zyID";                                   //零散作业ID
    private final static String Intent_zyBzxxID = "zyBzxxID";                                   //零散作业标准信息ID
    private final static String Intent_zyName = "zyName";                               //零散作业名称
    private final static String Intent_zytjID = "zytjID";
    private final static String Intent_zyType = "zyType";                               //作业类型ID
    private final static String Intent_isSubmitted = "isSubmitted";                 //是否已提交(解析和状态判断)
    /**
     * The request code for opening the question screen. Any return with this code reloads the
     * data, whatever its result code.
     */
    private static final int Request_Code = 1005;                                   //跳转请求

    /**
     * These identifiers are forwarded unchanged to PaperHomeworkActivity when a cell is tapped.
     */
    private String zyID;
    private String zyBzxxID;                                                        //标准信息ID
    private String zytjID;
    private String zyType;
    private boolean isSubmitted;

    private TextView tvScore;                                                       //试卷得分
    private GridView gvChoice;                                                      //选择题Gridview
    private GridView gvBlankFilling;                                                //填空题Gridview
    private GridView gvAnswer;                                                      //简答题Gridview
    private TextView tvChoiceDetail;                                                //选择题介绍
    private TextView tvBlankFillingDetail;                                          //填空题介绍
    private TextView tvAnswerDetail;                                                //简答题介绍
    private TestResultAdapter adapterChoice;                                        //选择题数据适配器
    private TestResultAdapter adapterBlank;                                         //填空题数据适配器
    private TestResultAdapter adapterAnswer;                                        //简答题数据适配器
    /**
     * Each section layout is hidden when its list comes back null or empty.
     */
    private LinearLayout llyChoice;                                                 //选择题布局(用户不做时，隐藏)
    private LinearLayout llyBlankFilling;                                           //填空题布局(用户不做时，隐藏)
    private LinearLayout llyAnswer;                                                 //简答题布局(用户不做时，隐藏)


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_paper_result);

        //沉浸状态栏
        StatusBarUtil.setTranslucent(this, 0);

        //获取数据
        Intent intent = getIntent();
        zyID = intent.getStringExtra(Intent_zyID);
        zyBzxxID = intent.getStringExtra(Intent_zyBzxxID);
        String zyName = intent.getStringExtra(Intent_zyName);
        isSubmitted = intent.getBooleanExtra(Intent_isSubmitted,false);
        zytjID = intent.getStringExtra(Intent_zytjID);
        zyType = intent.getStringExtra(Intent_zyType);

        //找到通用的控件
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvScore = (TextView) findViewById(R.id.tvScore);
        TextView tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvChoiceDetail = (TextView) findViewById(R.id.tvChoiceDetail);
        tvBlankFillingDetail = (TextView) findViewById(R.id.tvBlankFillingDetail);
        tvAnswerDetail = (TextView) findViewById(R.id.tvAnswerDetail);
        gvChoice = (GridView) findViewById(R.id.gvChoice);
        gvBlankFilling = (GridView) findViewById(R.id.gvBlankFilling);
        gvAnswer = (GridView) findViewById(R.id.gvAnswer);
        llyChoice = (LinearLayout) findViewById(R.id.llyChoice);
        llyBlankFilling = (LinearLayout) findViewById(R.id.llyBlankFilling);
        llyAnswer = (LinearLayout) findViewById(R.id.llyAnswer);

        //其它设置
        ivBack.setOnClickListener(clickListener);
        tvTitle.setText(zyName);
        // The user name is read from a literal "userName" extra, not from a constant.
        tvUserName.setText(getIntent().getStringExtra("userName"));
        gvChoice.setOnItemClickListener(itemClickListener);
        gvBlankFilling.setOnItemClickListener(itemClickListener);
        gvAnswer.setOnItemClickListener(itemClickListener);

        //获取数据
        getData();
    }

    /**
     * PaperHomeworkActivity already sets RESULT_OK on creation in result mode, but the reload here
     * does not check resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case Request_Code:
                getData();
                break;
        }
    }

    /**
     * The request is sent with zyType and zytjID, and the reply fills all three sections. Each
     * section builds a new adapter, so a reload replaces the grid contents rather than appending
     * to them.
     */
    private void getData(){
        //请求数据
        GetSTHomeworkResult.InParam inParam = new GetSTHomeworkResult.InParam();
        inParam.set_zylx(zyType);
        inParam.set_zytjid(zytjID);
        GetSTHomeworkResult.execute(inParam, new GetSTHomeworkResult.ResultListener() {

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(PaperHomeworkResultActivity.this,R.string.request_fail,Toast.LENGTH_SHORT).show();
                Logger.getLogger().e("请求数据失败："+errorMsg);
            }

            @Override
            public void onSuccess(GetSTHomeworkResult.OutParam outParam) {
                //显示总分
                String score = outParam.get_data().get_zf();
                // A null or empty total leaves the score view's current text unchanged.
                if ((score != null) && (!score.isEmpty())) {
                    tvScore.setText(score);
                }

                //选择题GridView(隐藏或显示)
                List<XztModelList_sub> xztList = outParam.get_data().get_xztModelList();
                if((xztList == null) || (xztList.size()==0)){
                    llyChoice.setVisibility(View.GONE);
                }else{
                    // Sums the full scores (fz) of the section's questions, so each fz must parse
                    // as a float. Example: fz values "2", "2" and "1.5" sum to 5.5. The detail
                    // text then receives the count "3" and the score "5.5".
                    float questionTypeSum = 0f;
                    ArrayList<Entity> entities = new ArrayList<Entity>();
                    for(int i=0;i<xztList.size();i++){
                        XztModelList_sub item = xztList.get(i);
                        Entity entity = new Entity();
                        entity.stid = item.get_stid();
                        entity.number = item.get_px();
                        entity.questionScore = item.get_fz();
                        entity.score = item.get_df();
                        entity.isRight = item.get_sfzq();
                        entity.isAnswerEmpty = item.get_dawk();
                        entity.state = item.get_zt();
                        entities.add(entity);
                        // Float.valueOf throws on a null or non-numeric fz, which ends this
                        // callback before the adapter is set.
                        questionTypeSum += Float.valueOf(entity.questionScore);
                    }
                    tvChoiceDetail.setText(String.format(getString(R.string.test_detail),String.valueOf(entities.size()),String.format("%.1f",questionTypeSum)));
                    adapterChoice = new TestResultAdapter(PaperHomeworkResultActivity.this,entities);
                    gvChoice.setAdapter(adapterChoice);
                }

                //填空题GridView(隐藏或显示)
                List<TktModelList_sub> tktList = outParam.get_data().get_tktModelList();
                if((tktList == null) || (tktList.size() == 0)){
                    llyBlankFilling.setVisibility(View.GONE);
                }else{
                    // Same steps as the choice section, applied to the fill-in-blank rows. The sum
                    // is restarted at zero for each section.
                    float questionTypeSum = 0f;
                    ArrayList<Entity> entities = new ArrayList<Entity>();
                    for(int i=0;i<tktList.size();i++){
                        TktModelList_sub item = tktList.get(i);
                        Entity entity = new Entity();
                        entity.stid = item.get_stid();
                        entity.number = item.get_px();
                        entity.questionScore = item.get_fz();
                        entity.score = item.get_df();
                        entity.isRight = item.get_sfzq();
                        entity.isAnswerEmpty = item.get_dawk();
                        entity.state = item.get_zt();
                        entities.add(entity);
                        questionTypeSum += Float.valueOf(entity.questionScore);
                    }
                    tvBlankFillingDetail.setText(String.format(getString(R.string.test_detail), String.valueOf(entities.size()),String.format("%.1f",questionTypeSum)));
                    adapterBlank = new TestResultAdapter(PaperHomeworkResultActivity.this,entities);
                    gvBlankFilling.setAdapter(adapterBlank);
                }
                //简答题GridView(隐藏或显示)
                List<JdtModelList_sub> jdtList = outParam.get_data().get_jdtModelList();
                if((jdtList == null) || (jdtList.size() == 0)){
                    llyAnswer.setVisibility(View.GONE);
                }else{
                    // Same steps again for the short-answer rows. An empty list hides only this
                    // section and leaves the other two as built.
                    float questionTypeSum = 0f;
                    ArrayList<Entity> entities = new ArrayList<Entity>();
                    for(int i=0;i<jdtList.size();i++){
                        JdtModelList_sub item = jdtList.get(i);
                        Entity entity = new Entity();
                        entity.stid = item.get_stid();
                        entity.number = item.get_px();
                        entity.questionScore = item.get_fz();
                        entity.score = item.get_df();
                        entity.isRight = item.get_sfzq();
                        entity.isAnswerEmpty = item.get_dawk();
                        entity.state = item.get_zt();
                        entities.add(entity);
                        questionTypeSum += Float.valueOf(entity.questionScore);
                    }
                    tvAnswerDetail.setText(String.format(getString(R.string.test_detail), String.valueOf(entities.size()),String.format("%.1f",questionTypeSum)));
                    adapterAnswer = new TestResultAdapter(PaperHomeworkResultActivity.this,entities);
                    gvAnswer.setAdapter(adapterAnswer);
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ivBack:
                    PaperHomeworkResultActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Picks the adapter that matches the tapped grid's ID. Each adapter exists only once its
     * section has data, and a section without data is hidden.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
            Entity entity = null;
            switch(parent.getId()){
                case R.id.gvChoice:
                    entity = adapterChoice.getItem(position);break;
                case R.id.gvBlankFilling:
                    entity = adapterBlank.getItem(position);break;
                case R.id.gvAnswer:
                    entity = adapterAnswer.getItem(position);break;
            }
            if(entity != null){
                Intent intent = new Intent(PaperHomeworkResultActivity.this,PaperHomeworkActivity.class);

                intent.putExtra("isSubmitted",isSubmitted);
                intent.putExtra("zyID",zyID);
                intent.putExtra("zyType",zyType);
                intent.putExtra("bzxxid",zyBzxxID);
                intent.putExtra("zytjID",zytjID);
                // The question ID and type extras are sent empty, and the question is identified
                // only through "position". The receiving screen turns a non-empty position into
                // its testQuestionID.
                intent.putExtra("stID","");
                intent.putExtra("stlx","");
                // Result mode makes the question screen return RESULT_OK and lets its nav button
                // close it.
                intent.putExtra("origin",PaperHomeworkActivity.Origin_Result);
                // String.valueOf turns a null stid into the text "null" rather than an empty
                // value.
                intent.putExtra("position",String.valueOf(entity.stid));
                startActivityForResult(intent,Request_Code);
            }
        }
    };


    /**
     * Caches a cell's two text views in its tag, so recycled cells skip findViewById.
     */
    private final class ViewHolder{
        public TextView number;
        public TextView score;
    }

    /**
     * A common shape for rows from the three section lists, which expose the same getters. Every
     * field keeps the server's text as received.
     */
    private class Entity{
        public String stid;
        public String number;
        public String score;
        public String questionScore;
        public String isRight;
        public String isAnswerEmpty;
        /**
         * isRight uses "0" for wrong, "1" for right and "2" for partly right. isAnswerEmpty is
         * compared with "true".
         */
        public String state;              //1：未做；2：已做；3：未做完
    }

    /**
     * MobclickAgent.onResume and onPause must stay paired in these two lifecycle methods for Umeng
     * to time the session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private class TestResultAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private ArrayList<Entity> entities = null;

        /**
         * The adapter keeps the given list itself, so getCount and getItem read the same entities
         * that were passed in.
         */
        public TestResultAdapter(Context context,ArrayList<Entity> entities){
            inflater = LayoutInflater.from(context);
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Entity getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the item ID; the question's stid is read from getItem
            // instead.
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Entity entity = entities.get(position);
            ViewHolder viewHolder;
            // A new cell is inflated only when there is no recycled view. Otherwise the ViewHolder
            // is taken from the tag, and the cell keeps its old styling until one of the branches
            // below overwrites it.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.griditem_test_score,null);
                viewHolder = new ViewHolder();
                viewHolder.number = (TextView) convertView.findViewById(R.id.tvNum);
                viewHolder.score = (TextView) convertView.findViewById(R.id.tvTestScore);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.number.setText(entity.number);
            // The score text is the raw df value followed by the Score string.
            viewHolder.score.setText(entity.score + getString(R.string.Score));
            //根据状态来判断样式
            if(!TextUtils.isEmpty(entity.state)){
                if(entity.state.equals("1")){  //未做
                    if(!TextUtils.isEmpty(entity.isAnswerEmpty)){
                        if(entity.isAnswerEmpty.equals("true")){ //答案为空
                            viewHolder.number.setBackgroundResource(R.drawable.round_hollow_gray);
                            viewHolder.number.setTextColor(getResources().getColor(R.color.text_dark_gray));
                        }else{ //答案不为空
                            viewHolder.number.setBackgroundResource(R.drawable.round_full_green);
                            viewHolder.number.setTextColor(getResources().getColor(R.color.white));
                        }
                    }else{
                        Logger.getLogger().e("--->答案是否为空字段为空");
                        viewHolder.number.setBackgroundResource(R.drawable.round_hollow_gray);
                        viewHolder.number.setTextColor(getResources().getColor(R.color.text_dark_gray));
                    }
                }else if(entity.state.equals("2")){    //已做
                    if(!TextUtils.isEmpty(entity.isRight)){
                        // isRight values other than "0", "1" and "2" match no case, so no style is
                        // set for them.
                        switch(entity.isRight){
                            case "0":   //错误
                                viewHolder.number.setBackgroundResource(R.drawable.round_full_light_red);
                                viewHolder.number.setTextColor(getResources().getColor(R.color.white));
                                break;
                            case "1":   //正确
                                viewHolder.number.setBackgroundResource(R.drawable.round_full_blue);
                                viewHolder.number.setTextColor(getResources().getColor(R.color.white));
                                break;
                            case "2":   //部分正确
                                viewHolder.number.setBackgroundResource(R.drawable.round_full_orange);
                                viewHolder.number.setTextColor(getResources().getColor(R.color.white));
                                break;
                        }
                    }else{
                        Logger.getLogger().e("--->是否正确字段为空");
                        viewHolder.number.setBackgroundResource(R.drawable.round_hollow_gray);
                        viewHolder.number.setTextColor(getResources().getColor(R.color.text_dark_gray));
                    }
                }else if(entity.state.equals("3")){    //未做完
                    viewHolder.number.setBackgroundResource(R.drawable.round_hollow_gray);
                    viewHolder.number.setTextColor(getResources().getColor(R.color.text_dark_gray));
                }
            }else{
                Logger.getLogger().e("--->状态字段为空");
                viewHolder.number.setBackgroundResource(R.drawable.round_hollow_gray);
                viewHolder.number.setTextColor(getResources().getColor(R.color.text_dark_gray));
            }

            return convertView;
        }
    }
}
