/*
 * Hosts a signature drawing screen: toolbar clicks route through onClick, while a seek bar and a
 * horizontal color list adjust the PaintView's stroke, and its step callback keeps the undo and
 * redo buttons in sync. Saving checks that the canvas is not empty and asks for storage
 * permission. It then writes the files and a WorkModel on a worker thread, and returns to the UI
 * thread to finish with RESULT_OK or show a failure tip.
 */
package signature.hand.wfive.activity

import android.Manifest
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.quexin.pickmedialib.utils.permission.PermissionUtils

import kotlin.concurrent.thread

import signature.hand.wfive.App
import signature.hand.wfive.R
import signature.hand.wfive.ad.AdActivity
import signature.hand.wfive.adapter.ColorAdapter
import signature.hand.wfive.entity.WorkModel
import signature.hand.wfive.pdf.BitmapFileUtils
import signature.hand.wfive.pdf.ColorDefaults
import signature.hand.wfive.view.sign.PaintView

class SignatureWriteActivity : AdActivity(), View.OnClickListener {
    /**
     * Same list instance passed to ColorAdapter; its order must match the adapter's positions
     * because applyPaintColor indexes it with them.
     */
    private var colors = ColorDefaults.getColors()
    override fun getLayoutId(): Int {
        return com.hand.wfive.R.layout.activity_signature_write
    }

