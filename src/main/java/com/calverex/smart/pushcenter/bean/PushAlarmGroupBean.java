/*
 * Empty class with no members beyond the implicit default constructor.
 */
package com.calverex.smart.pushcenter.bean;

public class PushAlarmGroupBean {
}
