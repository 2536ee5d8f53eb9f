/*
 * The template tab, which shows only its title like the others.
 */
package unnamed

import com.dxjy.exceledit.R
import com.solneto.exceleditor.ui.TabFragment

class TemplateFragment : TabFragment(R.string.tab_template)
