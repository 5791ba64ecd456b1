/*
 * Shows the user's collected resources as a list, with a load-more footer as the last row. add()
 * converts each List_sub into a CollectionVideoBean marked as collected and appends it, and
 * changeMoreStatus() sets the footer state. Tapping a row opens a detail screen chosen by the
 * resource type code. Tapping its collection button stores that row's position and hands the bean
 * to the CallBack; update(boolean) then writes the new collected state into the stored row and
 * redraws only that row.
 */
package cn.teltevex.melmetix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.teltevex.aflibraries.utils.ImageUtil;
import cn.teltevex.appsupport.ui.adapter.FootViewHolder;
import cn.teltevex.appsupport.util.MyUtil;
import cn.teltevex.melmetix.R;
import cn.teltevex.melmetix.resource.ui.DataResouceDetailActivity;
import cn.teltevex.melmetix.resource.ui.NewsResourceDetailActivity;
import cn.teltevex.melmetix.resource.ui.PaperResourceDetailActivity;
import cn.teltevex.melmetix.ui.entity.CollectionVideoBean;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;

import melmetix.my.entity.List_sub;

public class MyCollectionPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CollectionListAdapter {

    private static final int TYPE_ITEM = 1;
    /**
     * TYPE_FOOTER works out to 0 and TYPE_ITEM to 1, so the two view types always differ.
     */
    private static final int TYPE_FOOTER = TYPE_ITEM - 1;//底部加载更多

    /**
     * Passed unchanged to FootViewHolder on each bind, which decides what the value shows.
     */
    private int mLoadMoreStatus = 0;

    private Context context;

    ArrayList<CollectionVideoBean> collectionVideoList;

    /**
     * -1 means no collection button has been pressed since the last clear(), and update() then does nothing.
     */
    private int selectedPostion = -1;

    private CallBack callBack;

