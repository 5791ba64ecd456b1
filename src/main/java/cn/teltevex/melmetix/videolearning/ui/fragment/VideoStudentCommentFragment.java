/*
 * Shows the student comments for one video as a paged list, with the student comment count and
 * overall score above it. The first onCreateView binds the views, creates the adapter and asks for
 * page 1. After that, a scroll listener asks for the next page when scrolling stops on the last
 * item. Each request goes through GetVideoCommentList with type "1". A successful reply refreshes
 * the totals, appends its comments, and sets the footer and the last-page flag from the batch
 * size.
 */
package cn.teltevex.melmetix.videolearning.ui.fragment;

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
import cn.teltevex.melmetix.videolearning.R;
import cn.teltevex.melmetix.videolearning.ui.adapter.VideoStudentCommentAdapter;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;

import melmetix.videolearning.api.GetVideoCommentList;

/*
 * 功能说明:学生评论
 */
public class VideoStudentCommentFragment extends AFFragment {

    public static final String TAG = VideoStudentCommentFragment.class.getSimpleName();

    private TextView tvTotalCommentPeopleCount, tvTotalCommentScore;

    private RecyclerView rvCommentList;

    private VideoStudentCommentAdapter videoStudentCommentAdapter;

    /**
     * Inflated once and kept for the fragment's life, so onCreateView hands back this same view.
     * onDestroyView detaches it from its parent so it can be attached again.
     */
    private View commentView;

    private LinearLayout llStudentCommentLayout, llTeacherCommentLayout;

    private String mVideoId;

    private RelativeLayout layout_no_data_view;

    /**
     * Last page that loaded successfully, counted from 1. The scroll listener asks for page + 1,
     * and a failed request leaves this value unchanged.
     */
    private int page = 1;
    /**
     * True while a request is out, so a second idle event at the list end cannot send the same
     * page again.
     */
    private boolean isLoading = false;
    /**
     * Set when a batch brings fewer than 10 comments. It stops paging and decides the footer state
     * after a failed reply.
     */
    private boolean isLastPage = false;

    public static VideoStudentCommentFragment newInstance(String videoId) {
        VideoStudentCommentFragment videoStudentCommentFragment = new VideoStudentCommentFragment();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        videoStudentCommentFragment.setArguments(args);
        return videoStudentCommentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (commentView == null) {
            commentView = inflater.inflate(R.layout.fragment_vdieo_student_comment, container, false);
        }

        if (getArguments() != null) {
            mVideoId = getArguments().getString("videoId");
        }

        // Only the first view gets its adapter and scroll listener and asks for page 1, with a
        // page size of 10. A later onCreateView returns the cached view with the pages it holds.
        if (videoStudentCommentAdapter == null) {
            findView(commentView);
            getVideoCommentList(String.valueOf(page), String.valueOf(10));
        }

        return commentView;
    }


