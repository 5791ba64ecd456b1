/*
 * Shows the results of one test paper for a class: summary dials for average, excellent rate,
 * highest score, pass rate, lowest score and standard deviation, plus a ten-column score histogram
 * and a five-row bucket table. onCreate reads the paper, class, grade and volume from the
 * launching intent, binds and zeroes the views in initView, and then fires two independent network
 * queries. queryCLZB fills the dials, while queryCJFB caches four distributions (class, school,
 * area, network) and renders the class one. The four scope tabs then only re-render from that
 * cache. Choosing another paper through the selection screen replaces sjid and reruns both
 * queries.
 */
package cn.teltevex.melmetix.learninganalysis.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.utils.DensityUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.ui.entity.Element;
import cn.teltevex.appsupport.ui.widget.RoundProgressBar;
import cn.teltevex.appsupport.util.ResContainer;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.bean.ScoreObj;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import melmetix.learningAnalysis.api.GetCjfbtFMob;
import melmetix.learningAnalysis.api.GetXyfxClzbFMob;
import melmetix.learningAnalysis.api.GetZjmlSjFMoblist;
import melmetix.learningAnalysis.entity.Tbdata_sub;
import melmetix.learningAnalysis.entity.Zsdysjlist_sub;
import melmetix.learningAnalysis.entity.Zxsjlist_sub;

public class LearningAnalysisDetailActivity extends BaseActivity {

    /**
     * Request code used to start the paper selection screen; onActivityResult matches the returned
     * result against it.
     */
    private static final int REQ_SELECT_DIRECTORY = 3;

    private ImageView img_back;

    private TextView tv_xzsj;
    private RoundProgressBar rpb_pjf;
    private RoundProgressBar tp_youdiulv;
    private RoundProgressBar iv_zuigaofen;
    private RoundProgressBar iv_jigelv;
    private RoundProgressBar iv_zuidifen;
    private RoundProgressBar iv_biaozhuncha;
    private TextView tv_bzc;
    private TextView tv_one_f;
    private TextView tv_one_s;
    private TextView tv_two_f;
    private TextView tv_two_s;
    private TextView tv_three_f;
    private TextView tv_three_s;
    private TextView tv_four_f;
    private TextView tv_four_s;
    private TextView tv_five_f;
    private TextView tv_five_s;
    /**
     * Paper id; the empty string is treated as "no paper chosen" by the click handler, which
     * refuses to open either analysis screen while it is empty.
     */
    private String sjid = "";
    /**
     * Paper name from the intent; initView shows it as the title only when it is not the empty
     * string.
     */
    private String sjmc = "";
    private String flag;
    private String grade;
    private String volume;
    private TextView tv_class;
    private TextView tv_school;
    private TextView tv_area;
    private TextView tv_net;
    private String userID;
    private String queryType = "";
    private TextView tv_max_x;
    private TextView tv_max_half;
    private TextView tv_title;
    private RelativeLayout relativeLayout_sttglfx;
    private RelativeLayout relativeLayout_csctfx;

    private String classId;
    private String className;
    /**
     * Cached distributions from the last queryCJFB reply, used in order class, school, area,
     * network (indices 0 to 3). It is rendered only when it holds exactly four entries, so after a
     * reply of any other size the tabs render nothing.
     */
    private ArrayList<GetCjfbtFMob.Data_sub> cjfbList = new ArrayList<>();
    /**
     * Looks up view ids by their resource name, which lets initView reach the ten numbered
     * histogram columns in a loop.
     */
    ResContainer resContainer;

    private ViewGroup viewGroup = null;