    public MyCollectionPaperAdapter(Context context) {
        this.context = context;
        collectionVideoList = new ArrayList<CollectionVideoBean>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Any view type other than TYPE_FOOTER gets a resource row.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_layout, parent, false);
            viewHolder = new FootViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection_paper_layout, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // The footer is matched first because it has no bean, so binding it reads no list entry.
        if (viewHolder instanceof FootViewHolder) {
            FootViewHolder holder = (FootViewHolder) viewHolder;
            holder.onBindViewHolder(mLoadMoreStatus);
        } else if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            final CollectionVideoBean video = collectionVideoList.get(position);
            holder.onBindViewHolder(context, video);
            holder.llCollectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the one this row was bound at, and it is the row update() later
                    // changes. For example, a press on row 2 followed by update(false) sets row 2
                    // to not collected and rebinds only row 2.
                    selectedPostion = position;
                    if (callBack != null) {
                        callBack.onClick(video);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types "1" and "2" both open DataResouceDetailActivity and differ only in the
                    // resourceType extra. "3" opens the news screen and "5" the paper screen. Type
                    // "4", null or any other code opens nothing.
                    if ("1".equals(video.getZylx())) {
                        //微课
                        Intent intent = new Intent(context, DataResouceDetailActivity.class);
                        intent.putExtra("resourceID", video.getId());
                        intent.putExtra("resourceType", "1");
                        context.startActivity(intent);

                    } else if ("2".equals(video.getZylx())) {
                        //习题、课件、教案、学案、素材
                        Intent intent = new Intent(context, DataResouceDetailActivity.class);
                        intent.putExtra("resourceID", video.getId());
                        intent.putExtra("resourceType", "2");
                        context.startActivity(intent);

                    } else if ("3".equals(video.getZylx())) {
                        //资讯
                        Intent intent = new Intent(context, NewsResourceDetailActivity.class);
                        intent.putExtra("resourceID", video.getId());
                        intent.putExtra("resourceType", "3");
                        context.startActivity(intent);

                    } else if ("5".equals(video.getZylx())) {
                        //试卷
                        Intent intent = new Intent(context, PaperResourceDetailActivity.class);
                        intent.putExtra("resourceID", video.getId());
                        intent.putExtra("resourceType", "5");
                        context.startActivity(intent);

                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is kept for the footer. With 3 resources the count is 4, and with none it
        // is 1, so the footer always shows.
        return collectionVideoList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 3 resources, position 3 gives 3 + 1 == 4 and
        // is the footer, while positions 0 to 2 are items.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    public void add(ArrayList<List_sub> data) {
        if (data != null && data.size() > 0) {
            // Observable.from with no scheduler emits each element on this thread during
            // subscribe. So every bean is appended before the single notifyDataSetChanged below.
            Observable.from(data).subscribe(new Action1<List_sub>() {
                @Override
                public void call(List_sub list_sub) {
                    CollectionVideoBean collectionVideoBean = new CollectionVideoBean();
                    collectionVideoBean.setId(list_sub.get_id());
                    collectionVideoBean.setCreatename(list_sub.get_creatername());
                    collectionVideoBean.setZyfm(list_sub.get_zyfm());
                    collectionVideoBean.setZylx(list_sub.get_zylx());
                    collectionVideoBean.setZymc(list_sub.get_zymc());
                    // Every entry loaded here comes from the collection list, so each one starts
                    // as collected.
                    collectionVideoBean.setSfsc("true");
                    collectionVideoBean.setScsj(list_sub.get_scsj());
                    collectionVideoList.add(collectionVideoBean);
                }
            });
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Resetting the selection keeps a later update() from writing into a row of the new data.
        // This method does not notify the adapter, so the screen changes only at the next notify
        // call, such as the one in add() or changeMoreStatus().
        selectedPostion = -1;
        if (collectionVideoList != null) {
            collectionVideoList.clear();
        }
    }

    public ArrayList<CollectionVideoBean> getCollectionVideoList() {
        // Returns the adapter's own list. Changes made to it alter the adapter's data but are not
        // drawn until a notify call.
        return collectionVideoList;
    }

    //改变底部加载更多的状态
    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivResourceImage;
        ImageView ivResourceTypeImage;
        TextView tvResourceName;
        TextView tvPeopleName;
        LinearLayout llCollectionLayout;
        ImageView ivCollected;
        TextView tvCollected;
        TextView tvCollection;

        public ViewHolder(View itemView) {
            super(itemView);
            ivResourceImage = (ImageView) itemView.findViewById(R.id.ivResourceImage);
            ivResourceTypeImage = (ImageView) itemView.findViewById(R.id.ivResourceTypeImage);
            tvResourceName = (TextView) itemView.findViewById(R.id.tvResourceName);
            tvPeopleName = (TextView) itemView.findViewById(R.id.tvPeopleName);
            llCollectionLayout = (LinearLayout) itemView.findViewById(R.id.llCollectionLayout);
            ivCollected = (ImageView) itemView.findViewById(R.id.ivCollected);
            tvCollected = (TextView) itemView.findViewById(R.id.tvCollected);
            tvCollection = (TextView) itemView.findViewById(R.id.tvCollection);
        }

        public void onBindViewHolder(Context context, CollectionVideoBean video) {

            //资源封面
            if (!TextUtils.isEmpty(video.getZyfm())) {
                //资源封面
                ImageUtil.loadImageBig(context, MyUtil.getFileServerAddress() + video.getZyfm(), R.drawable.default_resource_icon, ivResourceImage);
            } else {
                ImageUtil.loadImageBig(context, R.drawable.default_resource_icon, R.drawable.default_resource_icon, ivResourceImage);
            }

            //资源名称
            tvResourceName.setText(video.getZymc());

            if (!TextUtils.isEmpty(video.getZylx())) {
                ivResourceTypeImage.setVisibility(View.VISIBLE);
                //资源类型  1:微课文件 2：习题、课件、教案、学案、素材... 3:新闻 4:视频 5:试卷
                String type = video.getZylx();
                // Unlike the click handling, type "4" gets an icon here. Any code outside "1" to
                // "5" hides the icon.
                if ("1".equals(type)) {
                    //微课
                    ivResourceTypeImage.setImageResource(R.drawable.icon_adjunct);
                } else if ("2".equals(type)) {
                    //习题、课件、教案、学案、素材
                    ivResourceTypeImage.setImageResource(R.drawable.icon_adjuncts);
                } else if ("3".equals(type)) {
                    //新闻
                    ivResourceTypeImage.setImageResource(R.drawable.icon_news);
                } else if ("4".equals(type)) {
                    //视频
                    ivResourceTypeImage.setImageResource(R.drawable.icon_video);
                } else if ("5".equals(type)) {
                    //试卷
                    ivResourceTypeImage.setImageResource(R.drawable.icon_test_paper);
                } else {
                    ivResourceTypeImage.setVisibility(View.GONE);
                }
            } else {
                ivResourceTypeImage.setVisibility(View.GONE);
            }

            //创建人姓名
            tvPeopleName.setText(video.getCreatename());

            // 是否收藏 true：是 false:否
            if (video.getSfsc() != null && video.getSfsc().equals("true")) {
                ivCollected.setSelected(true);
                tvCollected.setVisibility(View.VISIBLE);
                tvCollection.setVisibility(View.GONE);
            } else {
                ivCollected.setSelected(false);
                tvCollection.setVisibility(View.VISIBLE);
                tvCollected.setVisibility(View.GONE);
            }
        }
    }

    public void update(boolean isCollection) {
        // Does nothing until a collection button is pressed after the last clear().
        if (selectedPostion != -1) {
            CollectionVideoBean video = collectionVideoList.get(selectedPostion);
            if (isCollection) {
                video.setSfsc("true");
            } else {
                video.setSfsc("false");
            }
            // Only the stored row is rebound, which redraws its collected icon and labels from the
            // new sfsc.
            notifyItemChanged(selectedPostion);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onClick(CollectionVideoBean video);
    }

}
