package com.peltarel.life.feter.busevent

/**
 * 重新登录事件
 */
class ReLoginEvent
