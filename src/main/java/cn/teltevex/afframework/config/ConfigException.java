/*
 * Unchecked error thrown when required configuration is absent, such as the general log entry.
 */
package cn.teltevex.afframework.config;

/**
 * 描述：配置异常类
 */
public class ConfigException extends RuntimeException {

    /**
     * @param detailMessage 异常信息
     */
    public ConfigException(String detailMessage) {
        super(detailMessage);
    }
}
