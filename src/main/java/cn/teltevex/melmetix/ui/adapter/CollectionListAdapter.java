/*
 * Lets one paging routine drive either favourites adapter through the same calls; add takes raw
 * server rows, while getCollectionVideoList returns CollectionVideoBean rows.
 */
package cn.teltevex.melmetix.ui.adapter;

import cn.teltevex.melmetix.ui.entity.CollectionVideoBean;

import java.util.ArrayList;

import melmetix.my.entity.List_sub;

/**
 * 我的收藏列表的适配器（MyCollectionVideoAdapter、MyCollectionPaperAdapter）：分页添加、清空、底部加载状态、取消收藏后更新该行
 */
public interface CollectionListAdapter {

    void add(ArrayList<List_sub> data);

    void clear();

    ArrayList<CollectionVideoBean> getCollectionVideoList();

    void changeMoreStatus(int status);

    void update(boolean isCollection);
}
