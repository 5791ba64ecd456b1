/*
 * Immutable pair of a permission name and whether the request granted it.
 */
package cn.teltevex.afframework.permission;

/**
 * 描述：一项权限的申请结果
 */
public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
