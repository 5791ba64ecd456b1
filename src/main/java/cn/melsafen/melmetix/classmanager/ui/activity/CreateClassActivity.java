/*
 * Creates a new class or edits an existing one, depending on whether the "flag" extra is
 * "createClass" or "editClass", and submits the class property, school affiliation, enrolment
 * year, grade and name through CreateClass. onCreate reads the intent extras and the lock state,
 * starts an asynchronous user-profile fetch, and calls initView to bind the views; in edit mode
 * initView then requests the class details and the student list, whose callbacks fill the shared
 * state fields and views later. Every tap goes through the single mOnClickListener, which checks
 * the lock flags before it changes state, opens the year wheel popup, the affiliation picker or
 * the QR dialog, and validates input before saveData. The affiliation picker's answer comes back
 * through onActivityResult.
 */
package cn.melsafen.melmetix.classmanager.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsafen.melmetix.classmanager.R;
import cn.melsafen.melmetix.classmanager.config.UserManager;
import cn.melsafen.melmetix.classmanager.ui.widget.WheelView;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.util.ClipboardUtil;
import cn.teltevex.appsupport.util.CommonUtil;
import cn.teltevex.appsupport.util.UserManagerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melmetix.classmanager.api.CreateClass;
import melmetix.classmanager.api.GetClassInfoByClassId;
import melmetix.classmanager.api.GetStudentList;
import melmetix.classmanager.entity.XslbList_sub;
import melmetix.login.api.GetUserInfo;

/**
 * 创建班级
 */
public class CreateClassActivity extends BaseActivity {

	// 上下文
	private Context mContext;
	/**
	 * Year-wheel popup, created anew by each showPopupWindow call; the cancel and OK taps dismiss
	 * it.
	 */
	private PopupWindow mPopWindow;
	// 用户id
	private String userID;

	// 核心数据
	private String tmpYear = "2016", year = "2016", isBelongSchool = "1",
			propterty = "0", grade = "08";

	// 页面控件定义
	private EditText tv_className;
	/**
	 * Row that opens the affiliation picker; the click handler only lets it launch when the class
	 * is editable, has no students and isUsableBelongSchool is set.
	 */
	private RelativeLayout relativeLayout_isBelongToSchool;
	private RelativeLayout relativeLayout_classCode;
	/**
	 * The tv_*View fields form a live preview: year, grade label and name-plus-suffix are mirrored
	 * into them as the inputs change.
	 */
	private TextView tv_classCode, tv_isBelongSchol, tv_propterty_sj,
			tv_propterty_xn, tv_year, tv_sevenGrad, tv_eightGrad, tv_nineGrade,
			tv_yearView, tv_gradeView, tv_nameView;
	/**
	 * rl_saveData is disabled while a save request is in flight and re-enabled in both saveData
	 * callbacks, which blocks double submission.
	 */
	private RelativeLayout relativeLayout_year, rl_saveData;

	// set大小控制获取的值
	private View contentViewForSet;

	/**
	 * Real screen size in pixels, passed to the wheel view; it is only filled on API 17 and above.
	 */
	int width_screen;// 宽
	int height_screen;// 高

	/**
	 * Class details from the last successful getClassInfo response; stays null in create mode, so
	 * the QR dialog then leaves the name text unset.
	 */
	private GetClassInfoByClassId.Data data;

	// 二维码弹窗
	private LinearLayout layout_notice;
	/**
	 * Tapping this image opens the QR dialog, which loads the image named by bjewm.
	 */
	private ImageView iv_qrCode;

	/**
	 * Request code for the affiliation picker; onActivityResult matches it as the literal case 0.
	 */
	private static final int SHOW_SUBACTIVITY = 0;

	// 获取intent传过来的数据
	private String flag = "", classId = "", classState = "", className = "";

	// false：禁用（不可编辑）true：可编辑
	private boolean isReminder = true;

	// 学校编码、机构编码
	private String mSchoolCode = "", mOrgCode = "";

	// 二维码
	private String bjewm;

	// 判断isBelongSchool的值是否可以改变
	private boolean isUsableBelongSchool = false;

	/**
	 * Tapping this copies the displayed class code to the clipboard.
	 */
	private LinearLayout ll_classCode;
	// 判断班级中是否有学生
	private boolean isClassHaveStudents = false;
	/**
	 * Single reused toast, so a new message replaces the one on screen instead of queueing behind
	 * it.
	 */
	private Toast toast;

