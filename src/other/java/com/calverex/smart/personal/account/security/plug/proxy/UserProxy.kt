/*
 * Fetches the user instance from the IThingUserPlugin service that PluginManager supplies.
 */
package com.calverex.smart.personal.account.security.plug.proxy

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser

/**
 * 用户相关插件代理类
 */
object UserProxy{

    @JvmStatic
    fun getUser(): IThingUser? {
        val service = PluginManager.service(IThingUserPlugin::class.java)
        // Returns null whenever PluginManager yields no service.
        return service?.getUserInstance()
    }

}
