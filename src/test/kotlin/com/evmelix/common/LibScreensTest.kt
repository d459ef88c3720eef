/*
 * Robolectric tests that drive the library's base screens through small subclasses declared above
 * the test class: view-model activities and fragments, a swipe-back activity, a paged list
 * activity, a page-keyed view model feeding a paged adapter, and a load-state overlay. Each test
 * builds its screen with Robolectric and then steps the main looper with the idle, waitFor and
 * layout helpers, so that posted work, paging loads and row binding finish before the asserts. The
 * subclasses record hook calls, requested pages, page keys and params into lists, and the tests
 * compare those lists with the expected order.
 */
package com.evmelix.common

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.*
import androidx.core.os.bundleOf
import androidx.lifecycle.*
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evmelix.common.base.*
import com.evmelix.common.bean.BasePageBean
import com.evmelix.common.loadstate.*
import com.evmelix.dfggcashier.idle
import com.evmelix.dfggcashier.layout
import com.evmelix.dfggcashier.waitFor
import com.evmelix.dfggcashier.databinding.ActivitySettingBinding
import com.evmelix.dfggcashier.databinding.ItemOrderListLayoutBinding
import com.evmelix.dfggcashier.module.main.viewmodel.MainParentViewModel
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Records the order in which the base class calls its two init hooks, and exposes the protected
 * viewModel as vm so a test can compare it with the provider's instance.
 */
class LibVMActivity : BaseVMActivity<MainParentViewModel, ActivitySettingBinding>() {
    val calls = mutableListOf<String>()
    val vm get() = viewModel
    override fun getCommonTitle() = "Lib title"
    override fun initVMView() { calls += "view" }
    override fun initViewModelOberver() { calls += "observer" }
}

/**
 * Empty hooks, because the test only checks how the swipe-back base class finishes.
 */
class LibSwipeActivity : BaseSwipeVMActivity<MainParentViewModel, ActivitySettingBinding>() {
    override fun initVMView() {}
    override fun initViewModelOberver() {}
}

/**
 * Keeps the Bundle handed to initData and counts onFragmentFirstVisible calls, so a test can check
 * that the params were merged and that the callback fired once across pause and resume.
 */
class LibVMFragment : BaseVMFragment<ItemOrderListLayoutBinding, MainParentViewModel>() {
    var params: Bundle? = null
    var firstVisible = 0
    val calls = mutableListOf<String>()
    val vm get() = viewModel
    override fun initData(params: Bundle?) { this.params = params }
    override fun initVMView() { calls += "view" }
    override fun initVMObserver() { calls += "observer" }
    override fun onFragmentFirstVisible() { firstVisible++ }
}

/**
 * Writes each string into the platform row's text1. Implementing LoadMoreModule gives the adapter
 * the loadMoreModule whose status the list tests read.
 */
class LibRowAdapter : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) { holder.setText(android.R.id.text1, item) }
}

/**
 * refreshNetData records currentPage instead of fetching, so tests see which page the base class
 * asks for. updateViewData turns each item into a string, then replaces the rows on a refresh or
 * appends them on a later page.
 */
class LibListActivity : BaseListVMActivity() {
    val requested = mutableListOf<Int>()
    val empty by lazy { TextView(this) }
    override fun initData(savedInstanceState: Bundle?) {} // BaseListVMActivity uses no view model
    override fun initViewModelOberver() {}
    override fun generateAdapter() = LibRowAdapter()
    /**
     * currentPage is read when the request is made: 1 after refreshData(true) and 2 after a
     * load-more, as the list tests assert.
     */
    override fun refreshNetData(isfresh: Boolean) { requested += currentPage }
    override fun generateEmptyView() = empty
    override fun updateViewData(isFresh: Boolean, basePageBean: BasePageBean<*>) {
        val rows = basePageBean.list.map { it.toString() }
        if (isFresh) (adapter as LibRowAdapter).setList(rows) else (adapter as LibRowAdapter).data.addAll(rows)
    }
}

/**
 * A page-keyed source: refresh returns first with next key 1, and loadMore returns one item
 * "p<key>" for keys below 3 and then an empty page with a null next key, which ends paging. The
 * paging fetch thread may append to keys while the test thread reads them, so a thread-safe list
 * holds them.
 */
