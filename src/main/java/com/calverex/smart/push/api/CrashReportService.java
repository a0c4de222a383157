/*
 * Abstract MicroService subtype that adds no members and so inherits everything unchanged.
 */
package com.calverex.smart.push.api;

import com.calverex.smart.api.service.MicroService;

public abstract class CrashReportService extends MicroService {

}
