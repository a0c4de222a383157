/*
 * Passes an event id and its string arguments to the StatService instance that MicroContext
 * returns for that interface's class name, and does nothing when that instance is null.
 */
package com.calverex.smart.panel.newota.utils

import com.ai.ct.Tz
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object StatUtil {
    fun trackEvent(eventId: String?, args: Map<String, String>?) {
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.b(0)
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.b(0)
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.b(0)
        Tz.a()
        Tz.a()
        Tz.a()
        Tz.a()
        Tz.b(0)
        // The fully qualified StatService class name is the lookup key; a null result leaves
        // serviceByName null, but a non-null object of another type makes the cast throw
        // ClassCastException.
        val serviceByName: StatService? =
            MicroContext.d().a<Any>(StatService::class.java.name) as StatService?

        if (serviceByName != null) {
            // eventId and args go through unchanged, nulls included, because this method does no
            // null checks on them.
            serviceByName.V0(eventId, args)
        }
    }
}
