/*
 * Immutable value pairing a clarity grade and resolution with the URL to play for it; all three
 * are fixed in the constructor.
 */
package cn.teltevex.player;

/**
 * 清晰度：名称（如“标清”）、分辨率（如“270P”）和对应的播放地址
 */
public class VideoClarity {
    private final String grade;
    private final String resolution;
    private final String videoUrl;

    public VideoClarity(String grade, String resolution, String videoUrl) {
        this.grade = grade;
        this.resolution = resolution;
        this.videoUrl = videoUrl;
    }

    public String getGrade() {
        return grade;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
