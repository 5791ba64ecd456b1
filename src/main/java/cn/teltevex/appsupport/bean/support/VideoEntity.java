/*
 * Serializable playlist item with plain accessors and no logic or defaults: strings are null and
 * both flags false until set.
 */
package cn.teltevex.appsupport.bean.support;

import java.io.Serializable;
import java.util.List;

import cn.teltevex.player.VideoClarity;

/**
 * 描述：播放列表中的一个视频（课程视频或广告）
 */
public class VideoEntity implements Serializable {

    /** 视频文件ID */
    private String url;
    private String title;
    private boolean collectioned;
    /** 是否广告 */
    private boolean adds;
    /** 转码后的播放地址（单一清晰度） */
    private String videoUrl;
    /**
     * The setter stores the given list object and the getter returns it. Serializing an entity
     * with a non-null list needs the list and its VideoClarity elements to be serializable.
     */
    private List<VideoClarity> videoClarityList;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCollectioned() {
        return collectioned;
    }

    public void setCollectioned(boolean collectioned) {
        this.collectioned = collectioned;
    }

    public boolean isAdds() {
        return adds;
    }

    public void setAdds(boolean adds) {
        this.adds = adds;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<VideoClarity> getVideoClarityList() {
        return videoClarityList;
    }

    public void setVideoClarityList(List<VideoClarity> videoClarityList) {
        this.videoClarityList = videoClarityList;
    }
}
