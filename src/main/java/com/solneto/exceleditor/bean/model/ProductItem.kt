/*
 * One row of the purchase list; checked marks the highlighted product.
 */
package com.solneto.exceleditor.bean.model

data class ProductItem(val name: String, val price: String, val oldPrice: String, val description: String, var checked: Boolean = false)