    override fun initViews() {
        // Disable swipe back when the content is wrapped in a SwipeBackLayout
        if ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) is SwipeBackLayout) {
            ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as SwipeBackLayout).setEnableSwipeBack(
                false
            )
        }
        findViewById<QMUIAlphaImageButton>(R.id.qib_back).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.qib_save).setOnClickListener(this)
        findViewById<QMUIRadiusImageView2>(R.id.qiv_color).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.qib_eraser).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.qib_undo).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.qib_redo).setOnClickListener(this)
        // Runs after each drawing step; the hint text is hidden for good once anything happens,
        // and each history button is shown only while PaintView reports a step to undo or redo.
        findViewById<PaintView>(R.id.paint_view).setStepCallback {
            findViewById<QMUIAlphaTextView>(R.id.tv_sign_writ).visibility = View.INVISIBLE
            findViewById<QMUIAlphaImageButton>(R.id.qib_undo).visibility = if (findViewById<PaintView>(R.id.paint_view).canUndo()) View.VISIBLE else View.INVISIBLE
            findViewById<QMUIAlphaImageButton>(R.id.qib_redo).visibility = if (findViewById<PaintView>(R.id.paint_view).canRedo()) View.VISIBLE else View.INVISIBLE
        }
        findViewById<SeekBar>(R.id.sb_size).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Width is applied only when the drag ends, not on every progress change; it is offset
            // by 10, so progress 0 gives width 10 and progress 25 gives 35.
            override fun onStopTrackingTouch(bar: SeekBar?) {
                findViewById<PaintView>(R.id.paint_view).setPaintWidth(10 + findViewById<SeekBar>(R.id.sb_size).getProgress())
            }
        })
        findViewById<RecyclerView>(R.id.list1).setLayoutManager(
            LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        val colorAdapter = ColorAdapter(colors)
        findViewById<RecyclerView>(R.id.list1).setAdapter(colorAdapter)
        // Picking a color updates the preview swatch, recolors the pen and seek bar, then slides
        // the list back out.
        colorAdapter.setOnItemClickListener { _, _, position ->
            findViewById<QMUIRadiusImageView2>(R.id.qiv_color).setBackgroundColor(colorAdapter.getItem(position))
            applyPaintColor(position)
            slideOutView(findViewById<RecyclerView>(R.id.list1))
        }
        showBanner(findViewById<FrameLayout>(R.id.banner_container), findViewById<FrameLayout>(R.id.ad_container))
    }

    /**
     * Buttons are told apart by comparing the clicked view with a fresh lookup of each ID; any
     * other view falls through with no effect.
     */
    override fun onClick(view: View?) {
        if (view == findViewById<View?>(R.id.qib_back)) {
            finish()
        } else if (view == findViewById<View?>(R.id.qib_save)) {
            saveSignature()
        } else if (view == findViewById<View?>(R.id.qiv_color)) {
            slideInView(findViewById<View>(R.id.list1))
        } else if (view == findViewById<View?>(R.id.qib_eraser)) {
            // Toggles the eraser's selected state; while selected, the button is tinted
            // transparent and the pen type is 1, otherwise it is tinted light grey and the pen
            // type is 0.
            findViewById<QMUIAlphaImageButton>(R.id.qib_eraser).setSelected(
                !findViewById<QMUIAlphaImageButton>(R.id.qib_eraser).isSelected()
            )
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_eraser).isSelected()) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_eraser).setColorFilter(Color.TRANSPARENT)
                findViewById<PaintView>(R.id.paint_view).setPenType(1)
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.qib_eraser).setColorFilter(
                    Color.parseColor("#cccccc")
                )
                findViewById<PaintView>(R.id.paint_view).setPenType(0)
            }
        } else if (view == findViewById<View?>(R.id.qib_undo)) {
            findViewById<PaintView>(R.id.paint_view).undo()
        } else if (view == findViewById<View?>(R.id.qib_redo)) {
            findViewById<PaintView>(R.id.paint_view).redo()
        }
    }

    /**
     * Slides the color list in from the right over 200 ms; SlideInEndListener makes it visible
     * when the animation ends.
     */
    private fun slideInView(view: View) {
        QMUIViewHelper.slideIn(
            view,
            200,
            SlideInEndListener(view),
            true,
            QMUIDirection.RIGHT_TO_LEFT
        )
    }

    /**
     * Reverse of slideInView, moving the list out to the right over 200 ms with a listener that
     * does nothing.
     */
    private fun slideOutView(view: View) {
        QMUIViewHelper.slideOut(
            view,
            200,
            EmptyAnimationListener(),
            true,
            QMUIDirection.LEFT_TO_RIGHT
        )
    }

    private fun applyPaintColor(index: Int) {
        // Skips all work when the chosen color already matches the pen, so re-picking the current
        // color does not re-tint the seek bar.
        if (findViewById<PaintView>(R.id.paint_view).getPaintColor() != colors[index]) {
            findViewById<PaintView>(R.id.paint_view).setPaintColor(colors[index])
            // Tint the seek bar's progress layer and thumb with the selected color
            val progressLayers = findViewById<SeekBar>(R.id.sb_size).progressDrawable as LayerDrawable
            // Assumes the progress drawable is a LayerDrawable with at least three layers; SRC
            // replaces the third layer's pixels with the color outright, while SRC_ATOP on the
            // thumb keeps the thumb's own shape and alpha.
            progressLayers.getDrawable(2).colorFilter =
                PorterDuffColorFilter(colors[index], PorterDuff.Mode.SRC)
            findViewById<SeekBar>(R.id.sb_size).thumb.colorFilter =
                PorterDuffColorFilter(colors[index], PorterDuff.Mode.SRC_ATOP)
            findViewById<SeekBar>(R.id.sb_size).invalidate()
        }
    }

    private fun saveSignature() {
        // An empty canvas stops here with a tip, before any permission prompt.
        if (findViewById<PaintView>(R.id.paint_view).isEmpty) {
            showInfoTip(findViewById(R.id.qib_back), "您还没有签名！")
            return
        }
        // The loading tip is shown once the permission is granted and dismissed on both outcomes.
        PermissionUtils.requestPermission(this, "保存图片", object : PermissionUtils.PermissionCallback {
            override fun onGranted() {
                showLoadingTip("")
                // File writes and the database save run off the main thread; everything touching
                // dialogs, toasts or the activity's lifecycle is posted back with runOnUiThread.
                thread {
                    try {
                        val bitmap = findViewById<PaintView>(R.id.paint_view).getBitmap()
                        // The drawing is written twice: once under the sign image path named by the
                        // current time in milliseconds, and once through savePngToDefault,
                        // whose returned path is what the work entry stores.
                        BitmapFileUtils.savePngIfAbsent(bitmap, App.getInstance().getSignImagePath() + System.currentTimeMillis() + ".png")
                        val path =
                            BitmapFileUtils.savePngToDefault(activity, findViewById<PaintView>(R.id.paint_view).getBitmap())
                        val workModel = WorkModel()
                        workModel.setImg(path)
                        workModel.save()
                        runOnUiThread {
                            dismissLoading()
                            Toast.makeText(this@SignatureWriteActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                            // Setting the result before finish lets the launching screen receive
                            // RESULT_OK.
                            setResult(RESULT_OK)
                            finish()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runOnUiThread {
                            dismissLoading()
                            showFailTip(findViewById(R.id.qib_back), "保存失败！")
                        }
                    }
                }
            }

        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }
}
