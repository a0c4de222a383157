/*
 * Declares the callbacks a face-detail view implements to receive catalog lists and a display
 * name.
 */
package com.calverex.smart.ipc.recognition.view

import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean

interface IFaceDetailView {
    fun showCatalogs(list: MutableList<FaceDetailCatalogBean>)

    fun updateList(list: MutableList<FaceDetailCatalogBean>)

    fun updateName(name: String)
}
