/*
 * Robolectric tests of shared helpers: preference delegates over SharedPreferences, the user
 * session singleton, lifecycle-bound observers and coroutine scopes, view-model lookup helpers,
 * the shared Gson instance, unit and view extensions, a text watcher and a Glide text target,
 * data-binding holders, the activity stack, the keyboard helper and QR code creation. Tests that
 * touch static state, such as UserManager and ActivityStackManager, reset it before or after use
 * so that tests in the same class loader don't see each other's values.
 */
package com.evmelix.common

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.util.SparseArray
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.*
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.*
import com.evmelix.common.base.*
import com.evmelix.common.extenstions.*
import com.evmelix.common.glide.target.TextViewTarget
import com.evmelix.common.widget.DefaultTextWatcher
import com.evmelix.dfggcashier.idle
import com.evmelix.dfggcashier.bean.*
import com.evmelix.dfggcashier.databinding.ItemOrderListLayoutBinding
import com.evmelix.dfggcashier.module.main.viewmodel.MainParentViewModel
import com.evmelix.dfggcashier.module.sp.ShareUserInfo
import com.evmelix.dfggcashier.utlis.*
import com.google.gson.reflect.TypeToken
import com.google.zxing.*
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * names passes no key, so it is stored under the property name "names". scores passes a write
 * block that appends each written value to written, and the key "score_key".
 */
class LibJsonPrefs(sp: SharedPreferences, written: MutableList<Any?>) {
    var names: List<String> by JsonProperty(object : TypeToken<List<String>>() {}, sp)
    var scores: Map<String, Int> by JsonProperty(object : TypeToken<Map<String, Int>>() {}, sp, { written += it }, "score_key")
}

/**
 * A bare LifecycleOwner whose registry the tests drive directly by setting currentState.
 */
class LibOwner : LifecycleOwner {
    val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry
}

class LibLife(owner: LifecycleOwner) : SampleLifeCycle(owner) { // owner must not have started: events is set after bind
    val events = mutableListOf<String>()
    override fun onCreate() { events += "create" }
    override fun onStart() { events += "start" }
    override fun onResume() { events += "resume" }
    override fun onPause() { events += "pause" }
    override fun onStop() { events += "stop" }
    override fun onDestroy() { events += "destroy"; super.onDestroy() }
    /**
     * onAny is called once for every event, so a full create-to-destroy run adds six entries.
     */
    override fun onAny(owner: LifecycleOwner?, event: Lifecycle.Event?) { events += "any" }
}

/**
 * Two distinct classes, so the activity stack can be searched and trimmed by class name.
 */
class LibPlainActivity : AppCompatActivity()
class LibOtherActivity : AppCompatActivity()

