package cn.teltevex.afframework;

/**
 * 描述：框架管理器基类
 */
public class AFManager {
}
