/*
 * Contract for copying a file to a destination path and reading a device identifier.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface IToolsAdapter {
    fun copyFile(absFilePath: String, destPath: String): Boolean
    fun getDeviceId(): String
}
