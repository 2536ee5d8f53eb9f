// Stand-in for the AppIntro library, which no registry here serves: only what AppIntroActivity calls.
package com.github.appintro

import android.os.Bundle
import android.view.*
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

enum class AppIntroPageTransformerType { SlideOver }

/** The added slides in a pager, with Skip, Next and, on the last, Done. */
open class AppIntro : AppCompatActivity() {

    private val slides = ArrayList<Fragment>()
    private val pager by lazy { ViewPager(this).apply { id = View.generateViewId() } }
    private val bar by lazy { LinearLayout(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = slides.size
            override fun getItem(position: Int) = slides[position]
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateButtons()
        })
        val next = { _: Fragment? -> pager.currentItem += 1 }
        for ((text, onClick) in listOf("SKIP" to ::onSkipPressed, "NEXT" to next, "DONE" to ::onDonePressed)) {
            bar.addView(Button(this).apply {
                this.text = text
                setOnClickListener { onClick(slides[pager.currentItem]) }
            })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(pager, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(bar)
        })
    }

    private fun updateButtons() {
        val last = pager.currentItem == slides.size - 1
        for (i in 0..2) bar.getChildAt(i).visibility = if (last == (i == 2)) View.VISIBLE else View.GONE
    }

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        pager.adapter!!.notifyDataSetChanged()
        updateButtons()
    }

    /** SlideOver: the next slide slides over the current one, which fades. */
    fun setTransformer(type: AppIntroPageTransformerType) {
        // This stub ignores the type and always applies its slide-over effect, and its enum holds
        // only SlideOver; the AppIntro library chooses the transformer by type from several kinds.
        pager.setPageTransformer(false) { page, position ->
            val leaving = position > -1 && position < 0
            page.translationX = if (leaving) -position * page.width else 0f
            page.alpha = if (leaving) 1 + position else 1f
        }
    }

    open fun onSkipPressed(currentFragment: Fragment?) {}

    open fun onDonePressed(currentFragment: Fragment?) {}
}

/** A slide drawn from its arguments. */
class AppIntroFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val texts = requireArguments().getStringArray("texts")!!
        val (image, background, titleColor, descriptionColor, backgroundDrawable) = requireArguments().getIntArray("values")!!
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(background)
            setBackgroundResource(backgroundDrawable)
            for ((i, color) in listOf(titleColor, descriptionColor).withIndex()) {
                addView(TextView(context).apply {
                    text = texts[i]
                    setTextColor(color)
                })
            }
            addView(ImageView(context).apply { setImageResource(image) }, 1)
        }
    }

    companion object {
        fun newInstance(title: String, description: String, imageDrawable: Int, backgroundColor: Int, titleColor: Int,
                        descriptionColor: Int, backgroundDrawable: Int) = AppIntroFragment().apply {
            arguments = Bundle().apply {
                putStringArray("texts", arrayOf(title, description))
                putIntArray("values", intArrayOf(imageDrawable, backgroundColor, titleColor, descriptionColor, backgroundDrawable))
            }
        }
    }
}
