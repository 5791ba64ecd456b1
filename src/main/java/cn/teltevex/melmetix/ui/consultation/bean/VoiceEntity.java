/*
 * Plain holder for one recording, whose fields are set one by one; address has only a setter,
 * while length and localAddress have both a getter and a setter.
 */
package cn.teltevex.melmetix.ui.consultation.bean;

/**
 * 一段录音：时长（秒）、本地文件路径和上传后服务器返回的文件地址
 */
public class VoiceEntity {
    private int length;
    private String localAddress;
    private String address;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
