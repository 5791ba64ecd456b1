/*
 * Shows one consultation question and its answers. onCreate reads the question id, two display
 * flags and an optional JSON base record from the launching intent. findView then builds a
 * pull-to-refresh answer list; its list header holds a three-column RecyclerView of audio
 * attachments, and that RecyclerView has its own header with the asker's details. initData sends
 * two independent requests, one filling the header from the question detail and one adding a page
 * of answers; pull-down, pull-up and a reported answer from AnswerQuestionActivity call those same
 * two requests again. The shared fields pageNum and mShield decide which answer page and which
 * shield call the next request sends.
 */
package cn.teltevex.melmetix.ui.consultation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.afframework.component.AttachmentUtil;
import cn.teltevex.afframework.component.RoundedImageView;
import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.aflibraries.utils.Logger;
import cn.teltevex.aflibraries.utils.storage.SPStoreUtil;
import cn.teltevex.appsupport.ui.AFBaseActivity;
import cn.teltevex.appsupport.ui.adapter.headfoot.HeaderAndFooterWrapper;
import cn.teltevex.appsupport.util.AudioPlayManager;
import cn.teltevex.appsupport.util.CommonUtil;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.ui.consultation.adapter.QDAnswerAdapter;
import cn.teltevex.melmetix.ui.consultation.adapter.QDHeaderAdapter;
import cn.teltevex.melmetix.ui.consultation.bean.HelpConsultation;
import cn.teltevex.melmetix.ui.weight.ninegridview.CustomImageView;
import cn.teltevex.melmetix.ui.weight.ninegridview.Image;
import cn.teltevex.melmetix.ui.weight.ninegridview.NineGridItemClickListener;
import cn.teltevex.melmetix.ui.weight.ninegridview.NineGridlayout;
import cn.teltevex.melmetix.ui.weight.ninegridview.ScreenTools;
import cn.teltevex.melmetix.util.FilePathUtil;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import melmetix.helpEachOther.api.GetPbOrQxpbWt;
import melmetix.helpEachOther.api.GetWTDetail;
import melmetix.helpEachOther.api.GetWthdList;
import melmetix.helpEachOther.entity.Nrxxs_sub;

public class QuestionDetailActivity extends AFBaseActivity{
    private final String TAG = QuestionDetailActivity.class.getSimpleName() ;
    private Logger logger = Logger.getLogger();
    /**
     * Request code used when opening AnswerQuestionActivity; onActivityResult reacts only to this
     * code, and only when the result is RESULT_OK.
     */
    private final int REQ_CODE_ANSWER = 1002 ;
    /**
     * Read once in onCreate. It is sent as the login id of the answer-list request and as the
     * shielding or unshielding user id, and it is compared with the publisher id to hide the
     * shield button on the user's own questions.
     */
    private String userID;

    private View mHeaderView;
    /**
     * Lives inside the answer list's header view and is filled by initAnswerHeaderView. It must be
     * assigned before findView sets its layout manager, so the order of the calls in findView
     * matters.
     */
    private RecyclerView rv_QDHeaderAudio;
    // 图片布局控件
    private NineGridlayout mNineGridlayout;
    // 单张图片
    private CustomImageView mCustomImageView;

    private ImageView img_back;
    private PullToRefreshListView ptrlv_Answers;
    /**
     * Parsed from the "baseInfoStr" extra. In this class it is only logged; every header value on
     * screen comes from the detail request instead.
     */
    private HelpConsultation baseBean;

    private QDHeaderAdapter qdHeaderAdapterAudio, qdHeaderAdapterImage;
    private QDAnswerAdapter qdAnswerAdapter;
    private RoundedImageView riv_Avatar;
    private TextView tv_Name, tv_Date, tv_Content, tv_AnswerState, tv_ShieldState,tv_qzyOrShare, tv_bzdx;
    private LinearLayout ll_qzdx;

