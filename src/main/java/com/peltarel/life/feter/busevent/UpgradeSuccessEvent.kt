package com.peltarel.life.feter.busevent

/**
 * 升级成功
 */
class UpgradeSuccessEvent
