/*
 * Lists documents of one type for the user to check, shows the stored signature images in a
 * horizontal strip, and on save hands the checked document's path, the chosen image path and the
 * download directory to PdfExporter. Documents load on a background thread and are posted to the
 * list on the UI thread, while images are read from the signature directory inside initViews. The
 * two adapters' click listeners set selectedFile and selectedIndex, which the permission callback
 * reads later. Saving checks that signature images exist, requests storage permission, exports on
 * a worker thread, then shows a dialog whose button closes the activity.
 */
package signature.hand.wfive.fragment

import android.Manifest
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hand.wfive.R
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.utils.permission.PermissionUtils
import android.os.Bundle
import android.view.View
import java.io.File
import kotlin.concurrent.thread
import signature.hand.wfive.App
import signature.hand.wfive.ad.AdFragment
import signature.hand.wfive.adapter.ChoiceAdapter
import signature.hand.wfive.adapter.SignImgAdapter
import signature.hand.wfive.entity.FileBean
import signature.hand.wfive.pdf.FileRepository
import signature.hand.wfive.pdf.PdfExporter
import signature.hand.wfive.pdf.ToastUtil

class WjFragment() :  AdFragment() {
    // The type is kept in the arguments, so a page the system recreates lists the same kind.
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Read from the arguments on every access, so it needs arguments set by the Int constructor;
     * requireArguments throws otherwise.
     */
    private val type: Int
        get() = requireArguments().getInt("type")
    var files = ArrayList<FileBean>()
    var choiceAdapter = ChoiceAdapter(ArrayList())
        private set
    private val imagePaths = ArrayList<String>()

    /**
     * Stays null until a row's check view is tapped, and onGranted refuses to export while it is
     * null.
     */
    private var selectedFile: FileBean? = null
    /**
     * Index into the image strip; because it starts at 0, saving without tapping any image uses
     * the first listed image.
     */
    var selectedIndex = 0


    override fun getLayoutId(): Int {
        return R.layout.fragment_wj
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(signature.hand.wfive.R.id.rv).layoutManager =
            LinearLayoutManager(requireActivity())

        requireView().findViewById<RecyclerView>(signature.hand.wfive.R.id.rv).adapter = choiceAdapter

        loadFiles()

        imagePaths.clear()
        var signImgAdapter = SignImgAdapter(imagePaths)

        choiceAdapter.addChildClickViewIds(R.id.check)
        // Tapping a row's check view records that row's item and moves the check mark to it.
        choiceAdapter.setOnItemChildClickListener { _, _, position ->
            selectedFile = choiceAdapter.getItem(position)
            choiceAdapter.updateCheckPosition(position)
        }


        signImgAdapter.setOnItemClickListener { _, _, position ->
            var item = signImgAdapter.getItem(position)

            signImgAdapter.updateCheckPosition(position)
            selectedIndex = position


        }
        // Marks the first image as checked so the strip agrees with the default selectedIndex of
        // 0.
        signImgAdapter.checkPosition = 0
        selectedIndex = 0

        val manager = LinearLayoutManager(requireActivity())
        manager.orientation = LinearLayoutManager.HORIZONTAL

        requireView().findViewById<RecyclerView>(signature.hand.wfive.R.id.list).layoutManager = manager
        requireView().findViewById<RecyclerView>(signature.hand.wfive.R.id.list).adapter = signImgAdapter





        val file = File(App.getInstance().signImagePath)
        if (file.exists()) {
            val files: Array<File>? = file.listFiles()
            if (files != null) {
                if (files.size > 0) {
                    // Each file under signImagePath is added as one image, in the order listFiles
                    // returns them; a missing directory or null listing leaves the strip empty.
                    for (i in files.indices) {
                        signImgAdapter.addData(files[i].absolutePath)
                    }
                }
            }
        }





        requireView().findViewById<QMUIAlphaTextView>(signature.hand.wfive.R.id.save)
            .setOnClickListener(SaveClickListener(signImgAdapter))


    }

    private fun loadFiles() {
        showLoading("加载中")

        thread {
            // Type 0 is fetched through findFilesByType(0); every other type goes through
            // findDocFilesByType.
            var files: List<FileBean> = if (type != 0) {
                FileRepository.getInstance(App.getInstance()).findDocFilesByType(type)

            } else {
                FileRepository.getInstance(App.getInstance()).findFilesByType(0)
            }
            this@WjFragment.files = files as ArrayList<FileBean>
            // The list is updated and the loading indicator hidden only if the fragment still has
            // an activity when loading finishes.
            getActivity()?.runOnUiThread {
                choiceAdapter.setList(this@WjFragment.files)
                // The list shows this layout when the loaded list is empty.
                choiceAdapter.setEmptyView(R.layout.enptyview)



                hideLoading()
            }



        }


    }


    private inner class SaveClickListener(private val signImgAdapter: SignImgAdapter) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val file = File(App.getInstance().signImagePath)
            // The directory is listed again at click time, so images added or removed after
            // initViews decide whether permission is requested.
            val files: Array<File>? = file.listFiles()
            if (files != null && files.isNotEmpty()) {

                // The export itself runs only from PermissionCallback.onGranted once the
                // permission is granted.
                PermissionUtils.requestPermission(
                    this@WjFragment, "用于保存图片",
                    PermissionCallback(),
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            } else {
                ToastUtil.INSTANCE.showToast("没有签名图片")
            }
        }

        private inner class PermissionCallback : PermissionUtils.PermissionCallback {

            override fun onGranted() {


                if (selectedFile != null) {
                    showLoading("正在转化")
                    thread {
                        // Runs off the UI thread; selectedIndex picks the image path from the
                        // strip, for example 2 gives the third image.
                        PdfExporter.exportPdf(
                            selectedFile?.path,
                            signImgAdapter.getItem(selectedIndex),
                            App.getInstance().downloadPath
                        )
                        getActivity()?.runOnUiThread {
                            hideLoading()

                            QMUIDialog.MessageDialogBuilder(requireContext()).apply {
                                setMessage("签名完成，路径为：" + App.getInstance().downloadPath)

                                addAction(
                                    "OK"
                                ) { dialog, _ ->
                                    dialog.dismiss()
                                    // Closing the dialog also finishes the hosting activity,
                                    // leaving this page.
                                    requireActivity().finish()
                                }
                                show()
                            }


                        }

                    }
                } else {
                    // Shown when no document row has been checked, so nothing is exported.
                    ToastUtil.INSTANCE.showToast("请选择文件")
                }


            }


        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
