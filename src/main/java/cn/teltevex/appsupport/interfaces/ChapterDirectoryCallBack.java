/*
 * One call delivers the whole four-level selection, so there are no per-level callbacks.
 */
package cn.teltevex.appsupport.interfaces;

import cn.teltevex.appsupport.ui.entity.Element;

/**
 * 描述：章节目录选择回调，依次为第一到第四级选中的节点（未选到的级别为 null）
 */
public interface ChapterDirectoryCallBack {

    void onClick(Element firstLevel, Element secondLevel, Element thirdLevel, Element fourthLevel);
}
