/*
 * Shows a learning-analysis screen for the logged-in user. It loads the user's class list, makes
 * the first class and volume "01" of that class's grade the default, and requests two radar charts
 * for that class, grade and volume: knowledge mastery with participation, and learning ability. A
 * popup with two wheels lets the user pick another class and a grade-volume pair. Confirming
 * copies the pending tmp_ picks into classId, mGrade, mVolume and grade_volume, empties the shared
 * chart lists that the network callbacks append to, and requests both charts again. Other tiles
 * open the test list, the video list, or the paper analysis for the first paper found for the
 * current grade and volume.
 */
package cn.teltevex.melmetix.learninganalysis.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.appsupport.ui.widget.Radar.RadarData;
import cn.teltevex.appsupport.ui.widget.Radar.RadarView;
import cn.teltevex.appsupport.ui.widget.WheelSubView;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.learninganalysis.R;
import cn.teltevex.melmetix.learninganalysis.ui.AcademicTestListActivity;
import cn.teltevex.melmetix.learninganalysis.ui.LearningAnalysisDetailActivity;
import cn.teltevex.melmetix.learninganalysis.ui.VideoLearnListActivity;
import cn.teltevex.melmetix.learninganalysis.ui.bean.ClassBean;

import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import melmetix.classmanager.api.GetClassListForT;
import melmetix.classmanager.entity.BjxxList_sub;
import melmetix.learningAnalysis.api.CxXxnltp;
import melmetix.learningAnalysis.api.CxZwdCydForMob;
import melmetix.learningAnalysis.api.GetZjmlSjFMoblist;
import melmetix.learningAnalysis.entity.Nlyqlist_sub;
import melmetix.learningAnalysis.entity.Zsdysjlist_sub;
import melmetix.learningAnalysis.entity.Zwdcydlist_sub;
import melmetix.learningAnalysis.entity.Zxsjlist_sub;

/**
 * @description: 学习分析的Fragment
 */
public class LearningAnalysisFragment extends AFFragment {

    /**
     * Built from the runtime class, so a subclass would log under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Inflated once and reused when onCreateView runs again for the same fragment instance.
     * onDestroyView detaches it from its old parent so it can be returned again.
     */
    private View mView;

    //左下角按钮
    private LinearLayout linearLayout_cebie;

    //详细数据
    private LinearLayout linearLayout_detail;

    //学业测试
    private RelativeLayout relativeLayout_xycsb;

    //视频学习
    private RelativeLayout relativeLayout_spxxb;

    /**
     * 知识点图谱
     */
    private RadarView mRadarView;
    /**
     * 学习能力图谱
     */
    private RadarView mRadarView_studyAbility;

    /**
     * Classes from the last class-list response, in server order. getWheelData builds one
     * left-wheel entry per element in the same order, so index i here and in dataList_left refer
     * to the same class; showPopupWindow_down depends on this.
     */
    private List<ClassBean> listData = new ArrayList<>();

    private View contentView;

    private Context mContext;
    /**
     * Null until the class header is first tapped with class data present, then replaced by a
     * fresh window on every open. The cancel and OK handlers dismiss it, and those buttons exist
     * only inside it.
     */
    private PopupWindow mPopWindow_down;

    /**
     * Filled in onCreateView; each wheel in the popup is given half of this width.
     */
    private int width_screen;//屏幕宽度
    private int height_screen;//屏幕高度

    /**
     * mGrade, classId and mVolume are the committed selection sent with both chart requests and
     * the paper lookup; they start empty, or "01" for the volume, until setData runs.
     */
    private String mGrade = "";
    private String className = "";
    private String classId = "";
    private String mVolume = "01";

    /**
     * Committed grade and volume as one "grade,volume" key, the same format getWheelData stores in
     * each right-wheel entry. showPopupWindow_down matches it to preselect the right wheel.
     */
    private String grade_volume = "08,01";//七年级,上册
    private LinearLayout ll_gradeAndClassAndCb;
    private TextView tv_gradeAndClass;
    private TextView tv_cb;
    private TextView iv_filtrate;

    //滚轮临时选择的年级、班级名称、班级ID、册别
    private String tmp_nj = "";
    /**
     * Pending wheel picks, not yet applied. setData and the popup seed them, the wheel listeners
     * overwrite them, and only the OK button copies them into the committed fields.
     */
    private String tmp_name = "";
    private String tmp_classId = "";
    /**
     * Only setData writes this, always as "01", to build the default grade-volume key.
     */
    private String tmp_bookId = "";
    /**
     * Pending "grade,volume" key; OK splits it on the comma into mGrade and mVolume.
     */
    private String tmp_right_key = "";
    private String tmp_right_name = "";

    private String userID;

    /**
     * Cleared at the start of each getDefaultSJ call and set from the first paper entry found.
     */
    private String sjid = "";//试卷id
    private String sjmc = "";//试卷名称

    //知识点图谱数据
    private List<String> titles_list = new ArrayList<>();
    /**
     * values_zwd and values_cyd run parallel to titles_list: index i of each belongs to vertex i,
     * and every value lies between 0 and 100.
     */
    private List<Float> values_zwd = new ArrayList<>();
    private List<Float> values_cyd = new ArrayList<>();

