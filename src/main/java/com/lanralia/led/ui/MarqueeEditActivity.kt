/*
 * Runs a screen for creating or editing a scrolling-text marquee, with a live preview that changes
 * as the user edits. The launch helpers optionally pass a MarqueeInfo, which initContent reads or
 * replaces with defaults before building the preview, text field and four horizontal choice lists.
 * Each list's selection callback changes only the preview view, so updateInfoFromViews copies
 * text, colours, size and speed back from the view into marqueeInfo before a save or a full-screen
 * preview. Saving runs in a coroutine on the activity's MainScope, which onDestroy cancels.
 */
package com.lanralia.led.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.core.base.widget.dialog.AppDialogBuilder
import app.core.base.widget.recycler.decoration.DividerDecoration
import app.core.led.adapter.ChoiceAdapter
import app.ui.binding.ActivityMarqueeEditBinding
import app.ui.screen.dpToPx
import app.util.ToastUtils
import app.core.led.event.MarqueeSavedEvent
import app.core.led.ext.getSpeedByWidth
import app.core.led.ext.getTextSizeByHeight
import app.core.led.ext.setScreenRatio
import app.core.led.ext.setSpeedByWidth
import app.core.led.ext.setTextSizeByHeight
import bus.core.api.EventBus
import bus.core.api.send
import com.lanralia.base.app.BaseActivity
import com.lanralia.base.app.BaseApp
import com.lanralia.led.R
import com.lanralia.led.beans.ChoiceItem
import com.lanralia.led.beans.MarqueeInfo
import com.lanralia.led.db.AppDatabase
import com.lanralia.led.views.MarqueeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MarqueeEditActivity : BaseActivity(), CoroutineScope {
    companion object {
        private const val KEY_MARQUEE_INFO = "key_marquee_info"

        /**
         * Opens the editor with no extra, so initContent falls back to the default MarqueeInfo.
         */
        fun launch(context: Context) {
            val intent = Intent(context, MarqueeEditActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The passed info is stored as a Parcelable extra under KEY_MARQUEE_INFO and becomes the
         * object that is later edited and saved.
         */
        fun launchWithInfo(context: Context, marqueeInfo: MarqueeInfo) {
            val intent = Intent(context, MarqueeEditActivity::class.java)
            intent.putExtra(KEY_MARQUEE_INFO, marqueeInfo)
            context.startActivity(intent)
        }
    }

    /**
     * Backs the CoroutineScope implementation, so the bare launch in saveToDb runs on this
     * main-thread scope.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    private lateinit var binding: ActivityMarqueeEditBinding
    private lateinit var marqueeInfo: MarqueeInfo
    /**
     * Text shown in the preview while the input is blank; it is read when the activity object is
     * created and is never written into marqueeInfo.
     */
    private val DEFAULT_TEXT = BaseApp.context.getText(R.string.default_marquee_text).toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun createViewBinding(): ViewBinding {
        binding = ActivityMarqueeEditBinding.inflate(layoutInflater)
        return binding
    }

    override fun checkPrivacyPolicy() {
    }

    override fun initContent() {
        // The default textSize and speed equal the second entries of their lists, and both default
        // colours appear in the colour lists, so a new marquee opens with those choices already
        // selected.
        marqueeInfo = intent.getParcelableExtra<MarqueeInfo>(KEY_MARQUEE_INFO) ?: MarqueeInfo(
            content = "",
            textSize = 0.33f,
            textColor = Color.YELLOW,
            speed = 0.0074074073f,
            backgroundColor = Color.BLACK
        )
        // Order matters: setupMarquee configures the view first, and setupContentInput then fills
        // the field, which fires the watcher and replaces blank content with DEFAULT_TEXT in the
        // preview.
        setupMarquee()
        setupContentInput()
        setupTextSizeList()
        setupSpeedList()
        setupTextColorList()
        setupBgColorList()
        // The success dialog is built inside the saveToDb callback, so it shows only after the
        // save call and the saved event have run.
        binding.saveBtn.setOnClickListener {
            if (validateContent()) {
                saveToDb {
                    AppDialogBuilder(this@MarqueeEditActivity)
                        .setTitle(R.string.save_success)
                        .setMessage(R.string.save_marquee_success_tips)
                        .setCancelable(true)
                        .setPositiveButton(R.string.go_to_see) { dialog, which ->
                            MainActivity.launch(this@MarqueeEditActivity, 1)
                            dialog.dismiss()
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
        // Copies the view state into marqueeInfo first, so the full-screen screen receives the
        // current choices rather than the values loaded at start.
        binding.fullScreenBtn.setOnClickListener {
            if (validateContent()) {
                updateInfoFromViews()
                MarqueeActivity.launch(this@MarqueeEditActivity, marqueeInfo)
            }
        }
    }

    /**
     * Whitespace-only input counts as blank, so both buttons refuse it and show a toast.
     */
    private fun validateContent(): Boolean {
        return when {
            binding.contentEt.text.isNullOrBlank() -> {
                ToastUtils.show("请输入文字内容")
                false
            }
            else -> true
        }
    }

    private fun setupBgColorList() {
        val bgColorList = arrayListOf(
            ChoiceItem(Color.BLACK),
            ChoiceItem(Color.WHITE),
            ChoiceItem(Color.YELLOW),
            ChoiceItem(Color.RED),
            ChoiceItem(Color.GREEN),
            ChoiceItem(Color.BLUE),
            ChoiceItem(Color.MAGENTA)
        )
        // indexOf gives -1 when the stored colour equals no entry, and that -1 is passed to
        // adapter.select as is.
        setupRecyclerView(
            binding.bgColorRv,
            bgColorList,
            bgColorList.indexOf(ChoiceItem(marqueeInfo.backgroundColor))
        ) {
            // Sets a plain colour background; updateInfoFromViews later reads it back by casting
            // the background to ColorDrawable.
            binding.marqueeView.setBackgroundColor(bgColorList[it].value as Int)
        }
    }

    private fun setupContentInput() {
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
        binding.contentEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val text = when {
                    s.isNullOrBlank() -> DEFAULT_TEXT
                    else -> s.toString()
                }
                binding.marqueeView.setText(text)
            }
        })

        // Must come after the watcher is added so that setting the initial content also updates
        // the preview.
        binding.contentEt.setText(marqueeInfo.content)
    }

    private fun setupMarquee() {
        binding.marqueeView.setScreenRatio()
        binding.marqueeView.setText(marqueeInfo.content)
        binding.marqueeView.setRepeatType(MarqueeView.REPEAT_LOOP)
    }

    /**
     * Shared by all four lists: each gets a horizontal layout with 8dp transparent spacing, and
     * the listener is set before select so the initial selection goes through the same path as a
     * tap.
     */
    private fun setupRecyclerView(
            recyclerView: RecyclerView,
            list: List<ChoiceItem>,
            defaultPosition: Int,
            onSelectChangedListener: (position: Int) -> Unit
    ) {
        recyclerView.layoutManager = LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
        )
        recyclerView.addItemDecoration(
                DividerDecoration.Builder(this)
                        .size(dpToPx(8))
                        .color(Color.TRANSPARENT)
                        .build()
        )
        val adapter = ChoiceAdapter(this, list)
        adapter.onSelectChangedListener = onSelectChangedListener
        recyclerView.adapter = adapter
        adapter.select(defaultPosition)
    }

    private fun setupTextColorList() {
        val textColorList = arrayListOf(
            ChoiceItem(Color.BLACK),
            ChoiceItem(Color.WHITE),
            ChoiceItem(Color.YELLOW),
            ChoiceItem(Color.RED),
            ChoiceItem(Color.GREEN),
            ChoiceItem(Color.BLUE),
            ChoiceItem(Color.MAGENTA)
        )
        setupRecyclerView(
            binding.textColorRv,
            textColorList,
            textColorList.indexOf(ChoiceItem(marqueeInfo.textColor))
        ) {
            // Writes only to the preview view; marqueeInfo.textColor is refreshed later by
            // updateInfoFromViews.
            binding.marqueeView.textColor = textColorList[it].value as Int
        }
    }

    private fun setupTextSizeList() {
        val textSizeList = arrayListOf(
            ChoiceItem(0.25f, label = "小"),
            ChoiceItem(0.33f, label = "中"),
            ChoiceItem(0.5f, label = "大"),
            ChoiceItem(0.9f, label = "特大")
        )
        setupRecyclerView(
            binding.textSizeRv,
            textSizeList,
            textSizeList.indexOf(ChoiceItem(marqueeInfo.textSize))
        ) {
            // The chosen value is passed to setTextSizeByHeight rather than used as a pixel size,
            // and getTextSizeByHeight reads it back for saving.
            binding.marqueeView.setTextSizeByHeight(textSizeList[it].value as Float)
        }
    }

    private fun setupSpeedList() {
        val speedList = arrayListOf(
            ChoiceItem(0.0027777778f, label = "慢"),
            ChoiceItem(0.0074074073f, label = "中"),
            ChoiceItem(0.0129629625f, label = "快"),
            ChoiceItem(0.018518519f, label = "特快")
        )
        setupRecyclerView(
            binding.textSpeedRv,
            speedList,
            speedList.indexOf(ChoiceItem(marqueeInfo.speed))
        ) {
            // Passed to setSpeedByWidth; the saved speed is read back through getSpeedByWidth, so
            // a later indexOf matches only if that value equals a list entry exactly.
            binding.marqueeView.setSpeedByWidth(speedList[it].value as Float)
        }
    }

    /**
     * Rebuilds marqueeInfo from what the preview and field show, because the selection callbacks
     * never write to marqueeInfo themselves.
     */
    private fun updateInfoFromViews() {
        marqueeInfo.content = binding.contentEt.text.toString()
        marqueeInfo.textColor = binding.marqueeView.textColor
        marqueeInfo.textSize = binding.marqueeView.getTextSizeByHeight()
        marqueeInfo.backgroundColor = (binding.marqueeView.background as ColorDrawable).color
        marqueeInfo.speed = binding.marqueeView.getSpeedByWidth()
    }

    /**
     * The same marqueeInfo instance, including any one passed in at launch, is changed in place
     * and handed to the DAO.
     */
    private fun saveToDb(onSuccess: (() -> Unit)? = null) {
        updateInfoFromViews()
        marqueeInfo.updateTime = System.currentTimeMillis()
        // Runs on the main scope; the event is sent and onSuccess runs only after save returns
        // without throwing.
        launch {
            val marqueeInfoDao = AppDatabase.getInstance().marqueeInfoDao()
            marqueeInfoDao.save(marqueeInfo)
            send(EventBus.MAIN, MarqueeSavedEvent())
            onSuccess?.invoke()
        }
    }

    override fun onDestroy() {
        // Cancelling before super stops any save still in flight, so its callback cannot open a
        // dialog on a finished activity.
        scope.cancel()
        super.onDestroy()
    }
}