class LibPageVM(private val first: List<String>) : DefaultPageListViewModel<String>() {
    val keys = CopyOnWriteArrayList<Int>()
    override fun refresh(pageKey: Int, pageSize: Int, cb: PageKeyedDataSource.LoadInitialCallback<Int, String>) {
        keys += pageKey
        // A null previous key means nothing loads before the first page.
        cb.onResult(first, null, 1)
    }
    override fun loadMore(pageKey: Int, pageSize: Int, cb: PageKeyedDataSource.LoadCallback<Int, String>) {
        keys += pageKey
        // Trace: key 1 gives ["p1"] with next 2, key 2 gives ["p2"] with next 3, and key 3 gives
        // [] with next null.
        cb.onResult(if (pageKey < 3) listOf("p$pageKey") else emptyList(), if (pageKey < 3) pageKey + 1 else null)
    }
}

/**
 * Exposes the adapter reference the base holder keeps, so the test can check that the paged
 * adapter filled it in.
 */
class LibPagedHolder(view: View) : BaseQuickPagedViewHolder(view) {
    val owner get() = adapter
}

/**
 * Rows are the same item, with the same contents, exactly when their strings are equal.
 */
class LibPagedAdapter : BaseQuickPagedAdapter<String, LibPagedHolder>(object : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(a: String, b: String) = a == b
    override fun areContentsTheSame(a: String, b: String) = a == b
}) {
    override fun generateViewHolder(parent: ViewGroup, type: Int) = LibPagedHolder(TextView(parent.context))
    override fun onBindViewHolder(holder: LibPagedHolder, position: Int) { (holder.itemView as TextView).text = getItem(position) }
}

