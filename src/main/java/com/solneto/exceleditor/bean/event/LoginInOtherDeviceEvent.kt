/*
 * An empty EventBus event; the main screen answers it with a tip.
 */
package com.solneto.exceleditor.bean.event

class LoginInOtherDeviceEvent