@RunWith(RobolectricTestRunner::class)
class LibUtilTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun shareUserInfoStoresValuesUnderPropertyNames() {
        val sp = app.getSharedPreferences("lib_user", Context.MODE_PRIVATE)
        val info = ShareUserInfo(sp)
        // Before any write the properties read "", -1 and false.
        assertEquals(Triple("", -1L, false), Triple(info.token, info.expire, info.unInit))
        info.token = "tk"
        info.expire = 5L
        info.unInit = true
        // Each property is stored under its own name as the key.
        assertEquals(Triple("tk", 5L, true), Triple(sp.getString("token", null), sp.getLong("expire", 0), sp.getBoolean("unInit", false)))
        info.edit().putString("seckey", "key").commit()
        // The property reads the stored value, so a write made through edit() shows up through it.
        assertEquals("key", info.seckey)
    }

    @Test
    fun jsonPropertyDefaultsKeyAndWriteBlock() {
        val sp = app.getSharedPreferences("lib_json", Context.MODE_PRIVATE)
        val written = mutableListOf<Any?>()
        val prefs = LibJsonPrefs(sp, written)
        // Keys that were never written read as an empty list and an empty map.
        assertEquals(emptyList<String>() to emptyMap<String, Int>(), prefs.names to prefs.scores)
        prefs.names = listOf("a", "b")
        prefs.scores = mapOf("x" to 2)
        assertEquals("[\"a\",\"b\"]", sp.getString("names", null))
        assertEquals("{\"x\":2}", sp.getString("score_key", null))
        assertEquals(listOf("a", "b") to mapOf("x" to 2), prefs.names to prefs.scores)
        // Only scores has a write block, so written holds just the one map.
        assertEquals(listOf<Any?>(mapOf("x" to 2)), written)
    }

    @Test
    fun userManagerRestoresSavedUserAndHelperNeedsToken() {
        val base = BaseInfo("m1", "Station", "acc", "Name", 0, 1, 0)
        try {
            // An empty token means logged out, and getBaseInfo gives null even though baseInfo is
            // set.
            UserManager.userBean = UserBean().apply { token = ""; baseInfo = base }
            assertFalse(UserHelper.isLogin())
            assertNull(UserHelper.getBaseInfo())
            UserManager.userBean = UserBean().apply { token = "tk"; baseInfo = base }
            UserManager::class.java.getDeclaredField("userBean").apply { isAccessible = true }.set(null, null) // a restart
            assertFalse(UserHelper.isLogin())
            // After the in-memory user is cleared, initUserManger restores the user, token
            // included, that the earlier assignment saved.
            UserManager.initUserManger()
            assertTrue(UserHelper.isLogin())
            assertEquals(base, UserHelper.getBaseInfo())
        } finally {
            // Cleared so that later tests start logged out.
            UserManager.userBean = null
        }
    }

    @Test
    fun sampleLifeCycleFollowsOwnerAndUnbindsOnDestroy() {
        val owner = LibOwner()
        val life = LibLife(owner)
        // Jumping to RESUMED delivers create, start and resume in order; jumping to DESTROYED then
        // delivers pause, stop and destroy.
        owner.registry.currentState = Lifecycle.State.RESUMED
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertEquals(listOf("create", "start", "resume", "pause", "stop", "destroy"), life.events.filter { it != "any" })
        assertEquals(6, life.events.count { it == "any" })
        // No observers remain, which shows that the base onDestroy unbinds from the owner.
        assertEquals(0, owner.registry.observerCount)
    }

    @Test
    fun lifecycleScopesAreCancelledOnDestroy() {
        val owner = LibOwner().apply { registry.currentState = Lifecycle.State.RESUMED }
        // With Unconfined, each launch body starts at once in the calling thread. The three
        // helpers all tie a job to the owner's lifecycle.
        val scope = LifecycleJob(owner, Dispatchers.Unconfined)
        val child = scope.launch { awaitCancellation() }
        val viaLifecycle = CoroutineScope(owner.lifecycleCoroutine(Dispatchers.Unconfined)).launch { awaitCancellation() }
        val context = owner.coroutineContext(Dispatchers.Unconfined)
        assertTrue(child.isActive && viaLifecycle.isActive && context[Job]!!.isActive)
        owner.registry.currentState = Lifecycle.State.DESTROYED
        // Moving the owner to DESTROYED cancels every tied job together with its children, and
        // removes their observers.
        assertTrue(scope.job.isCancelled && child.isCancelled && viaLifecycle.isCancelled && context[Job]!!.isCancelled)
        assertEquals(0, owner.registry.observerCount)
    }

    @Test
    fun launchCatchHandsErrorsToFailNotToTheParent() {
        val caught = mutableListOf<String?>()
        val parent = CoroutineScope(Dispatchers.Unconfined + Job())
        // launchCatch catches the body's exception and hands it to fail, so the parent job is not
        // cancelled.
        parent.launchCatch(fail = { caught += it.message }) { throw IllegalStateException("scope") }
        assertTrue(parent.isActive)
        val vm = MainParentViewModel()
        vm.launchCatch(fail = { caught += it.message }) { throw IllegalStateException("vm") }
        // Runs whatever the view model's scope posted to the main looper before the checks.
        idle()
        assertTrue(vm.viewModelScope.isActive)
        assertEquals(listOf("scope", "vm"), caught)
    }

    @Test
    fun viewModelHelpersShareOnePerOwnerAndFragmentsShareTheActivitys() {
        val act = Robolectric.buildActivity(LibPlainActivity::class.java).setup().get()
        // The same owner gives the same instance. A fragment's getViewModelOfActivity reads the
        // activity's store, while its getViewModel uses the fragment's own store.
        val vm = act.getViewModel(MainParentViewModel::class.java)
        assertSame(vm, act.getViewModel(MainParentViewModel::class.java))
        assertSame(vm, (act as ViewModelStoreOwner).getViewModel(MainParentViewModel::class.java))
        val frag = Fragment()
        act.supportFragmentManager.beginTransaction().add(frag, "f").commitNow()
        assertSame(vm, frag.getViewModelOfActivity(MainParentViewModel::class.java))
        val own = frag.getViewModel(MainParentViewModel::class.java)
        assertNotSame(vm, own)
        assertSame(own, frag.getViewModel(MainParentViewModel::class.java))
    }

    @Test
    fun sharedGsonReadsIntsLeniently() {
        // The shared Gson turns 3.9 into 3 by truncation and reads a non-numeric string or an
        // array as null instead of failing.
        val counts = GSON.fromJson<Map<String, Int?>>("""{"a":3.9,"b":"many","c":[1]}""", object : TypeToken<Map<String, Int?>>() {}.type)
        assertEquals(mapOf("a" to 3, "b" to null, "c" to null), counts)
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun intExtensions() {
        // hdpi has density 1.5, so 3.dp is 4.5 and 10.sp is 15 at the default font scale.
        assertEquals(4, 3.dp) // 4.5 truncated
        assertEquals(15, 10.sp)
        assertEquals("ff", 255.hexString)
        // bigDecimal divides by 100 and drops trailing zeros: 1200 gives "12", 1234 gives "12.34"
        // and 5 gives "0.05".
        assertEquals(listOf("12", "12.34", "0.05"), listOf(1200, 1234, 5).map { it.bigDecimal() })
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun findTagViewCachesAndDividerSizesFollowTheTheme() {
        val parent = LinearLayout(app)
        val child = TextView(app).apply { id = 7 }
        parent.addView(child)
        assertSame(child, parent.findTagView<TextView>(7))
        // Found views are cached in a SparseArray, keyed by id, under the tag_views tag.
        assertSame(child, (parent.getTag(R.id.tag_views) as SparseArray<*>)[7])
        parent.removeView(child)
        var found: View? = null
        // The child was removed but is still returned from the cache, here through the callback
        // overload.
        parent.findTagView(7) { found = it }
        assertSame(child, found)
        // An id that is neither cached nor in the tree gives null.
        assertNull(parent.findTagView<View>(8))

        val themed = View(ContextThemeWrapper(app, R.style.AppTheme))
        val attr = TypedValue().also { themed.context.theme.resolveAttribute(android.R.attr.listDivider, it, true) }
        val divider = themed.context.getDrawable(attr.resourceId)!!
        // Divider sizes follow the intrinsic size of the theme's listDivider drawable.
        assertEquals(divider.intrinsicHeight to divider.intrinsicWidth, themed.dividerHeight to themed.dividerWidth)
        val plain = View(ContextThemeWrapper(app, R.style.Theme_Dialog)) // no list divider: 1dp
        // At xhdpi the density is 2, so the fallback becomes 2 pixels on each side.
        assertEquals(2 to 2, plain.dividerHeight to plain.dividerWidth)
    }

    @Test
    fun textWatcherDefaultsAndTextViewTargetSides() {
        val text = EditText(app)
        var after = ""
        // The interface lets only afterTextChanged be overridden.
        text.addTextChangedListener(object : DefaultTextWatcher {
            override fun afterTextChanged(s: Editable?) { after = s.toString() }
        })
        text.setText("abc")
        assertEquals("abc", after)
        text.setCompoundDrawables(ColorDrawable(Color.RED), ColorDrawable(Color.BLUE), null, null)
        val image = ColorDrawable(Color.GREEN)
        // The target replaces all four compound drawables, placing the image only on the chosen
        // side: index 2 for RIGHT and index 3 for BOTTOM. onLoadFailed places the error drawable
        // the same way.
        TextViewTarget(text, TextViewTarget.DrawableDirection.RIGHT).onResourceReady(image, null)
        assertEquals(listOf(null, null, image, null), text.compoundDrawables.toList())
        TextViewTarget(text, TextViewTarget.DrawableDirection.BOTTOM).onLoadFailed(image)
        assertEquals(listOf(null, null, null, image), text.compoundDrawables.toList())
    }

    @Test
    fun databindViewHolderBindsTheRowByItsLayoutTag() {
        val row = LayoutInflater.from(app).inflate(R.layout.item_order_list_layout, null)
        // The holder gives back a binding whose root is the row it was built with and whose fields
        // point at that row's views.
        val binding = DatabindBaseViewHolder(row).getViewDatabing() as ItemOrderListLayoutBinding
        assertSame(row, binding.root)
        assertSame(row.findViewById(R.id.tv_index), binding.tvIndex)
    }

    @Test
    fun activityStackTracksFindsAndFinishesActivities() {
        ActivityStackManager.removeWithOutRunningActivity("") // drops what earlier tests left
        val first = Robolectric.buildActivity(LibPlainActivity::class.java).setup().get()
        val other = Robolectric.buildActivity(LibOtherActivity::class.java).setup().get()
        // isExist matches the simple class name, and peek returns the most recently created
        // activity.
        assertTrue(ActivityStackManager.isExist("LibPlainActivity"))
        assertSame(other, ActivityStackManager.peek())
        ActivityStackManager.finishActivity("LibPlainActivity")
        assertTrue(first.isFinishing)
        val second = Robolectric.buildActivity(LibPlainActivity::class.java).setup().get()
        // Every tracked activity except those of the named class is finished and dropped from the
        // stack.
        ActivityStackManager.removeWithOutRunningActivity("LibOtherActivity")
        assertTrue(second.isFinishing)
        assertFalse(other.isFinishing || ActivityStackManager.isExist("LibPlainActivity"))
    }

    @Test
    fun keyboardUtilReadsStatusAndHidesTheKeyboard() {
        val controller = Robolectric.buildActivity(LibPlainActivity::class.java).create()
        // Before start, the activity has no focused view and reads as hidden; with a focused
        // EditText the status reads as shown.
        assertEquals(KeyboardUtil.KEYBOARD_HIDE, KeyboardUtil.checkKeyboardStatus(controller.get()))
        val act = controller.start().resume().visible().get()
        val edit = EditText(act)
        act.setContentView(edit)
        shadowOf(act).setCurrentFocus(edit) // Robolectric reports focus only through its shadow
        assertEquals(KeyboardUtil.KEYBOARD_SHOW, KeyboardUtil.checkKeyboardStatus(act))
        val imm = act.getSystemService(InputMethodManager::class.java)
        imm.showSoftInput(edit, 0)
        // hideKeyboard closes the soft input both with the activity alone and with an explicit
        // view.
        KeyboardUtil.hideKeyboard(act)
        assertFalse(shadowOf(imm).isSoftInputVisible)
        imm.showSoftInput(edit, 0)
        KeyboardUtil.hideKeyboard(act, edit)
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun qrCodeIs214PixelsAndDecodesBack() {
        val content = "https://pay.test/q?id=T1001"
        val qr = CodeUtils.create2DCode(content)!!
        // create2DCode always produces a 214 by 214 bitmap here, whatever the content length.
        assertEquals(214 to 214, qr.width to qr.height)
        val pixels = IntArray(214 * 214).also { qr.getPixels(it, 0, 214, 0, 0, 214, 214) }
        // Transparent pixels (0) are replaced by opaque white (-1 in ARGB), so the decoder sees a
        // light background; every other pixel is passed through unchanged.
        val source = RGBLuminanceSource(214, 214, IntArray(pixels.size) { if (pixels[it] == 0) -1 else pixels[it] })
        assertEquals(content, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }
}
