/*
 * A video lesson; the tests seed its learner count from id.
 */
package com.solneto.xbqcore.net.officeeditor.vo

data class OfficeVideo(val id: Int, val title: String, val thumbnail: String)
