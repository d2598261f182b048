package com.dranero.ncklxy.ad.cvr;

/**
 * Description: 转化平台
 */
public enum CvrPlatform {
  //广点通转化平台
  PLAT_GDT,
  //穿山甲转化平台
  PLAT_CSJ
}
