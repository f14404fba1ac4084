/*
 * Shows the saved document records from LitePal, newest notifyTime first, and lets the user add,
 * rename, open, sign and delete them. Adding runs from the media picker to an edit dialog, which
 * saves the record and puts it at the top of the list. Tapping a row starts SignatureActivity; its
 * result replaces the tapped record, held in clickModel, with the returned copy at position 0.
 * Opening is deferred: the options sheet stores lastModel and shows an interstitial, and
 * afterInterstitial opens the file. Both launchers are registered in onAttach, so they exist
 * before initViews wires the clicks that launch them.
 */
package signature.hand.wfive.fragment

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hand.wfive.R
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.model.MediaPickerParameter
import com.quexin.pickmedialib.result.contract.MediaPickerContract
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.litepal.LitePal
import signature.hand.wfive.activity.SignatureActivity
import signature.hand.wfive.ad.AdFragment
import signature.hand.wfive.entity.DocumentModel
import signature.hand.wfive.util.FileUtils

class FileFragment : AdFragment() {
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>
    private lateinit var signatureLauncher: ActivityResultLauncher<Intent>

    private lateinit var adapter: DocumentAdapter
    /**
     * The row last tapped for signing, kept so the activity result can find and replace the old
     * entry in the adapter.
     */
    private var clickModel: DocumentModel? = null
    /**
     * The record chosen with "open" in the options sheet, waiting for the interstitial to finish.
     */
    private var lastModel: DocumentModel? = null

    /**
     * Formats notifyTime milliseconds to minute precision in the default locale for the options
     * sheet.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun getLayoutId(): Int = R.layout.fragment_file

    override fun initViews() {
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("文件")
        requireView().findViewById<QMUIAlphaImageButton>(R.id.qib_add).setOnClickListener {
            pickerLauncher.launch(MediaPickerParameter().apply { backgroundColor = Color.parseColor("#FFF9F8") })
        }

        adapter = DocumentAdapter()
        // Only registered child views fire the child click listener, so the row's own button opens
        // the options sheet while a tap elsewhere on the row starts signing.
        adapter.addChildClickViewIds(R.id.qib_item)
        adapter.setOnItemChildClickListener { _, _, position -> showItemOptions(position) }
        adapter.setOnItemClickListener { _, _, position ->
            clickModel = adapter.getItem(position)
            val intent = SignatureActivity.createIntent(requireContext(), requireClickModel())
            signatureLauncher.launch(intent)
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_file).run {
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The qualified name is needed because inside run a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@FileFragment.adapter
        }

        // The empty view is set before the data, so a query that returns no rows shows the image
        // at once.
        addEmptyView()
        // Loads every record sorted by notifyTime descending, the same order the later inserts at
        // index 0 keep.
        adapter.setList(LitePal.order("notifyTime desc").find(DocumentModel::class.java))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A cancelled pick does nothing; a picked file becomes an unsaved model holding only its
        // path, and the edit dialog opens in new mode.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) {
            if (it.isPicked) {
                val model = DocumentModel().apply {
                    path = it.path
                }
                showEditDialog(model, true)
            }
        }
        signatureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // When the result is OK and carries a "Model" extra, the old entry is removed by
            // equality and the returned copy goes to the top. If no row was tapped, clickModel is
            // null and nothing changes.
            if (it.resultCode == Activity.RESULT_OK) {
                val newModel = it.data?.getParcelableExtra<DocumentModel>("Model")
                if (newModel != null && clickModel != null) {
                    adapter.remove(requireClickModel())
                    adapter.addData(0, newModel)
                }
            }
        }
    }

    override fun afterInterstitial() {
        super.afterInterstitial()
        requireView().findViewById<QMUITopBarLayout>(R.id.topBar).post {
            // Act on the model picked in the options sheet, then forget it
            lastModel?.let {
                // lastModel is set only when "open" is tapped in the options sheet.
                FileUtils.openFile(requireContext(), it.path)
            }
            // lastModel is cleared on every afterInterstitial, so the file opens at most once per
            // selection; a later load with no new pick opens nothing.
            lastModel = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun addEmptyView() {
        adapter.setEmptyView(ImageView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.mipmap.ic_file_empty)
        })
    }

    /**
     * Checks that the file still exists on disk before offering actions. If it is missing, the
     * record is deleted from the database and the row is removed.
     */
    private fun showItemOptions(position: Int) {
        val model = adapter.getItem(position)
        if (File(model.path).exists()) {
            BottomSheetDialog(requireContext(), R.style.CustomDialog).run {
                setContentView(R.layout.dialog_file)
                findViewById<TextView>(R.id.tv_op_title)!!.text = model.title
                findViewById<TextView>(R.id.tv_op_des)!!.text = dateFormat.format(Date(model.notifyTime))
                findViewById<QMUIAlphaImageButton>(R.id.qib_op_open)!!.setOnClickListener {
                    dismiss()
                    lastModel = model
                    showInterstitialAd()
                }
                findViewById<QMUIAlphaImageButton>(R.id.qib_op_rename)!!.setOnClickListener {
                    dismiss()
                    showEditDialog(model, false)
                }
                // The position captured here is used later, when the deletion is confirmed, to
                // remove the adapter row.
                findViewById<QMUIAlphaImageButton>(R.id.qib_op_delete)!!.setOnClickListener(DeleteMenuListener(this@FileFragment, this, position, model))
                dismissWithAnimation = true
                show()
            }
        } else {
            showMessage(requireView().findViewById(R.id.topBar), "文件不存在！")
            removeItem(position, model.id)
        }
    }

