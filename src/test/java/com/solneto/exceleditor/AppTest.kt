/*
 * Robolectric tests that drive the app through its screens: the welcome page and privacy dialog,
 * the intro slides, the main tabs and back-to-quit, the login tip, and each list adapter's rows.
 * Helpers launch activities, run the main looper's queued work, read which activity a screen
 * started, and find views by visible text. Static state (the Koin context and
 * YouMengUtil.privacyDialog) is reset after every test, while preferences written by one launch
 * are read by the next launch within the same test.
 */
package com.solneto.exceleditor

import android.app.*
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.*
import androidx.recyclerview.widget.*
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dxjy.exceledit.R
import com.solneto.exceleditor.adapter.*
import com.solneto.exceleditor.bean.event.LoginInOtherDeviceEvent
import com.solneto.exceleditor.bean.model.ProductItem
import com.solneto.exceleditor.databinding.*
import com.solneto.exceleditor.db.entity.ExcelBean
import com.solneto.exceleditor.ui.HomeFragment
import com.solneto.xbqcore.net.officeeditor.vo.OfficeVideo
import java.security.Permission
import java.util.Date
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowToast
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @After
    fun tearDown() {
        // App.onCreate calls startKoin for each test's new application, and Koin refuses a second
        // start while one is running, so it is stopped here.
        stopKoin()
        // The tests that assert this is null need it cleared, since it survives from the previous
        // test's activities.
        YouMengUtil.privacyDialog = null
    }

    // Runs the main looper's pending tasks, such as posted clicks, fragment transactions and
    // layout passes, which Robolectric's paused looper leaves queued until then.
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Builds the activity that the manifest marks as the launcher, from the same intent the system
    // would use; setup takes it through create, start, resume and visible.
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    // Throws if no privacy dialog has been shown.
    private fun dialog() = YouMengUtil.privacyDialog!!.window!!.decorView

    // nextStartedActivity removes the intent it returns, so each started activity is read once;
    // gives null when nothing was started.
    private fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    // Matches views whose text contains the given text, ignoring case. Only VISIBLE children are
    // searched, so GONE buttons count as absent; single throws unless exactly one view matches.
    private fun shown(root: View, text: String) =
        ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()

    private fun press(view: View) = view.performClick().also { idle() }

    /** README's start command. */
    @Test
    fun start() {
        val welcome = launch() as WelcomeActivity
        assertEquals("Excel表格编辑", welcome.binding.tvTitle.text)
        // A dialog that is not cancelable cannot be dismissed with back or an outside tap, so the
        // user has to pick a button.
        assertFalse(shadowOf(YouMengUtil.privacyDialog).isCancelable)
    }

    @Test
    fun privacyTermsNameTheAppAndTheirTitlesShowTheDocuments() {
        val app = launch().application
        val content = dialog().findViewById<TextView>(R.id.tvContent)
        val text = content.text as Spanned
        // The shown text is the resource string with APP_NAME replaced by the app's name.
        assertEquals(app.getString(R.string.user_agreement_privacy_content).replace("APP_NAME", "Excel表格编辑"), "$text")
        for ((title, document) in listOf("《隐私政策》" to R.string.privacy_policy, "《用户协议》" to R.string.user_agreement)) {
            // 6 is the length of each bracketed title. single requires exactly one clickable span
            // over that range, and clicking it must open the matching document.
            text.getSpans(text.indexOf(title), text.indexOf(title) + 6, ClickableSpan::class.java).single().onClick(content)
            assertEquals(app.getString(document), shadowOf(getLatestAlertDialog()).message)
        }
    }

    @Test
    fun agreeingIsRememberedAndGoesOn() {
        val welcome = launch()
        press(dialog().findViewById(R.id.btnAgree))
        assertTrue(welcome.isFinishing && AppPrefs.getInstance().prefs.getBoolean("is_show_privacy_policy_on_first_boot", false))
        assertEquals(AppIntroActivity::class.java.name, opened(welcome))
        // A second launch in the same test reads the stored flag, skips the dialog and goes to
        // MainActivity instead of the intro.
        val again = launch()
        assertNull(YouMengUtil.privacyDialog)
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, opened(again))
    }

    @Test
    fun rejectingLeavesAndAsksAgain() {
        val welcome = launch()
        press(dialog().findViewById(R.id.btnReject))
        assertNull(YouMengUtil.privacyDialog)
        assertTrue(welcome.isFinishing)
        assertNull(opened(welcome))
        // recreate destroys and rebuilds the activity as on a configuration change; the dialog
        // must appear again because rejecting stored nothing.
        val again = buildActivity(WelcomeActivity::class.java).setup().recreate().get()
        assertTrue(YouMengUtil.privacyDialog!!.isShowing)
        press(dialog().findViewById(R.id.btnReject))
        assertTrue(again.isFinishing)
    }

    @Test
    fun introSlidesThenDoneOrSkipOpenMain() {
        val intro = buildActivity(AppIntroActivity::class.java).setup().get()
        for (title in listOf(R.string.intro1_title, R.string.intro2_title, R.string.intro3_title, R.string.intro4_title)) {
            // The pager keeps neighbouring slides attached, so the title is searched only in the
            // resumed slide, which is the one on screen.
            shown(intro.supportFragmentManager.fragments.single { it.isResumed }.requireView(), intro.getString(title))
            // Only DONE is visible on the last slide, and only NEXT before it.
            press(shown(intro.window.decorView, if (title == R.string.intro4_title) "DONE" else "NEXT"))
        }
        val skipped = buildActivity(AppIntroActivity::class.java).setup().get()
        press(shown(skipped.window.decorView, "SKIP"))
        assertTrue(intro.isFinishing && skipped.isFinishing)
        // Both ways start MainActivity, once each.
        assertEquals(List(2) { MainActivity::class.java.name }, listOf(intro, skipped).map(::opened))
    }

    @Test
    fun mainTabsShowTheirFragments() {
        val main = buildActivity(MainActivity::class.java).setup().get()
        // The shown tab is the one fragment that is not hidden, since showFragment hides all the
        // others.
        fun tab() = main.supportFragmentManager.fragments.single { !it.isHidden }
        // Home is the first tab shown, and its callback is already set.
        assertNotNull((tab() as HomeFragment).callback)
        for (item in listOf(R.id.action_videocourse, R.id.action_template, R.id.action_mine, R.id.action_home)) {
            main.binding.nav.selectedItemId = item
            idle()
            assertEquals(R.id.fragment, tab().id)
            // Each tab's text equals its menu item's title.
            shown(tab().requireView(), "${main.binding.nav.menu.findItem(item).title}")
        }
        // Each tab fragment is added once and then reused, so returning to home adds no fifth
        // fragment.
        assertEquals(4, main.supportFragmentManager.fragments.size)
    }

    @Test
    fun backTwiceQuicklyQuits() {
        val main = buildActivity(MainActivity::class.java).setup().get()
        main.onBackPressed()
        // A press 600 ms after the first does not quit; it only shows the toast.
        Thread.sleep(600)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(main.getString(R.string.double_press_back_will_quit_app), ShadowToast.getTextOfLatestToast())
        // The next quick press must exit the process. checkExit turning into a SecurityException
        // keeps the test JVM alive and proves exit was called, while checkPermission lets every
        // other check pass.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException()
        })
        try {
            assertThrows(SecurityException::class.java) { main.onBackPressed() }
        } finally {
            // Removing the manager restores normal exit for the test runner.
            System.setSecurityManager(null)
        }
        // Quitting first finishes every tracked activity.
        assertTrue(ActivityStack.instance.getActivities().all { it.isFinishing })
    }

    @Test
    fun loginElsewhereShowsATipUntilRead() {
        val controller = buildActivity(MainActivity::class.java).setup()
        // The main screen is registered on EventBus while it lives, so this post reaches it and it
        // shows the tip.
        EventBus.getDefault().post(LoginInOtherDeviceEvent())
        val tip = getLatestAlertDialog()
        assertEquals(controller.get().getString(R.string.tips_login_in_other_device), shadowOf(tip).message)
        press(tip.getButton(AlertDialog.BUTTON_POSITIVE))
        assertFalse(tip.isShowing)
        controller.destroy()
        // Destroying unregisters it, so later events do not reach a dead activity.
        assertFalse(EventBus.getDefault().isRegistered(controller.get()))
    }

    // Hosts a RecyclerView in a throwaway activity so rows are really laid out and bound; idle
    // runs the layout pass after setList.
    private fun <T> show(adapter: BaseQuickAdapter<T, *>, items: List<T>) =
        RecyclerView(buildActivity(AppCompatActivity::class.java).setup().get()).also {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
            (it.context as Activity).setContentView(it)
            adapter.setList(items)
            idle()
        }

    // findViewHolderForAdapterPosition gives null for rows not laid out; getBinding finds the
    // binding that Binding's init tagged on the row's root.
    private fun <B : ViewDataBinding> RecyclerView.row(position: Int): B =
        DataBindingUtil.getBinding(findViewHolderForAdapterPosition(position)!!.itemView)!!

    // The drawable resource id that Robolectric recorded when the background was loaded.
    private fun View.backgroundId() = shadowOf(background).createdFromResId

    /** Learners: a factor a day since 2021-01-21, plus a base. */
    private fun assertShowsVideos(adapter: BaseQuickAdapter<OfficeVideo, *>, factors: IntRange, bases: IntRange) {
        val videos = (7..8).map { OfficeVideo(it, "第${it}课", "x.png") }
        val list = show(adapter, videos)
        // Counts whole days elapsed; Date's deprecated constructor counts years from 1900 and
        // months from 0, in local time.
        val days = ((System.currentTimeMillis() - Date(121, 0, 21).time) / 86400000).toInt()
        for ((i, video) in videos.withIndex()) {
            // A Kotlin Random with a fixed seed repeats its draws, so seeding by video id matches
            // the adapter's numbers if the adapter draws the factor first and then the base, both
            // from inclusive ranges.
            val random = Random(video.id)
            // For example, factor 30, 400 days and base 2000 give 14000 learners, shown as
            // 1.4万人学习过.
            val learners = random.nextInt(factors.first, factors.last + 1) * days + random.nextInt(bases.first, bases.last + 1)
            val row = list.row<ItemHomeJingxuanVideoBinding>(i)
            assertEquals(video.title, row.videoTitle.text)
            assertEquals("%.1f万人学习过".format(learners / 10000.0), row.videoDesc.text)
            // Glide keeps its request on the view under this tag, so a set tag shows that an image
            // load was started.
            assertNotNull(row.videoImage.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        }
    }

    @Test
    fun featuredVideos() = assertShowsVideos(HomeJingxuanVideoAdapter(), 10..99, 1000..999999)

    @Test
    fun recommendedVideos() = assertShowsVideos(RecommendVideoAdapter(), 10..49, 0..999999)

    @Test
    fun countsUnderTenThousandStayWhole() = assertEquals("9999", YouMengUtil.formatCount(9999))

    @Test
    fun playlistLocksRowsAndMovesTheSelection() {
        val lessons = (1..3).map { OfficeVideo(it, "第${it}课", "") }
        val adapter = CollectionPlayListAdapter()
        val list = show(adapter, lessons)
        fun rows() = (0..2).map { list.row<ItemCollectionPlayListBinding>(it) }
        assertEquals("第3课", "${rows()[2].videoTitle.text}")
        // At first no lesson is selected (-1), and every row shows its lock for a user who is not
        // VIP.
        assertTrue(rows().all { it.ivLock.isShown } && adapter.selectedIndex() == -1)
        val (gray, primary) = R.drawable.bg_button_rect_gray to R.drawable.bg_button_rect_primary
        for ((selected, backgrounds) in listOf(1 to listOf(gray, primary, gray), 2 to listOf(gray, gray, primary))) {
            // Passes an equal copy rather than the same object, so the adapter has to find the
            // lesson by data-class equality.
            adapter.select(lessons[selected].copy())
            // The rebinding after a selection change is laid out only when the looper runs.
            idle()
            assertEquals(selected, adapter.selectedIndex())
            // Only the selected row gets the primary background; the one selected before goes back
            // to gray.
            assertEquals(backgrounds, rows().map { it.root.backgroundId() })
        }
        // commit writes synchronously, so a new adapter sees VIP and shows no locks.
        AppPrefs.getInstance().prefs.edit().putBoolean("is_vip", true).commit()
        assertFalse(show(CollectionPlayListAdapter(), lessons).row<ItemCollectionPlayListBinding>(0).ivLock.isShown)
    }

    @Test
    fun documents() {
        val list = show(MyDocumentAdapter(), listOf(ExcelBean("预算.xlsx"), ExcelBean("考勤.xlsx")))
        assertEquals("考勤.xlsx", list.row<ItemMydocumentBinding>(1).tvName.text)
    }

    @Test
    fun productsMarkTheCheckedOne() {
        val list = show(ProductAdapter(), listOf(ProductItem("年卡", "¥68", "¥128", "最划算", true), ProductItem("月卡", "¥18", "¥30", "")))
        val rows = (0..1).map { list.row<ItemProductBinding>(it) }
        // The first row shows all four texts, in order.
        assertEquals("年卡¥68¥128最划算", rows[0].run { "${tvProductName.text}${tvPrice.text}${tvOldPrice.text}${tvDescription.text}" })
        // The old price is struck through, checked here on the unchecked row.
        assertTrue(rows[1].tvOldPrice.paint.isStrikeThruText)
        val color = { id: Int -> list.resources.getColor(id) }
        // The checked row uses the on tag and icon backgrounds with the buy_vip_bg price colour;
        // the other row uses the default ones with vip_color.
        assertEquals(listOf(listOf(R.drawable.bg_buy_tag_on, R.drawable.icon_buy_on, color(R.color.buy_vip_bg)),
            listOf(R.drawable.bg_buy_tag_def, R.drawable.icon_buy_def, color(R.color.vip_color))),
            rows.map { listOf(it.tvDescription.backgroundId(), it.itemContainer.backgroundId(), it.tvPrice.currentTextColor) })
    }
}
