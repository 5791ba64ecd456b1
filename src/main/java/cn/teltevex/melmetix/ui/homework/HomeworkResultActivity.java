/*
 * Shows the score summary for one homework assignment and a per-student result list, and routes
 * each row to a viewing or marking screen. onCreate reads the assignment extras, builds the views,
 * then calls getScoreList, whose success callback fills the five progress rings and the submission
 * counters and appends one Entity per student to the shared entities list that ScoreAdapter
 * renders. Row buttons carry their list position as a tag, so lookAt and handWrite can find the
 * matching Entity. When a marking screen reports success through onActivityResult, the list is
 * cleared and requested again so the statuses and scores are current.
 */
package cn.teltevex.melmetix.ui.homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.mesage.TyMessageManager;
import cn.teltevex.appsupport.ui.widget.RoundProgressBar;
import cn.teltevex.appsupport.ui.widget.TyUnReadView;
import cn.teltevex.appsupport.util.StatusBarUtil;
import cn.teltevex.melmetix.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import melmetix.homework.api.GetHomeworkResult;
import melmetix.homework.entity.Xstjxxlist_sub;

/**
 * 作业成绩
 */
public class HomeworkResultActivity extends AppCompatActivity{
    private ImageView ivBack;
    private TextView tvTitle;

    /**
     * Average, high and low rings are scaled to totalScore; the objective and subjective rings
     * show percentages and are never given a max here.
     */
    private RoundProgressBar rpbAverage;
    private RoundProgressBar rpbHigh;
    private RoundProgressBar rpbLow;
    private RoundProgressBar rpbObjective;
    private RoundProgressBar rpbSubjective;
    private TextView tv_Objective, tv_Subjective;
    private TextView tvCurStudent;
    private TextView tvTotalStudent;
    private ListView lvScoreList;
    private ScoreAdapter scoreAdapter;
    /**
     * zyID is not part of the score request; it is only forwarded to the screens opened from a
     * row.
     */
    String zyID;//作业ID
    /**
     * Together with zyType, this is the key sent to GetHomeworkResult.
     */
    String zybzxxID;
    String zyType;
    String zyName;
    /**
     * Upper bound of the three score rings; falls back to 100 when the totalScore extra is missing
     * or not an integer.
     */
    private int totalScore;
    /**
     * Request code shared by both marking screens, so onActivityResult handles them the same way.
     */
    private final int REQ_CODE_CORRECT = 1001;

