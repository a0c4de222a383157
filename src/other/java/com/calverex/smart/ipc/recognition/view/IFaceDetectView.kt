/*
 * Declares the callbacks a face-detect view implements to reset itself and to show face items, a
 * face count and service status.
 */
package com.calverex.smart.ipc.recognition.view

import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean

interface IFaceDetectView {
    fun resetView()

    fun showFaceList(faceList: MutableList<FaceDetectItem>)

    fun showFaceCount(faceNum: Int)

    /**
     * The bean is nullable, so an implementation must handle a null status.
     */
    fun updateServiceStatus(bean: FaceServiceStatueBean?)

    fun displayFaceItems(mutableList: MutableList<FaceDetectItem>)

    fun refreshFaceList(list: MutableList<FaceDetectItem>)
}
