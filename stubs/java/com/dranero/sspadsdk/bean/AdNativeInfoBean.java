// Stand-in for the dranero SSP ad SDK (com.dranero.sspadsdk): one loaded ad (the app reads nothing from it).
package com.dranero.sspadsdk.bean;

public class AdNativeInfoBean {
}
