/*
 * Loads a document image from the path carried in the launch intent and opens it in a doodle
 * canvas. On that canvas the user can place saved signatures, draw brush strokes, add date text or
 * insert a picked image. A radio group sets the mode and pen. One action button then opens the
 * panel or picker for that mode, or deletes the selected item. The canvas reports undo/redo
 * availability and item selection back through the Listener callbacks. Saving renders the canvas,
 * writes it as a new JPG-backed DocumentModel on a worker thread, returns that model under "Model"
 * and closes the screen.
 */
package signature.hand.wfive.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import cn.hzw.doodle.core.IDoodleSelectableItem

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.quexin.pickmedialib.model.MediaPickerParameter
import com.quexin.pickmedialib.result.contract.MediaPickerContract
import com.quexin.pickmedialib.utils.loadLocalImageSetsData
import com.quexin.pickmedialib.utils.permission.PermissionUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.concurrent.thread

import signature.hand.wfive.App
import signature.hand.wfive.R
import signature.hand.wfive.pdf.BitmapFileUtils
import signature.hand.wfive.pdf.ColorDefaults
import signature.hand.wfive.ad.AdActivity
import signature.hand.wfive.adapter.SignColorAdapter
import signature.hand.wfive.adapter.SignDateAdapter
import signature.hand.wfive.adapter.SignLibAdapter
import signature.hand.wfive.entity.DocumentModel
import signature.hand.wfive.view.CustomDoodleView

/**
 * Implements CustomDoodleView.Listener so the canvas can drive the undo/redo buttons and switch
 * the action button into delete mode while an item is selected.
 */
class SignatureActivity : AdActivity(), CustomDoodleView.Listener {

    companion object IntentFactory {
        /**
         * The model goes under the "Model" key, which initViews reads back with
         * getParcelableExtra. The caller's context may be null here.
         */
        fun createIntent(context: Context?, model: DocumentModel): Intent {
            return Intent(context, SignatureActivity::class.java).apply {
                putExtra("Model", model)
            }
        }
    }

    /**
     * Starts with the first pattern from ColorDefaults.getDateFormats(). The format list later
     * changes it in place with applyPattern, so one shared formatter renders every date shown in
     * the date panel.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat(ColorDefaults.getDateFormats()[0], Locale.CHINA)
    /**
     * Holds the date that date text is built from. It starts at the current moment and changes
     * only when the user confirms a choice on the date wheel.
     */
    private var calendar = Calendar.getInstance()
    /**
     * Built lazily on first show and then kept for the life of the activity, so the chosen brush
     * colour and size stay in place between openings.
     */
    private lateinit var graffitiDialog: BottomSheetDialog
    /**
     * Also built once and kept, so the chosen format, date, colour and size of the date text
     * survive closing and reopening the panel.
     */
    private lateinit var signDateDialog: BottomSheetDialog
    private var signMode = 0 // 模式：0签名，1涂鸦，2签名日期，3签名图片，4删除
    /**
     * Last mode picked from the radio group. selectItem temporarily puts signMode to 4 (delete)
     * and restores it from here once the selection ends.
     */
    private var savedMode = 0
    /**
     * Registered in initViews and launched by the art and write buttons of the signature library
     * panel. A successful result reloads the library list.
     */
    private lateinit var signatureLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int {
        return com.hand.wfive.R.layout.activity_signature
    }

    /**
     * Validates the document path first and returns early if it is bad. It then wires the toolbar,
     * registers both result launchers, and starts the asynchronous image load that creates the
     * canvas.
     */
    override fun initViews() {
        val path = intent.getParcelableExtra<DocumentModel>("Model")?.path
        // Covers a missing model, a null or empty path, and a path whose file has gone. The return
        // is needed because finish() does not stop the rest of this method from running.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this, "文件错误或已删除！", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        (findViewById<View>(android.R.id.content) as? ViewGroup)?.apply {
            // If the content root's first child is a SwipeBackLayout, swipe-back is disabled for
            // this screen, leaving drags to the canvas.
            if (getChildAt(0) is SwipeBackLayout) {
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                    ?.let { (it as SwipeBackLayout).setEnableSwipeBack(false) }
            }
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_back).setOnClickListener {
            finish()
        }