    /**
     * Binds the views, hides the teacher comment block, and creates the adapter. The adapter's
     * existence tells onCreateView that setup is done. The LinearLayoutManager is what the scroll
     * listener asks for the last visible position.
     */
    private void findView(View commentView) {
        layout_no_data_view = (RelativeLayout) commentView.findViewById(R.id.layout_no_data_view);
        llStudentCommentLayout = (LinearLayout) commentView.findViewById(R.id.llStudentCommentLayout);
        llTeacherCommentLayout = (LinearLayout) commentView.findViewById(R.id.llTeacherCommentLayout);

        llTeacherCommentLayout.setVisibility(View.GONE);

        tvTotalCommentScore = (TextView) commentView.findViewById(R.id.tvTotalCommentScore);
        tvTotalCommentPeopleCount = (TextView) commentView.findViewById(R.id.tvTotalCommentPeopleCount);

        rvCommentList = (RecyclerView) commentView.findViewById(R.id.rvCommentList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvCommentList.setLayoutManager(linearLayoutManager);
        videoStudentCommentAdapter = new VideoStudentCommentAdapter(getContext());
        rvCommentList.setAdapter(videoStudentCommentAdapter);

        rvCommentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging trigger: once scrolling stops with the last adapter item visible, the
                // next page is requested. With 10 items and position 9 visible, that is page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && !isLastPage && lastVisibleItemPosition + 1 == videoStudentCommentAdapter.getItemCount()) {
                    // Status 2 is set before the request goes out. setCommentInfo replaces it with
                    // 1 or 3 when a reply arrives, and a failed reply sets it back.
                    videoStudentCommentAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    getVideoCommentList(String.valueOf(page + 1), String.valueOf(10));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    /**
     * 获取评论列表 pjlx 1
     */
    private void getVideoCommentList(final String page, String pageSize) {
        // Cleared again in both callbacks, including the early return when the activity is gone,
        // so each finished request lets the scroll listener page again.
        isLoading = true;
        GetVideoCommentList.InParam inParam = new GetVideoCommentList.InParam();
        inParam.set_spid(mVideoId);
        inParam.set_page(page);
        inParam.set_pageSize(pageSize);
        inParam.set_pjlx("1");
        GetVideoCommentList.execute(inParam, new GetVideoCommentList.ResultListener() {
            @Override
            public void onError(String msg) {
                isLoading = false;
                videoStudentCommentAdapter.changeMoreStatus(isLastPage ? FootViewHolder.NO_MORE : FootViewHolder.PULL_LOAD_MORE);
                showNoDataView();
            }

            @Override
            public void onSuccess(GetVideoCommentList.OutParam outParam) {
                isLoading = false;
                // The reply can arrive after the fragment has left its activity. Returning here
                // skips getString and the view updates, which need an attached context.
                if (getActivity() == null) {
                    return;
                }
                // A reply whose isSuccess is not "true" only resets the footer. Only errors
                // refresh the empty view.
                if (outParam != null && "true".equals(outParam.get_isSuccess())) {
                    // The page parameter shadows the field, hence the qualified name. The field
                    // takes the requested number only on success: a request for "2" sets page to
                    // 2, so the next scroll asks for 3.
                    VideoStudentCommentFragment.this.page = Integer.parseInt(page);
                    setCommentInfo(outParam.get_data());
                } else {
                    videoStudentCommentAdapter.changeMoreStatus(isLastPage ? FootViewHolder.NO_MORE : FootViewHolder.PULL_LOAD_MORE);
                }
            }
        });
    }

    /**
     * Totals are replaced by each reply, while comments are appended. A batch under 10 ends
     * paging: with 23 comments, pages 1 and 2 bring 10 each and page 3 brings 3, which sets
     * isLastPage and the no-more footer. A null list takes the else branch and leaves paging open.
     */
    private void setCommentInfo(GetVideoCommentList.Data data) {

        tvTotalCommentPeopleCount.setText(getString(R.string.Video_Comment_People_Count, data.get_xspjrc()));
        tvTotalCommentScore.setText(getString(R.string.Video_Comments_Score, NumberFormatUtil.getPfFormatNumber(data.get_xspjzhdf())));

        videoStudentCommentAdapter.add(data.get_sppjlist());
        if (data.get_sppjlist() != null && data.get_sppjlist().size() < 10) {
            isLastPage = true;
            videoStudentCommentAdapter.changeMoreStatus(FootViewHolder.NO_MORE);
        }else{
            isLastPage = false;
            videoStudentCommentAdapter.changeMoreStatus(FootViewHolder.PULL_LOAD_MORE);
        }

        showNoDataView();
    }


    //判断是否要显示没有数据的view
    private void showNoDataView() {
        // onError calls this as well, so a failed first load with an empty adapter still shows the
        // empty view.
        if (videoStudentCommentAdapter == null || videoStudentCommentAdapter.getVideoCommentList() == null || videoStudentCommentAdapter.getVideoCommentList().size() <= 0) {
            layout_no_data_view.setVisibility(View.VISIBLE);
        } else {
            layout_no_data_view.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept view still belongs to the old container. Removing it lets the next onCreateView
        // return it into a new one without a child-already-has-a-parent error.
        if (commentView != null) {
            ViewGroup viewGroup = (ViewGroup) (commentView.getParent());
            viewGroup.removeView(commentView);
        }
    }

}
