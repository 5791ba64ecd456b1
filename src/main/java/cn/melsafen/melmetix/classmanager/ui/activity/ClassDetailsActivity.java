/*
 * Shows one class's students in a list and lets the user search and filter them, pick a group, and
 * edit or delete the class. onCreate reads the class id, name and ClassBean from the launching
 * intent and the user id from shared preferences. Each onResume clears every filter and sends
 * three requests: class info, the full student list and the group list. The full list fills both
 * studentlist and studentlistAll, while every later filtered query replaces only studentlist.
 * groupId and sex are shared by the search box, the filter drawer and the group picker, so each
 * query combines them with that control's text fields. Create, edit and delete actions go through
 * one id-dispatching click listener, and the delete confirmation popup routes its buttons back
 * through it.
 */
package cn.melsafen.melmetix.classmanager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.adapter.ClassDetailAdapter;
import cn.melsafen.melmetix.classmanager.adapter.ClassDetailGroupAdapter;
import cn.melsafen.melmetix.classmanager.bean.ClassBean;
import cn.melsafen.melmetix.classmanager.bean.ClassGroup;
import cn.melsafen.melmetix.classmanager.bean.StudentDetail;
import cn.melsafen.melmetix.classmanager.bean.StudentDetailListObj;
import cn.melsafen.melmetix.classmanager.ui.interface_view.IClassDetailGroupItemListener;
import cn.melsafen.melmetix.classmanager.ui.interface_view.ItemClickListener;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import melmetix.classmanager.api.GetClassGroupList;
import melmetix.classmanager.api.GetClassInfoByClassId;
import melmetix.classmanager.api.GetStudentList;
import melmetix.classmanager.api.RemoveClass;
import melmetix.classmanager.entity.ContentList_sub;
import melmetix.classmanager.entity.XslbList_sub;

/**
 * Uses title-bar widgets and TAG inherited from CustomBaseActivity (iv_search, et_searchHotKey,
 * rl_classmg_edit, rl_filtrate); the overridden set* hooks below make them visible and attach
 * behaviour.
 */
public class ClassDetailsActivity extends CustomBaseActivity {
	private ListView mListView;
	private ClassDetailAdapter mAdapter;
	private ListView listView_groupList;
	private ClassDetailGroupAdapter mGroupAdapter;

	private RelativeLayout layout_no_data_view;

	/**
	 * studentlist holds the rows now shown and is the list handed to mAdapter, so adapter
	 * positions index into it; studentlistAll is refilled only by the unfiltered load and feeds
	 * the group create/edit screens.
	 */
	List<StudentDetail> studentlist = new ArrayList<StudentDetail>();
	List<StudentDetail> studentlistAll = new ArrayList<StudentDetail>();
	/**
	 * After the first group load, index 0 is always a placeholder with id "", and the server
	 * groups follow from index 1.
	 */
	List<ClassGroup> groupList = new ArrayList<ClassGroup>();

	private View contentViewForSet;

	private TextView tv_classname;
	private LinearLayout linearLayout_createClass;// 创建分组的入口

	private DrawerLayout drawerLayout;
	private TextView iv_male;
	private TextView iv_female;
	private TextView tv_reset;
	private TextView tv_submit;
	private EditText et_name;
	private EditText et_phoneNumber;
	private LinearLayout linearLayout_selectGroup;
	private TextView tv_fz;
	private RelativeLayout relativeLayout_drawercontent;
	private LinearLayout linearLayout_editGroup;
	private ImageView iv_updateClassInfo;
	private ImageView iv_deleteClassInfo;
	/**
	 * groupId "" means no group filter; it is set by the group picker and cleared by resetView.
	 */
	private String groupName = "";
	private String groupId = "";
	private String userID = "";
	/**
	 * Empty means no sex filter; the male button sets "1" and the female button sets "2".
	 */
	private String sex = "";
	public String studentNumber;

	private Context mContext;
	private String classId = "";
	private String className = "";
	private ClassBean classBean;
	private String flag = "";

