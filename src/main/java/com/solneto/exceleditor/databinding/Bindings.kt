// Written by hand for the data binding compiler's output: setting a variable draws the views.
package com.solneto.exceleditor.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.dxjy.exceledit.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solneto.exceleditor.bean.model.ProductItem
import com.solneto.exceleditor.db.entity.ExcelBean
import com.solneto.xbqcore.net.officeeditor.vo.OfficeVideo

/**
 * The overrides do nothing, so no binding work is queued; every subclass draws its views directly
 * in its property setters instead.
 */
abstract class Binding(root: View) : ViewDataBinding(null as Any?, root, 0) {

    init {
        // Tags the root with this binding so that DataBindingUtil.getBinding(root) returns it
        // later, as the tests' row lookup does.
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false

    fun <V : View> view(id: Int): V = root.findViewById(id)
}

class ActivityMainBinding(root: View) : Binding(root) {
    val nav: BottomNavigationView = view(R.id.nav)
}

class ActivityWelcomeBinding(root: View) : Binding(root) {
    val tvTitle: TextView = view(R.id.tvTitle)
}

/** Both video lists' row: item_recommend_video is an alias of its layout. */
class ItemHomeJingxuanVideoBinding(root: View) : Binding(root) {
    val videoImage: ImageView = view(R.id.videoImage)
    val videoTitle: TextView = view(R.id.videoTitle)
    val videoDesc: TextView = view(R.id.videoDesc)
}

/**
 * An alias, so either name gives the same class and the same fields.
 */
typealias ItemRecommendVideoBinding = ItemHomeJingxuanVideoBinding

class ItemCollectionPlayListBinding(root: View) : Binding(root) {
    val videoTitle: TextView = view(R.id.videoTitle)
    val ivLock: View = view(R.id.ivLock)

    /**
     * True makes the lock icon GONE and false makes it VISIBLE; until this is first set, the icon
     * keeps the layout's own visibility.
     */
    var showVip = false
        set(value) {
            field = value
            ivLock.visibility = if (value) View.GONE else View.VISIBLE
        }

    var model: OfficeVideo? = null
        set(value) {
            // A null model clears the title.
            field = value
            videoTitle.text = value?.title
        }
}

class ItemMydocumentBinding(root: View) : Binding(root) {
    /**
     * This row's whole layout is a single TextView, so the root itself is cast instead of being
     * looked up by id.
     */
    val tvName = root as TextView

    var model: ExcelBean? = null
        set(value) {
            field = value
            tvName.text = value?.name
        }
}

class ItemProductBinding(root: View) : Binding(root) {
    /**
     * The root view itself, kept under its own name for the row-wide background.
     */
    val itemContainer = root
    val tvProductName: TextView = view(R.id.tvProductName)
    val tvPrice: TextView = view(R.id.tvPrice)
    val tvOldPrice: TextView = view(R.id.tvOldPrice)
    val tvDescription: TextView = view(R.id.tvDescription)

    /**
     * Fills all four texts, and null clears them all; checked is not read here, so highlighting
     * the checked product has to be done elsewhere.
     */
    var model: ProductItem? = null
        set(value) {
            field = value
            tvProductName.text = value?.name
            tvPrice.text = value?.price
            tvOldPrice.text = value?.oldPrice
            tvDescription.text = value?.description
        }
}
