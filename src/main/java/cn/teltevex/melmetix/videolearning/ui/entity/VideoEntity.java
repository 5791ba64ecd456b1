/*
 * Mutable holder for one video entry: a URL, a title and four flags, set through the constructors
 * or setters and read back through plain accessors. No method checks the flags against each other
 * or links them.
 */
package cn.teltevex.melmetix.videolearning.ui.entity;

public class VideoEntity {
    /**
     * Starts true, and neither constructor sets it, so it changes only through setShowCollection.
     */
    boolean isShowCollection = true;

    /**
     * Leaves isCollectioned at its default false and isShowCollection at true.
     */
    public VideoEntity(String videoUrl, String title, boolean isAdds, boolean isStart) {
        this.videoUrl = videoUrl;
        this.title = title;
        this.isAdds = isAdds;
        this.isStart = isStart;
    }

    public VideoEntity(String videoUrl, String title, boolean isAdds, boolean isStart, boolean isCollectioned) {
        this.videoUrl = videoUrl;
        this.title = title;
        this.isAdds = isAdds;
        this.isStart = isStart;
        this.isCollectioned = isCollectioned;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAdds() {
        return isAdds;
    }

    public void setAdds(boolean adds) {
        isAdds = adds;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    String videoUrl;
    String title;
    /**
     * These fields are package-private, so classes in the same package can read and write them
     * without going through the setters.
     */
    boolean isAdds, isStart, isCollectioned;

    public boolean isCollectioned() {
        return isCollectioned;
    }

    public void setCollectioned(boolean collectioned) {
        isCollectioned = collectioned;
    }

    public boolean isShowCollection() {
        return isShowCollection;
    }

    public void setShowCollection(boolean showCollection) {
        isShowCollection = showCollection;
    }
}