@RunWith(RobolectricTestRunner::class)
class LibScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun vmActivityPutsBindingUnderTitleBarAndCreatesViewModel() {
        // setup() runs create, start and resume, so the binding and both init hooks are in place
        // before the checks.
        val act = Robolectric.buildActivity(LibVMActivity::class.java).setup().get()
        val shell = act.findViewById<ViewGroup>(R.id.ll_root)
        // The binding root is placed inside the base layout's ll_root, under the title bar that
        // shows getCommonTitle.
        assertSame(shell, act.binding.root.parent)
        assertEquals("Lib title", act.findViewById<TextView>(R.id.tv_title).text.toString())
        // ViewModelProvider returns the instance the activity's store already holds, so assertSame
        // shows the base class created its view model through that store.
        assertSame(act.vm, ViewModelProvider(act).get(MainParentViewModel::class.java))
        assertEquals(listOf("view", "observer"), act.calls)
        act.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(act.isFinishing)
    }

    @Test
    fun delayFinishWaitsForItsTime() {
        val act = Robolectric.buildActivity(LibVMActivity::class.java).setup().get()
        act.delayFinish(2000)
        // One millisecond short of 2000, the delayed finish has not run yet; the next millisecond
        // reaches it.
        idle(1999)
        assertFalse(act.isFinishing)
        idle(1)
        assertTrue(act.isFinishing)
    }

    @Test
    fun swipeActivityClosesThroughTheSwipeBackHelper() {
        val act = Robolectric.buildActivity(LibSwipeActivity::class.java).setup().get()
        assertTrue(act.isSupportSwipeBack())
        act.onBackPressed()
        assertTrue(act.isFinishing)
        // A second instance is built because the first is already finishing after onBackPressed.
        val swiped = Robolectric.buildActivity(LibSwipeActivity::class.java).setup().get()
        swiped.onSwipeBackLayoutExecuted()
        assertTrue(swiped.isFinishing)
    }

    @Test
    fun vmFragmentGetsMergedParamsViewModelAndFirstVisibleOnce() {
        // Both the intent and the fragment arguments define b. The expected params ("act", "frag")
        // show that the fragment's arguments win on equal keys, while keys only in the host's
        // extras are kept.
        val intent = Intent(app, LibVMActivity::class.java).putExtra("a", "act").putExtra("b", "act")
        val host = Robolectric.buildActivity(LibVMActivity::class.java, intent).setup()
        val frag = LibVMFragment().apply { arguments = bundleOf("b" to "frag") }
        // commitNow brings the fragment up to the host's resumed state synchronously, so its view,
        // binding and hooks exist on return.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()
        assertSame(frag.view, frag.binding.root.parent)
        assertEquals("act" to "frag", frag.params!!.getString("a") to frag.params!!.getString("b"))
        assertSame(frag.vm, ViewModelProvider(frag).get(MainParentViewModel::class.java))
        assertEquals(listOf("view", "observer"), frag.calls)
        // The pause and resume make the fragment visible again; firstVisible staying at 1 shows
        // that the first-visible callback does not repeat.
        host.pause().resume()
        assertEquals(1, frag.firstVisible)
    }

    @Test
    fun listActivityPagesForwardAndAppends() {
        val act = Robolectric.buildActivity(LibListActivity::class.java).setup().get()
        // Lays out the root so the RecyclerView binds rows before paging starts.
        layout(act.binding.root)
        val more = act.adapter!!.loadMoreModule
        act.refreshData(true)
        act.updateMessageView(BasePageBean(1, 3, 25, (1..10).toList()))
        assertEquals(10, act.adapter!!.data.size)
        assertNotEquals(LoadMoreStatus.End, more.loadMoreStatus)
        // Triggering load-more makes the base class request the next page; after idle runs the
        // posted work, requested is [1, 2].
        more.loadMoreToLoading()
        idle()
        assertEquals(listOf(1, 2), act.requested)
        // Page 2 is appended after page 1, giving rows 1 to 20 in order. Complete, not End, leaves
        // loading open.
        act.updateMessageView(BasePageBean(2, 3, 25, (11..20).toList()))
        assertEquals((1..20).map { "$it" }, act.adapter!!.data)
        assertEquals(LoadMoreStatus.Complete, more.loadMoreStatus)
    }

    @Test
    fun listActivityShowsEmptyViewAndEndsShortOrLastPages() {
        val act = Robolectric.buildActivity(LibListActivity::class.java).setup().get()
        val adapter = act.adapter!!
        act.refreshData(true)
        // An empty first page puts the view from generateEmptyView inside the adapter's empty
        // layout.
        act.updateMessageView(BasePageBean(1, 0, 0, emptyList<String>()))
        assertTrue(adapter.hasEmptyView())
        assertSame(act.empty, adapter.emptyLayout!!.getChildAt(0))
        act.refreshData(true)
        // Four rows with these counts end loading at once, unlike the ten-row page in the previous
        // test.
        act.updateMessageView(BasePageBean(1, 1, 4, listOf("a", "b", "c", "d")))
        assertEquals(4, adapter.data.size)
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
        act.refreshData(true)
        act.updateMessageView(BasePageBean(1, 1, 10, (1..10).toList()))
        // Each refreshData(true) asks for page 1 again and refreshData(false) asks for page 2, so
        // requested becomes [1, 1, 1, 2]. The empty second page adds nothing, leaving 10 rows, and
        // sets End.
        act.refreshData(false)
        act.updateMessageView(BasePageBean(2, 1, 10, emptyList<String>()))
        assertEquals(listOf(1, 1, 1, 2), act.requested)
        assertEquals(10, adapter.data.size)
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
    }

    @Test
    fun pageListViewModelFeedsPagedAdapterWithClickableRows() {
        val none = LibPageVM(emptyList())
        var zero: Boolean? = null
        // LiveData built by paging starts loading only while it has an active observer, so an
        // empty observer is attached just to start the empty model.
        none.pageData.observeForever {}
        // For this empty first page boundaryPageData emits false; for vm's two-row page below it
        // emits true.
        none.boundaryPageData.observeForever { zero = it }
        val vm = LibPageVM(listOf("a", "b"))
        var list: PagedList<String>? = null
        var front: Boolean? = null
        var state: LoadState? = null
        vm.pageData.observeForever { list = it }
        vm.boundaryPageData.observeForever { front = it }
        vm.loadState.observeForever { state = it }
        // The first page arrives from paging's fetch thread, so waitFor keeps idling the looper
        // until the list is posted.
        waitFor("first page") { list != null }
        // Loading around the last index makes the PagedList fetch past the end, calling loadMore
        // with keys 1, 2 and 3 until the null next key stops it.
        list!!.loadAround(list!!.size - 1)
        // Four items and four keys are ["a","b","p1","p2"] and [0,1,2,3]: the refresh gets key 0
        // and the three load-mores get keys 1 to 3.
        waitFor("later pages") { list!!.size == 4 && vm.keys.size == 4 && front != null && zero != null }
        assertEquals(false, zero)
        assertEquals(LoadState.DONE, none.loadState.value!!.state)
        assertEquals(listOf("a", "b", "p1", "p2"), list!!.toList())
        assertEquals(listOf(0, 1, 2, 3), vm.keys)
        assertEquals(true, front)
        assertEquals(LoadState.DONE, state!!.state)

        val adapter = LibPagedAdapter()
        val clicks = mutableListOf<String>()
        // Listeners receive the adapter itself and the row's adapter position.
        adapter.setOnItemClickListener { a, _, pos -> assertSame(adapter, a); clicks += "click $pos" }
        adapter.setOnItemLongClickListener { _, _, pos -> clicks += "long $pos"; true }
        val rv = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }
        adapter.submitList(list)
        // Layout binds the visible rows, so child 1 is the holder for position 1.
        layout(rv)
        val row = rv.getChildViewHolder(rv.getChildAt(1)) as LibPagedHolder
        assertSame(adapter, row.owner)
        row.itemView.performClick()
        row.itemView.performLongClick()
        assertEquals(listOf("click 1", "long 1"), clicks)
        // An adapter with no listeners set creates holders whose item views have no click
        // listener.
        val bare = LibPagedAdapter().createViewHolder(rv, 0)
        assertFalse(bare.itemView.hasOnClickListeners())
    }

    @Test
    fun loadStateOverlayShowsLoadingErrorEmptyAndReloads() {
        var hasData = false
        var reloads = 0
        // The provider supplies the reload action and tells the controller whether the screen
        // already has data, which decides between the empty page and removing the overlay on
        // success.
        val ctrl = LoadStateController(object : LoadStateContract.DataProvider {
            override fun getReloadListener() = View.OnClickListener { reloads++ }
            override fun hasDataOnView() = hasData
        })
        val root = FrameLayout(app)
        // setRootView adds the overlay page as the root's first child, with its message and button
        // hidden until a state is shown.
        ctrl.setRootView(root)
        val msg = root.findViewById<TextView>(R.id.tv_msg)
        val btn = root.findViewById<View>(R.id.btn)
        // Pairs the message text with the resource id that the top compound drawable was created
        // from.
        fun page() = msg.text.toString() to shadowOf(msg.compoundDrawables[1]).createdFromResId
        assertEquals(View.GONE to View.GONE, msg.visibility to btn.visibility)

        // With the emulated network connected, error(null) shows the generic error; a button click
        // calls the reload listener once and hides the message.
        ctrl.error(null)
        assertEquals(app.getString(R.string.placeholder_error) to R.drawable.placeholder_error, page())
        btn.performClick()
        assertEquals(1, reloads)
        assertEquals(View.GONE, msg.visibility)

        // With no active network, the same error call picks the network text and icon, and the
        // button shows a toast instead of reloading, so reloads stays 1.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        ctrl.error(null)
        assertEquals(app.getString(R.string.placeholder_error_network) to R.drawable.icon_no_network, page())
        idle(1000) // the button takes one click a second
        btn.performClick()
        assertEquals(1, reloads)
        assertEquals(app.getString(R.string.app_network_error), ShadowToast.getTextOfLatestToast().toString())
        (root.getChildAt(0) as LoadStatePage).showWithTextAndDrawable(R.string.placeholder_error, R.drawable.icon_no_network)
        // showWithTextAndDrawable applies any text and icon pair directly, independent of the
        // error logic.
        assertEquals(app.getString(R.string.placeholder_error) to R.drawable.icon_no_network, page())

        ctrl.success()
        // Success with no data on view shows the empty placeholder and hides the reload button.
        assertEquals(app.getString(R.string.placeholder_empty) to R.drawable.placeholder_empty, page())
        assertEquals(View.GONE, btn.visibility)
        hasData = true
        ctrl.success()
        // Once the provider reports data, success removes the overlay from the root altogether.
        assertEquals(0, root.childCount)
    }
}
