/*
 * A document row's data: only the name that the list shows.
 */
package com.solneto.exceleditor.db.entity

data class ExcelBean(val name: String)