    // 问题ID
    private String questionID, answerNum;
    /**
     * Sent as a string on each answer-list request; pageNum starts at 1.
     */
    private String pageSize = "5";
    /**
     * Reset to 1 on pull-down and after a new answer is sent, and increased by one on each pull-up
     * before the next page is requested.
     */
    private int pageNum = 1;
    /**
     * When isShowAnswerState is true, the shield button is hidden whatever isCanShield says.
     * isCanShield is also handed to the answer adapter.
     */
    private boolean isCanShield, isShowAnswerState;
    //当前屏蔽接口操作状态
    private boolean mShield;

    // 标识来自哪个页面跳转而来
    private String flag ;
    // 多张图片数据
    private ArrayList<Image> itemList = new ArrayList<Image>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        // Read from the "MelmeTixTeacher" preference store; the rest of the screen relies on it
        // for requests and the publisher comparison.
        userID = SPStoreUtil.getString("MelmeTixTeacher", "userID");

        // 获取id
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getStringExtra("flag");
            Log.i(TAG, "onCreate: flag=" + flag);
            // Parameters arrive in a nested Bundle under the key "bundle". If that bundle is
            // missing, questionID stays null and both flags keep their field default of false. The
            // defaults of true for isShowAnswerState and false for isCanShield apply only when the
            // bundle exists but lacks those keys.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                // A missing id becomes the empty string, and that string is sent as is in every
                // request.
                questionID = bundle.getString("id", "");
                isShowAnswerState = bundle.getBoolean("isShowAnswerState", true);
                isCanShield = bundle.getBoolean("isCanShield", false);
                String baseInfoStr = bundle.getString("baseInfoStr");
                Log.i(TAG, "是否显示屏蔽按钮=" + isCanShield);
                Log.i(TAG, "是否显示回答状态=" + isShowAnswerState);
                if (null != baseInfoStr) {
                    Log.i(TAG, "baseInfoStr:" + baseInfoStr);
                    // Gson maps the JSON text onto HelpConsultation. The two log lines after it
                    // read the parsed record.
                    baseBean = new Gson().fromJson(baseInfoStr, HelpConsultation.class);
                    Log.i(TAG,"id:"+baseBean.getId());
                    Log.i(TAG,"title:"+baseBean.getBt());
                } else {
                    Log.i(TAG,"baseInfoStr is null ");
                }
            }

        } else {
            Log.i(TAG, "Not receive parameter!");
        }

        // findView must run before initData, because the request callbacks write into header views
        // and adapters that findView creates.
        findView();
        initData();
    }

    private void findView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        RelativeLayout ivAnswer = (RelativeLayout) this.findViewById(R.id.iv_answer);
        ptrlv_Answers = (PullToRefreshListView) this.findViewById(R.id.ptr_lv_question_answers);
        // initAnswerHeaderView both returns the list header and assigns rv_QDHeaderAudio, which
        // the next two lines configure.
        ptrlv_Answers.getRefreshableView().addHeaderView(initAnswerHeaderView());
        rv_QDHeaderAudio.setLayoutManager(new GridLayoutManager(this, 3));
        rv_QDHeaderAudio.setItemAnimator(new DefaultItemAnimator());
        // The (true, false) proxy sets the labels for pulling down from the top. The (false, true)
        // proxy below sets the labels for pulling up at the bottom.
        ptrlv_Answers.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_down_to_refresh));
        ptrlv_Answers.getLoadingLayoutProxy(true, false).setRefreshingLabel(getString(R.string.refreshing));
        ptrlv_Answers.getLoadingLayoutProxy(true, false).setReleaseLabel(getString(R.string.release_to_refresh));

        ptrlv_Answers.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_to_load_more));
        ptrlv_Answers.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.loading));
        ptrlv_Answers.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.release_to_loading));

        // The two-way listener gives pull-down and pull-up separate handlers, resetting or
        // advancing pageNum.
        ptrlv_Answers.setOnRefreshListener(refreshListener2);

        // Starts with a null list; the detail callback later supplies the audio attachments
        // through setList.
        qdHeaderAdapterAudio = new QDHeaderAdapter(QuestionDetailActivity.this,null);
        final HeaderAndFooterWrapper headerAudioAdapter = new HeaderAndFooterWrapper(qdHeaderAdapterAudio);
        // The question info header, with avatar, name, date, content and state buttons, sits at
        // the top of the audio grid through the wrapper.
        headerAudioAdapter.addHeaderView(initHeaderView());
        rv_QDHeaderAudio.setAdapter(headerAudioAdapter);
        headerAudioAdapter.setOnItemClickListener(new HeaderAndFooterWrapper.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, RecyclerView.ViewHolder holder, int position) {
                Nrxxs_sub nrxxsSub = (Nrxxs_sub) qdHeaderAdapterAudio.getItem(position);
                if (null != nrxxsSub) {
                    LinearLayout layout = (LinearLayout) view;
                    // The play icon is taken as the first child of the first child of the clicked
                    // item. This depends on the item layout being nested LinearLayouts, and
                    // changing that layout breaks the casts.
                    ImageView ivPlayer = (ImageView) ((LinearLayout)layout.getChildAt(0)).getChildAt(0);
                    Log.i(TAG, "headerAudioAdapter-HOST: " + MyUtil.getFileServerAddress());
                    Log.i(TAG, "headerAudioAdapter-ID: " + nrxxsSub.get_wjid());
                    // The audio URL is the file server address joined to the attachment's file id.
                    // The shared AudioPlayManager plays it and drives the tapped icon.
                    AudioPlayManager.getInstance().setDataSource(MyUtil.getFileServerAddress() + nrxxsSub.get_wjid()).into(ivPlayer).start();
                }
            }
        });
        // Created with a null list; pages of answers are added in the answer-list callback.
        qdAnswerAdapter = new QDAnswerAdapter(mContext, isCanShield,null);
        ptrlv_Answers.setAdapter(qdAnswerAdapter);

        ivAnswer.setOnClickListener(mOnClickListener);
        img_back.setOnClickListener(mOnClickListener);
    }


    private View initAnswerHeaderView() {
        // Inflated without a parent, then handed to the ListView as a header view by findView.
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.header_qd_answer_list, null);
        rv_QDHeaderAudio = (RecyclerView) mHeaderView.findViewById(R.id.rv_heo_question_content_audio);

        mNineGridlayout = (NineGridlayout) mHeaderView.findViewById(R.id.iv_ngrid_layout);
        mCustomImageView = (CustomImageView) mHeaderView.findViewById(R.id.iv_oneimage);

        return mHeaderView;
    }

    private View initHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.heaer_question_detail, null);
        riv_Avatar = (RoundedImageView) headerView.findViewById(R.id.riv_avatar);
        tv_Name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_Date = (TextView) headerView.findViewById(R.id.tv_date);
        tv_AnswerState = (TextView) headerView.findViewById(R.id.tv_answer_state);
        tv_ShieldState = (TextView) headerView.findViewById(R.id.tv_shield_state);
        tv_Content = (TextView) headerView.findViewById(R.id.tv_qd_content);
        ll_qzdx = (LinearLayout) headerView.findViewById(R.id.ll_qzdx);
        tv_qzyOrShare = (TextView) headerView.findViewById(R.id.tv_qzyOrShare);
        tv_bzdx =  (TextView) headerView.findViewById(R.id.tv_bzdx);
        // 加入listener
        tv_ShieldState.setOnClickListener(mOnClickListener);
        return headerView;
    }

    /**
     * The two requests are sent back to back, and their callbacks may arrive in either order
     * because each one touches different views.
     */
    private void initData() {
        // 获取问题详情
        getQuestionDetail();
        // 获取回答列表
        getQuestionAnswerList();
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The shield case reads mShield at tap time, so it always sends the call that matches
            // the label the user sees.
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_shield_state:
                    shieldQuestion(mShield);
                    break;
                case R.id.iv_answer:
                    Intent intent = new Intent(QuestionDetailActivity.this, AnswerQuestionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", questionID);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, REQ_CODE_ANSWER);
                    break;
            }

        }
    };

    /**
     * With isShield true the user id goes in as pbrid (shield), otherwise as qxpbrid (cancel).
     * Example: the detail returns sfpb "0", so mShield is true; a tap sends pbrid, and on success
     * the label reads cancel and mShield becomes false, so the next tap cancels. A failed call
     * leaves both the label and mShield unchanged.
     */
    private void shieldQuestion(final boolean isShield){
        GetPbOrQxpbWt.InParam inParam = new GetPbOrQxpbWt.InParam();
        inParam.set_id(questionID);
        if(isShield){
            inParam.set_pbrid(userID);
        }else{
            inParam.set_qxpbrid(userID);
        }
        GetPbOrQxpbWt.execute(inParam, new GetPbOrQxpbWt.ResultListener() {
            @Override
            public void onError(String s) {
                logger.e("--->屏蔽问题失败：" + s);
                AFNotify.Toast(mContext, s, 0);
            }

            @Override
            public void onSuccess(GetPbOrQxpbWt.OutParam outParam) {
                // Success requires a non-null result whose isSuccess string is exactly "true";
                // anything else shows the generic request-failure toast.
                if(outParam!=null && outParam.get_isSuccess().equals("true")){
                    if(isShield){
                        tv_ShieldState.setText("取消屏蔽");
                        mShield = false;
                    }else{
                        tv_ShieldState.setText("屏蔽");
                        mShield = true;
                    }

                }else{
                    AFNotify.Toast(mContext, getString(R.string.request_fail), 0);
                }
            }
        });
    }


    /**
     * Requests one page of answers, using the current pageNum and pageSize, for questionID on
     * behalf of userID.
     */
    private void getQuestionAnswerList() {
        GetWthdList.InParam inParam = new GetWthdList.InParam();
        inParam.set_loginid(userID);
        inParam.set_wtfbxxid(questionID);
        inParam.set_pageNum(String.valueOf(pageNum));
        inParam.set_pageSize(pageSize);
        // For questions opened from the user's own list, sfpb "0" is added to the request.
        if ("Mine".equals(flag)) {
            inParam.set_sfpb("0");
        }
        GetWthdList.execute(inParam, new GetWthdList.ResultListener() {
            @Override
            public void onError(String s) {
                logger.e("--->获取问题回答列表失败：" + s);
                AFNotify.Toast(mContext, s, 0);
                // refreshComplete runs on both error and success, so a pull gesture's spinner
                // always ends.
                refreshComplete();
            }

            @Override
            public void onSuccess(GetWthdList.OutParam outParam) {
                refreshComplete();
                if (null != outParam && outParam.get_isSuccess().equals("true")) {
                    // A null or empty page adds nothing, so the list keeps whatever rows it
                    // already holds.
                    if (null != outParam.get_data().get_wthdlist() && outParam.get_data().get_wthdlist().size() > 0) {
                        String answerNumTmp=outParam.get_data().get_total();
                        // The server's total count is passed to the adapter together with this
                        // page's rows.
                        qdAnswerAdapter.add(answerNumTmp,outParam.get_data().get_wthdlist());
                    }
                }
            }
        });
    }

    /**
     * Fills the question header from the detail response: avatar, name, date and content, then the
     * answer or shield state, the question type, the help target and the attachments.
     */
    private void getQuestionDetail() {
        GetWTDetail.InParam inParam = new GetWTDetail.InParam();
        inParam.set_wtfbxxid(questionID);
        GetWTDetail.execute(inParam, new GetWTDetail.ResultListener() {
            @Override
            public void onError(String s) {
                logger.e("--->获取问题详情失败：" + s);
                AFNotify.Toast(mContext, s, 0);
            }

            @Override
            public void onSuccess(GetWTDetail.OutParam outParam) {
                if (null != outParam && outParam.get_isSuccess().equals("true")) {
                    ImageUtil.loadImageBig(mContext,
                            FilePathUtil.convertPath(outParam.get_data().get_fbrtx()), R.drawable.melmetix_default_avatar, riv_Avatar);
                    tv_Name.setText(outParam.get_data().get_fbr());
                    tv_Date.setText(outParam.get_data().get_fbsj());
                    tv_Content.setText(outParam.get_data().get_fbnr());
                    // hds is the answer count as a string. In answer-state mode, "0" shows the red
                    // not-answered badge, and any other value shows the green answered badge.
                    answerNum = outParam.get_data().get_hds();
                    if (isShowAnswerState) {
                        tv_AnswerState.setVisibility(View.VISIBLE);
                        tv_ShieldState.setVisibility(View.GONE);
                        if (answerNum.equals("0")) {
                            tv_AnswerState.setText(getString(R.string.not_answer));
                            tv_AnswerState.setBackgroundResource(R.drawable.btn_red_stroke_corners__bg);
                            tv_AnswerState.setTextColor(getResources().getColor(R.color.red_1));
                        } else {
                            tv_AnswerState.setText(getString(R.string.have_answer));
                            tv_AnswerState.setBackgroundResource(R.drawable.btn_green_stroke_corners__bg);
                            tv_AnswerState.setTextColor(getResources().getColor(R.color.green_1));
                        }
                    } else {
                        tv_AnswerState.setVisibility(View.GONE);
                        if (isCanShield) {
                            //发布人是当前用户时不需要展示该按键
                            if (userID.equals(outParam.get_data().get_fbrid())) {
                                tv_ShieldState.setVisibility(View.GONE);
                            } else {
                                tv_ShieldState.setVisibility(View.VISIBLE);
                                // sfpb "1" means already shielded, so the label offers cancel and
                                // the next tap unshields; "0" is the reverse. Any other value
                                // leaves the text and mShield untouched.
                                if (outParam.get_data().get_sfpb().equals("1")) {
                                    tv_ShieldState.setText(getString(R.string.cancel_shield));
                                    mShield = false;
                                } else if (outParam.get_data().get_sfpb().equals("0")) {
                                    tv_ShieldState.setText(getString(R.string.shield));
                                    mShield = true;
                                }
                            }
                        } else {
                            tv_ShieldState.setVisibility(View.GONE);
                        }
                    }
                    // Type "01" shows the help label and "02" the share label; any other type
                    // leaves the text as it was.
                    ll_qzdx.setVisibility(View.VISIBLE);
                    if ("01".equals(outParam.get_data().get_wtlx())) {
                        tv_qzyOrShare.setText(getString(R.string.consultation_for_help));
                    } else if ("02".equals(outParam.get_data().get_wtlx())) {
                        tv_qzyOrShare.setText(getString(R.string.consultation_share));
                    }
                    //帮助对象
                    tv_bzdx.setText(outParam.get_data().get_qzfxdxmc());
                    // Attachments are split by wjlx: "02" goes to the audio grid and "01" to the
                    // images. Other types are dropped. Each pass keeps the server order within its
                    // type.
                    List<Nrxxs_sub> audioList = new ArrayList<>();
                    List<Nrxxs_sub> imageList = new ArrayList<>();
                    for (Nrxxs_sub nrxxsSub : outParam.get_data().get_nrxxs()) {
                        if(nrxxsSub.get_wjlx().equals("02")){
                            audioList.add(nrxxsSub);
                        }
                    }
                    for (Nrxxs_sub nrxxsSub : outParam.get_data().get_nrxxs()) {
                        if(nrxxsSub.get_wjlx().equals("01")){
                            imageList.add(nrxxsSub);
                        }
                    }
                    qdHeaderAdapterAudio.setList(audioList);

                    Log.i(TAG, "---onSuccess: "+imageList.size());
                      // Zero images hide both image views. Exactly one uses the single
                      // CustomImageView. Two or more use the nine-grid, so only one of the two
                      // views is ever visible.
                      if(imageList.isEmpty())
                    {
                        mNineGridlayout.setVisibility(View.GONE);
                        mCustomImageView.setVisibility(View.GONE);
                    }else if (imageList.size() == 1){
                        mNineGridlayout.setVisibility(View.GONE);
                        mCustomImageView.setVisibility(View.VISIBLE);

                        Nrxxs_sub sub = imageList.get(0);
                        // The image URL is the download base joined to the file id. 100 and 70 are
                        // passed to Image as width and height, which handlerOneImage reads.
                        Image info = new Image(CommonUtil.downloadImageUrl + sub.get_wjid(), 100, 70);
                        handlerOneImage(info);
                        // Held in a final local so the click listener below can open this same URL
                        // later.
                        final String url = info.getUrl();

                        mCustomImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != url) {
                                    Log.i(TAG, "onClick: url=" + url);
                                    AttachmentUtil.getInstance().openAttachment(mContext, url);
                                }
                            }
                        });

                    } else{
                        mNineGridlayout.setVisibility(View.VISIBLE);
                        mCustomImageView.setVisibility(View.GONE);

                        // The listener looks up itemList by position at click time, so it reads
                        // the list built just below rather than the old one.
                        mNineGridlayout.setNineGridItemClickListener(new NineGridItemClickListener() {
                            @Override
                            public void onItemClick(View view, String url, int postion) {
                                if (null !=url){
                                    AttachmentUtil.getInstance().openAttachment(mContext, itemList.get(postion).getUrl());
                                }
                            }

                            @Override
                            public void onItemLongClick(View view, int postion) {

                            }

                            @Override
                            public void onItemSubViewClick(View view, int postion) {

                            }
                        });


                        // A new list on each detail response, so a refresh replaces the grid
                        // images instead of adding to them.
                        itemList = new ArrayList<Image>();
                        List<Nrxxs_sub> sub_nrxxs = imageList;
                        if(null != sub_nrxxs && sub_nrxxs.size()>0){
                            for(int j=0;j<sub_nrxxs.size();j++){
                                Nrxxs_sub nrxxs_sub = sub_nrxxs.get(j);
                                String imgUrl = nrxxs_sub.get_wjid();
                                itemList.add(new Image(CommonUtil.downloadImageUrl+nrxxs_sub.get_wjid(), 100, 70));
                            }
                        }

                        mNineGridlayout.setBorder(20);
                        // The grid gets a border of 20 and then this response's image list.
                        mNineGridlayout.setImagesData(itemList);
                    }

                } else {
                    AFNotify.Toast(mContext, getResources().getString(R.string.get_question_detail_error), 0);
                }
            }
        });
    }


    /**
     * Waits 500 ms and closes the pull-to-refresh header only if a refresh is in progress. On the
     * first load nothing is refreshing, so the call does nothing.
     */
    private void refreshComplete() {
        ptrlv_Answers.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != ptrlv_Answers && ptrlv_Answers.isRefreshing()) {
                    ptrlv_Answers.onRefreshComplete();
                }
            }
        }, 500);
    }


    /**
     * The width limit is the screen width minus 80 dp. Example: a 1080 px wide screen at density 3
     * gives 1080 − 240 = 840 px, and the Image's width of 100 gives dp200 = 300 px. Since 100 >
     * 70, the else branch checks 300 > 840, which is false, so neither size is changed. The method
     * ends by making the view clickable and loading the URL.
     */
    private void handlerOneImage(Image info) {
        ScreenTools screenTools = ScreenTools.instance(mContext);
        int wid = screenTools.getScreenWidth() - screenTools.dip2px(80);// 注意根据实际布局计算屏幕宽度
        int dp200 = screenTools.dip2px(info.getWidth());
        int dp300 = screenTools.dip2px(info.getHeight());

        int newW, newH;
        if(info.getWidth() <= info.getHeight()){
            if (dp300 > wid) {
                newH = wid;
                newW = info.getWidth() * newH / info.getHeight();
            }
        } else {
            if (dp200 > wid) {
                newW = wid;
                newH = info.getHeight() * newW / info.getWidth();
            }
        }

        mCustomImageView.setClickable(true);
        mCustomImageView.setImageUrl(info.getUrl());

    }

    /**
     * 刷新监听
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down starts over: page 1, empty adapter, then both the header and the first
            // answer page are requested again.
            pageNum = 1;
            qdAnswerAdapter.clear();
            getQuestionDetail();
            getQuestionAnswerList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up moves to the next page and requests only answers; the header is not
            // reloaded.
            pageNum++;
            getQuestionAnswerList();
        }
    };

    /**
     * 请求返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After AnswerQuestionActivity returns OK with sendState true, the screen reloads the same
        // way as a pull-down, so the new answer and the updated answer count appear.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_ANSWER:
                    boolean sendState = data.getBooleanExtra("sendState", false);
                    if (sendState) {
                        getQuestionDetail();
                        pageNum = 1;
                        qdAnswerAdapter.clear();
                        getQuestionAnswerList();
                    }
                    break;
            }
        }
    }

}