        setupModeListener()

        findViewById<QMUIAlphaImageButton>(R.id.qib_save).setOnClickListener {
            // Saving runs only after the storage permission is granted. If the image has not
            // loaded yet, doodleView is null and nothing happens. The rendered result arrives in
            // onSaved inside createDoodleView.
            PermissionUtils.requestPermission(
                this,
                "用于保存图片",
                object : PermissionUtils.PermissionCallback {
                    override fun onGranted() {
                        doodleView?.save()
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        }


        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).apply {
            // Undo and redo start disabled and are switched on only by the canvas through the
            // undo(can) and redo(can) callbacks.
            isEnabled = false
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).apply {
            isEnabled = false
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).setOnClickListener {
            doodleView?.undo()
        }

        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).setOnClickListener {
            // Steps forward one entry in the canvas history.
            doodleView?.redo(1)
        }

        // Registered during initViews, as the Activity Result API requires before the activity
        // starts. It is used only by mode 3.
        val imageLauncher =
            registerForActivityResult(MediaPickerContract()) {
                if (it.isPicked) {
                    showLoadingTip("")
                    // Decoding runs on a worker thread so large images do not block the UI. The
                    // bitmap is handed to the canvas back on the UI thread, after the loading tip
                    // is cleared.
                    thread {
                        val signBitmap = BitmapFactory.decodeFile(it.path)
                        runOnUiThread {
                            dismissLoading()
                            doodleView?.createDoodleBitmap(signBitmap)
                        }
                    }
                }
            }

        findViewById<QMUIAlphaImageButton>(R.id.qib_sign_action).setOnClickListener {
            // Dispatches on the current mode: 0 opens the signature library, 1 the brush settings,
            // 2 the date panel, 3 the image picker, and 4 removes the item now selected on the
            // canvas.
            when (signMode) {
                0 -> { // 签名
                    showSignLibDialog()
                }

                1 -> { // 涂鸦
                    showGraffitiDialog()
                }

                2 -> { //签名日期
                    showSignDateDialog()
                }

                3 -> { //签名图片
                    imageLauncher.launch(
                        MediaPickerParameter().apply {
                            backgroundColor = Color.parseColor("#FFF9F8")
                        }
                    )
                }

                4 -> { //删除操作
                    doodleView?.removeSelectableItem()
                }
            }
        }

        // The document bitmap loads asynchronously, so doodleView stays null until onResourceReady
        // fires. That is why every use of it goes through a safe call.
        Glide.with(this)
            .asBitmap()
            .load(path)
            .into(object : CustomTarget<Bitmap>() {
                // Nothing to release: the bitmap is owned by the canvas once it has been handed
                // over.
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    createDoodleView(resource)
                }
            })

        signatureLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Reloads only when the result is OK and the library dialog still exists. The art and
            // write buttons press close while the add panel is open, which just slides that panel
            // out, so the dialog is still non-null when the result arrives. If the dialog was
            // dismissed, the next showSignLibDialog loads the list fresh anyway.
            if (it.resultCode == Activity.RESULT_OK && signLibDialog != null) {
                loadLocalImageSetsData(activity, path = App.getInstance().imgPath) { arrayList ->
                    signLibAdapter.setList(arrayList)
                    if (signLibAdapter.getItemCount() > 0) {
                        signLibDialog?.findViewById<QMUIEmptyView>(R.id.empty_view)?.hide()
                    } else {
                        signLibDialog?.findViewById<QMUIEmptyView>(R.id.empty_view)?.show("暂无签名", null)
                    }
                }
            }
        }

        // Fills the top and bottom ad containers with banners.
        showBanner(
            findViewById<FrameLayout>(R.id.fl_ad_top),
            findViewById<FrameLayout>(R.id.fl_ad_bottom)
        )

    }

    /**
     * Null until Glide delivers the document bitmap. Set once in createDoodleView.
     */
    private var doodleView: CustomDoodleView? = null

    /**
     * Builds the canvas over the document bitmap with a listener for save and ready events. It
     * registers this activity for undo/redo/selection callbacks and adds the view to the fl_doodle
     * container.
     */
    private fun createDoodleView(bitmap: Bitmap) {
        doodleView = CustomDoodleView(this@SignatureActivity,
            bitmap,
            object : IDoodleListener {
                override fun onSaved(
                    doodle: IDoodle?,
                    bitmap: Bitmap?,
                    onDone: Runnable?
                ) {
                    println("onSaved")
                    // The JPG write and the database save run off the UI thread. The result intent
                    // carries the new model under "Model", and the activity closes only after the
                    // save has worked. On any exception it stays open and shows a failure tip.
                    thread {
                        try {
                            // A new model is created rather than the source one updated, so the
                            // opened document file is left as it was. Its path is whatever file
                            // saveJpgToDefault writes, and notifyTime is the save moment in epoch
                            // milliseconds.
                            val model = DocumentModel()
                            model.path = BitmapFileUtils.saveJpgToDefault(activity, bitmap)
                            model.notifyTime = System.currentTimeMillis()
                            model.save()
                            runOnUiThread {
                                // The result is set before finish() so the caller receives the new
                                // model.
                                showSuccessTip(findViewById(R.id.qib_save), "保存成功~")
                                setResult(Activity.RESULT_OK, Intent().apply {
                                    putExtra("Model", model)
                                })
                                finish()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            runOnUiThread {
                                // The failure tip is anchored on the back button. The activity
                                // stays open, so the user can try saving again.
                                showFailTip(findViewById<QMUIAlphaImageButton>(R.id.qib_back), "保存失败！")
                            }
                        }
                    }
                }

                // Called once the canvas can be drawn on. It sets the starting tool: bitmap pen,
                // edit mode off, hand-write shape, and size 10, which matches slider progress 0 in
                // the brush panel (progress + 10). The colour is the first default colour, the
                // same one the date text starts with.
                override fun onReady(doodle: IDoodle?) {
                    println("onReady")
                    doodleView?.pen = DoodlePen.BITMAP
                    doodleView?.setEditMode(false)
                    doodleView?.shape = DoodleShape.HAND_WRITE
                    doodleView?.size = 10f
                    doodleView?.color =
                        DoodleColor(ColorDefaults.getColors()[0])
                }
            })

        // Routes undo/redo availability and selection changes into undo, redo and selectItem
        // below.
        doodleView?.setListener(this@SignatureActivity)

        findViewById<FrameLayout>(R.id.fl_doodle).addView(doodleView)
    }

    override fun undo(can: Boolean) {
        // Mirrors whether the canvas has history to undo.
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).isEnabled = can
    }

    override fun redo(can: Boolean) {
        // Mirrors whether the canvas has an undone step to redo.
        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).isEnabled = can
    }

    /**
     * Selecting an item turns the action button into delete (mode 4). Deselecting restores
     * savedMode and its icon: graffiti for mode 1, add for every other mode. Example: in date mode
     * (2), selecting a date item gives mode 4; tapping elsewhere to deselect returns to 2 with the
     * add icon. savedMode is not touched here, which is what makes the restore possible.
     */
    override fun selectItem(selectableItem: IDoodleSelectableItem, isSelected: Boolean) {
        findViewById<AppCompatImageButton>(R.id.qib_sign_action).apply {
            if (isSelected) {
                signMode = 4
                setImageResource(com.hand.wfive.R.mipmap.ic_sign_delete)
            } else {
                signMode = savedMode
                setImageResource(
                    if (signMode == 1) {
                        com.hand.wfive.R.mipmap.ic_sign_graffiti
                    } else {
                        com.hand.wfive.R.mipmap.ic_sign_add
                    }
                )
            }
        }
    }

    private fun setupModeListener() {
        // Each option sets signMode and savedMode together, updates the action icon, sets edit
        // mode and picks a pen. Edit mode is off only for graffiti, the one option that uses the
        // BRUSH pen. If the canvas is not built yet, only the mode and icon change, and onReady
        // later applies its own defaults.
        findViewById<RadioGroup>(R.id.rg_sign).setOnCheckedChangeListener { _, checkedId ->
            val pen = when (checkedId) {
                com.hand.wfive.R.id.rb_sign -> {
                    signMode = 0
                    savedMode = signMode
                    findViewById<QMUIAlphaImageButton>(R.id.qib_sign_action)
                        .setImageResource(com.hand.wfive.R.mipmap.ic_sign_add)
                    doodleView?.setEditMode(true)
                    DoodlePen.BITMAP
                }
                com.hand.wfive.R.id.rb_sign_graffit -> {
                    signMode = 1
                    savedMode = signMode
                    findViewById<QMUIAlphaImageButton>(R.id.qib_sign_action)
                        .setImageResource(com.hand.wfive.R.mipmap.ic_sign_graffiti)
                    doodleView?.setEditMode(false)
                    DoodlePen.BRUSH
                }
                com.hand.wfive.R.id.rb_sign_date -> {
                    signMode = 2
                    savedMode = signMode
                    findViewById<QMUIAlphaImageButton>(R.id.qib_sign_action)
                        .setImageResource(com.hand.wfive.R.mipmap.ic_sign_add)
                    doodleView?.setEditMode(true)
                    DoodlePen.TEXT
                }
                com.hand.wfive.R.id.rb_sign_img -> {
                    signMode = 3
                    savedMode = signMode
                    findViewById<QMUIAlphaImageButton>(R.id.qib_sign_action)
                        .setImageResource(com.hand.wfive.R.mipmap.ic_sign_add)
                    doodleView?.setEditMode(true)
                    DoodlePen.BITMAP
                }
                else -> return@setOnCheckedChangeListener
            }
            doodleView?.pen = pen
        }
    }

    /**
     * 显示签名日期面板
     */
    private fun showSignDateDialog() {
        // Built only once. The panel has a main view and three sub-panels: format list, date wheel
        // and size list. Each slides in from the right when its label is tapped. That label's
        // isSelected flag records which sub-panel is open, and the close button uses those flags
        // to act as "back".
        if (!this::signDateDialog.isInitialized) {
            signDateDialog = BottomSheetDialog(this, com.hand.wfive.R.style.CustomDialog)
            signDateDialog.setContentView(com.hand.wfive.R.layout.dialog_sign_date)
            signDateDialog.setDismissWithAnimation(true)

            // Clears every selected flag, restores the close icon, title and complete button, and
            // hides all three sub-panels, so the next show always opens on the main view. The date
            // text itself is kept.
            signDateDialog.setOnDismissListener {
                signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_format)?.apply {
                    this.isSelected = false
                }
                signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.apply {
                    this.isSelected = false
                }
                signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_size)?.apply {
                    this.isSelected = false
                }
                signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)
                    ?.setImageResource(com.hand.wfive.R.mipmap.ic_sign_close)
                signDateDialog.findViewById<TextView>(R.id.tv_sign_date_title)?.apply {
                    this.visibility = View.VISIBLE
                }
                signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_complete)?.apply {
                    this.visibility = View.VISIBLE
                }
                signDateDialog.findViewById<RecyclerView>(R.id.recycler_sign_date_format)?.apply {
                    this.visibility = View.GONE
                }
                signDateDialog.findViewById<DateWheelLayout>(R.id.dwl_sign_date)?.apply {
                    this.visibility = View.GONE
                }
                signDateDialog.findViewById<RecyclerView>(R.id.recycler_sign_date_size)?.apply {
                    this.visibility = View.GONE
                }
            }

            signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)?.apply {
                setOnClickListener {
                    // Checks format, then date, then size, and closes the first sub-panel found
                    // open, restoring the close icon and title. Only when none is open does it
                    // dismiss the dialog.
                    if (signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_format)?.isSelected == true) {
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_format)?.apply {
                            this.isSelected = false
                        }
                        signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)
                            ?.setImageResource(com.hand.wfive.R.mipmap.ic_sign_close)
                        signDateDialog.findViewById<TextView>(R.id.tv_sign_date_title)?.apply {
                            this.visibility = View.VISIBLE
                        }
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_complete)?.apply {
                            this.visibility = View.VISIBLE
                        }
                        QMUIViewHelper.slideOut(
                            signDateDialog.findViewById<RecyclerView>(R.id.recycler_sign_date_format),
                            200,
                            null,
                            true,
                            QMUIDirection.LEFT_TO_RIGHT
                        )
                    } else if (signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.isSelected == true) {
                        // The date branch does not restore the complete button, because opening
                        // the date wheel never hides it.
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.apply {
                            this.isSelected = false
                        }
                        signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)
                            ?.setImageResource(com.hand.wfive.R.mipmap.ic_sign_close)
                        signDateDialog.findViewById<TextView>(R.id.tv_sign_date_title)?.apply {
                            this.visibility = View.VISIBLE
                        }
                        QMUIViewHelper.slideOut(
                            signDateDialog.findViewById<DateWheelLayout>(R.id.dwl_sign_date),
                            200,
                            null,
                            true,
                            QMUIDirection.LEFT_TO_RIGHT
                        )
                    } else if (signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_size)?.isSelected == true) {
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_size)?.apply {
                            this.isSelected = false
                        }
                        signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)
                            ?.setImageResource(com.hand.wfive.R.mipmap.ic_sign_close)
                        signDateDialog.findViewById<TextView>(R.id.tv_sign_date_title)?.apply {
                            this.visibility = View.VISIBLE
                        }
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_complete)?.apply {
                            this.visibility = View.VISIBLE
                        }
                        QMUIViewHelper.slideOut(
                            signDateDialog.findViewById<RecyclerView>(R.id.recycler_sign_date_size),
                            200,
                            null,
                            true,
                            QMUIDirection.LEFT_TO_RIGHT
                        )
                    } else {
                        signDateDialog.dismiss()
                    }
                }
            }

            signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_complete)?.apply {
                setOnClickListener {
                    // While the date wheel is open, complete confirms the wheel instead of placing
                    // text. It first slides the wheel out through the close button, then stores
                    // the chosen date.
                    if (signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.isSelected == true) {
                        signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)
                            ?.performClick()
                        // The wheel's month is 1-based and Calendar's is 0-based, hence the minus
                        // one. For example, wheel month 3 becomes index 2, which is March.
                        calendar.set(
                            signDateDialog.findViewById<DateWheelLayout>(R.id.dwl_sign_date)!!.selectedYear,
                            signDateDialog.findViewById<DateWheelLayout>(R.id.dwl_sign_date)!!.selectedMonth - 1,
                            signDateDialog.findViewById<DateWheelLayout>(R.id.dwl_sign_date)!!.selectedDay
                        )
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)
                            ?.setText(dateFormat.format(calendar.time))
                    } else {
                        // With no sub-panel open, complete places the date on the canvas. It
                        // passes the label's text, its text size in pixels and its colour, read
                        // from the same view the panels edit.
                        signDateDialog.dismiss()
                        doodleView?.createDoodleText(
                            signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)!!.text.toString(),
                            signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)!!.textSize,
                            signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)!!.currentTextColor
                        )
                    }
                }
            }

            // Hides the title and complete button so only the back icon and the format list are
            // visible.
            signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_format)?.apply { //选择日期格式
                setOnClickListener {
                    signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_format)?.apply {
                        this.isSelected = true
                    }
                    signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)
                        ?.setImageResource(com.hand.wfive.R.mipmap.icon_back)
                    signDateDialog.findViewById<TextView>(R.id.tv_sign_date_title)?.apply {
                        this.visibility = View.GONE
                    }
                    signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_complete)?.apply {
                        this.visibility = View.GONE
                    }
                    QMUIViewHelper.slideIn(
                        signDateDialog.findViewById<RecyclerView>(R.id.recycler_sign_date_format),
                        200,
                        null,
                        true,
                        QMUIDirection.RIGHT_TO_LEFT
                    )
                }
            }

            val signDateAdapter = SignDateAdapter()
            // Acts only when updateCheckPosition returns true. It shows the pattern on the format
            // label, applies it to the shared dateFormat, re-renders the date with it, and returns
            // to the main view through the close button.
            signDateAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (signDateAdapter.updateCheckPosition(position)) {
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_format)?.apply {
                            this.text = signDateAdapter.getItem(position)
                        }
                        dateFormat.applyPattern(signDateAdapter.getItem(position))
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.apply {
                            text = dateFormat.format(calendar.time)
                        }
                        signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)?.performClick()
                    }
                }
            })
            signDateDialog.findViewById<RecyclerView>(R.id.recycler_sign_date_format)?.apply {
                layoutManager = LinearLayoutManager(this@SignatureActivity)
                adapter = signDateAdapter
            }
            // The first entry here is also the pattern dateFormat starts with.
            signDateAdapter.setList(ColorDefaults.getDateFormats())

            signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.apply { //显示日期
                // Starts as the current date at 12sp. 12 is also where the size list's mapping
                // begins (position + 12).
                this.text = dateFormat.format(calendar.time)
                this.setTextSize(12f)
            }
            // Opening the wheel hides only the title. The complete button stays visible because it
            // confirms the wheel choice.
            signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.apply {
                setOnClickListener {
                    signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.apply {
                        this.isSelected = true
                    }
                    signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)
                        ?.setImageResource(com.hand.wfive.R.mipmap.icon_back)
                    signDateDialog.findViewById<TextView>(R.id.tv_sign_date_title)?.apply {
                        this.visibility = View.GONE
                    }
                    QMUIViewHelper.slideIn(
                        signDateDialog.findViewById<DateWheelLayout>(R.id.dwl_sign_date),
                        200,
                        null,
                        true,
                        QMUIDirection.RIGHT_TO_LEFT
                    )
                }
            }

            // 可选范围：十年前到十年后
            val startDate: DateEntity = DateEntity.today()
            startDate.year = startDate.year - 10
            signDateDialog.findViewById<DateWheelLayout>(R.id.dwl_sign_date)?.apply {
                // The wheel spans today minus ten years to ten years ahead, with today selected at
                // first.
                this.setRange(startDate, DateEntity.yearOnFuture(10), DateEntity.today())
            }

            signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.apply { //设置颜色
                // Starts with the first default colour, the same one onReady gives the canvas.
                this.setTextColor(ColorDefaults.getColors()[0])
            }
            val signColorAdapter = SignColorAdapter()
            // Changes only the label's colour. The canvas uses it only when complete places the
            // text.
            signColorAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (signColorAdapter.updateCheckPosition(position)) {
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.apply {
                            this.setTextColor(signColorAdapter.getItem(position))
                        }
                    }
                }
            })
            signDateDialog.findViewById<RecyclerView>(R.id.recycler_sign_date)?.apply {
                layoutManager = LinearLayoutManager(this@SignatureActivity, RecyclerView.HORIZONTAL, false)
                adapter = signColorAdapter
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }

            // Opens the size list, hiding the title and complete button just as the format panel
            // does.
            signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_size)?.apply { //设置字号
                setOnClickListener {
                    signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_size)?.apply {
                        this.isSelected = true
                    }
                    signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)
                        ?.setImageResource(com.hand.wfive.R.mipmap.icon_back)
                    signDateDialog.findViewById<TextView>(R.id.tv_sign_date_title)?.apply {
                        this.visibility = View.GONE
                    }
                    signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_complete)?.apply {
                        this.visibility = View.GONE
                    }
                    QMUIViewHelper.slideIn(
                        signDateDialog.findViewById<RecyclerView>(R.id.recycler_sign_date_size),
                        200,
                        null,
                        true,
                        QMUIDirection.RIGHT_TO_LEFT
                    )
                }
            }

            // Reuses the format adapter type to list the size names.
            val signTextSizeAdapter = SignDateAdapter()
            signTextSizeAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    if (signTextSizeAdapter.updateCheckPosition(position)) {
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date_size)?.apply {
                            this.text = signTextSizeAdapter.getItem(position)
                        }
                        signDateDialog.findViewById<QMUIAlphaTextView>(R.id.qtv_sign_date)?.apply {
                            // Size comes from list position, not from the name: position 0 is
                            // 12sp, and position 2 is 14sp. The names list must keep this order.
                            setTextSize(position + 12f)
                        }
                        signDateDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_date_close)?.performClick()
                    }
                }
            })
            signDateDialog.findViewById<RecyclerView>(R.id.recycler_sign_date_size)?.apply {
                layoutManager = LinearLayoutManager(this@SignatureActivity)
                adapter = signTextSizeAdapter
            }
            signTextSizeAdapter.setList(ColorDefaults.getFontSizeNames())
        }

        // Re-showing an already visible dialog is skipped.
        if (!signDateDialog.isShowing) {
            signDateDialog.show()
        }
    }

    /**
     * 显示涂鸦画笔设置面板
     */
    private fun showGraffitiDialog() {
        // Built once. Colour and size take effect on the canvas right away, so both close and
        // confirm only dismiss the dialog.
        if (!this::graffitiDialog.isInitialized) {
            graffitiDialog = BottomSheetDialog(this, com.hand.wfive.R.style.CustomDialog)
            graffitiDialog.setContentView(com.hand.wfive.R.layout.dialog_sign_graffiti)
            graffitiDialog.setDismissWithAnimation(true)

            graffitiDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_graffiti_close)?.apply {
                setOnClickListener {
                    graffitiDialog.dismiss()
                }
            }

            val colorAdapter = SignColorAdapter()
            colorAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // Acts only when updateCheckPosition returns true, wrapping the chosen colour
                    // int in a DoodleColor for the current pen.
                    if (colorAdapter.updateCheckPosition(position)) {
                        doodleView?.apply {
                            color = DoodleColor(colorAdapter.getItem(position))
                        }
                    }
                }
            })

            graffitiDialog.findViewById<RecyclerView>(R.id.recycler_sign_graffiti)?.apply {
                layoutManager = LinearLayoutManager(this@SignatureActivity, RecyclerView.HORIZONTAL, false)
                adapter = colorAdapter
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }

            graffitiDialog.findViewById<SeekBar>(R.id.sb_sign_graffiti_size)?.apply {
                setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {

                    }

                    // Size is applied only when the thumb is released, as progress + 10. Progress
                    // 15 gives 25f, and progress 0 gives the starting size of 10f. An unchanged
                    // size is skipped.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        val progress = seekBar.progress
                        doodleView?.apply {
                            if (doodleView != null && doodleView?.size != (progress + 10).toFloat()) {
                                size = (progress + 10).toFloat()
                            }
                        }
                    }
                })
            }

            graffitiDialog.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_graffiti_confirm)?.apply {
                setOnClickListener {
                    graffitiDialog.dismiss()
                }
            }
        }

        if (!graffitiDialog.isShowing) {
            graffitiDialog.show()
        }
    }

    /**
     * Unlike the other panels, this dialog is dropped on dismiss and rebuilt on the next open, so
     * the signature list is reloaded from disk each time. signLibAdapter is replaced with each
     * rebuild.
     */
    private var signLibDialog: BottomSheetDialog? = null
    private lateinit var signLibAdapter: SignLibAdapter

    /**
     * 显示签名库面板
     */
    private fun showSignLibDialog() {
        // Builds the dialog, its list and its add panel. The list data is loaded asynchronously
        // below.
        if (signLibDialog == null) {
            signLibDialog = BottomSheetDialog(this, com.hand.wfive.R.style.CustomDialog)
            signLibDialog!!.setContentView(com.hand.wfive.R.layout.dialog_sign_lib)
            signLibDialog!!.setDismissWithAnimation(true)

            signLibDialog!!.findViewById<TextView>(R.id.tv_sign_lib_title)?.apply {
                this.text = "签名库"
            }

            // Nulling here covers every way of dismissing, including swiping the sheet down. This
            // also tells the result callback in initViews that there is no list to refresh.
            signLibDialog!!.setOnDismissListener {
                signLibDialog = null
            }

            signLibDialog!!.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_lib_close)?.apply {
                setOnClickListener {
                    // Close works in two levels. With the add panel (ll_sign_lib) hidden it
                    // dismisses the dialog. Otherwise it slides the panel down and restores the
                    // library title and add button.
                    if (signLibDialog!!.findViewById<LinearLayout>(R.id.ll_sign_lib)?.visibility == View.GONE) {
                        signLibDialog!!.dismiss()
                        signLibDialog = null
                    } else {
                        QMUIViewHelper.slideOut(
                            signLibDialog!!.findViewById<LinearLayout>(R.id.ll_sign_lib),
                            200,
                            null,
                            true,
                            QMUIDirection.TOP_TO_BOTTOM
                        )
                        signLibDialog!!.findViewById<TextView>(R.id.tv_sign_lib_title)?.apply {
                            this.text = "签名库"
                        }
                        signLibDialog!!.findViewById<ImageButton>(R.id.qib_sign_lib_add)?.apply {
                            this.visibility = View.VISIBLE
                        }
                    }
                }
            }

            signLibAdapter = SignLibAdapter()
            signLibAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // The dialog is dismissed first. The chosen file is then decoded on a worker
                    // thread and placed on the canvas as a bitmap item on the UI thread.
                    signLibDialog!!.dismiss()
                    showLoadingTip("")
                    thread {
                        val bitmap = BitmapFactory.decodeFile(
                            signLibAdapter.getItem(position).path
                        )
                        runOnUiThread {
                            dismissLoading()
                            doodleView?.createDoodleBitmap(bitmap)
                        }
                    }
                }
            })
            signLibDialog!!.findViewById<RecyclerView>(R.id.recycler_sign_lib)?.apply {
                // Shows three signatures per row.
                layoutManager = GridLayoutManager(this@SignatureActivity, 3)
                adapter = signLibAdapter
            }
            // Loads images from App.getInstance().imgPath. The empty view is shown only when no
            // images are found. The result callback in initViews repeats this after a new
            // signature is made.
            loadLocalImageSetsData(activity, path = App.getInstance().imgPath) { arrayList ->
                signLibAdapter.setList(arrayList)
                if (signLibAdapter.getItemCount() > 0) {
                    signLibDialog!!.findViewById<QMUIEmptyView>(R.id.empty_view)?.hide()
                } else {
                    signLibDialog!!.findViewById<QMUIEmptyView>(R.id.empty_view)?.show("暂无签名", null)
                }
            }

            // Slides up the add panel and retitles the dialog. The add button becomes INVISIBLE,
            // not GONE, so the header keeps its layout.
            signLibDialog!!.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_lib_add)?.apply {
                setOnClickListener {
                    QMUIViewHelper.slideIn(
                        signLibDialog!!.findViewById<LinearLayout>(R.id.ll_sign_lib),
                        200,
                        null,
                        true,
                        QMUIDirection.BOTTOM_TO_TOP
                    )
                    signLibDialog!!.findViewById<TextView>(R.id.tv_sign_lib_title)?.apply {
                        this.text = "添加签名"
                    }
                    signLibDialog!!.findViewById<ImageButton>(R.id.qib_sign_lib_add)?.apply {
                        this.visibility = View.INVISIBLE
                    }
                }
            }

            signLibDialog!!.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_lib_art)?.apply {
                setOnClickListener {
                    // Opens the art signature screen for a result, then presses close. With the
                    // add panel open, that only slides the panel away and keeps the dialog, so the
                    // list can refresh when the screen returns.
                    signatureLauncher.launch(
                        Intent(activity, SignatureArtActivity::class.java)
                    )
                    signLibDialog!!.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_lib_close)?.performClick()
                }
            }

            signLibDialog!!.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_lib_write)?.apply {
                setOnClickListener {
                    // Opens the handwriting screen the same way. The close press leaves the dialog
                    // open for the refresh on return.
                    signatureLauncher.launch(
                        Intent(activity, SignatureWriteActivity::class.java)
                    )
                    signLibDialog!!.findViewById<QMUIAlphaImageButton>(R.id.qib_sign_lib_close)?.performClick()
                }
            }
        }

        // The dialog was just built or already exists here, so the non-null assertion holds. An
        // already visible dialog is not shown again.
        if (!signLibDialog?.isShowing!!) {
            signLibDialog?.show()
        }
    }
}