    //能力图谱数据
    private List<String> titles_list_study = new ArrayList<>();
    /**
     * Parallel to titles_list_study: one 0–100 value per ability vertex.
     */
    private List<Float> values_zwd_study = new ArrayList<>();

    /**
     * Rebuilt by getWheelData each time it runs with class data.
     */
    private List<WheelSubView.WheelObj> dataList_left = new ArrayList<>();//左边滑动的年级和班级
    /**
     * When built, it always holds six entries: three grades times two volumes.
     */
    private List<WheelSubView.WheelObj> dataList_right = new ArrayList<>();//右边滑动的册别年级

    private TextView tv_seven_grade_first_volume;
    private TextView tv_seven_grade_second_volume;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        if (mView == null) {
            Log.d(TAG, "onCreateView: mView is null");
            mView = inflater.inflate(R.layout.fragment_learning, container, false);
        }

        // The host activity captured here is used later by the callbacks for strings and toasts.
        mContext = getActivity();
        userID = UserManagerUtil.getloginID();

        DisplayMetrics metric = new DisplayMetrics();
        // Real display size is read only on API 17 and up; below that the new DisplayMetrics is
        // left unfilled before the sizes are copied.
        if (Build.VERSION.SDK_INT >= 17) {
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        }
        width_screen = metric.widthPixels;     // 屏幕宽度（像素）
        height_screen = metric.heightPixels;   // 屏幕高度（像素）

        clearBaseParam();

        findView();

