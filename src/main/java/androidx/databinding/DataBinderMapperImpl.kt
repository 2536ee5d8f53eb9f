package androidx.databinding

import android.view.View
import com.solneto.exceleditor.App

/** In place of the data binding compiler's: item_product is bound by ItemProductBinding. */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding {
        // Layout names become binding class names, as item_mydocument gives ItemMydocumentBinding,
        // loaded by reflection: each layout needs a class in this package with a (View)
        // constructor.
        val name = view.resources.getResourceEntryName(layoutId).split('_')
            .joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        return Class.forName("com.solneto.exceleditor.databinding.${name}Binding")
            .getConstructor(View::class.java).newInstance(view) as ViewDataBinding
    }

    /**
     * Layouts with several roots get no binding.
     */
    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<View>, layoutId: Int) =
        null as ViewDataBinding?

    override fun getLayoutId(tag: String?) = App.context.resources
        .getIdentifier(tag?.removePrefix("layout/")?.removeSuffix("_0"), "layout", App.context.packageName)

    override fun convertBrIdToString(localId: Int) = null as String?
}

/** Needed by the data binding runtime; empty, as no binding adapters are used. */
interface DataBindingComponent