	/**
	 * onCreate needs setContentView before any view work, and isReminder must be decided before
	 * initView, because initView hides the save button based on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_class);
		mContext = this;

		Intent intent = getIntent();
		if (intent != null) {
			// The class fields come from a nested Bundle under "bundle", while flag is a top-level
			// extra, so a caller must supply both in this layout.
			Bundle bundle = intent.getBundleExtra("bundle");
			flag = intent.getStringExtra("flag");
			Log.i(TAG, "flag: " + flag);

			if (bundle != null) {
				// Defaults of "" keep the later equals checks working when a key is missing.
				classState = bundle.getString("classState","").toString();
				classId = bundle.getString("classId","").toString();
				className = bundle.getString("className","".toString());
				Log.i(TAG, "classId: " + classId);
				Log.i(TAG, "classState: " + classState);
				Log.i(TAG, "className: " + className);
			}
		} else {
			Log.i(TAG, "Not receive parameter!");
		}

		// classState "1" locks the page: isReminder false hides save and makes every guarded click
		// branch do nothing.
		if ("1".equals(classState)) {
			isReminder = false;
		}

		DisplayMetrics metric = new DisplayMetrics();
		// getRealMetrics exists from API 17; below that the metrics object is left as constructed.
		if (Build.VERSION.SDK_INT >= 17) {
			getWindowManager().getDefaultDisplay().getRealMetrics(metric);
		}
		width_screen = metric.widthPixels;
		height_screen = metric.heightPixels;

		// The user id read from preferences is used both for the profile fetch and as the lsid
		// field of the save request.
		userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");

		//从服务器获取用户信息
		getUserInfo(userID);

		initView();
	}

	/**
	 * Binds views and listeners, sets the title and visibility for the mode, then either starts
	 * the edit-mode loads or applies the create-mode defaults.
	 */
	private void initView() {
		setBackBtn();


		rl_saveData = (RelativeLayout) findViewById(R.id.rl_saveData);
		rl_saveData.setOnClickListener(mOnClickListener);
		// A locked class gets no save button at all; the click handler's isReminder check is a
		// second guard.
		if (!isReminder) {
			rl_saveData.setVisibility(View.GONE);
		}
		// 班级编号
		relativeLayout_classCode = (RelativeLayout) findViewById(R.id.relativeLayout_classCode);

		// 所在学校
		relativeLayout_isBelongToSchool = (RelativeLayout) findViewById(R.id.relativeLayout_isBelongToSchool);
		relativeLayout_isBelongToSchool.setOnClickListener(mOnClickListener);

		tv_classCode = (TextView) findViewById(R.id.tv_classCode);
		tv_className = (EditText) findViewById(R.id.tv_className);
		tv_nameView = (TextView) findViewById(R.id.tv_nameView);
		tv_isBelongSchol = (TextView) findViewById(R.id.tv_isBelongSchol);

		layout_notice = (LinearLayout) findViewById(R.id.layout_notice);
		// If flag is neither value, no title or visibility is set here, but the create defaults
		// below still apply, because that branch covers every non-edit flag.
		if ("editClass".equals(flag)) {
			setTitle(getString(R.string.update_class_info));

			relativeLayout_classCode.setVisibility(View.VISIBLE);
			// The bundle name is shown straight away; getClassInfo later overwrites it with the
			// server's name.
			tv_className.setText(className);
			tv_nameView.setText(className + getString(R.string.class_ban));

			layout_notice.setVisibility(View.GONE);
		} else if ("createClass".equals(flag)) {
			setTitle(getString(R.string.class_createClass));

			relativeLayout_classCode.setVisibility(View.GONE);
			layout_notice.setVisibility(View.VISIBLE);
		}

		iv_qrCode = (ImageView) findViewById(R.id.iv_qrCode);
		iv_qrCode.setOnClickListener(mOnClickListener);
		ll_classCode = (LinearLayout) findViewById(R.id.ll_classCode);
		ll_classCode.setOnClickListener(mOnClickListener);

		// 班级性质
		tv_propterty_sj = (TextView) findViewById(R.id.tv_propterty_sj);
		tv_propterty_sj.setOnClickListener(mOnClickListener);
		tv_propterty_xn = (TextView) findViewById(R.id.tv_propterty_xn);
		tv_propterty_xn.setOnClickListener(mOnClickListener);

		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_year.setOnClickListener(mOnClickListener);
		// The year preview follows tv_year; tv_yearView is looked up further down, before any code
		// here or any callback sets tv_year's text.
		tv_year.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				tv_yearView.setText(tv_year.getText());
			}
		});

		relativeLayout_year = (RelativeLayout) findViewById(R.id.relativeLayout_year);
		relativeLayout_year.setOnClickListener(mOnClickListener);

		// 年级 08 七, 09 八, 10 九
		tv_sevenGrad = (TextView) findViewById(R.id.tv_sevenGrad);
		tv_sevenGrad.setOnClickListener(mOnClickListener);
		tv_eightGrad = (TextView) findViewById(R.id.tv_eightGrad);
		tv_eightGrad.setOnClickListener(mOnClickListener);
		tv_nineGrade = (TextView) findViewById(R.id.tv_nineGrade);
		tv_nineGrade.setOnClickListener(mOnClickListener);

		// Keeps the name preview in step with the input: a blank or whitespace-only name clears
		// it, otherwise the trimmed-free raw text gets the class suffix, e.g. "3" becomes "3" plus
		// the class_ban string.
		tv_className.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if ("".equals(tv_className.getText().toString().trim())) {
					tv_nameView.setText("");
				} else {
					tv_nameView.setText(tv_className.getText()
							+ getString(R.string.class_ban));
				}
			}
		});
		tv_yearView = (TextView) findViewById(R.id.tv_yearView);
		tv_gradeView = (TextView) findViewById(R.id.tv_gradeView);

		// Edit mode takes its state from the two server calls, so until they answer the fields
		// keep their declared defaults and isClassHaveStudents stays false.
		if ("editClass".equals(flag)) {
			getClassInfo(classId);
			// 获取班级中的学生列表
			getStudentListData(classId);
		} else {
			// Create-mode defaults are: property "0", the current school year, grade 08, and
			// belonging to a school.
			propterty = "0";
			tv_propterty_sj.setSelected(true);
			tv_propterty_xn.setSelected(false);

			// The school year, not the calendar year: before September this is last year.
			year = getTransNowDate();

			tv_year.setText(year);
			tv_yearView.setText(year);

			grade = "08";
			tv_sevenGrad.setSelected(true);
			tv_eightGrad.setSelected(false);
			tv_nineGrade.setSelected(false);
			setGradeView(grade);

			isBelongSchool = "1";
			// isBelongSchool was just set to "1", so this always shows the "yes" text; the check
			// mirrors the same mapping used elsewhere.
			if ("0".equals(isBelongSchool)) {
				tv_isBelongSchol.setText(getString(R.string.classmg_no));
			} else {
				tv_isBelongSchol.setText(getString(R.string.classmg_yes));
			}

			isClassHaveStudents = false;
		}

	}

	/**
	 * Maps grade codes "08", "09" and "10" to the seventh, eighth and ninth grade labels; any
	 * other code leaves the label unchanged.
	 */
	private void setGradeView(String grade) {
		if ("08".equals(grade)) {
			tv_gradeView.setText(getResources().getString(R.string.seven_grade));
		} else if ("09".equals(grade)) {
			tv_gradeView.setText(getResources().getString(R.string.eight_grade));
		} else if ("10".equals(grade)) {
			tv_gradeView.setText(getResources().getString(R.string.nine_grade));
		}
	}

	/**
	 * 设置标题是否显示
	 */
	@Override
	protected void setBackBtnHide() {
		// back, title and toolbar belong to BaseActivity; the null checks cover layouts without
		// them.
		if (back != null) {
			back.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置标题中返回按钮响应事件
	 */
	@Override
	protected void setBackBtn() {
		// Back simply finishes the activity, dropping any unsaved input without a prompt.
		if (back != null) {
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * 设置标题名称
	 *
	 * @param msg
	 */
	@Override
	protected void setTitle(String msg) {
		if (title != null) {
			title.setText(msg);
		}
	}

	/**
	 * 获取用户信息
	 *
	 * @param userID 用户id
	 */
	private void getUserInfo(String userID) {
		// User type "01" is sent with the id; a profile is stored only when isSuccess is "true"
		// and data is present, and errors are only logged.
		GetUserInfo.InParam inParam = new GetUserInfo.InParam();
		inParam.set_userid(userID);
		inParam.set_usertype("01");
		GetUserInfo.execute(inParam, new GetUserInfo.ResultListener() {
			@Override
			public void onError(String s) {
				Logger.getLogger().e("获取用户信息失败：" + s);
			}

			@Override
			public void onSuccess(GetUserInfo.OutParam outParam) {
				if (outParam != null && "true".equals(outParam.get_isSuccess())) {
					if (outParam.get_data() != null) {
						GetUserInfo.Data userInfo = outParam.get_data();
						UserManagerUtil.putUserInfo(userInfo);
					}
				}
			}
		});
	}

	/**
	 * Builds the QR dialog each time it is called; name and image depend on the class details
	 * loaded by getClassInfo.
	 */
	private void showQrCodeDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.create_class_rqcode, null);
		final Dialog dialog = new AlertDialog.Builder(mContext).create();
		// The window content is replaced after show(), once the dialog window exists, so the
		// custom layout takes over the whole dialog.
		dialog.show();
		dialog.getWindow().setContentView(layout);
		TextView tv_className = (TextView) layout
				.findViewById(R.id.tv_className);
		if (data != null) {
			// For example rxnf "2023", nj "09" and bjmc "3" give "2023", the class_grade string,
			// the eighth-grade label, "3" and the class_ban string joined together.
			String tmpName = transformName(data.get_rxnf(), data.get_nj(),
					data.get_bjmc());
			tv_className.setText(tmpName);
		}

		ImageView iv_qrImage = (ImageView) layout.findViewById(R.id.iv_qrImage);
		// Without a QR key no load starts, and the layout's own image is left as it is.
		if (!TextUtils.isEmpty(bjewm)) {
			ImageUtil.loadImageBig(mContext,
					CommonUtil.downloadImageUrl + bjewm,
					R.drawable.no_data_view_default, iv_qrImage);
		}

		ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Fills a wheel with the four candidate years, preselects the one matching tv_year, and shows
	 * the popup full screen below the toolbar; the result is applied only on OK.
	 */
	private void showPopupWindow() {

		List<String> dataList = getDataList();
		contentViewForSet = LayoutInflater.from(mContext).inflate(
				R.layout.create_class_year, null);

		TextView tv_cancle = (TextView) contentViewForSet.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(mOnClickListener);
		TextView tv_ok = (TextView) contentViewForSet.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(mOnClickListener);
		WheelView wv = (WheelView) contentViewForSet
				.findViewById(R.id.wheel_view_wv);
		wv.setDefaultScreen(width_screen, height_screen);
		// Offset 1 shows one neighbouring item above and below the selection.
		wv.setOffset(1);
		wv.setItems(dataList);

		int skipNum = 0;
		String nowViewData = tv_year.getText().toString().trim();
		// Finds the index of the current year text in the list; with no match, e.g. an edit-mode
		// year older than the list, the selection stays on index 0, the current calendar year.
		for (int i = 0; i < dataList.size(); i++) {
			if (!"".equals(nowViewData) && nowViewData.equals(dataList.get(i))) {
				skipNum = i;
				break;
			}
		}

		wv.setSeletion(skipNum);
		// Seeding tmpYear with the shown value means OK without scrolling writes the same year
		// back.
		tmpYear = nowViewData;
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				tmpYear = item;
			}
		});

		// 创建一个PopuWidow对象
		mPopWindow = new PopupWindow(contentViewForSet, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWindow.setContentView(contentViewForSet);
		mPopWindow.setAnimationStyle(R.style.contextMenuAnim);

		// 设置popupwindow外部可点击
		mPopWindow.setOutsideTouchable(true);
		int xPos = 0;
		int yPos = 0;
		// Offsets of 0 anchor the popup directly under the toolbar.
		mPopWindow.showAsDropDown(toolbar,xPos,yPos);

	}

	/**
	 * 获取班级信息
	 *
	 * @param classid 班级id
	 */
	private void getClassInfo(String classid) {
		// On success copies property, affiliation, year, grade, name, code and QR key into the
		// fields and views; any failure only shows a toast and leaves the defaults in place.
		GetClassInfoByClassId.InParam inparam = new GetClassInfoByClassId.InParam();
		inparam.set_classid(classid);
		GetClassInfoByClassId.execute(inparam, new GetClassInfoByClassId.ResultListener() {
			@Override
			public void onError(String s) {
				Logger.getLogger().e("Get class information error :" + s);
				Toast.makeText(mContext,
						R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
				return;
			}

			@Override
			public void onSuccess(GetClassInfoByClassId.OutParam outParam) {
				if (outParam != null
						&& "true".equals(outParam.get_isSuccess())
						&& outParam.get_data() != null) {
					data = outParam.get_data();

					// 班级性质
					propterty = data.get_bjxz();
					// Property "0" selects the first option; any other value, including null,
					// selects the second.
					if ("0".equals(data.get_bjxz())) {
						tv_propterty_sj.setSelected(true);
						tv_propterty_xn.setSelected(false);
					} else {
						tv_propterty_sj.setSelected(false);
						tv_propterty_xn.setSelected(true);
					}

					// 是否隶属于学校
					isBelongSchool = data.get_sfgsxx();
					// Only "0" shows "no"; every other value shows "yes". isUsableBelongSchool is
					// not touched here, so in edit mode it stays false and the picker never opens.
					if ("0".equals(isBelongSchool)) {
						tv_isBelongSchol.setText(getString(R.string.classmg_no));
					} else {
						tv_isBelongSchol.setText(getString(R.string.classmg_yes));
					}

					// 入学年份
					year = data.get_rxnf();
					tv_year.setText(year);
					tv_yearView.setText(year);

					// 年级
					grade = data.get_nj();
					// Grades outside "08", "09" and "10" leave both the selection and the label
					// unchanged.
					if ("08".equals(grade)) {
						tv_sevenGrad.setSelected(true);
						tv_eightGrad.setSelected(false);
						tv_nineGrade.setSelected(false);
						tv_gradeView.setText(getResources().getString(R.string.seven_grade));
					} else if ("09".equals(grade)) {
						tv_sevenGrad.setSelected(false);
						tv_eightGrad.setSelected(true);
						tv_nineGrade.setSelected(false);
						tv_gradeView.setText(getResources().getString(R.string.eight_grade));
					} else if ("10".equals(grade)) {
						tv_sevenGrad.setSelected(false);
						tv_eightGrad.setSelected(false);
						tv_nineGrade.setSelected(true);
						tv_gradeView.setText(getResources().getString(R.string.nine_grade));
					}

					tv_className.setText(data.get_bjmc());
					tv_nameView.setText(data.get_bjmc() + getString(R.string.class_ban));
					tv_classCode.setText(data.get_bjm());
					bjewm = data.get_bjewm();

				} else {
					Toast.makeText(mContext,
							R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 获取入学年份列表
	 *
	 * @return list(入学年份列表)
	 */
	private List<String> getDataList() {
		// Returns the current calendar year and the three before it, newest first, e.g. "2024",
		// "2023", "2022", "2021", built by stepping a Calendar back one year at a time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy");
		List<String> tmpList = new ArrayList<String>();
		Date data = new Date();
		tmpList.add(df.format(data));
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);

		calendar.add(Calendar.YEAR, -1);
		data = calendar.getTime();
		tmpList.add(df.format(data));

		calendar.setTime(data);
		calendar.add(Calendar.YEAR, -1);
		data = calendar.getTime();
		tmpList.add(df.format(data));

		calendar.setTime(data);
		calendar.add(Calendar.YEAR, -1);
		data = calendar.getTime();
		tmpList.add(df.format(data));

		return tmpList;
	}

	/**
	 * 获取当前年份
	 *
	 * @return 当前年份
	 */
	private String getNowDate() {
		// Formats today's date as a four-digit year.
		SimpleDateFormat df = new SimpleDateFormat("yyyy");

		return df.format(new Date());
	}

	/**
	 * 获取新学年的年份
	 *
	 * @return 新学年年份
	 */
	private String getTransNowDate() {
		// Both dates use the same deprecated Date(int,int,int) constructor, so its year offset is
		// identical on both sides and only month and day decide the comparison.
		SimpleDateFormat df = new SimpleDateFormat("yyyy");

		// Month index 8 with day 31 is normalized by the lenient Date constructor to the first day
		// of month index 9.
		Date dateTmp = new Date(Integer.parseInt(df.format(new Date())), 8, 31);
		Calendar c = Calendar.getInstance();
		// Month is shifted up by one to match the cutoff's indexing; traced: in August (MONTH 7)
		// the cutoff is after now and last year is returned, while from September (MONTH 8) on the
		// current year is returned.
		Date now = new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH));// 当前年月日

		String nowYear = "";
		if (dateTmp.after(now)) {
			Date beginDate = new Date();
			Calendar calender = Calendar.getInstance();
			calender.setTime(beginDate);
			calender.set(Calendar.YEAR, calender.get(Calendar.YEAR) - 1);
			nowYear = df.format(calender.getTime());
		} else {
			nowYear = df.format(new Date());
		}

		Log.i(TAG,
				"nowYear===" + nowYear);

		return nowYear;
	}

	// 检测年份和年级是否匹配
	private boolean CheckGrade() {

		// The rule is enrolment year plus grade minus 8 equals the school year; e.g. enrolled 2023
		// with grade "09" gives 2023 + 9 - 8 = 2024, which passes only in school year 2024.
		int goschoolYear = Integer.parseInt(tv_year.getText().toString());
		int nowYear = Integer.parseInt(getTransNowDate());
		// Integer.parseInt reads "08" as 8, so the leading zero does not matter.
		int gradetmp = Integer.parseInt(grade);

		if (goschoolYear + gradetmp - 8 != nowYear) {
			return false;
		}
		return true;
	}

	private void saveData() {
		// Create and edit share this request; in create mode classId is "", so the server tells
		// them apart by the id.
		CreateClass.InParam inparam = new CreateClass.InParam();
		inparam.set_bjxz(propterty);
		inparam.set_id(classId);
		inparam.set_rxnf(tv_year.getText().toString());
		inparam.set_nj(grade);
		// className here is the trimmed, validated text stored by the save click just before this
		// call.
		inparam.set_bjmc(className);
		inparam.set_lsid(userID);
		inparam.set_sfgsxx(isBelongSchool);
		CreateClass.execute(inparam, new CreateClass.ResultListener() {
			@Override
			public void onError(String s) {
				Logger.getLogger().e("Create class error：" + s);
				// Both callbacks re-enable the button that the click handler disabled before
				// sending.
				rl_saveData.setEnabled(true);

				Toast.makeText(mContext,
						R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
				return;
			}

			@Override
			public void onSuccess(CreateClass.OutParam outParam) {
				rl_saveData.setEnabled(true);

				if (outParam != null && "true".equals(outParam.get_isSuccess())) {
					Toast.makeText(mContext,
							R.string.classmg_save_succeed, Toast.LENGTH_SHORT).show();
					// Only a successful save closes the screen; on failure the user keeps their
					// input and can retry.
					finish();

				} else if (outParam != null
						&& "false".equals(outParam.get_isSuccess())
						&& "2001".equals(outParam.get_msgCode().toString())) {
					// 班级名称已存在
					showToast(getString(R.string.class_name_have_exist));
				} else {
					Toast.makeText(mContext,
							R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * One listener serves the page, popup and QR views by id; each edit branch checks isReminder
	 * first, and changes to year, grade and affiliation also need a class without students.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			// Clearing focus first makes any tap leave the name field.
			tv_className.clearFocus();

			int id = view.getId();
			if (id == R.id.relativeLayout_isBelongToSchool) {
				// 隶属于学校/是否可编辑的判断/是否已关联学生的判断
				if (isReminder) {
					if (!isClassHaveStudents) {
						// isUsableBelongSchool is only true after the second property option is
						// chosen, so the picker opens only for that property.
						if (isUsableBelongSchool) {
							Intent intent = new Intent(mContext, IsBelongToSchoolActivity.class);
							Bundle mBundle = new Bundle();
							mBundle.putString("isBelongSchool", isBelongSchool);

							intent.putExtra("bundle", mBundle);
							intent.putExtra("flag", "createClassActivity");

							startActivityForResult(intent, SHOW_SUBACTIVITY);
						}
					} else {
						showToast(
								getResources().getString(R.string.classmg_can_not_update_this_item));
					}
				}

			} else if (id == R.id.tv_propterty_sj) {
				// 编辑班级时，不可重新设置班级性质
				if (isReminder) {
					if ("editClass".equals(flag)) {
						showToast(getResources().getString(R.string.classmg_can_not_update_class_character));
					} else {
						// The first property forces affiliation back to "1" and locks the picker.
						propterty = "0";
						tv_propterty_sj.setSelected(true);
						tv_propterty_xn.setSelected(false);

						isUsableBelongSchool = false;
						isBelongSchool = "1";
						tv_isBelongSchol.setText(getString(R.string.classmg_yes));
					}
				}
			} else if (id == R.id.tv_propterty_xn) {
				// 编辑班级时，不可重新设置班级性质
				if (isReminder) {
					if ("editClass".equals(flag)) {
						showToast(getResources().getString(R.string.classmg_can_not_update_class_character));
					} else {
						propterty = "1";
						tv_propterty_sj.setSelected(false);
						tv_propterty_xn.setSelected(true);

						// The second property unlocks the picker but keeps the current affiliation
						// value.
						isUsableBelongSchool = true;
					}
				}
			} else if (id == R.id.relativeLayout_year) {
				// 更改年份/是否可编辑的判断/是否已关联学生的判断
				if (isReminder) {
					if (!isClassHaveStudents) {
						showPopupWindow();
					} else {
						showToast(
								getResources().getString(R.string.classmg_can_not_update_this_item));
					}

				}

			} else if (id == R.id.tv_sevenGrad) {
				// 七年级/是否可编辑的判断/是否已关联学生的判断
				if (isReminder) {
					if (!isClassHaveStudents) {
						grade = "08";
						tv_sevenGrad.setSelected(true);
						tv_eightGrad.setSelected(false);
						tv_nineGrade.setSelected(false);
						setGradeView(grade);
					} else {
						showToast(
								getResources().getString(R.string.classmg_can_not_update_this_item));
					}
				}

			} else if (id == R.id.tv_eightGrad) {
				// 八年级/是否可编辑的判断/是否已关联学生的判断
				if (isReminder) {
					if (!isClassHaveStudents) {
						grade = "09";
						tv_sevenGrad.setSelected(false);
						tv_eightGrad.setSelected(true);
						tv_nineGrade.setSelected(false);
						setGradeView(grade);
					} else {
						showToast(
								getResources().getString(R.string.classmg_can_not_update_this_item));
					}
				}

			} else if (id == R.id.tv_nineGrade) {
				// 九年级/是否可编辑的判断/是否已关联学生的判断
				if (isReminder) {
					if (!isClassHaveStudents) {
						grade = "10";
						tv_sevenGrad.setSelected(false);
						tv_eightGrad.setSelected(false);
						tv_nineGrade.setSelected(true);
						setGradeView(grade);
					} else {
						showToast(
								getResources().getString(R.string.classmg_can_not_update_this_item));
					}
				}

			} else if (id == R.id.rl_saveData) {
				// 保存
				if (isReminder) {
					// The codes are read at tap time, since the profile fetch may finish after the
					// page opens.
					mSchoolCode = UserManager.getInstance().getSchoolCode();
					mOrgCode = UserManager.getInstance().getOrgCode();
					Log.i(TAG,
							"onCreate: mSchoolCode=" + mSchoolCode + ",mOrgCode=" + mOrgCode);

					// Checks run in a fixed order and stop at the first failure: organization
					// code, school code for property "0", empty name, allowed characters, length 1
					// to 20, then year and grade match.
					if (TextUtils.isEmpty(mOrgCode.trim().toString())) {
						showToast(getString(R.string.classmg_no_orgcode_can_not_create_class));
						return;
					}
					if ("0".equals(propterty)
							&& TextUtils.isEmpty(mSchoolCode.trim().toString())) {
						showToast(getString(R.string.classmg_can_not_create_class));
						return;
					}

					className = tv_className.getText().toString().trim();
					if (TextUtils.isEmpty(className)) {
						showToast(getString(R.string.input_class_name));
						return;
					}
					if (!checkName(className)) {
						showToast(
								getString(R.string.class_name_only_input_this));
						return;
					} else if (className.length() < 1
							|| className.length() > 20) {
						showToast(
								getString(R.string.class_name_only_input_length));
						return;
					}
					if (!CheckGrade()) {
						showToast(
								getString(R.string.schoolyear_and_grade_no_match));
						return;
					}

					// Disabled just before the request to prevent repeat taps while it runs.
					rl_saveData.setEnabled(false);

					saveData();
				}

			} else if (id == R.id.tv_cancle) {
				// 关闭弹框
				if (isReminder) {
					// The popup's buttons exist only after showPopupWindow, which is reachable
					// only when isReminder is true.
					mPopWindow.dismiss();
				}

			} else if (id == R.id.tv_ok) {
				// 关闭弹框并修改年份
				if (isReminder) {
					mPopWindow.dismiss();
					// Setting tv_year also updates the year preview through its text watcher.
					tv_year.setText(tmpYear);
				}
			} else if (id == R.id.iv_qrCode) {
				showQrCodeDialog();

			} else if (id == R.id.ll_classCode) {
				// Copies whatever code text is shown; in create mode it has not been filled from
				// the server.
				String context = tv_classCode.getText().toString();
				Toast.makeText(mContext, R.string.class_have_copy_to_clipboard,
						Toast.LENGTH_SHORT).show();
				ClipboardUtil.copy(context);
			}

		}
	};

	/**
	 * 有返回数据回调
	 *
	 * @param requestCode 当前请求码
	 * @param resultCode  成功与否标识
	 * @param data        返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the affiliation picker's reply; other request codes and cancelled results are
		// ignored.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					// Any value other than "0", including null, is shown as "yes", and the raw
					// value is what saveData later sends.
					isBelongSchool = data.getStringExtra("isBelongSchool");

					Log.i("tag", "onActivityResult: isBelongSchool=="
									+ data.getStringExtra("isBelongSchool"));

					if ("0".equals(isBelongSchool)) {
						tv_isBelongSchol.setText(getString(R.string.classmg_no));
					} else {
						tv_isBelongSchol.setText(getString(R.string.classmg_yes));
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 获取学生列表
	 *
	 * @param classid 班级id
	 */
	private void getStudentListData(String classid) {

		// 获取学生列表(目前用来判断此班级是否有学生)
		GetStudentList.InParam inparam = new GetStudentList.InParam();
		// Login type "03" and the class id are the only non-empty filters; the response is used
		// only to check whether the student list is empty.
		inparam.set_logintype("03");
		inparam.set_classid(classid);
		inparam.set_bjfzid("");
		inparam.set_phonenum("");
		inparam.set_sex("");
		inparam.set_username("");
		inparam.set_xszt("");
		GetStudentList.execute(inparam, new GetStudentList.ResultListener() {
			@Override
			public void onError(String s) {
				Logger.getLogger().e(
						"Get class information error :" + s);
				Toast.makeText(mContext,
						R.string.classmg_failed_to_request, Toast.LENGTH_SHORT).show();
				return;
			}

			@Override
			public void onSuccess(GetStudentList.OutParam outParam) {
				if (outParam != null
						&& "true".equals(outParam.get_isSuccess())
						&& outParam.get_data() != null) {

					GetStudentList.Data data = outParam.get_data();

					ArrayList<XslbList_sub> datalist = data.get_xslbList();
					// Any student at all locks year, grade and affiliation in the click handler.
					if (datalist.size() > 0) {
						isClassHaveStudents = true;
					} else {
						isClassHaveStudents = false;
					}

					Log.i(TAG,
							"onSuccess: isClassHaveStudents=" + isClassHaveStudents);

				} else {
					showToast(getString(R.string.classmg_failed_to_request));
				}
			}
		});
	}

	/**
	 * 判断字符串是否只含有 字母、数字、下划线、中文、引号和空格
	 *
	 * @param className
	 * @return
	 */
	public boolean checkName(String className) {
		// Allows Latin letters, digits, underscore, CJK characters U+4E00 to U+9FA5, the double
		// quote and the space; e.g. "Class 3" matches while "3-1" fails on the hyphen.
		String name = className;

		boolean flag = false;
		try {
			// 大部分为汉字.中文汉字的范围
			Pattern p = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5\\\" \"]+$");
			Matcher m = p.matcher(name);
			// matches() requires the whole string to fit, and the + in the pattern makes an empty
			// string fail.
			flag = m.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	private void showToast(String msg){
		// The toast is created on first use and then only has its text swapped.
		if(toast == null){
			toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		}else{
			toast.setText(msg);
		}
		toast.show();
	}

	/**
	 * Builds the dialog title as year, class_grade text, grade label, name and class_ban text; an
	 * unknown grade code gives an empty label between them.
	 */
	private String transformName(String rxnf, String nj, String name) {
		String tmpStr = "";
		if ("08".equals(nj)) {
			tmpStr = mContext.getString(R.string.seven_grade).toString();
		} else if ("09".equals(nj)) {
			tmpStr = mContext.getString(R.string.eight_grade).toString();
		} else if ("10".equals(nj)) {
			tmpStr = mContext.getString(R.string.nine_grade).toString();
		}

		return rxnf + mContext.getString(R.string.class_grade).toString()
				+ tmpStr + name + mContext.getString(R.string.class_ban).toString();
	}
}