    /**
     * One student row, built from an Xstjxxlist_sub in the success callback; every field holds the
     * server's string codes and none is parsed to a number.
     */
    public class Entity{
        public String zylx;// 作业类型
        public String zytjid;//作业提交ID
        public String xsid;//学生ID
        /**
         * Set here only to "0", when an unread homework-correction message matches the submission
         * ID; otherwise it stays null until handWrite sets "1".
         */
        public String sfyd;//是否已阅读 0:未阅读，1:已阅读
        public String xsname;//姓名
        public String state;//状态：1-未提交，2-已提交，3-已批阅
        public String score;//成绩
    }
    /**
     * Shared by the adapter and both click handlers; a row position indexes straight into this
     * list.
     */
    private ArrayList<Entity> entities = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_result);
        StatusBarUtil.setTransparentForWindow(this);
        Intent intent = getIntent();
        zyID=intent.getStringExtra("zyID");
        zybzxxID=intent.getStringExtra("zybzxxID");
        zyType=intent.getStringExtra("zyType");
        zyName=intent.getStringExtra("zyName");
        // Integer.parseInt throws NumberFormatException for a null or non-numeric extra, so the
        // default of 100 survives in both cases.
        totalScore = 100;
        try{
            totalScore = Integer.parseInt(intent.getStringExtra("totalScore"));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        // Views must exist before the request, because the callback writes into the rings and the
        // adapter.
        initView();
        getScoreList();

    }

    private void initView(){
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        tvTitle.setText(R.string.homework_result);

        rpbAverage=(RoundProgressBar)findViewById(R.id.rpbAverage);
        rpbHigh=(RoundProgressBar)findViewById(R.id.rpbHigh);
        rpbLow=(RoundProgressBar)findViewById(R.id.rpbLow);
        rpbObjective=(RoundProgressBar)findViewById(R.id.rpbObjective);
        rpbSubjective=(RoundProgressBar)findViewById(R.id.rpbSubjective);
        tv_Objective=(TextView)findViewById(R.id.tv_Objective);
        tv_Subjective=(TextView)findViewById(R.id.tv_Subjective);
        tvCurStudent=(TextView)findViewById(R.id.tvCurStudent);
        tvTotalStudent=(TextView)findViewById(R.id.tvTotalStudent);
        lvScoreList=(ListView)findViewById(R.id.lvScoreList);
        // The adapter reads the activity's entities list directly, so it is empty until the
        // request succeeds.
        scoreAdapter=new ScoreAdapter(HomeworkResultActivity.this);
        lvScoreList.setAdapter(scoreAdapter);

        // The same listener also serves the row buttons, which it tells apart by view ID.
        ivBack.setOnClickListener(clickListener);

    }

    /**
     * 请求成绩数据
     */
    private void getScoreList(){
        // Only type and zybzxxID are sent; zyID plays no part in this request.
        GetHomeworkResult.InParam inParam=new GetHomeworkResult.InParam();
        inParam.set_zylx(zyType);
        inParam.set_zybzxxid(zybzxxID);

        GetHomeworkResult.execute(inParam, new GetHomeworkResult.ResultListener() {
            @Override
            public void onError(String error) {
                // A failed request leaves the rings and list as they were; nothing is retried.
                Toast.makeText(HomeworkResultActivity.this,R.string.request_fail,Toast.LENGTH_SHORT).show();
                Logger.getLogger().e("请求数据失败："+error);
            }

            @Override
            public void onSuccess(GetHomeworkResult.OutParam object) {
                // Any isSuccess value other than null or "false" counts as success.
                if(object==null|| object.get_isSuccess()==null || object.get_isSuccess().equals("false")){
                    Toast.makeText(HomeworkResultActivity.this,R.string.request_fail,Toast.LENGTH_SHORT).show();
                    return;
                }
                GetHomeworkResult.Data data=object.get_data();
                if(data==null){
                    Toast.makeText(HomeworkResultActivity.this,R.string.request_fail,Toast.LENGTH_SHORT).show();
                    return;
                }
//                平均分
                rpbAverage.setMax(totalScore);
                // The ring takes the rounded value while the label keeps the server text, e.g.
                // "85.6" gives progress Math.round(85.6f) = 86 and the label "85.6" plus the score
                // suffix; an empty value shows "-" at 0.
                if(!TextUtils.isEmpty(data.get_pjf())){
                    rpbAverage.setProgress(Math.round(Float.valueOf(data.get_pjf())));
                    rpbAverage.setTextContent(data.get_pjf() + getString(R.string.Score));
                }else{
                    rpbAverage.setProgress(0);
                    rpbAverage.setTextContent("-");
                }

                // Highest score, handled the same way as the average.
                rpbHigh.setMax(totalScore);
                if(!TextUtils.isEmpty(data.get_zgf())){
                    rpbHigh.setProgress(Math.round(Float.valueOf(data.get_zgf())));
                    rpbHigh.setTextContent(data.get_zgf() + getString(R.string.Score));
                }else{
                    rpbHigh.setProgress(0);
                    rpbHigh.setTextContent("-");
                }

                // Lowest score, handled the same way as the average.
                rpbLow.setMax(totalScore);
                if(!TextUtils.isEmpty(data.get_zdf())){
                    rpbLow.setProgress(Math.round(Float.valueOf(data.get_zdf())));
                    rpbLow.setTextContent(data.get_zdf() + getString(R.string.Score));
                }else{
                    rpbLow.setProgress(0);
                    rpbLow.setTextContent("-");
                }

                //客观题
                if(!TextUtils.isEmpty(data.get_kgtpjzql())) {
                    // Objective average correct rate is a percentage, e.g. "72.5" becomes progress
                    // 73 with the label "72.5%".
                    rpbObjective.setProgress(Math.round(Float.valueOf(data.get_kgtpjzql())));
                    rpbObjective.setTextContent(data.get_kgtpjzql() + "%");
                }else{
                    rpbObjective.setProgress(0);
                    rpbObjective.setTextContent("-");
                }
                //主观题
                if(zyType.equals("1")||zyType.equals("3")){
                    // For types "1" and "3" the subjective ring is always filled from zgtpjzql.
                    if(!TextUtils.isEmpty(data.get_zgtpjzql())) {
                        rpbSubjective.setProgress(Math.round(Float.valueOf(data.get_zgtpjzql())));
                        rpbSubjective.setTextContent(data.get_zgtpjzql() + "%");
                    }else{
                        rpbSubjective.setProgress(0);
                        rpbSubjective.setTextContent("-");
                    }
                }else if(zyType.equals("2")){
                    // For type "2", zdfs "1" or an empty zdfs hides the subjective ring and its
                    // label and renames the objective label to the general average correct rate;
                    // "2" fills the subjective ring; any other value leaves it untouched.
                    if(!TextUtils.isEmpty(data.get_zdfs())) {
                        if (data.get_zdfs().equals("1")) {
                            tv_Objective.setText(R.string.avage_correct_rate);
                            tv_Subjective.setVisibility(View.GONE);
                            rpbSubjective.setVisibility(View.GONE);
                        }else if(data.get_zdfs().equals("2")){
                            if(!TextUtils.isEmpty(data.get_zgtpjzql())) {
                                rpbSubjective.setProgress(Math.round(Float.valueOf(data.get_zgtpjzql())));
                                rpbSubjective.setTextContent(data.get_zgtpjzql() + "%");
                            }else{
                                rpbSubjective.setProgress(0);
                                rpbSubjective.setTextContent("-");
                            }

                        }
                    }else{
                        tv_Objective.setText(R.string.avage_correct_rate);
                        tv_Subjective.setVisibility(View.GONE);
                        rpbSubjective.setVisibility(View.GONE);
                    }
                }
//                已提交人数
                if(!TextUtils.isEmpty(data.get_ytjrs())){
                    // Submitted count falls back to "0" when the field is empty.
                    tvCurStudent.setText(data.get_ytjrs());
                }else{
                    tvCurStudent.setText("0");
                }
                if(!TextUtils.isEmpty(data.get_zrs())){
                    // Shown as a suffix to the submitted count, e.g. zrs "40" gives "/40" followed
                    // by the student label.
                    tvTotalStudent.setText("/"+data.get_zrs()+getString(R.string.hand_paper_student));
                }else{
                    tvTotalStudent.setText("/0"+getString(R.string.hand_paper_student));
                }
//                成绩列表
                List<String> messageList=TyMessageManager.getInstance().getHomeworkCorrectMessageList();
                // Submission IDs that still have an unread correction message; a match marks the
                // row's sfyd as "0" so the unread badge appears.
                List<Xstjxxlist_sub> xstjxxlist_subs=data.get_xstjxxlist();
                if(xstjxxlist_subs!=null && xstjxxlist_subs.size()>0){
                    for(Xstjxxlist_sub xstjxxlist_sub:xstjxxlist_subs){
                        // The assignment-level zyType is copied into every row, so all rows of one
                        // screen share the same type.
                        Entity entity=new Entity();
                        entity.xsname=xstjxxlist_sub.get_username();
                        entity.state=xstjxxlist_sub.get_zt();
                        entity.score=xstjxxlist_sub.get_zdf();
                        entity.zylx=zyType;
                        entity.zytjid=xstjxxlist_sub.get_id();
                        // Linear scan that stops at the first matching ID; with no messages sfyd
                        // stays null and no badge is shown.
                        if(messageList!=null && messageList.size()>0){
                            for(int i=0;i<messageList.size();i++){
                                String id=messageList.get(i);
                                if(id.equals(xstjxxlist_sub.get_id())){
                                    entity.sfyd="0";
                                    break;
                                }
                            }
                        }

                        // Rows are appended, so a reload relies on onActivityResult clearing the
                        // list first.
                        entities.add(entity);
                    }
                    // Only called when the response has rows; an empty list leaves the adapter
                    // unchanged.
                    scoreAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Row button tags hold the Integer position set in getView; String.valueOf turns it
            // into text that lookAt and handWrite parse back.
            switch (view.getId()){
                case R.id.ivBack:
                    setResult();
                    break;
                case R.id.ivHandWrite:
//                    手写
                    handWrite(String.valueOf(view.getTag()));
                    break;
                case R.id.ivLookAt:
                    //查看作业
                    lookAt(String.valueOf(view.getTag()));
                    break;

            }
        }
    };

    private void lookAt(String pos){
        // If the tag cannot be parsed, position falls back to 0 and the first row is used.
        int position=0;
        try{
            position=Integer.parseInt(pos);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        Entity entity=entities.get(position);

//                    作业状态：1-未提交，2-已提交，3-已批阅
        boolean isSubmitted=false;
        // Only "2" and "3" count as submitted; "1" and any other code leave isSubmitted false.
        switch (entity.state) {
            case "1"://未提交
                isSubmitted=false;
                break;
            case "2"://已提交
            case "3"://已批阅
                isSubmitted=true;
                break;
        }

//        作业类型：1-电子 2-文档 3-纸质
        int zylx =-1;
        // Maps the type code to a screen choice: "1" gives 0, "3" gives 1, "2" gives 2; any other
        // code stays -1 and no screen opens.
        switch (entity.zylx){
            case "1"://1电子作业
                zylx=0;
                break;
            case "3"://3纸质作业
                zylx=1;
                break;
            case "2"://2文档作业
                zylx=2;
                break;
        }

        switch (zylx){
            case 0:
            case 1:
                // Electronic and paper homework both open the paper result screen; the raw type
                // code is passed so it can tell them apart.
                Intent intentPaper = new Intent(this, PaperHomeworkResultActivity.class);
                intentPaper.putExtra("isSubmitted", isSubmitted);//未提交传false；已提交传true
                intentPaper.putExtra("zyID", zyID);//作业ID
                intentPaper.putExtra("zytjID", entity.zytjid);//作业提交ID
                intentPaper.putExtra("userName", entity.xsname);//姓名
                intentPaper.putExtra("zyName", zyName);
                intentPaper.putExtra("zyType", entity.zylx);
                startActivity(intentPaper);
                break;
            case 2:
                // Document homework uses its own screen, which takes the name under the "xsname"
                // key instead of "userName".
                Intent intentFile = new Intent(this, FileHomeworkActivity.class);
                intentFile.putExtra("isSubmitted", isSubmitted);//未提交传false；已提交传true
                intentFile.putExtra("zyID", zyID);
                intentFile.putExtra("zytjID", entity.zytjid);//作业提交ID
                intentFile.putExtra("xsname", entity.xsname);
                intentFile.putExtra("zyType", entity.zylx);
                startActivity(intentFile);
                break;
        }
    }

    private void handWrite(String pos){
        // Same position parsing as lookAt, with 0 as the fallback.
        int position=0;
        try{
            position=Integer.parseInt(pos);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        Entity entity=entities.get(position);
//              若作业的批阅状态为：未阅读，则点击后，状态更新为：已阅读。
        if(entity.sfyd!=null && entity.sfyd.equals("0")) {//判断批阅状态
            // The badge is cleared locally right away, and the message store is told the
            // submission has been read.
            entity.sfyd = "1";
            scoreAdapter.notifyDataSetChanged();
            //将作业标记为已阅读
            TyMessageManager.getInstance().updateReadMessageStats("02",entity.zytjid);
        }
        //        作业状态：1-未提交，2-已提交，3-已批阅
        switch (entity.state) {
            // Marking screens open only for submitted or already marked rows; "1" and unknown
            // states do nothing beyond the read update above.
            case "3"://已批阅
            case "2"://已提交

//        作业类型：1-电子 2-文档 3-纸质
                int zylx =-1;
                // Same type-code mapping as in lookAt.
                switch (entity.zylx){
                    case "1"://1电子作业
                        zylx=0;
                        break;
                    case "3"://3纸质作业
                        zylx=1;
                        break;
                    case "2"://2文档作业
                        zylx=2;
                        break;
                }
                // Case 0 falls through to case 1, so electronic and paper homework share the paper
                // marking screen.
                switch (zylx){
                    case 0:
//                        电子作业可批阅
                    case 1:
                        Intent intentPaper = new Intent(this, CorrectPaperHomeworkActivity.class);
                        intentPaper.putExtra("zyID", zyID);
                        intentPaper.putExtra("xsName", entity.xsname);
                        intentPaper.putExtra("zytjID", entity.zytjid);
                        intentPaper.putExtra("zyType", entity.zylx);
                        // Started for a result so a successful marking can trigger a reload in
                        // onActivityResult.
                        startActivityForResult(intentPaper, REQ_CODE_CORRECT);
                        break;
                    case 2:
                        Intent intentFile = new Intent(this, CorrectFileHomeworkActivity.class);
                        intentFile.putExtra("zyID", zyID);
                        intentFile.putExtra("xsName", entity.xsname);
                        intentFile.putExtra("zytjID", entity.zytjid);
                        intentFile.putExtra("zyType", entity.zylx);
                        startActivityForResult(intentFile, REQ_CODE_CORRECT);
                        break;
                }
                break;
            case "1"://未提交
                break;
        }
    }


    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    private final class ViewHolder{
        TextView tvName;
        TyUnReadView ivShowCorrectUnRead;
        TextView tvState;
        TextView tvScore;
        TextView tvScoreString;
        ImageView ivHandWrite, ivLookAt;
    }
    /**
     * Adapter over the activity's entities list; its position is the index used by the click
     * handlers.
     */
    private class ScoreAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        public ScoreAdapter(Context context) {
            inflater=LayoutInflater.from(context);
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
            // Position doubles as the ID because rows have no stable key of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Entity entity=entities.get(position);
            ViewHolder holder;
            // Listeners are attached once when a row is inflated, since the shared listener does
            // not depend on the row.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.listitem_homework_score,null);
                holder=new ViewHolder();
                holder.tvName =(TextView)convertView.findViewById(R.id.tvXsName);
                holder.ivShowCorrectUnRead =(TyUnReadView)convertView.findViewById(R.id.ivShowCorrectUnRead);
                holder.tvState=(TextView)convertView.findViewById(R.id.tvState);
                holder.tvScore=(TextView)convertView.findViewById(R.id.tvScore);
                holder.tvScoreString=(TextView)convertView.findViewById(R.id.tvScoreString);
                holder.ivHandWrite =(ImageView)convertView.findViewById(R.id.ivHandWrite);
                holder.ivLookAt=(ImageView)convertView.findViewById(R.id.ivLookAt);
                holder.ivHandWrite.setOnClickListener(clickListener);
                holder.ivLookAt.setOnClickListener(clickListener);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            holder.tvName.setText(entity.xsname);
            // The state label is chosen by code; any value other than "3" or "2" is shown as not
            // submitted.
            if(entity.state.equals("3")){//已批阅
                holder.tvState.setText("已批阅");
                holder.tvState.setTextColor(Color.parseColor("#666666"));
            }else if(entity.state.equals("2")){//已提交
                holder.tvState.setText("已提交");
                holder.tvState.setTextColor(Color.parseColor("#55BD4C"));
            }else{//未提交
                holder.tvState.setText("未提交");
                holder.tvState.setTextColor(Color.parseColor("#FF6666"));
            }
            // A score is shown only for marked rows with a non-empty score.
            if(entity.state.equals("3") && !TextUtils.isEmpty(entity.score)){
               holder.tvScore.setText(entity.score);
                holder.tvScore.setVisibility(View.VISIBLE);
                holder.tvScoreString.setVisibility(View.VISIBLE);
            }else{
                holder.tvScoreString.setVisibility(View.GONE);
                holder.tvScore.setVisibility(View.GONE);
            }
            // The marking button is hidden for states "1" and "3", so only submitted rows, or rows
            // with an unknown code, offer it.
            if(entity.state.equals("1")||entity.state.equals("3")){
                holder.ivHandWrite.setVisibility(View.GONE);
            }else{
                holder.ivHandWrite.setVisibility(View.VISIBLE);
            }

            // Viewing is offered for every state except not submitted.
            if(entity.state.equals("1")){
                holder.ivLookAt.setVisibility(View.GONE);
            }else{
                holder.ivLookAt.setVisibility(View.VISIBLE);
            }

            // Unread badge shows only when sfyd is "0", which comes from a matching correction
            // message.
            if(!TextUtils.isEmpty(entity.sfyd) && entity.sfyd.equals("0")){//是否阅读
                holder.ivShowCorrectUnRead.setVisibility(View.VISIBLE);
            }else{
                holder.ivShowCorrectUnRead.setVisibility(View.GONE);
            }
            // Tags are reset on every bind because a recycled row can move to another position.
            holder.ivHandWrite.setTag(position);
            holder.ivLookAt.setTag(position);

            return convertView;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful marking result with the correctSuccess extra set triggers a reload;
        // cancellations and other codes change nothing.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case REQ_CODE_CORRECT:
//                    批阅成功
                    boolean correctSuccess= data.getBooleanExtra("correctSuccess",false);
                    if(correctSuccess) {
                        // Clearing and notifying before the new request stops stale rows from
                        // showing and from being appended to.
                        entities.clear();
                        scoreAdapter.notifyDataSetChanged();
                        getScoreList();
                    }
                    break;
            }
        }
    }

    /**
     * The back icon and the back key both end here, so this screen always returns RESULT_OK to its
     * caller.
     */
    private void setResult(){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
       setResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs on each page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
