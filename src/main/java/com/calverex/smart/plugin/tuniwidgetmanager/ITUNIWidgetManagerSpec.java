/*
 * Empty interface with no methods, so implementing it needs no code.
 */
package com.calverex.smart.plugin.tuniwidgetmanager;

public interface ITUNIWidgetManagerSpec {

}