	/**
	 * Null until getClassInfo succeeds; passed to the class edit screen.
	 */
	private String classState;
	private PopupWindow mPopWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_details);
		mContext = this;

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("bundle");
			flag = intent.getStringExtra("flag");
			Log.i(TAG, "flag: " + flag);
			if (null != bundle) {
				// The "" default keeps classId non-null when the key is absent, so later requests
				// and extras always get a string.
				classId = bundle.getString("classId", "").toString();
				className = bundle.getString("className", "".toString());
				// May be null when the extra is absent; initView then leaves the header text
				// unset.
				classBean = (ClassBean) bundle.getSerializable("classBean");
				Log.i(TAG, "classId: " + classId);
				Log.i(TAG, "className: " + className);
				Log.i(TAG, String.valueOf(classBean));
			}
		} else {
			Log.i(TAG, "Not receive parameter!");
		}
		// Used only by deleteClass as the login id of the request.
		userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");
		initPresenter();
		// onCreate completes before onResume, so every view that resetView and the request
		// callbacks touch is already bound.
		initView();
	}

	private void initView() {

		// These hooks attach listeners only; the listeners read mAdapter and the drawer fields
		// when clicked, which happens after the rest of initView has assigned them.
		this.setBackBtn();
		this.setTitle("");
		this.setClassmgEdit();
		this.setFiltrate();
		this.setSearch();
		this.setKeyEnterForSearch();
		tv_classname = (TextView) findViewById(R.id.tv_classname);
		if (classBean != null) {
			String name = transformName(classBean.get_rxnf(), classBean.get_nj(), classBean.get_bjmc());
			// Header format is name + "(" + bjzrs + unit + ")"; for example 35 students gives the
			// transformed name followed by "(35" and the unit string and ")".
			tv_classname.setText(name + "(" + classBean.getBjzrs() + getString(R.string.help_people_unit) + ")");
		}
		mListView = (ListView) findViewById(R.id.listView);
		mAdapter = new ClassDetailAdapter(mContext);
		mListView.setDividerHeight(0);
		mListView.setAdapter(mAdapter);
		layout_no_data_view = (RelativeLayout) findViewById(R.id.layout_no_data_view);
		// The tapped position indexes studentlist, the same list given to mAdapter.setData, so the
		// row and the bean passed on stay aligned.
		mAdapter.setItemClickListener(new ItemClickListener() {

			@Override
			public void onItemSubViewClick(View view, int postion) {
			}

			@Override
			public void onItemClick(View view, int postion) {
				Intent intent = new Intent(mContext, StudentSingleInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("classId", classId);
				bundle.putString("studentId", studentlist.get(postion).getLoginid());
				bundle.putString("studentName", studentlist.get(postion).getUsername());
				StudentDetail studentBean = (StudentDetail) studentlist.get(postion);
				bundle.putSerializable("studentBean", studentBean);
				intent.putExtra("bundle", bundle);
				intent.putExtra("flag", "personalInfo");
				mContext.startActivity(intent);
			}

			@Override
			public void onItemLongClick(View view, int postion) {
			}
		});
		linearLayout_createClass = (LinearLayout) findViewById(R.id.linearLayout_createClass);
		linearLayout_createClass.setOnClickListener(mOnClickListener);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		relativeLayout_drawercontent = (RelativeLayout) findViewById(R.id.relativeLayout_drawercontent);
		// The drawer panel is sized to two thirds of the screen width; for example 1080 px wide
		// gives 1080 * 2 / 3 = 720 px.
		ViewGroup.LayoutParams layoutparam = (ViewGroup.LayoutParams) relativeLayout_drawercontent.getLayoutParams();
		layoutparam.width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
		relativeLayout_drawercontent.setLayoutParams(layoutparam);
		iv_male = (TextView) findViewById(R.id.iv_male);
		iv_male.setOnClickListener(mOnClickListener);
		iv_female = (TextView) findViewById(R.id.iv_female);
		iv_female.setOnClickListener(mOnClickListener);
		tv_reset = (TextView) findViewById(R.id.tv_reset);
		tv_reset.setOnClickListener(mOnClickListener);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(mOnClickListener);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);

		listView_groupList = (ListView) findViewById(R.id.listView_groupList);
		mGroupAdapter = new ClassDetailGroupAdapter(mContext);
		listView_groupList.setDividerHeight(0);
		listView_groupList.setAdapter(mGroupAdapter);
		// Picking a group from this dropdown re-queries students through
		// mIClassDetailGroupItemListener.
		mGroupAdapter.setIClassDetailGroupItemListener(mIClassDetailGroupItemListener);

		linearLayout_selectGroup = (LinearLayout) findViewById(R.id.linearLayout_selectGroup);
		linearLayout_selectGroup.setOnClickListener(mOnClickListener);
		tv_fz = (TextView) findViewById(R.id.tv_fz);

		// Hidden until a real group (index 1 or later) is picked.
		linearLayout_editGroup = (LinearLayout) findViewById(R.id.linearLayout_editGroup);
		linearLayout_editGroup.setOnClickListener(mOnClickListener);
		iv_updateClassInfo = (ImageView) findViewById(R.id.iv_updateClassInfo);
		iv_updateClassInfo.setOnClickListener(mOnClickListener);
		iv_deleteClassInfo = (ImageView) findViewById(R.id.iv_deleteClassInfo);
		iv_deleteClassInfo.setOnClickListener(mOnClickListener);
	}
	
	private void initPresenter() {
		
	}
	

	/**
	 * A keyword search clears the drawer's phone and name fields and sends the keyword as the user
	 * name with an empty phone, keeping the current groupId and sex; the empty flag means
	 * studentlistAll is left as it was.
	 */
	@Override
	protected void setSearch() {
		if (null != iv_search) {
			iv_search.setVisibility(View.VISIBLE);
			iv_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Empties the visible list straight away while the request is pending.
					mAdapter.clearList();
					et_phoneNumber.setText("");
					et_name.setText("");
					String phoneNumber = "";
					String studnetName = "";
					if (null != et_searchHotKey) {
						studnetName = et_searchHotKey.getText().toString().trim();
					}
					getStudentListData(classId, groupId, phoneNumber, sex, studnetName, "", "");
				}
			});
		}
	}

	@Override
	protected void setKeyEnterForSearch() {
		if (null != et_searchHotKey) {
			et_searchHotKey.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Checking ACTION_DOWN makes one Enter press send one request instead of one
					// per down and up event.
					if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
						mAdapter.clearList();
						et_phoneNumber.setText("");
						et_name.setText("");
						String phoneNumber = "";
						String studnetName = "";
						if (null != et_searchHotKey) {
							studnetName = et_searchHotKey.getText().toString().trim();
						}
						getStudentListData(classId, groupId, phoneNumber, sex, studnetName, "", "");
					}
					// Returning false lets the EditText still handle the key in its default way.
					return false;
				}
			});
		}
	}

	@Override
	protected void setClassmgEdit() {
		if (null != rl_classmg_edit) {
			rl_classmg_edit.setVisibility(View.VISIBLE);
			rl_classmg_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the class student info screen in "editClassStudentInfo" mode with the
					// class id and the JSON of a newly built StudentDetailListObj.
					Intent intent = new Intent(mContext, ClassStudentInfoActivity.class);
					intent.putExtra("flag", "editClassStudentInfo");
					Bundle bundle = new Bundle();
					bundle.putString("classId", classId);
					StudentDetailListObj listObj = new StudentDetailListObj();
					bundle.putString("studentList", new Gson().toJson(listObj));
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	protected void setFiltrate() {
		if (null != rl_filtrate) {
			rl_filtrate.setVisibility(View.VISIBLE);
			rl_filtrate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opening the filter drawer drops the search keyword.
					et_searchHotKey.setText("");
					// isDrawerVisible is also true while the drawer is sliding, so a tap during
					// the animation closes it.
					if (drawerLayout.isDrawerVisible(relativeLayout_drawercontent)) {
						drawerLayout.closeDrawer(relativeLayout_drawercontent);
					} else {
						drawerLayout.openDrawer(relativeLayout_drawercontent);
					}
				}
			});
		}
	}

	/**
	 * Loads the class's groups; it runs on every onResume, so groups created or edited on another
	 * screen appear on return.
	 */
	private void getClassGroupList(String classid) {
		GetClassGroupList.InParam inparam = new GetClassGroupList.InParam();
		inparam.set_classid(classid);
		GetClassGroupList.execute(inparam, new GetClassGroupList.ResultListener() {
			@Override
			public void onError(String s) {
				Logger.getLogger().e("Get class information error :" + s);
				Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(GetClassGroupList.OutParam outParam) {
				// Success is the string "true" in isSuccess together with a non-null data block;
				// anything else shows the request-failed toast.
				if (null != outParam && ("true").equals(outParam.get_isSuccess()) && null != outParam.get_data()) {
					GetClassGroupList.Data data = outParam.get_data();
					ArrayList<ContentList_sub> datalist = data.get_contentList();
					// An empty list leaves groupList as it was, so before any groups exist it
					// stays empty and the select-group entry shows the no-group toast.
					if (datalist.size() > 0) {
						setGroupListData(datalist);
					}
				} else {
					Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Rebuilds groupList with the placeholder first; for example 3 server groups give 4 entries,
	 * and the picker treats index 0 as "no group".
	 */
	private void setGroupListData(ArrayList<ContentList_sub> datalist) {
		groupList.clear();
		ClassGroup bean = new ClassGroup();
		bean.set_id("");
		bean.set_fzmc(getResources().getString(R.string.classmg_select_group));
		groupList.add(bean);
		for (int i = 0; i < datalist.size(); i++) {
			ContentList_sub sub = datalist.get(i);
			ClassGroup bean1 = new ClassGroup();
			bean1.set_fzmc(sub.get_fzmc());
			bean1.set_id(sub.get_id());
			groupList.add(bean1);
		}
		mGroupAdapter.setList(groupList);
	}

	/**
	 * Runs on first display and whenever the user returns from a child screen, so filters are
	 * reset to match the fresh unfiltered load.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resetView();
		getClassInfo(classId);
		// Flag "0" routes the result to setStudentListData_base, which rebuilds studentlistAll as
		// well as studentlist.
		getStudentListData(classId, "", "", "", "", "", "0");
		getClassGroupList(classId);
	}

	/**
	 * The header name comes from the server data, while the student count and classState come from
	 * the classBean received in the intent.
	 */
	private void getClassInfo(String classid) {
		GetClassInfoByClassId.InParam inparam = new GetClassInfoByClassId.InParam();
		inparam.set_classid(classid);
		GetClassInfoByClassId.execute(inparam, new GetClassInfoByClassId.ResultListener() {
			@Override
			public void onError(String s) {
				Logger.getLogger().e("Get class information error :" + s);
				Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(GetClassInfoByClassId.OutParam outParam) {
				if (null != outParam && ("true").equals(outParam.get_isSuccess()) && null != outParam.get_data()) {
					GetClassInfoByClassId.Data data = outParam.get_data();
					String name = transformName(data.get_rxnf(), data.get_nj(), data.get_bjmc());
					tv_classname.setText(name + "(" + classBean.getBjzrs() + getString(R.string.help_people_unit) + ")");
					classState = classBean.get_bjzt();
				} else {
					Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * nj "08", "09" and "10" select the seven_grade, eight_grade and nine_grade strings, and any
	 * other value leaves the grade part empty; for example rxnf "R", nj "09", bjmc "3" gives "R" +
	 * class_grade + eight_grade + "3" + class_ban.
	 */
	private String transformName(String rxnf, String nj, String bjmc) {
		String tmpStr = "";
		if ("08".equals(nj)) {
			tmpStr = mContext.getString(R.string.seven_grade).toString();
		} else if ("09".equals(nj)) {
			tmpStr = mContext.getString(R.string.eight_grade).toString();
		} else if ("10".equals(nj)) {
			tmpStr = mContext.getString(R.string.nine_grade).toString();
		}
		String name = rxnf + mContext.getString(R.string.class_grade).toString() + tmpStr + bjmc + mContext.getString(R.string.class_ban).toString();
		return name;
	}

	/**
	 * Every parameter is copied into the request and logintype is always "03"; flag "0" replaces
	 * both student lists and any other value replaces only studentlist. flag is final because the
	 * callback reads it.
	 */
	private void getStudentListData(String classid, String bjfzid, String phonenum, String sex, String username, String xszt, final String flag) {
		GetStudentList.InParam inparam = new GetStudentList.InParam();
		inparam.set_logintype("03");
		inparam.set_classid(classid);
		inparam.set_bjfzid(bjfzid);
		inparam.set_phonenum(phonenum);
		inparam.set_sex(sex);
		inparam.set_username(username);
		inparam.set_xszt(xszt);
		GetStudentList.execute(inparam, new GetStudentList.ResultListener() {
			@Override
			public void onError(String s) {
				Logger.getLogger().e("Get class information error :" + s);
				Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
				// On error studentlist keeps its earlier contents, so the empty view reflects
				// whatever list remains.
				showNoDataView();
			}

			@Override
			public void onSuccess(GetStudentList.OutParam outParam) {
				if (null != outParam && ("true").equals(outParam.get_isSuccess()) && null != outParam.get_data()) {
					GetStudentList.Data data = outParam.get_data();
					ArrayList<XslbList_sub> datalist = data.get_xslbList();
					if ("0".equals(flag)) {
						setStudentListData_base(datalist);
					} else {
						setStudentListData(datalist);
					}
				} else {
					Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
				}
				// Runs after both success and failure so the empty view always matches
				// studentlist.
				showNoDataView();
			}
		});

	}

	private void showNoDataView() {
		if (null != studentlist && studentlist.size() > 0) {
			// INVISIBLE rather than GONE keeps the empty view's layout space.
			layout_no_data_view.setVisibility(View.INVISIBLE);
		} else {
			layout_no_data_view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The same bean objects are added to both lists, so the two lists share instances; for example
	 * 30 rows leave 30 entries in each.
	 */
	private void setStudentListData_base(ArrayList<XslbList_sub> datalist) {
		studentlist.clear();
		studentlistAll.clear();
		for (int i = 0; i < datalist.size(); i++) {
			XslbList_sub sub = datalist.get(i);
			StudentDetail bean = new StudentDetail();
			bean.setFzmcList(sub.get_fzmcList());
			bean.setJzsjhList(sub.get_jzsjhList());
			bean.setLoginid(sub.get_loginid());
			bean.setPhonenum(sub.get_phonenum());
			bean.setPicture(sub.get_picture());
			bean.setQq(sub.get_qq());
			bean.setSex(sub.get_sex());
			bean.setUsername(sub.get_username());
			bean.setWeixin(sub.get_weixin());
			bean.setXszt(sub.get_xszt());
			studentlist.add(bean);
			studentlistAll.add(bean);
		}
		mAdapter.setData(studentlist);
	}

	/**
	 * studentlistAll is untouched here, so the group screens still receive every student after a
	 * filtered query.
	 */
	private void setStudentListData(ArrayList<XslbList_sub> datalist) {
		studentlist.clear();
		for (int i = 0; i < datalist.size(); i++) {
			XslbList_sub sub = datalist.get(i);
			StudentDetail bean = new StudentDetail();
			bean.setFzmcList(sub.get_fzmcList());
			bean.setJzsjhList(sub.get_jzsjhList());
			bean.setLoginid(sub.get_loginid());
			bean.setPhonenum(sub.get_phonenum());
			bean.setPicture(sub.get_picture());
			bean.setQq(sub.get_qq());
			bean.setSex(sub.get_sex());
			bean.setUsername(sub.get_username());
			bean.setWeixin(sub.get_weixin());
			bean.setXszt(sub.get_xszt());
			studentlist.add(bean);
		}
		mAdapter.setData(studentlist);
	}

	// **********************班级组的操作**********************
	IClassDetailGroupItemListener mIClassDetailGroupItemListener = new IClassDetailGroupItemListener() {
		@Override
		public void onItemClick(View view, int postion, String tmpGroupName) {
			groupName = groupList.get(postion).get_fzmc();
			groupId = groupList.get(postion).get_id();
			if (postion == 0) {
				groupId = "";
				tv_fz.setText(getResources().getString(R.string.classmg_select_group));
				linearLayout_editGroup.setVisibility(View.GONE);
			} else {
				tv_fz.setText(groupName);
				linearLayout_editGroup.setVisibility(View.VISIBLE);
			}
			mGroupAdapter.setList(groupList);
			// Hides the dropdown once a choice is made.
			listView_groupList.setVisibility(View.INVISIBLE);
			et_name.setText("");
			String phoneNumber = et_phoneNumber.getText().toString();
			String studentName = et_searchHotKey.getText().toString().trim();
			getStudentListData(classId, groupId, phoneNumber, sex, studentName, "", "");
		}
	};

	/**
	 * One listener for the drawer, the group controls, the class buttons and the popup buttons,
	 * chosen by view id.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.linearLayout_createClass) {
				Intent intent = new Intent(mContext, CreateGroupActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("classId", classId);
				bundle.putString("groupId", "");
				bundle.putString("groupName", "");
				List<StudentDetail> tmpList = new ArrayList<StudentDetail>();
				// Students whose xszt is "1" are left out; the rest are serialized with Gson into
				// a string extra for CreateGroupActivity.
				for (StudentDetail studentBean : studentlistAll) {
					if (!"1".equals(studentBean.getXszt())) {
						tmpList.add(studentBean);
					}
				}
				StudentDetailListObj listObj = new StudentDetailListObj(tmpList);
				bundle.putString("studentList", new Gson().toJson(listObj));
				intent.putExtra("bundle", bundle);
				intent.putExtra("flag", "createGroup");
				startActivity(intent);
			} else if (i == R.id.iv_male) {
				iv_male.setSelected(true);
				iv_female.setSelected(false);
				sex = "1";
			} else if (i == R.id.iv_female) {
				iv_female.setSelected(true);
				iv_male.setSelected(false);
				sex = "2";
			} else if (i == R.id.tv_reset) {
				et_phoneNumber.setText("");
				et_name.setText("");
				sex = "";
				iv_male.setSelected(false);
				iv_female.setSelected(false);
				et_phoneNumber.setFocusable(true);
				et_phoneNumber.setFocusableInTouchMode(true);
			} else if (i == R.id.tv_submit) {
				et_searchHotKey.setText("");
				drawerLayout.closeDrawer(relativeLayout_drawercontent);
				String phoneNumber = et_phoneNumber.getText().toString().trim();
				String studnetName = et_name.getText().toString().trim();
				getStudentListData(classId, groupId, phoneNumber, sex, studnetName, "", "");
			} else if (i == R.id.linearLayout_selectGroup) {
				// A size of at least 1 means groups have loaded once, since the placeholder is
				// always added; the dropdown visibility toggles on each tap.
				if (null != groupList && groupList.size() >= 1) {
					if (listView_groupList.getVisibility() == View.VISIBLE) {
						listView_groupList.setVisibility(View.INVISIBLE);
					} else {
						listView_groupList.setVisibility(View.VISIBLE);
					}
				} else {
					Toast.makeText(mContext, R.string.classmg_this_class_not_group, Toast.LENGTH_SHORT).show();
				}
			} else if (i == R.id.linearLayout_editGroup) {
				if (null == groupId || "".equals(groupId)) {
					Toast.makeText(mContext, groupId, Toast.LENGTH_SHORT).show();
				} else {
					// Opens CreateGroupActivity in "editGroup" mode with the chosen group's id and
					// name and the same filtered student list as creation.
					Intent intent = new Intent(mContext, CreateGroupActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("groupId", groupId);
					bundle.putString("classId", classId);
					bundle.putString("groupName", groupName);
					List<StudentDetail> tmpList = new ArrayList<StudentDetail>();
					for (StudentDetail studentBean : studentlistAll) {
						if (!"1".equals(studentBean.getXszt())) {
							tmpList.add(studentBean);
						}
					}
					StudentDetailListObj listObj = new StudentDetailListObj(tmpList);
					bundle.putString("studentList", new Gson().toJson(listObj));
					intent.putExtra("bundle", bundle);
					intent.putExtra("flag", "editGroup");
					startActivity(intent);
				}
			} else if (i == R.id.iv_updateClassInfo) { // 修改班级信息
				Intent intent = new Intent(mContext, CreateClassActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("classId", classId);
				// classState is still null here if getClassInfo has not yet succeeded.
				bundle.putString("classState", classState);
				bundle.putString("className", className);
				intent.putExtra("bundle", bundle);
				intent.putExtra("flag", "editClass");
				startActivity(intent);
			} else if (i == R.id.iv_deleteClassInfo) {
				showPopupWindow();
			} else if (i == R.id.tv_cancle) {
				mPopWindow.dismiss();
			} else if (i == R.id.tv_ok) {
				// The popup is dismissed before the delete request is sent.
				mPopWindow.dismiss();
				deleteClass();
			}
		}
	};

	/**
	 * A new popup is inflated on every delete tap; -1 for width and height means MATCH_PARENT, and
	 * focusable true lets it take touches and the back key while it is shown at the top of the
	 * window's decor view.
	 */
	private void showPopupWindow() {
		contentViewForSet = LayoutInflater.from(mContext).inflate(R.layout.delete_class_dialog, null);
		TextView tv_cancle = (TextView) contentViewForSet.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(mOnClickListener);
		TextView tv_ok = (TextView) contentViewForSet.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(mOnClickListener);

		mPopWindow = new PopupWindow(contentViewForSet, -1, -1, true);
		mPopWindow.setContentView(contentViewForSet);
		View rootview = getWindow().getDecorView();
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.showAtLocation(rootview, Gravity.TOP, 0, 0);
	}

	/**
	 * Returns the group picker, search box, drawer fields and sex selection to their defaults so
	 * the UI matches the unfiltered load in onResume.
	 */
	private void resetView() {
		groupId = "";
		tv_fz.setText(getResources().getString(R.string.classmg_select_group));
		linearLayout_editGroup.setVisibility(View.GONE);
		et_searchHotKey.setText("");
		et_phoneNumber.setText("");
		et_name.setText("");
		sex = "";
		iv_male.setSelected(false);
		iv_female.setSelected(false);
	}	
	
	/**
	 * One Toast reused by showToast, so repeated messages replace the text rather than queue up.
	 */
	private Toast toast;
	/**
	 * Sends the stored user id and class id; "true" closes the screen and "false" picks a message
	 * by msgCode, with bjgl_0008 and bjgl_0009 mapped to their own strings and every other case
	 * showing the general delete-failure toast.
	 */
	private void deleteClass() {
		RemoveClass.InParam inparam = new RemoveClass.InParam();
		inparam.set_loginid(userID);
		inparam.set_classid(classId);
		RemoveClass.execute(inparam, new RemoveClass.ResultListener() {

			@Override
			public void onError(String s) {
				Logger.getLogger().e("delete class error：" + s);
				Toast.makeText(mContext, R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(RemoveClass.OutParam outParam) {
				if (null != outParam && ("true").equals(outParam.get_isSuccess())) {
					Toast.makeText(mContext, R.string.delete_succeed, Toast.LENGTH_SHORT).show();
					finish();
				} else if (null != outParam && ("false").equals(outParam.get_isSuccess())) {
					if ("bjgl_0008".equals(outParam.get_msgCode().toString())) {
						showToast(getString(R.string.delete_class_group_have_student_error));
					} else if ("bjgl_0009".equals(outParam.get_msgCode().toString())) {
						showToast(getString(R.string.delete_class_class_have_student_error));
					} else {
						Toast.makeText(mContext, R.string.delete_failure, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, R.string.delete_failure, Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
	
	private void showToast(String msg) {
		// Created on first use with the activity context; later calls only swap the text and show
		// it again.
		if (toast == null) {
			toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
	
}
