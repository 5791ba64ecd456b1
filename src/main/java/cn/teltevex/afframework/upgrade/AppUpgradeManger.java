package cn.teltevex.afframework.upgrade;

import cn.teltevex.afframework.AFManager;

/**
 * 描述：应用版本升级管理（config/server/UpgradeServer 为其服务配置）
 */
public class AppUpgradeManger extends AFManager {
}
