/*
 * Empty interface with no methods, so implementing it needs no code.
 */
package com.calverex.smart.plugin.tuniuserbmanager;

public interface ITUNIUserBManagerSpec {

}
