/*
 * Base for configuration sections, each filling itself from a dom4j element.
 */
package cn.teltevex.afframework.config;

import org.dom4j.Element;

/**
 * 描述：配置基类，从配置文件的元素读取内容
 */
public abstract class Config {

    public abstract void initConfig(Element element) throws ConfigException;
}
