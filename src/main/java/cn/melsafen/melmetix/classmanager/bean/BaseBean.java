/*
 * Plain holder for a single name string, read by list rows that show only a name.
 */
package cn.melsafen.melmetix.classmanager.bean;

/**
 * 描述：只有名称的列表项
 */
public class BaseBean {

    //名称
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
