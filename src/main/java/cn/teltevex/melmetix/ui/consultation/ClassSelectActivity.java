/*
 * Shows the classes linked to the signed-in teacher and returns the one class picked. The
 * teacher's userID comes from the "MelmeTixTeacher" preferences and is sent to GetClassListForT.
 * The class whose id came in the launch bundle is shown as already selected. Selection is kept in
 * two places: each ClassBean's sfxz flag ("1" selected, "0" not) and the classId, className and
 * related fields. Both setData and the row click handler update these. On confirm, the id,
 * formatted name and head count go back in a result bundle and are also saved to preferences as
 * "userID&value".
 */
package cn.teltevex.melmetix.ui.consultation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.adapter.ClassSelectAdapter;
import cn.teltevex.melmetix.ui.consultation.bean.ClassBean;
import cn.teltevex.melmetix.ui.consultation.interface_view.IClassItemListener;

import java.util.ArrayList;
import java.util.List;

import melmetix.classmanager.api.GetClassListForT;
import melmetix.classmanager.entity.BjxxList_sub;

public class ClassSelectActivity extends AFBaseActivity {
    private Context mContext;

    private ImageView img_back;
    private TextView tv_sure;
    private ListView mListView;
    private Toast toast;
    private ClassSelectAdapter mAdapter;
    /**
     * classIdTmp is the id preselected by the caller; classId and className hold the current
     * choice, and className is replaced by its formatted form on confirm.
     */
    private String classId, classIdTmp,className;
    /**
     * One ClassBean per class row from the server; the adapter draws this list, and its sfxz flags
     * are checked on confirm.
     */
    private List<ClassBean> classList = new ArrayList<ClassBean>();
    private String classGoSchoolYear;
    private String classGrade;
    private String peopleCount;
    private String flag;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_select);
        mContext = this;

        Intent intent = getIntent();
        if (intent != null) {
            // The flag extra is only logged in this class.
            flag = intent.getStringExtra("flag").toString();
            Log.i(TAG, "flag: "  + flag);
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                // The two-argument getString returns "" when the bundle lacks "classId".
                classIdTmp = bundle.getString("classId","");
                Log.i(TAG, "classId=" +classIdTmp);
            }
        } else {
            Log.i(TAG, "Not receive parameter!");
        }

        // The same userID is the login id for the request and the prefix of every value saved on
        // confirm.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
        // initView creates mAdapter before the request starts, so setData has an adapter to fill
        // when the reply arrives.
        initView();
        getClassData(userID);
    }

    private void initView(){
        img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(mOnClickListener);
        tv_sure = (TextView)findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(mOnClickListener);
        mListView = (ListView)findViewById(R.id.listView);
        mListView.setDividerHeight(0);
        mAdapter = new ClassSelectAdapter(mContext);
        mAdapter.setItemClickListener(mIClassItemListener);
        mListView.setAdapter(mAdapter);
    }

    private void getClassData(String loginid){
        GetClassListForT.InParam inparam = new GetClassListForT.InParam();
        inparam.set_loginid(loginid);
        // The request reports back through this listener; onError only logs, so the list stays
        // empty or unchanged.
        GetClassListForT.execute(inparam,new GetClassListForT.ResultListener() {
            @Override
            public void onError(String s) {
                Logger.getLogger().e("Get class information error :" + s);
            }

            @Override
            public void onSuccess(GetClassListForT.OutParam outParam) {
                // The list is filled only when isSuccess is the string "true" and data is
                // non-null; any other reply is silently ignored.
                if (outParam != null && "true".equals(outParam.get_isSuccess())){
                    if (outParam.get_data() != null){
                        GetClassListForT.Data data = outParam.get_data();
                        ArrayList<BjxxList_sub> datalist = data.get_bjxxList();
                        setData(datalist);
                    }
                }
            }
        });
    }

    private IClassItemListener mIClassItemListener = new IClassItemListener(){
        @Override
        public void onItemClick(View view, int postion, Boolean isSelect) {

            // Clears every flag and sets only the clicked row, so a click gives single selection.
            // For example, clicking position 2 of four rows leaves the flags "0","0","1","0".
            for(int i=0;i < classList.size();i++){
                ClassBean classitem = classList.get(i);
                if(i == postion){
                    classitem.setSfxz("1");
                }else {
                    classitem.setSfxz("0");
                }
                classList.set(i,classitem   );
            }
            // Copies the clicked row's id, enrolment year, grade, name and head count;
            // transformName and the result bundle read these later.
            classId = classList.get(postion).get_id();
            classGoSchoolYear = classList.get(postion).get_rxnf();//入学年份
            classGrade = classList.get(postion).get_nj(); //年级
            className = classList.get(postion).get_bjmc(); //班级名称
            peopleCount = classList.get(postion).getXsrs();//班级人数
            // Passes the updated flags to the adapter so the list redraws the selection.
            mAdapter.setList(classList);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_sure:
                    // Counts the rows flagged "1"; the result is returned only if at least one row
                    // is selected, otherwise a toast asks the user to choose.
                    int selectCount = 0;

                    if(classList != null && classList.size() > 0){
                        for(int i=0;i<classList.size();i++) {
                            if ("1".equals(classList.get(i).getSfxz())) {
                                selectCount += 1;
                            }
                        }
                    }

                    if (selectCount>0){
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        className = transformName(classGoSchoolYear,classGrade,className);

                        bundle.putString("hp_classId",classId);
                        bundle.putString("hp_className",className);
                        bundle.putString("hp_peopleCount", peopleCount);

                        // Each value is saved with the user id in front, e.g. userID "u1" and
                        // classId "c9" give "u1&c9".
                        SPStoreUtil.putString("MelmeTixTeacher", "hp_classId", userID + "&" + classId);
                        SPStoreUtil.putString("MelmeTixTeacher", "hp_className", userID + "&" + className);
                        SPStoreUtil.putString("MelmeTixTeacher", "hp_peopleCount", userID + "&" + peopleCount);

                        intent.putExtra("bundle",bundle);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        showToast(getResources().getString(R.string.please_select_class));
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rebuilds classList from the server rows, copying their fields, with rightTotal stored as the
     * head count (xsrs). A row whose id equals classIdTmp is flagged and its values are loaded
     * into the selection fields, so confirm works without a tap.
     */
    private void setData(ArrayList<BjxxList_sub> datalist){
        classList.clear();
        for(int i=0;i<datalist.size();i++){
            BjxxList_sub item = datalist.get(i);
            ClassBean classBeanTmp = new ClassBean();
            classBeanTmp.set_id(item.get_id());
            classBeanTmp.set_bjmc(item.get_bjmc());
            classBeanTmp.set_bjxz(item.get_bjxz());
            classBeanTmp.set_bjzt(item.get_bjzt());
            classBeanTmp.set_bjewm(item.get_bjewm());
            classBeanTmp.set_bjm(item.get_bjm());
            classBeanTmp.set_creatername(item.get_creatername());
            classBeanTmp.set_nj(item.get_nj());
            classBeanTmp.set_rxnf(item.get_rxnf());
            classBeanTmp.setXsrs(item.get_rightTotal());

            if(item.get_id().equals(classIdTmp)){
                classBeanTmp.setSfxz("1");
                classId = item.get_id();
                classGoSchoolYear = item.get_rxnf();//入学年份
                classGrade = item.get_nj(); //年级
                className = item.get_bjmc(); //班级名称
                peopleCount = item.get_rightTotal();//班级人数
            }

            classList.add(classBeanTmp);
        }

        mAdapter.setList(classList);
    }

    /**
     * Reuses one Toast, so a new message replaces the text of the current one.
     */
    private void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * Builds the display name as year + class_grade text + grade text + name + class_ban text. nj
     * "08", "09" and "10" map to the seven, eight and nine grade strings; any other nj adds no
     * grade text. For example, rxnf "2016", nj "09", name "3" gives "2016" + class_grade +
     * eight_grade + "3" + class_ban.
     */
    private String transformName(String rxnf,String nj,String name){
        String tmpStr = "";
        if("08".equals(nj)){
            tmpStr = mContext.getString(R.string.seven_grade).toString();
        }else if("09".equals(nj)){
            tmpStr = mContext.getString(R.string.eight_grade).toString();
        }else if("10".equals(nj)){
            tmpStr = mContext.getString(R.string.nine_grade).toString();
        }

        return rxnf+mContext.getString(R.string.class_grade).toString()+tmpStr+name+mContext.getString(R.string.class_ban).toString();
    }
}
