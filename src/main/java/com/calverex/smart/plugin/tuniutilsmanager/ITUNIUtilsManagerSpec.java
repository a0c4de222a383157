package com.calverex.smart.plugin.tuniutilsmanager;

/**
 * Declares no methods, so implementing it adds no obligations to a class.
 */
public interface ITUNIUtilsManagerSpec {

}
