/*
 * Empty class with no members beyond the implicit default constructor.
 */
package com.calverex.smart.push.api;

public class PushFactory {
}