    /**
     * Keyed "tv_rs_1" to "tv_rs_10"; setPercentBg writes list position i into key i + 1. fsMap and
     * llMap follow the same numbering with "tv_fs_" and "ll_fs_".
     */
    Map<String, TextView> rsMap = new HashMap<>();
    Map<String, TextView> fsMap = new HashMap<>();
    Map<String, LinearLayout> llMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_learning_analysis);

        // The login id is sent only by queryCJFB.
        userID = UserManagerUtil.getloginID();

        resContainer = ResContainer.get(mContext);

        //get params
        Intent intent = getIntent();
        // The extras are read before initView and getData run, because the title and both queries
        // depend on sjmc, grade, volume, classId and sjid.
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "onCreate: " + flag);

            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                sjid = bundle.getString("sjid");
                sjmc = bundle.getString("sjmc");
                classId = bundle.getString("classId");
                className = bundle.getString("className");
                grade = bundle.getString("grade");
                volume = bundle.getString("volume");
                Log.i(TAG, "sjid:" + sjid);
                Log.i(TAG, "sjmc:" + sjmc);
                Log.i(TAG, "classId:" + classId);
                Log.i(TAG, "className:" + className);
                Log.i(TAG, "grade:" + grade);
                Log.i(TAG, "volume:" + volume);
            }

        } else {
            Log.i(TAG, "Not receive parameter!");
        }
        // initView must finish before getData, since the network callbacks write into the views
        // bound there.
        initView();
        getData();

    }


    private void initView() {
        //返回上一级
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_xzsj = (TextView) findViewById(R.id.tv_xzsj);
        tv_xzsj.setOnClickListener(mOnClickListener);
        // When sjmc is empty, the layout's own title text is left in place.
        if (!"".equals(sjmc)) {
            tv_title.setText(sjmc);
        }
        //考试成绩分析
        relativeLayout_sttglfx = (RelativeLayout) findViewById(R.id.relativeLayout_sttglfx);
        relativeLayout_sttglfx.setOnClickListener(mOnClickListener);

        relativeLayout_csctfx = (RelativeLayout) findViewById(R.id.relativeLayout_csctfx);
        relativeLayout_csctfx.setOnClickListener(mOnClickListener);

        //班级考试情况分析
        //平均分
        rpb_pjf = (RoundProgressBar) findViewById(R.id.rpb_pjf);
        //优秀率
        tp_youdiulv = (RoundProgressBar) findViewById(R.id.tp_youdiulv);
        //最高分
        iv_zuigaofen = (RoundProgressBar) findViewById(R.id.iv_zuigaofen);
        //及格率
        iv_jigelv = (RoundProgressBar) findViewById(R.id.iv_jigelv);
        //最低分
        iv_zuidifen = (RoundProgressBar) findViewById(R.id.iv_zuidifen);
        //标准差
        iv_biaozhuncha = (RoundProgressBar) findViewById(R.id.iv_biaozhuncha);
        tv_bzc = (TextView) findViewById(R.id.tv_bzc);
        // Placeholder zeros so the dials show a neutral state until queryCLZB replies; tv_bzc gets
        // "0" as text because the standard deviation is shown as plain text.
        rpb_pjf.setTextContent("0" + getString(R.string.Score));
        rpb_pjf.setProgress(0);
        tp_youdiulv.setTextContent("0%");
        tp_youdiulv.setProgress(0);
        iv_zuigaofen.setTextContent("0" + getString(R.string.Score));
        iv_zuigaofen.setProgress(0);
        iv_jigelv.setTextContent("0%");
        iv_jigelv.setProgress(0);
        iv_zuidifen.setTextContent("0" + getString(R.string.Score));
        iv_zuidifen.setProgress(0);
        tv_bzc.setText("0");

        tv_one_f = (TextView) findViewById(R.id.tv_one_f);
        tv_one_s = (TextView) findViewById(R.id.tv_one_s);
        tv_two_f = (TextView) findViewById(R.id.tv_two_f);
        tv_two_s = (TextView) findViewById(R.id.tv_two_s);
        tv_three_f = (TextView) findViewById(R.id.tv_three_f);
        tv_three_s = (TextView) findViewById(R.id.tv_three_s);
        tv_four_f = (TextView) findViewById(R.id.tv_four_f);
        tv_four_s = (TextView) findViewById(R.id.tv_four_s);
        tv_five_f = (TextView) findViewById(R.id.tv_five_f);
        tv_five_s = (TextView) findViewById(R.id.tv_five_s);


        tv_class = (TextView) findViewById(R.id.tv_class);
        tv_class.setOnClickListener(mOnClickListener);
        tv_school = (TextView) findViewById(R.id.tv_school);
        tv_school.setOnClickListener(mOnClickListener);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_area.setOnClickListener(mOnClickListener);
        tv_net = (TextView) findViewById(R.id.tv_net);
        tv_net.setOnClickListener(mOnClickListener);

        tv_max_x = (TextView) findViewById(R.id.tv_max_x);
        tv_max_half = (TextView) findViewById(R.id.tv_max_half);

        viewGroup = (ViewGroup) findViewById(R.id.rl_viewGroup);
        // Binds the ten histogram columns. Each column has a count label (tv_rs_i), a percentage
        // label (tv_fs_i) and a bar container (ll_fs_i) whose height setPercentBg changes.
        for (int i = 1; i < 11; i++) {
            rsMap.put("tv_rs_" + i, (TextView) viewGroup.findViewById(resContainer.id("tv_rs_" + i)));
            fsMap.put("tv_fs_" + i, (TextView) viewGroup.findViewById(resContainer.id("tv_fs_" + i)));
            llMap.put("ll_fs_" + i, (LinearLayout) viewGroup.findViewById(resContainer.id("ll_fs_" + i)));
        }
    }

    /**
     * Starts two asynchronous requests without waiting between them; each callback updates only
     * its own section, so their replies can arrive in either order.
     */
    public void getData() {
        queryCLZB();
        queryCJFB();
    }

    private void getDefaultSJ() {
        if ("".equals(grade) || "".equals(volume)) {
            return;
        }
        GetZjmlSjFMoblist.InParam inparam = new GetZjmlSjFMoblist.InParam();
        inparam.set_nj(grade);//年级
        inparam.set_cb(volume);//册别
        GetZjmlSjFMoblist.execute(inparam, new GetZjmlSjFMoblist.ResultListener() {
            @Override
            public void onSuccess(GetZjmlSjFMoblist.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    ArrayList<GetZjmlSjFMoblist.Data_sub> dataList = outParam.get_data();
                    if (dataList.size() > 0) {
                        //获取默认试卷id和名称
                        GetZjmlSjFMoblist.Data_sub Data_sub1 = dataList.get(0);
                        if (Data_sub1 != null) {
                            if (Data_sub1.get_zsdysjlist() != null) {
                                ArrayList<Zsdysjlist_sub> zsdysjlist_sub_list = Data_sub1.get_zsdysjlist();
                                if (zsdysjlist_sub_list.size() > 0) {
                                    Zsdysjlist_sub zsdysjlist_sub = zsdysjlist_sub_list.get(0);
                                    if (zsdysjlist_sub != null) {
                                        if (zsdysjlist_sub.get_zxsjlist() != null) {
                                            ArrayList<Zxsjlist_sub> zxsjlist_sub_list = zsdysjlist_sub.get_zxsjlist();
                                            if (zxsjlist_sub_list.size() > 0) {
                                                Zxsjlist_sub zxsjlist_sub = zxsjlist_sub_list.get(0);
                                                sjid = zxsjlist_sub.get_sjid();
                                                sjmc = zxsjlist_sub.get_sjmc();
                                                Log.i(TAG, "getDefaultSJ: sjid=" + sjid);
                                                Log.i(TAG, "getDefaultSJ: sjmc=" + sjmc);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (!"".equals(sjid)) {
                        queryCLZB();
                        queryCJFB();
                    }

                } else {
                    AFNotify.Toast(mContext, getString(R.string.get_data_error_default), 0);
                }

            }

            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get xzsj information error :" + s);
                Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called after a new paper is picked in onActivityResult, so both sections are reloaded for
     * the new sjid.
     */
    private void refereshData() {
        queryCLZB();
        queryCJFB();
    }

    /**
     * Requests the score distributions for the current paper, class and user. It returns at once
     * when grade or volume is the empty string, leaving the bucket table and histogram as they
     * are.
     */
    private void queryCJFB() {
        if ("".equals(grade) || "".equals(volume)) {
            return;
        }

        GetCjfbtFMob.InParam inparam = new GetCjfbtFMob.InParam();
        inparam.set_nj(grade);//年级
        inparam.set_cb(volume);//册别
        inparam.set_classid(classId);//班级id
        inparam.set_sjid(sjid);//试卷id
        inparam.set_loginid(userID);//用户id

        GetCjfbtFMob.execute(inparam, new GetCjfbtFMob.ResultListener() {
            @Override
            public void onSuccess(GetCjfbtFMob.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {

                    ArrayList<GetCjfbtFMob.Data_sub> data = outParam.get_data();

                    // The old cache is cleared before anything else. If the reply does not hold
                    // exactly four entries, the cache stays empty and the tab clicks have nothing
                    // to render.
                    cjfbList.clear();
                    if (data.size() > 0) {
                        // Four entries are expected, in the same order as the scope tabs (class,
                        // school, area, network), so index 0 is shown and the class tab is marked
                        // as selected.
                        if (data.size() == 4) {
                            cjfbList = data;

                            //表示选择我的班级
                            tv_class.setSelected(true);
                            tv_school.setSelected(false);
                            tv_area.setSelected(false);
                            tv_net.setSelected(false);
                            refereshData_cjfb(0);
                        }
                    }

                } else {
                    AFNotify.Toast(mContext, getString(R.string.get_data_error_default), 0);
                }

            }

            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get cjfb information error :" + s);
                Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Renders distribution index (0 class, 1 school, 2 area, 3 network) from the cache into the
     * bucket table, axis labels and histogram, and does nothing unless the cache holds exactly
     * four entries. No network call is made here, which is why the tab clicks switch instantly.
     */
    private void refereshData_cjfb(int index) {
        if (cjfbList != null) {
            if (cjfbList.size() == 4) {

                GetCjfbtFMob.Data_sub data = cjfbList.get(index);

                // Each bucket row defaults to "-" for both score and head count, so a bucket
                // missing from the reply shows a dash instead of old values.
                String five_fs = "-";
                String five_rs = "-";

                String ten_fs = "-";
                String ten_rs = "-";

                String twenty_fs = "-";
                String twenty_rs = "-";

                String fifty_fs = "-";
                String fifty_rs = "-";

                String seventy_fs = "-";
                String seventy_rs = "-";

                if (data.get_listdata() != null) {

                    if (data.get_listdata().get_rs_five() != null) {
                        five_fs = data.get_listdata().get_rs_five().get_fz();
                        five_rs = data.get_listdata().get_rs_five().get_rs();
                    }

                    if (data.get_listdata().get_rs_ten() != null) {
                        ten_fs = data.get_listdata().get_rs_ten().get_fz();
                        ten_rs = data.get_listdata().get_rs_ten().get_rs();
                    }

                    if (data.get_listdata().get_rs_twenty_five() != null) {
                        twenty_fs = data.get_listdata().get_rs_twenty_five().get_fz();
                        twenty_rs = data.get_listdata().get_rs_twenty_five().get_rs();
                    }

                    if (data.get_listdata().get_rs_fifty() != null) {
                        fifty_fs = data.get_listdata().get_rs_fifty().get_fz();
                        fifty_rs = data.get_listdata().get_rs_fifty().get_rs();
                    }

                    if (data.get_listdata().get_rs_seventy_five() != null) {
                        seventy_fs = data.get_listdata().get_rs_seventy_five().get_fz();
                        seventy_rs = data.get_listdata().get_rs_seventy_five().get_rs();
                    }

                }

                Log.i(TAG, "queryCJFB: " + five_fs + "," + ten_fs + "," + twenty_fs + "," + fifty_fs + "," + seventy_fs);
                Log.i(TAG, "queryCJFB: " + five_rs + "," + ten_rs + "," + twenty_rs + "," + fifty_rs + "," + seventy_rs);

                // Rows one to five hold the five, ten, twenty-five, fifty and seventy-five buckets
                // in that order; the _f view shows the score (fz) and the _s view shows the count
                // (rs).
                tv_one_f.setText(five_fs);
                tv_one_s.setText(five_rs);
                tv_two_f.setText(ten_fs);
                tv_two_s.setText(ten_rs);
                tv_three_f.setText(twenty_fs);
                tv_three_s.setText(twenty_rs);
                tv_four_f.setText(fifty_fs);
                tv_four_s.setText(fifty_rs);
                tv_five_f.setText(seventy_fs);
                tv_five_s.setText(seventy_rs);

                // All ten bars are zeroed first, so when tbdata has fewer entries than ten, the
                // remaining columns do not keep the heights of a previously shown scope.
                resetPercenBg();


                // yAxisMax is the top label of the axis, and half of it, using integer division,
                // is the middle label: "45" shows 45 at the top and 22 in the middle. If it cannot
                // be parsed, the middle label keeps its earlier text.
                String yAxisMax = data.get_yAxisMax();

                tv_max_x.setText(yAxisMax);
                if (data.get_yAxisMax() != null) {
                    try {
                        int xhalf = Integer.parseInt(yAxisMax) / 2;
                        tv_max_half.setText(xhalf + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (data.get_tbdata() != null) {
                    if (data.get_tbdata().size() > 0) {
                        ArrayList<Tbdata_sub> cjtlist = data.get_tbdata();
                        ArrayList<ScoreObj> tmpList = new ArrayList<>();
                        for (int j = 0; j < cjtlist.size(); j++) {
                            Tbdata_sub tbdata_sub = cjtlist.get(j);
                            ScoreObj scoreObj = new ScoreObj();
                            scoreObj.setPer(tbdata_sub.get_per() + "%");
                            scoreObj.setRs(tbdata_sub.get_rs());
                            scoreObj.setSfmax(tbdata_sub.get_sfmax());
                            scoreObj.setyAxisMax(yAxisMax);

                            // Bar percent is the head count divided by yAxisMax, clamped to 0..1,
                            // rounded to two decimals and then scaled to a whole number. For
                            // example, rs "7" with yAxisMax "20" gives 0.35, which becomes 35. An
                            // empty or zero axis, or any parse failure, leaves "0".
                            String progress_Percent = "0";
                            try {
                                if (!"".equals(yAxisMax) && Float.parseFloat(yAxisMax) != 0) {
                                    float tmp_classPercent = Float.parseFloat(tbdata_sub.get_rs()) / Float.parseFloat(yAxisMax);
                                    if (tmp_classPercent < 0) {
                                        tmp_classPercent = 0;
                                    } else if (tmp_classPercent > 1.0) {
                                        tmp_classPercent = 1;
                                    }
                                    // Locale.ROOT forces "." as the decimal separator, so
                                    // Double.parseDouble can read the formatted text back on any
                                    // device locale.
                                    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                                    progress_Percent = Math.round((Double.parseDouble(df.format(tmp_classPercent))) * 100) + "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.i(TAG, "onSuccess: classPercent" + j + "=" + progress_Percent);

                            // bfb is the value setPercentBg turns into a bar height; the per text
                            // gets a "%" suffix for the percentage label.
                            scoreObj.setBfb(progress_Percent);
                            tmpList.add(scoreObj);
                        }

                        if (tmpList.size() > 0) {
                            setPercentBg(tmpList);
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds ten placeholder entries (empty strings and "0") and pushes them through setPercentBg,
     * so every column label is blanked and each of the ten bars is rewritten.
     */
    private void resetPercenBg() {
        ArrayList<ScoreObj> datalist = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ScoreObj scoreObjT = new ScoreObj("", "", "", "", "0");
            datalist.add(scoreObjT);
        }
        setPercentBg(datalist);
    }

    /**
     * For entry i, sets column i + 1's percentage and count labels, then sizes its bar. Height in
     * dp is bfb × 160 / 100, floored and converted to pixels, so bfb 35 gives 56 dp and bfb 100
     * gives the full 160 dp. An entry whose sfmax is "true" is drawn in the selected state, and
     * every other entry is cleared from it.
     */
    private void setPercentBg(ArrayList<ScoreObj> datalist) {
        for (int i = 0; i < datalist.size(); i++) {
            ScoreObj scoreObj = datalist.get(i);
            fsMap.get("tv_fs_" + (i + 1)).setText(scoreObj.getPer());
            rsMap.get("tv_rs_" + (i + 1)).setText(scoreObj.getRs());
            double barHeightDp = Double.parseDouble(scoreObj.getBfb()) * 160 / 100;
            int height = DensityUtil.dip2px(mContext, Float.parseFloat(Math.floor(barHeightDp) + ""));
            ViewGroup.LayoutParams pp = llMap.get("ll_fs_" + (i + 1)).getLayoutParams();
            pp.height = height;
            llMap.get("ll_fs_" + (i + 1)).setLayoutParams(pp);
            if ("true".equals(scoreObj.getSfmax())) {
                llMap.get("ll_fs_" + (i + 1)).setSelected(true);
            } else {
                llMap.get("ll_fs_" + (i + 1)).setSelected(false);
            }
        }
    }

    /**
     * 班级考试情况
     */
    private void queryCLZB() {
        // Like queryCJFB, it skips the request when grade or volume is the empty string, so the
        // zero placeholders from initView stay.
        if ("".equals(grade) || "".equals(volume)) {
            return;
        }

        GetXyfxClzbFMob.InParam inparam = new GetXyfxClzbFMob.InParam();
        inparam.set_nj(grade);//年级
        inparam.set_cb(volume);//册别
        inparam.set_classid(classId);//班级id
        // The request always sends "true" for the ifxzsj flag, together with the currently chosen
        // sjid.
        inparam.set_ifxzsj("true");
        inparam.set_sjid(sjid);//试卷id

        GetXyfxClzbFMob.execute(inparam, new GetXyfxClzbFMob.ResultListener() {
            @Override
            public void onSuccess(GetXyfxClzbFMob.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetXyfxClzbFMob.Data data = outParam.get_data();

                    // Each figure passes through calculateNum, which returns a whole number from 0
                    // to 100, so the Integer.parseInt calls below receive an integer string. For
                    // example, average "87.6" displays as 88 points with progress 88.
                    String percent_pjf = calculateNum(data.get_stuAvgStr());
                    String percent_yxl = calculateNum(data.get_yxlpercent());
                    String percent_zgf = calculateNum(data.get_stuMaxStr());
                    String percent_jgl = calculateNum(data.get_jglpercent());
                    String percent_zdf = calculateNum(data.get_stuMinStr());
                    // The standard deviation is shown exactly as received and is not clamped or
                    // rounded, because it only goes into a text view and never into a progress
                    // bar.
                    String percent_bzc = data.get_standdev();

                    Log.i(TAG, "selectCLZB: " + percent_pjf + "," + percent_yxl + "," + percent_zgf);
                    Log.i(TAG, "selectCLZB: " + percent_jgl + "," + percent_zdf + "," + percent_bzc);

                    rpb_pjf.setTextContent(percent_pjf + getString(R.string.Score));
                    rpb_pjf.setProgress(Integer.parseInt(percent_pjf));
                    tp_youdiulv.setTextContent(percent_yxl + "%");
                    tp_youdiulv.setProgress(Integer.parseInt(percent_yxl));
                    iv_zuigaofen.setTextContent(percent_zgf + getString(R.string.Score));
                    iv_zuigaofen.setProgress(Integer.parseInt(percent_zgf));
                    iv_jigelv.setTextContent(percent_jgl + "%");
                    iv_jigelv.setProgress(Integer.parseInt(percent_jgl));
                    iv_zuidifen.setTextContent(percent_zdf + getString(R.string.Score));
                    iv_zuidifen.setProgress(Integer.parseInt(percent_zdf));
                    tv_bzc.setText(percent_bzc);
                } else {
                    AFNotify.Toast(mContext, getString(R.string.get_data_error_default), 0);
                }

            }

            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get xzsj information error :" + s);
                Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Converts a numeric string to a whole number clamped to 0..100. The value is first rounded to
     * an integer by DecimalFormat("0"), which rounds half to even by default, then clamped and
     * truncated. "87.6" becomes "88", "123" becomes "100", "-5" becomes "0", and "2.5" becomes
     * "2". A null or unparsable input returns "0".
     */
    private String calculateNum(String num_str) {
        String tmpStr = "0";
        Float percent_pjf = 0.0f;
        try {
            DecimalFormat df = new DecimalFormat("0");
            Float tmp = Float.valueOf(num_str);
            String percent_tmp = df.format(tmp * 1.0f);
            percent_pjf = Float.valueOf(percent_tmp);
            if (percent_pjf > 100) {
                percent_pjf = 100f;
            } else if (percent_pjf < 0) {
                percent_pjf = 0f;
            }
            tmpStr = "" + floatToInt(percent_pjf);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return tmpStr;
    }

    /**
     * 截取小数点前的数字（不需要四舍五入）
     */
    private int floatToInt(float f) {
        return (int) f;
    }

    /**
     * Only an OK result for REQ_SELECT_DIRECTORY is handled; a cancelled selection keeps the
     * current paper and data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_SELECT_DIRECTORY:
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getBundleExtra("bundle");
                        className = bundle.getString("className");
                        String classInfoStr = bundle.getString("baseInfoStr");
                        Gson gson = new Gson();
                        // The selection returns the chosen paper as JSON in "baseInfoStr". Its
                        // contentText becomes the title and its businessId becomes the new sjid,
                        // and nothing changes unless the element and both of these fields are
                        // non-null.
                        Element element = gson.fromJson(classInfoStr, Element.class);
                        if (element != null && element.getContentText() != null && element.getBusinessId() != null) {
                            tv_title.setText(element.getContentText());
                            Log.i(TAG, "onActivityResult: sjid=" + element.getBusinessId());
                            Log.i(TAG, "onActivityResult: sjmc=" + element.getContentText());
                            sjid = element.getBusinessId();

                            //表示选择我的班级
                            tv_class.setSelected(true);
                            tv_school.setSelected(false);
                            tv_area.setSelected(false);
                            tv_net.setSelected(false);

                            refereshData();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Handles all clickable views. The back arrow closes the screen, the two analysis rows open
     * detail screens for the current paper, tv_xzsj opens paper selection, and the four scope tabs
     * set a single selected tab and re-render the cached distribution at their index.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.img_back) {
                finish();

            } else if (i == R.id.relativeLayout_sttglfx) {
                // The pass-rate screen needs a paper id; the current title text, not sjmc, is
                // passed as the paper name so it matches what the user sees after a reselection.
                if ("".equals(sjid)) {
                    Toast.makeText(mContext, "sjid is null", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent_sttg = new Intent(mContext, TestPassRateAnalysisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", classId);
                    bundle.putString("grade", grade);
                    bundle.putString("volume", volume);
                    bundle.putString("sjid", sjid);
                    bundle.putString("sjname", tv_title.getText().toString());
                    intent_sttg.putExtra("bundle", bundle);
                    startActivity(intent_sttg);
                }

            } else if (i == R.id.relativeLayout_csctfx) {
                // The error-question screen needs both a paper id and a class id; it checks the
                // paper id first, then the class id.
                if ("".equals(sjid)) {
                    Toast.makeText(mContext, "sjid is null", Toast.LENGTH_SHORT).show();
                } else if ("".equals(classId)) {
                    Toast.makeText(mContext, "classId is null", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent_csct = new Intent(mContext, TestErrorQuestionAnalysisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", classId);
                    bundle.putString("grade", grade);
                    bundle.putString("volume", volume);
                    bundle.putString("sjid", sjid);
                    bundle.putString("sjname", tv_title.getText().toString());
                    intent_csct.putExtra("bundle", bundle);
                    startActivity(intent_csct);
                }

            } else if (i == R.id.tv_xzsj) {
                // Passes grade and volume so the selection screen lists papers for the same grade
                // and volume; the result returns through REQ_SELECT_DIRECTORY.
                Intent intent = new Intent(mContext, SelectTestPaperActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("grade", grade);
                bundle.putString("volume", volume);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent, REQ_SELECT_DIRECTORY);

            } else if (i == R.id.tv_class) {
                // The tabs map to cache indices in a fixed order: class 0, school 1, area 2,
                // network 3. This is the same order queryCJFB expects in the four-entry reply.
                tv_class.setSelected(true);
                tv_school.setSelected(false);
                tv_area.setSelected(false);
                tv_net.setSelected(false);

                refereshData_cjfb(0);

            } else if (i == R.id.tv_school) {
                tv_class.setSelected(false);
                tv_school.setSelected(true);
                tv_area.setSelected(false);
                tv_net.setSelected(false);

                refereshData_cjfb(1);

            } else if (i == R.id.tv_area) {
                tv_class.setSelected(false);
                tv_school.setSelected(false);
                tv_area.setSelected(true);
                tv_net.setSelected(false);

                refereshData_cjfb(2);

            } else if (i == R.id.tv_net) {
                tv_class.setSelected(false);
                tv_school.setSelected(false);
                tv_area.setSelected(false);
                tv_net.setSelected(true);

                refereshData_cjfb(3);
            }

        }
    };
}