    /**
     * In new mode the dialog cannot be cancelled by back or an outside touch, so the picked file
     * always gets a title. In rename mode the current title is shown as the hint.
     */
    private fun showEditDialog(model: DocumentModel, isNew: Boolean) {
        Dialog(requireContext(), R.style.CustomDialog).apply {
            setContentView(R.layout.dialog_file_add)
            setCancelable(!isNew)
            setCanceledOnTouchOutside(!isNew)
            if (!isNew) {
                findViewById<EditText>(R.id.et_content).hint = model.title
            }
            findViewById<QMUIAlphaTextView>(R.id.qtv_confirm).setOnClickListener {
                val title = findViewById<EditText>(R.id.et_content).text.toString()
                // An empty title keeps the dialog open and only shows a message.
                if (title.isEmpty()) {
                    showMessage(requireView().findViewById<QMUITopBarLayout>(R.id.topBar), "名字不能为空！")
                } else {
                    dismiss()
                    model.title = title
                    model.notifyTime = System.currentTimeMillis()
                    // save inserts the row and gives the model its id. For a rename, only the
                    // title and notifyTime columns are updated by id, and the old list entry is
                    // removed before it is re-added.
                    if (isNew) {
                        model.save()
                    } else {
                        val values = ContentValues().apply {
                            put("title", model.title)
                            put("notifyTime", model.notifyTime)
                        }
                        LitePal.update(DocumentModel::class.java, values, model.id)
                        adapter.remove(model)
                    }
                    // Both paths set notifyTime to now, so putting the model at index 0 keeps the
                    // list in the same newest-first order as the query.
                    adapter.addData(0, model)
                }
            }
            show()
        }
    }

    /**
     * Deletes the database row by id first, then the adapter row by position.
     */
    private fun removeItem(position: Int, id: Long) {
        LitePal.delete(DocumentModel::class.java, id)
        adapter.removeAt(position)
    }

    /**
     * Throws if called before any row has been tapped.
     */
    private fun requireClickModel(): DocumentModel = clickModel
        ?: throw UninitializedPropertyAccessException("lateinit property mClickModel has not been initialized")

    /**
     * Dismisses the options sheet, then asks for confirmation in a QMUI message dialog; only the
     * confirm action deletes anything.
     */
    private class DeleteMenuListener(private val fragment: FileFragment, private val dialog: BottomSheetDialog, private val position: Int, private val model: DocumentModel) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
            QMUIDialog.MessageDialogBuilder(fragment.context).run {
                setMessage("确定删除此文件？")
                addAction("取消", CancelDialogListener)
                addAction("确定", ConfirmDeleteListener())
                show()
            }
        }

        private object CancelDialogListener : QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog, index: Int) {
                dialog.dismiss()
            }
        }

        // It is inner so that it can reach the enclosing listener's fragment, position and model.
        private inner class ConfirmDeleteListener : QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog, index: Int) {
                dialog.dismiss()
                fragment.removeItem(position, model.id)
            }
        }
    }

    /**
     * Binds each record's title and its notifyTime, formatted to the minute, into the item_file
     * layout.
     */
    private class DocumentAdapter : BaseQuickAdapter<DocumentModel, BaseViewHolder>(R.layout.item_file) {
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

        override fun convert(holder: BaseViewHolder, item: DocumentModel) {
            holder.setText(R.id.tv_item1, item.title)
            holder.setText(R.id.tv_item2, dateFormat.format(Date(item.notifyTime)))
        }
    }
}