        // Asynchronous. Charts and wheel data are produced only from its success path, through
        // setData.
        getDefaultGradeClassCB(userID);
        return mView;
    }

    /**
     * 初始化 控件
     */
    private void findView() {

        //左下角按钮
        linearLayout_cebie = (LinearLayout) mView.findViewById(R.id.linearLayout_cebie);
        linearLayout_cebie.setOnClickListener(mOnClickListener);
        iv_filtrate = (TextView) mView.findViewById(R.id.iv_filtrate);

        //详细数据
        linearLayout_detail = (LinearLayout) mView.findViewById(R.id.linearLayout_detail);
        linearLayout_detail.setOnClickListener(mOnClickListener);

        //学业测试
        relativeLayout_xycsb = (RelativeLayout) mView.findViewById(R.id.relativeLayout_xycsb);
        relativeLayout_xycsb.setOnClickListener(mOnClickListener);

        //视频学习
        relativeLayout_spxxb = (RelativeLayout) mView.findViewById(R.id.relativeLayout_spxxb);
        relativeLayout_spxxb.setOnClickListener(mOnClickListener);

        ll_gradeAndClassAndCb = (LinearLayout) mView.findViewById(R.id.ll_gradeAndClassAndCb);
        ll_gradeAndClassAndCb.setOnClickListener(mOnClickListener);
        // The header stays invisible until the class list returns at least one class. INVISIBLE
        // rather than GONE keeps its layout space reserved.
        ll_gradeAndClassAndCb.setVisibility(View.INVISIBLE);
        tv_gradeAndClass = (TextView) mView.findViewById(R.id.tv_gradeAndClass);
        tv_cb = (TextView) mView.findViewById(R.id.tv_cb);

        //第一个雷达图
        mRadarView = (RadarView) mView.findViewById(R.id.radarView);
        // Five white entries are passed to setLayerColor. The second chart below gets an identical
        // but separate list.
        List<Integer> layerColor = new ArrayList<>();
        Collections.addAll(layerColor, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE);
        mRadarView.setLayerColor(layerColor);

        //第二个雷达图
        mRadarView_studyAbility = (RadarView) mView.findViewById(R.id.netView_studyAbilityAtlas);
        // Each radar view is given its own layerColor list.
        layerColor = new ArrayList<>();
        Collections.addAll(layerColor, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE);
        mRadarView_studyAbility.setLayerColor(layerColor);

        //初始化 筛选窗口
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.filtrate_layout, null);
        tv_seven_grade_first_volume = (TextView) contentView.findViewById(R.id.tv_seven_grade_first_volume);
        tv_seven_grade_first_volume.setOnClickListener(mOnClickListener);
        tv_seven_grade_second_volume = (TextView) contentView
                .findViewById(R.id.tv_seven_grade_second_volume);
        tv_seven_grade_second_volume.setOnClickListener(mOnClickListener);
    }

    /**
     * 设置上下滚轮 数据
     */
    private void getWheelData() {
        // Builds nothing unless a class is committed and listData has at least one class.
        if (!"".equals(classId)) {
            if (null != listData && listData.size() >= 1) {
                dataList_left = new ArrayList<>();
                int i = 0;
                String tmpStr = "";
                for (i = 0; i < listData.size(); i++) {
                    WheelSubView.WheelObj wheelObj = new WheelSubView.WheelObj();
                    ClassBean classBean = listData.get(i);
                    wheelObj.setKeyValue_classId(classBean.get_id());//班级id
                    wheelObj.setKeyValue_nj(classBean.get_nj());//年级代码
                    wheelObj.setKeyValue_className(classBean.get_bjmc());//班级名称

                    // Grade codes "08", "09" and "10" select the seven_grade, eight_grade and
                    // nine_grade labels. Any other code leaves the prefix empty, so the name is
                    // just the class name plus the class_ban suffix.
                    if ("08".equals(classBean.get_nj())) {
                        tmpStr = mContext.getString(R.string.seven_grade).toString();
                    } else if ("09".equals(classBean.get_nj())) {
                        tmpStr = mContext.getString(R.string.eight_grade).toString();
                    } else if ("10".equals(classBean.get_nj())) {
                        tmpStr = mContext.getString(R.string.nine_grade).toString();
                    }
                    String name = tmpStr + classBean.get_bjmc() + mContext.getString(R.string.class_ban).toString();
                    // Display names longer than 12 characters keep their first 12 and gain "..."
                    // For example, a 15-character name shows as 12 characters plus "...". setData
                    // and the OK handler apply the same rule to the header.
                    if (name.length() > 12) {
                        wheelObj.setKeyName(name.substring(0, 12) + "...");//班级名称截断显示
                    } else {
                        wheelObj.setKeyName(name);//班级名称全显示
                    }
                    dataList_left.add(wheelObj);
                    // Reset so that a class with an unknown grade code does not inherit the
                    // previous class's label.
                    tmpStr = "";
                }

                //册别、年级对象
                dataList_right = new ArrayList<>();
                String tmpStrNJ = "";
                String tmpStrCB = "";
                // i / 2 chooses the grade (0–1 give "08", 2–3 give "09", 4–5 give "10") and the
                // parity of i chooses the volume (even "01", odd "02"). For example, i = 3 gives
                // grade "09" with volume "02".
                for (i = 0; i < 6; i++) {
                    WheelSubView.WheelObj wheelObjR = new WheelSubView.WheelObj();
                    if (i < 2) {
                        wheelObjR.setKeyValue_nj("08");//七年级
                        //偶数 上册
                        if (i % 2 == 0) {
                            wheelObjR.setKeyValue_cb("01");//上册
                        } else {
                            wheelObjR.setKeyValue_cb("02");//下册
                        }
                    } else if (i < 4) {
                        wheelObjR.setKeyValue_nj("09");//八年级
                        //偶数 上册
                        if (i % 2 == 0) {
                            wheelObjR.setKeyValue_cb("01");//上册
                        } else {
                            wheelObjR.setKeyValue_cb("02");//下册
                        }
                    } else if (i < 6) {
                        wheelObjR.setKeyValue_nj("10");//九年级
                        //偶数 上册
                        if (i % 2 == 0) {
                            wheelObjR.setKeyValue_cb("01");//上册
                        } else {
                            wheelObjR.setKeyValue_cb("02");//下册
                        }
                    }

                    if ("08".equals(wheelObjR.getKeyValue_nj())) {
                        tmpStrNJ = mContext.getString(R.string.seven_grade).toString();
                    } else if ("09".equals(wheelObjR.getKeyValue_nj())) {
                        tmpStrNJ = mContext.getString(R.string.eight_grade).toString();
                    } else if ("10".equals(wheelObjR.getKeyValue_nj())) {
                        tmpStrNJ = mContext.getString(R.string.nine_grade).toString();
                    }
                    if ("01".equals(wheelObjR.getKeyValue_cb())) {
                        tmpStrCB = getContext().getString(R.string.book_up).toString();
                    } else if ("02".equals(wheelObjR.getKeyValue_cb())) {
                        tmpStrCB = getContext().getString(R.string.book_down).toString();
                    }
                    String name = tmpStrNJ + tmpStrCB;
                    if (name.length() > 12) {
                        wheelObjR.setKeyName(name.substring(0, 12) + "...");//年级截断显示
                    } else {
                        wheelObjR.setKeyName(name);//年级全显示
                    }
                    wheelObjR.setKeyValue_classId(wheelObjR.getKeyValue_nj() + "," + wheelObjR.getKeyValue_cb());
                    dataList_right.add(wheelObjR);

                    tmpStrNJ = "";
                    tmpStrCB = "";
                }
            }
        }
    }

    private void showPopupWindow_down() {
        // Shows the "no class data" toast instead of a popup when no class is committed or
        // listData is empty.
        if (!"".equals(classId)) {
            if (null != listData && listData.size() >= 1) {
                View contentViewForSet = LayoutInflater.from(mContext)
                        .inflate(R.layout.class_grade_cb_pop, null);
                TextView tv_cancle = (TextView) contentViewForSet
                        .findViewById(R.id.tv_cancle);
                tv_cancle.setOnClickListener(mOnClickListener);

                TextView tv_ok = (TextView) contentViewForSet
                        .findViewById(R.id.tv_ok);
                tv_ok.setOnClickListener(mOnClickListener);

                WheelSubView wv = (WheelSubView) contentViewForSet.findViewById(R.id.wheel_view_wv);
                // Both wheels get half the screen width and a one-row offset.
                wv.setDefaultScreen(width_screen / 2, height_screen);
                wv.setOffset(1);
                wv.setItems(dataList_left);
                // Preselects the committed class. If classId matches no entry, tmpNum stays 0 and
                // the first class is shown.
                int tmpNum = 0;
                for (int i = 0; i < listData.size(); i++) {
                    ClassBean bean = listData.get(i);
                    if (classId.equals(bean.get_id())) {
                        tmpNum = i;
                        break;
                    }
                }
                wv.setSeletion(tmpNum);
                // Seeds the pending picks from the preselected row, so OK pressed without
                // scrolling commits exactly what the wheels show.
                tmp_nj = dataList_left.get(tmpNum).getKeyValue_nj();
                tmp_classId = dataList_left.get(tmpNum).getKeyValue_classId();
                tmp_name = dataList_left.get(tmpNum).getKeyValue_className();

                wv.setOnWheelViewListener(new WheelSubView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, WheelSubView.WheelObj item) {
                        Log.i("tag", "selectedIndex: " + selectedIndex + ",allName: " + item.getKeyName() + ", classId: " + item.getKeyValue_classId() + ", nj: " + item.getKeyValue_nj() + ", cb: " + item.getKeyValue_cb() + ", className: " + item.getKeyValue_className());
                        //年级代码
                        tmp_nj = item.getKeyValue_nj();
                        //班级ID
                        tmp_classId = item.getKeyValue_classId();
                        //班级名称
                        tmp_name = item.getKeyValue_className();
                    }
                });

                WheelSubView wv_sxc = (WheelSubView) contentViewForSet.findViewById(R.id.wheel_view_wv_cb);
                wv_sxc.setDefaultScreen(width_screen / 2, height_screen);
                wv_sxc.setOffset(1);
                wv_sxc.setItems(dataList_right);
                // Finds the committed key among the six entries, e.g. "09,02" is found at index 3.
                // With no match it falls back to index 0.
                int tmpNumR = 0;
                for (int i = 0; i < dataList_right.size(); i++) {
                    if (grade_volume.equals(dataList_right.get(i).getKeyValue_classId())) {
                        tmpNumR = i;
                        break;
                    }
                }
                wv_sxc.setSeletion(tmpNumR);
                tmp_right_key = dataList_right.get(tmpNumR).getKeyValue_classId();
                tmp_right_name = dataList_right.get(tmpNumR).getKeyName();

                wv_sxc.setOnWheelViewListener(new WheelSubView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, WheelSubView.WheelObj item) {
                        Log.i("tag", "selectedIndex: " + selectedIndex + ",allName: " + item.getKeyName() + ", classId: " + item.getKeyValue_classId() + ", nj: " + item.getKeyValue_nj() + ", cb: " + item.getKeyValue_cb() + ", className: " + item.getKeyValue_className());
                        tmp_right_name = item.getKeyName();//年级册别名称
                        tmp_right_key = item.getKeyValue_classId();//级别,册别
                    }
                });

                // Full-screen and focusable, anchored below the class header with no offset.
                mPopWindow_down = new PopupWindow(contentViewForSet, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                mPopWindow_down.setContentView(contentViewForSet);
                mPopWindow_down.setAnimationStyle(R.style.contextMenuAnim_class);

                mPopWindow_down.setOutsideTouchable(true);
                mPopWindow_down.showAsDropDown(ll_gradeAndClassAndCb, 0, 0);
            } else {
                AFNotify.Toast(mContext, getString(R.string.this_user_no_class_data), 0);
            }
        } else {
            AFNotify.Toast(mContext, getString(R.string.this_user_no_class_data), 0);
        }
    }

    /**
     * Deselects both volume buttons first. It then selects the one whose id matches and copies its
     * text to iv_filtrate; any other id leaves both deselected.
     */
    private void setGradeBg(int id) {
        tv_seven_grade_first_volume.setSelected(false);
        tv_seven_grade_second_volume.setSelected(false);
        if (id == R.id.tv_seven_grade_first_volume) {
            tv_seven_grade_first_volume.setSelected(true);
            iv_filtrate.setText(tv_seven_grade_first_volume.getText());

        } else if (id == R.id.tv_seven_grade_second_volume) {
            tv_seven_grade_second_volume.setSelected(true);
            iv_filtrate.setText(tv_seven_grade_second_volume.getText());
        }
    }

    /**
     * 设置点击事件监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_seven_grade_first_volume
                    || id == R.id.tv_seven_grade_second_volume
                    || id == R.id.linearLayout_cebie) {
                //册别按钮和左下角按钮点击不做处理
            } else if (id == R.id.linearLayout_detail) {
                // Passes the committed grade and volume. getDefaultSJ sends nothing while either
                // is empty, for example before the class list has loaded.
                getDefaultSJ(mGrade, mVolume);
            } else if (id == R.id.relativeLayout_xycsb) {
                Intent intent = new Intent(mContext, AcademicTestListActivity.class);
                intent.putExtra("flag", "xycsb");
                Bundle bundle = new Bundle();
                bundle.putString("classId", classId);
                // The class name extra is the header text, including the grade prefix and any
                // "..." truncation, not the className field.
                bundle.putString("className", tv_gradeAndClass.getText().toString());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else if (id == R.id.relativeLayout_spxxb) {
                Intent intent = new Intent(mContext, VideoLearnListActivity.class);
                intent.putExtra("flag", "spxxb");
                Bundle bundle = new Bundle();
                bundle.putString("classId", classId);
                bundle.putString("className", tv_gradeAndClass.getText().toString());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else if (id == R.id.ll_gradeAndClassAndCb) {
                // Tapping the header toggles the popup: it opens a new one when none exists or the
                // last one is hidden, and dismisses it when showing.
                if (null == mPopWindow_down) {
                    showPopupWindow_down();
                } else {
                    if (mPopWindow_down.isShowing()) {
                        mPopWindow_down.dismiss();
                    } else {
                        showPopupWindow_down();
                    }
                }

            } else if (id == R.id.tv_cancle) {
                // Cancel drops the pending picks; the next open reseeds them from the committed
                // selection.
                mPopWindow_down.dismiss();
            } else if (id == R.id.tv_ok) {
                mPopWindow_down.dismiss();
                // The header label is rebuilt from the pending grade and class name with the same
                // label mapping and 12-character cut as setData.
                String tmpStr = "";
                if ("08".equals(tmp_nj)) {
                    tmpStr = mContext.getString(R.string.seven_grade).toString();
                } else if ("09".equals(tmp_nj)) {
                    tmpStr = mContext.getString(R.string.eight_grade).toString();
                } else if ("10".equals(tmp_nj)) {
                    tmpStr = mContext.getString(R.string.nine_grade).toString();
                }
                String name = tmpStr + tmp_name + mContext.getString(R.string.class_ban).toString();
                if (name.length() > 12) {
                    tv_gradeAndClass.setText(name.substring(0, 12) + "..." );
                } else {
                    tv_gradeAndClass.setText(name);
                }
                className = tmp_name;
                classId = tmp_classId;
                grade_volume = tmp_right_key;

                // Relies on the "grade,volume" form, e.g. "09,02" yields mGrade "09" and mVolume
                // "02".
                String[] grade_volume_array = tmp_right_key.split(",");

                //年级代码
                mGrade = grade_volume_array[0];
                //册别代码
                mVolume = grade_volume_array[1];

                tv_cb.setText(tmp_right_name);
                Log.i(TAG, "onClick: classId=" + classId + ",mGrade=" + mGrade + ",mVolume=" + mVolume);


                // Must run before the two requests, since both callbacks append to the shared
                // lists rather than replacing them.
                clearBaseParam();

                //获取知识点图谱
                getKnowledgeAtlas(userID);

                //获取学业能力图谱
                getStudyAbilityAtlas(userID);
            }
        }
    };

    /**
     * @Title: getDefaultGradeClassCB
     * @Description: 获取默认年级，班级数据.
     */
    private void getDefaultGradeClassCB(String userID){
        // Requests the class list for the given login id. A failed request logs and toasts, a
        // response that is not "true" or has no data toasts an error, and an empty list hides the
        // header and toasts a notice.
        GetClassListForT.InParam inparam = new GetClassListForT.InParam();
        inparam.set_loginid(userID);
        GetClassListForT.execute(inparam, new GetClassListForT.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :" + s);
                Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(GetClassListForT.OutParam outParam) {
                if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                    GetClassListForT.Data data = outParam.get_data();
                    ArrayList<BjxxList_sub> datalist = data.get_bjxxList();
                    if (datalist != null && datalist.size() > 0) {
                        ll_gradeAndClassAndCb.setVisibility(View.VISIBLE);
                        setData(datalist);
                    } else {
                        ll_gradeAndClassAndCb.setVisibility(View.INVISIBLE);

                        //加载默认的班级、年级、册别 为空
                        AFNotify.Toast(getContext(),getString(R.string.get_default_class_grade_null), 0);
                    }
                } else {
                    AFNotify.Toast(getContext(), getString(R.string.get_default_grade_error), 0);
                }
            }
        });
    }

    /**
     * @Title: setData
     * @Description: 设置 默认的数据
     */
    private void setData(ArrayList<BjxxList_sub> datalist) {
        // Cleared first so a repeated response replaces the classes instead of appending
        // duplicates; each BjxxList_sub is copied field by field into a ClassBean.
        listData.clear();
        for (int i = 0; i < datalist.size(); i++) {
            BjxxList_sub sub = datalist.get(i);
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
            bean.setBjzrs(sub.get_total());
            bean.setBjsjrs(sub.get_rightTotal());
            listData.add(bean);
        }

        //显示默认的班级，年级
        if (listData.size() > 0) {
            // The first class becomes the default. Both the committed fields and the pending tmp_
            // fields get the same values, so the popup and OK handler start from this choice.
            ClassBean beanTmp = listData.get(0);
            String tmpStr = "";
            if ("08".equals(beanTmp.get_nj())) {
                tmpStr = mContext.getString(R.string.seven_grade).toString();
            } else if ("09".equals(beanTmp.get_nj())) {
                tmpStr = mContext.getString(R.string.eight_grade).toString();
            } else if ("10".equals(beanTmp.get_nj())) {
                tmpStr = mContext.getString(R.string.nine_grade).toString();
            }
            String name = tmpStr + beanTmp.get_bjmc() + mContext.getString(R.string.class_ban).toString();
            if (name.length() > 12) {
                tv_gradeAndClass.setText(name.substring(0, 12) + "...");
            } else {
                tv_gradeAndClass.setText(name);
            }

            classId = beanTmp.get_id();//班级id
            className = beanTmp.get_bjmc();
            mGrade = beanTmp.get_nj();
            mVolume = "01";

            tmp_classId = beanTmp.get_id();//班级id
            tmp_name = beanTmp.get_bjmc();
            tmp_nj = beanTmp.get_nj();//年级code
            tmp_bookId = "01";//册别code

            // For example, a first class with grade "09" gives "09,01", which matches right-wheel
            // index 2.
            grade_volume = (beanTmp.get_nj() + "," + tmp_bookId);
            tmp_right_key = (beanTmp.get_nj() + "," + tmp_bookId);
            String tmpNjStr = "";
            if ("08".equals(tmp_nj)) {
                tmpNjStr = mContext.getString(R.string.seven_grade).toString();//年级
            } else if ("09".equals(tmp_nj)) {
                tmpNjStr = mContext.getString(R.string.eight_grade).toString();//年级
            } else if ("10".equals(tmp_nj)) {
                tmpNjStr = mContext.getString(R.string.nine_grade).toString();//年级
            }
            // Grade label plus the book_up string, the same text getWheelData gives that
            // right-wheel entry before any truncation.
            tmp_right_name = tmpNjStr + getContext().getString(R.string.book_up).toString();
            tv_cb.setText(tmpNjStr + getContext().getString(R.string.book_up).toString());

            // Wheel data is built before the chart requests, and only when at least one class
            // exists.
            getWheelData();

            getKnowledgeAtlas(userID);
            getStudyAbilityAtlas(userID);

        } else {
            ll_gradeAndClassAndCb.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取知识点 图谱
     */
    private void getKnowledgeAtlas(String userID) {
        // The old chart data is removed before requesting, so a failed or empty response does not
        // leave the previous class's chart drawn.
        mRadarView.removeRadarData();
        CxZwdCydForMob.InParam inParam = new CxZwdCydForMob.InParam();
        inParam.set_loginid(userID);
        inParam.set_nj(mGrade);
        inParam.set_classid(classId);
        inParam.set_cb(mVolume);
        CxZwdCydForMob.execute(inParam, new CxZwdCydForMob.ResultListener() {

            @Override
            public void onError(String s) {
                Logger.getLogger().e("--->获取掌握知识图谱失败：" + s);
            }

            @Override
            public void onSuccess(CxZwdCydForMob.OutParam outParam) {
                if (outParam != null && outParam.get_isSuccess().equals("true") && outParam.get_data() != null) {
                    CxZwdCydForMob.Data data = outParam.get_data();
                    ArrayList<Zwdcydlist_sub> zwdcydlist_subList = data.get_zwdcydlist();
                    // Fewer than three items, or none, shows the empty hint instead of a chart.
                    if (zwdcydlist_subList != null && zwdcydlist_subList.size() >= 3) {
                        ArrayList<Zwdcydlist_sub> zwdcydlist_subListTmp = new ArrayList<>();//处理显示顺序的

                        int i = 0;
                        // Copies the list in reverse, so the last server item becomes the first
                        // vertex.
                        for (i = zwdcydlist_subList.size() - 1; i > -1; i--) {
                            zwdcydlist_subListTmp.add(zwdcydlist_subList.get(i));
                        }

                        for (i = 0; i < zwdcydlist_subListTmp.size(); i++) {
                            Zwdcydlist_sub sub = zwdcydlist_subListTmp.get(i);
                            //只显示前十个数据，超过的忽略掉
                            if (i < 10) {
                                titles_list.add(sub.get_zjmlmc() == null ? "" : sub.get_zjmlmc());

                                Float percent_zwd = (float) 0;
                                Float percent_cyd = (float) 0;

                                try {
                                    // Format pattern "0" rounds to a whole number. For example,
                                    // zwd 7 over max 9 is 0.7778; times 100 is 77.78; formatted
                                    // "78"; parsed back as 78.0. The result is then clamped to
                                    // 0–100.
                                    DecimalFormat df = new DecimalFormat("0");
                                    // When the response max is empty or zero, the mastery value
                                    // stays 0.
                                    if (!TextUtils.isEmpty(data.get_max()) && Float.valueOf(data.get_max()) != 0) {
                                        Float tmp = Float.valueOf(sub.get_zwd()) / Float.valueOf(data.get_max());
                                        String percent_tmp = df.format(tmp * 100);
                                        percent_zwd = Float.valueOf(percent_tmp);
                                        if (percent_zwd > 100) {
                                            percent_zwd = (float) 100;
                                        } else if (percent_zwd < 0) {
                                            percent_zwd = (float) 0;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(sub.get_sjsl()) && Float.valueOf(sub.get_sjsl()) != 0) {
                                        Float tmp = Float.valueOf(sub.get_cyd()) / Float.valueOf(data.get_max());
                                        String percent_tmp = df.format(tmp * 100);
                                        percent_cyd = Float.valueOf(percent_tmp);
                                        if (percent_cyd > 100) {
                                            percent_cyd = (float) 100;
                                        } else if (percent_cyd < 0) {
                                            percent_cyd = (float) 0;
                                        }
                                    }
                                } catch (NumberFormatException | NullPointerException e) {
                                    e.printStackTrace();
                                }

                                // One value of each kind is added for every title, so the three
                                // lists stay equal in length.
                                values_zwd.add(percent_zwd);
                                values_cyd.add(percent_cyd);
                            }
                        }

                        String titles_0 = "";
                        String percent_0 = "";
                        String percent_participation_0 = "";

                        // Joins the titles and values into comma-separated strings that are only
                        // logged.
                        for (i = 0; i < titles_list.size(); i++) {

                            if (i == 0) {
                                titles_0 = titles_list.get(i);
                                percent_0 = values_zwd.get(i) + "";
                                percent_participation_0 = values_cyd.get(i) + "";
                            } else {
                                titles_0 = titles_0 + "," + titles_list.get(i);
                                percent_0 = percent_0 + "," + values_zwd.get(i) + "";
                                percent_participation_0 = percent_participation_0 + "," + values_cyd.get(i) + "";
                            }
                        }
                        Log.i(TAG, "titles: " + titles_0);
                        Log.i(TAG, "percent_zwd: " + percent_0);
                        Log.i(TAG, "percent_cyd: " + percent_participation_0);

                        mRadarView.setVertexText(titles_list);
                        RadarData data_zwd = new RadarData(values_zwd, getResources().getColor(R.color.colorPrimary));
                        RadarData data_cyd = new RadarData(values_cyd,getResources().getColor(R.color.red_1));
                        // The participation series is added before the mastery series; the raw
                        // lists are also passed through setmValue_data_one and setmValue_data_two.
                        mRadarView.addData(data_cyd);
                        mRadarView.setmValue_data_one(values_zwd);
                        mRadarView.setmValue_data_two(values_cyd);
                        mRadarView.addData(data_zwd);

                    } else {
                        mRadarView.setEmptyHint("无数据");
                    }
                } else {
                    AFNotify.Toast(getContext(), getString(R.string.get_data_error_default), 0);
                }
            }
        });
    }

    /**
     * 获取学习能力图谱数据
     */
    private void getStudyAbilityAtlas(String userID) {
        // The previous ability chart is cleared before the request, for the same reason as the
        // knowledge chart.
        mRadarView_studyAbility.removeRadarData();
        CxXxnltp.InParam inParam = new CxXxnltp.InParam();
        inParam.set_loginid(userID);
        inParam.set_nj(mGrade);
        inParam.set_classid(classId);
        inParam.set_cb(mVolume);
        CxXxnltp.execute(inParam, new CxXxnltp.ResultListener() {

            @Override
            public void onError(String s) {
                Logger.getLogger().e("--->获取学习能力图谱失败：" + s);
                AFNotify.Toast(getContext(), s, 0);
            }

            @Override
            public void onSuccess(CxXxnltp.OutParam outParam) {
                if (outParam != null && outParam.get_isSuccess().equals("true") && outParam.get_data() != null) {
                    CxXxnltp.Data data = outParam.get_data();
                    // Needs at least three ability items; otherwise it shows the empty hint.
                    if (data.get_nlyqlist() != null && data.get_nlyqlist().size() >= 3) {
                        ArrayList<Nlyqlist_sub> nlyqlist_subList = data.get_nlyqlist();//最大值
                        ArrayList<Nlyqlist_sub> nlyqlist_subListTmp = new ArrayList<>();//处理显示顺序的
                        int i = 0;
                        for (i = nlyqlist_subList.size() - 1; i > -1; i--) {
                            nlyqlist_subListTmp.add(nlyqlist_subList.get(i));
                        }

                        // The ability values are reversed the same way as the items, so index i in
                        // both reversed lists refers to the same original position.
                        ArrayList<String> zwdValue = data.get_xxnlzlist();//能力值
                        ArrayList<String> zwdValueTmp = new ArrayList<>();//处理显示顺序的
                        if (zwdValue.size() > 0) {
                            for (i = zwdValue.size() - 1; i > -1; i--) {
                                zwdValueTmp.add(zwdValue.get(i));
                            }
                        }

                        if (nlyqlist_subListTmp != null & nlyqlist_subListTmp.size() > 0) {
                            for (i = 0; i < nlyqlist_subListTmp.size(); i++) {
                                Nlyqlist_sub sub = nlyqlist_subListTmp.get(i);

                                // Each ability item is scaled by its own max. For example, value
                                // "45" with max "60" gives 75.
                                Float max = Float.valueOf(sub.get_max());
                                //只显示前十个数据，超过的忽略掉
                                if (i < 10) {
                                    titles_list_study.add(sub.get_name() == null ? "" : sub.get_name());
                                    Float percent_zwd = (float) 0;

                                    try {
                                        DecimalFormat df = new DecimalFormat("0");
                                        // Same whole-number rounding and 0–100 clamp as the
                                        // knowledge chart; a parse failure leaves this vertex at
                                        // 0.
                                        Float tmp = Float.valueOf(zwdValueTmp.get(i)) / max;
                                        String percent_tmp = df.format(tmp * 100);
                                        percent_zwd = Float.valueOf(percent_tmp);
                                        if (percent_zwd > 100) {
                                            percent_zwd = (float) 100;
                                        } else if (percent_zwd < 0) {
                                            percent_zwd = (float) 0;
                                        }
                                    } catch (NumberFormatException | NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                    // Only the first ten reversed items get a title and a value,
                                    // keeping the two study lists the same length.
                                    values_zwd_study.add(percent_zwd);
                                }
                            }
                        }

                        // Built only for the two log lines below.
                        String titles_0 = "";
                        String percent_0 = "";
                        for (i = 0; i < values_zwd_study.size(); i++) {

                            if (i == 0) {
                                titles_0 = titles_list_study.get(i);
                                percent_0 = values_zwd_study.get(i) + "";
                            } else {
                                titles_0 = titles_0 + "," + titles_list_study.get(i);
                                percent_0 = percent_0 + "," + values_zwd_study.get(i);
                            }
                        }
                        Log.i(TAG, "titles_study: " + titles_0);
                        Log.i(TAG, "percent_study: " + percent_0);

                        mRadarView_studyAbility.setVertexText(titles_list_study);
                        RadarData data_zwd = new RadarData(values_zwd_study, getResources().getColor(R.color.colorPrimary));
                        mRadarView_studyAbility.setmValue_data_one(values_zwd_study);

                        mRadarView_studyAbility.addData(data_zwd);
                    } else {
                        mRadarView_studyAbility.setEmptyHint("无数据");
                    }
                } else {
                    AFNotify.Toast(getContext(), getString(R.string.get_data_error_default), 0);
                }
            }
        });
    }

    /**
     * 清空 图谱的数据
     */
    private void clearBaseParam() {
        // Empties the five chart lists, not the radar views; the views are reset by
        // removeRadarData at the start of each chart request.
        titles_list.clear();
        values_zwd.clear();
        values_cyd.clear();

        titles_list_study.clear();
        values_zwd_study.clear();
    }

    @Override
    public void onDestroyView() {
        // A view can have only one parent, so the retained mView is removed from its old container
        // before onCreateView returns it again.
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: ");
        if (null != mView) {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            viewGroup.removeView(mView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart("LearningAnalysisFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LearningAnalysisFragment");
    }

    /**
     * 获取默认的 试卷ID、试卷名称
     **/
    private void getDefaultSJ(String grade, String volume) {
        // Cleared first so that an id from an earlier lookup cannot open the analysis screen after
        // this lookup finds nothing.
        sjid = "";
        if (!"".equals(grade) && !"".equals(volume)) {
            GetZjmlSjFMoblist.InParam inparam = new GetZjmlSjFMoblist.InParam();
            inparam.set_nj(grade);
            inparam.set_cb(volume);
            GetZjmlSjFMoblist.execute(inparam, new GetZjmlSjFMoblist.ResultListener() {
                @Override
                public void onError(String s) {
                    Logger.getLogger().e("Get TestPaperId information error :" + s);
                    Toast.makeText(mContext, R.string.failed_to_request, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(GetZjmlSjFMoblist.OutParam outParam) {
                    if (outParam != null && "true".equals(outParam.get_isSuccess()) && outParam.get_data() != null) {
                        ArrayList<GetZjmlSjFMoblist.Data_sub> dataList = outParam.get_data();
                        if (null != dataList && dataList.size() > 0) {

                            // Walks three nested levels and keeps the first non-null paper entry.
                            // The innermost loop stops at that first non-null entry even if its id
                            // is empty; the outer loops then keep searching.
                            for (int i = 0; i < dataList.size(); i++) {
                                GetZjmlSjFMoblist.Data_sub data_sub = dataList.get(i);
                                if (null != data_sub && null != data_sub.get_zsdysjlist() && data_sub.get_zsdysjlist().size() != 0) {

                                    for (int j = 0; j < data_sub.get_zsdysjlist().size(); j++) {
                                        Zsdysjlist_sub zsdysjlist_sub = data_sub.get_zsdysjlist().get(j);
                                        if (null != zsdysjlist_sub && null != zsdysjlist_sub.get_zxsjlist() && zsdysjlist_sub.get_zxsjlist().size() != 0) {

                                            for (int k = 0; k < zsdysjlist_sub.get_zxsjlist().size(); k++) {
                                                Zxsjlist_sub zxsjlist_sub = zsdysjlist_sub.get_zxsjlist().get(k);
                                                if (null != zxsjlist_sub) {
                                                    sjid = zxsjlist_sub.get_sjid();
                                                    sjmc = zxsjlist_sub.get_sjmc();
                                                    break;
                                                }
                                            }
                                            if (!TextUtils.isEmpty(sjid)) {
                                                break;
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(sjid)) {
                                        break;
                                    }
                                }
                            }
                        }

                        // Opens the paper analysis with the found paper and the committed class,
                        // grade and volume; with no paper id it shows the "no data to analyse"
                        // toast.
                        if (!TextUtils.isEmpty(sjid)) {
                            //跳往试卷分析 学习分析 试卷分析
                            Intent intent = new Intent(getContext(), LearningAnalysisDetailActivity.class);
                            intent.putExtra("flag", "sjfx");
                            Bundle bundle = new Bundle();
                            bundle.putString("sjid", sjid);//试卷id
                            bundle.putString("sjmc", sjmc);//试卷名称

                            bundle.putString("classId", classId);//班级id
                            bundle.putString("className",tv_gradeAndClass.getText().toString());//班级名称
                            bundle.putString("grade", mGrade);//年级
                            bundle.putString("volume", mVolume);//册别
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, getString(R.string.not_have_data_to_analysis), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        AFNotify.Toast(mContext, getString(R.string.get_data_error_default), 0);
                    }
                }
            });
        }
    }
}
