/*
 * Shows the teacher comments for one video as a paged list. Above the list are the teacher comment
 * count, the overall score, three sub-scores and a button that opens the comment form. Requests go
 * through GetVideoCommentList with type "2" and the login id, and paging works as in the student
 * list. A successful comment event on the RxBus resets to page 1 and sets isClear, so the next
 * successful reply replaces the list. The reply also decides whether the add button shows, and the
 * event subscription lives from each onCreateView to the matching onDestroyView.
 */
package cn.teltevex.melmetix.videolearning.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.teltevex.aflibraries.components.AFFragment;
import cn.teltevex.appsupport.util.NumberFormatUtil;
import cn.teltevex.appsupport.util.RxBus;
import cn.teltevex.appsupport.util.UserManagerUtil;
import cn.teltevex.melmetix.videolearning.R;
import cn.teltevex.melmetix.videolearning.ui.VideoCommentActivity;
import cn.teltevex.melmetix.videolearning.ui.adapter.VideoTeacherCommentAdapter;
import cn.teltevex.melmetix.videolearning.ui.entity.CommentSuccessEvent;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import melmetix.videolearning.api.GetVideoCommentList;
import melmetix.videolearning.entity.Sppjfzlist_sub;

/*
 * 功能说明:教师评论
 */
public class VideoTeacherCommentFragment extends AFFragment {

    public static final String TAG = VideoTeacherCommentFragment.class.getSimpleName();

    private TextView tvTotalCommentPeopleCount, tvTotalCommentScore;
    //教学设计评分、诉求响应度评分、视频效果评分
    private TextView tvTeachingDesignScore, tvAppealScore, tvVideoEffectsScore;

    private RecyclerView rvCommentList;

    private VideoTeacherCommentAdapter videoTeacherCommentAdapter;

    /**
     * Inflated once and reused. onDestroyView detaches it so a later onCreateView can return it
     * into a new container.
     */
    private View commentView;

    private LinearLayout llStudentCommentLayout, llTeacherCommentLayout;

    private String mVideoId;

    private RelativeLayout layout_no_data_view;

    private TextView tvAddComment;
    /**
     * Replaced on each onCreateView and released in onDestroyView.
     */
    private Subscription rxSbscription;

    /**
     * Last page loaded successfully, counted from 1. It is set only in onSuccess, from the
     * requested number.
     */
    private int page = 1;
    /**
     * Pending-reload flag: while it is set, the scroll listener asks for page 1, and
     * setCommentInfo clears the adapter before adding the next batch.
     */
    private boolean isClear = false;
    private boolean isLoading = false;
    /**
     * Set when a batch has fewer than 10 items. It stops paging and picks the footer state after a
     * failed reply.
     */
    private boolean isLastPage = false;

    /**
     * The id is stored under "videoId". onCreateView reads it back before the first request, and
     * the add button passes it on.
     */
    public static VideoTeacherCommentFragment newInstance(String videoId) {
        VideoTeacherCommentFragment videoTeacherCommentFragment = new VideoTeacherCommentFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        videoTeacherCommentFragment.setArguments(args);
        return videoTeacherCommentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (commentView == null) {
            commentView = inflater.inflate(R.layout.fragemnt_video_teacher_comment, container, false);
        }

        if (getArguments() != null) {
            mVideoId = getArguments().getString("videoId");
        }

        // Only the first view gets its adapter and scroll listener and asks for page 1. A later
        // onCreateView returns the cached view with the pages it holds.
        if (videoTeacherCommentAdapter == null) {
            findView(commentView);
            getVideoCommentList(String.valueOf(page), String.valueOf(10));
        }
        //添加评论成功，更新UI
        rxSbscription = RxBus.getInstance().toObservable(CommentSuccessEvent.class)
                .subscribe(new Action1<CommentSuccessEvent>() {
                    // Registered on every onCreateView, outside the first-time block, because
                    // onDestroyView drops the previous subscription. The callback relies on the
                    // adapter and views bound by the first findView.
                    @Override
                    public void call(CommentSuccessEvent commentSuccessEvent) {
                        // After a comment is added, the list reloads from page 1. isClear makes
                        // the next successful reply replace the list instead of appending to it.
                        // The flag stays set until such a reply arrives, so an error leaves it
                        // pending for the following load, which asks for page 1 again.
                        if (commentSuccessEvent.isSuccess()) {
                            page = 1;
                            isClear = true;
                            getVideoCommentList(String.valueOf(page), String.valueOf(10));
                        }
                    }
                });

        return commentView;
    }


