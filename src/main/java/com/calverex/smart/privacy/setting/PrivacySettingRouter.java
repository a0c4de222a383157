/*
 * Empty class with no members beyond the implicit default constructor.
 */
package com.calverex.smart.privacy.setting;

public class PrivacySettingRouter {
}