    /**
     * Binds the header, the three sub-score views, the list and the add button, and creates the
     * adapter, whose existence marks setup as done. Unlike the student list, no comment block is
     * hidden here.
     */
    private void findView(View commentView) {
        layout_no_data_view = (RelativeLayout) commentView.findViewById(R.id.layout_no_data_view);
        llStudentCommentLayout = (LinearLayout) commentView.findViewById(R.id.llStudentCommentLayout);
        llTeacherCommentLayout = (LinearLayout) commentView.findViewById(R.id.llTeacherCommentLayout);

        tvTotalCommentScore = (TextView) commentView.findViewById(R.id.tvTotalCommentScore);
        tvTotalCommentPeopleCount = (TextView) commentView.findViewById(R.id.tvTotalCommentPeopleCount);
        tvTeachingDesignScore = (TextView) commentView.findViewById(R.id.tvTeachingDesignScore);
        tvAppealScore = (TextView) commentView.findViewById(R.id.tvAppealScore);
        tvVideoEffectsScore = (TextView) commentView.findViewById(R.id.tvVideoEffectsScore);

        rvCommentList = (RecyclerView) commentView.findViewById(R.id.rvCommentList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvCommentList.setLayoutManager(linearLayoutManager);
        videoTeacherCommentAdapter = new VideoTeacherCommentAdapter(getContext());
        rvCommentList.setAdapter(videoTeacherCommentAdapter);

        rvCommentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging trigger: once scrolling stops with the last adapter item visible, the next
                // page is loaded. Status 2 stays until a reply sets 1 or 3 or a failure resets it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isLastPage && lastVisibleItemPosition + 1 == videoTeacherCommentAdapter.getItemCount()) {
                    videoTeacherCommentAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    // While a reload is pending, page 1 is requested instead of page + 1, so the
                    // reply that clears the list starts from the top.
                    getVideoCommentList(String.valueOf(isClear ? 1 : page + 1), String.valueOf(10));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        tvAddComment = (TextView) commentView.findViewById(R.id.tvAddComment);
        tvAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到添加评论页
                Intent intent = new Intent(getContext(), VideoCommentActivity.class);
                // The comment form gets the same video id. This list refreshes through the
                // CommentSuccessEvent subscription.
                intent.putExtra("videoId", mVideoId);
                getContext().startActivity(intent);

            }
        });

    }

    /**
     * 获取评论列表 pjlx 2
     */
    private void getVideoCommentList(final String page, String pageSize) {
        // Cleared in both callbacks, also on the early return, so each finished request lets
        // paging resume.
        isLoading = true;
        GetVideoCommentList.InParam inParam = new GetVideoCommentList.InParam();
        inParam.set_loginid(UserManagerUtil.getloginID());
        inParam.set_spid(mVideoId);
        inParam.set_page(page);
        inParam.set_pageSize(pageSize);
        inParam.set_pjlx("2");
        GetVideoCommentList.execute(inParam, new GetVideoCommentList.ResultListener() {
            @Override
            public void onError(String msg) {
                isLoading = false;
                videoTeacherCommentAdapter.changeMoreStatus(isLastPage ? FootViewHolder.NO_MORE : FootViewHolder.PULL_LOAD_MORE);
                showNoDataView();
            }

            @Override
            public void onSuccess(GetVideoCommentList.OutParam outParam) {
                isLoading = false;
                // The reply can arrive after the fragment has left its activity. Returning here
                // avoids getString and view updates without an attached context, and isClear stays
                // set in that case.
                if (getActivity() == null) {
                    return;
                }
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // The page parameter shadows the field. A reload after a new comment requests
                    // "1", so page drops back to 1 and the next scroll asks for 2.
                    VideoTeacherCommentFragment.this.page = Integer.parseInt(page);
                    setCommentInfo(outParam.get_data());
                } else {
                    videoTeacherCommentAdapter.changeMoreStatus(isLastPage ? FootViewHolder.NO_MORE : FootViewHolder.PULL_LOAD_MORE);
                }
            }
        });
    }

    /**
     * Fills the totals, the add button and the sub-scores from each reply. Then, if a reload is
     * pending, it empties the adapter before appending the batch and setting the footer.
     */
    private void setCommentInfo(GetVideoCommentList.Data data) {
        tvTotalCommentPeopleCount.setText(getString(R.string.Video_Comment_People_Count, data.get_lspjrc()));
        tvTotalCommentScore.setText(getString(R.string.Video_Comments_Score, NumberFormatUtil.getPfFormatNumber(data.get_lspjzhdf())));

        //是否评论过一次，评论过则不显示添加评论按钮
        if (data.get_sfypj() != null && data.get_sfypj().equals("true")) {
            tvAddComment.setVisibility(View.GONE);
        } else {
            tvAddComment.setVisibility(View.VISIBLE);
        }

        // Observable.from emits the items synchronously on subscribe, so all matching views are
        // set before the code below runs. Items whose pfx is not "1", "2" or "3" are passed over.
        if (data.get_sppjfzlist() != null && data.get_sppjfzlist().size() > 0) {
            //1是教学设计评分 2是诉求响应度评分 3是视频效果评分
            Observable.from(data.get_sppjfzlist()).subscribe(new Action1<Sppjfzlist_sub>() {
                @Override
                public void call(Sppjfzlist_sub sppjfzlist_sub) {
                    if (sppjfzlist_sub.get_pfx().equals("1")) {
                        tvTeachingDesignScore.setText(getString(R.string.Video_Comments_Score, NumberFormatUtil.getPfFormatNumber(sppjfzlist_sub.get_pjfz())));
                    } else if (sppjfzlist_sub.get_pfx().equals("2")) {
                        tvAppealScore.setText(getString(R.string.Video_Comments_Score, NumberFormatUtil.getPfFormatNumber(sppjfzlist_sub.get_pjfz())));
                    } else if (sppjfzlist_sub.get_pfx().equals("3")) {
                        tvVideoEffectsScore.setText(getString(R.string.Video_Comments_Score, NumberFormatUtil.getPfFormatNumber(sppjfzlist_sub.get_pjfz())));
                    }
                }
            });
        } else {
            // With no sub-score items, each score shows 0 instead of a value from an earlier
            // reply.
            tvTeachingDesignScore.setText(getString(R.string.Video_Comments_Score, "0"));
            tvAppealScore.setText(getString(R.string.Video_Comments_Score, "0"));
            tvVideoEffectsScore.setText(getString(R.string.Video_Comments_Score, "0"));
        }

        // Clearing waits for a successful reply, so the old items stay on screen if the reload
        // fails. For example, after a new comment, page 1's items replace all pages shown before.
        // The flag is then reset so later pages append.
        if (isClear) {
            videoTeacherCommentAdapter.clear();
            isClear = false;
        }

        videoTeacherCommentAdapter.add(data.get_sppjlist());
        // Same end rule as the student list: a batch of 10 leaves paging open, 9 or fewer end it,
        // and a null list leaves it open.
        if (data.get_sppjlist() != null && data.get_sppjlist().size() < 10) {
            isLastPage = true;
            videoTeacherCommentAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
        } else {
            isLastPage = false;
            videoTeacherCommentAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
        }

        showNoDataView();
    }


    //判断是否要显示没有数据的view
    private void showNoDataView() {
        // onError calls this as well, so a failed first load with an empty adapter still shows the
        // empty view.
        if (videoTeacherCommentAdapter == null || videoTeacherCommentAdapter.getVideoCommentList() == null || videoTeacherCommentAdapter.getVideoCommentList().size() <= 0) {
            layout_no_data_view.setVisibility(View.VISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe in onCreateView, so one comment event does not trigger a reload
        // for each earlier view.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
        // The kept view is still a child of the old container. Removing it lets the next
        // onCreateView return it into a new one without a parent error.
        if (commentView != null) {
            ViewGroup viewGroup = (ViewGroup) (commentView.getParent());
            viewGroup.removeView(commentView);
        }
    }
}
