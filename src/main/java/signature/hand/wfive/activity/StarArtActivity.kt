/*
 * Lets the user type a name, pick a signature style and get it back as an image that can be saved.
 * A name and the current style's key are posted as a form to a remote endpoint. The image URL is
 * cut out of the text reply and loaded through Glide as a bitmap. initViews must set artSignModel
 * from the launch intent first, because both request methods read its key. The style dialog
 * replaces artSignModel and selectedPosition. Only sendSignRequest fills signBitmap, and
 * saveSignBitmap refuses to run while it is null.
 */
package signature.hand.wfive.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.utils.permission.PermissionUtils

import rxhttp.wrapper.param.RxHttp

import kotlin.concurrent.thread

import org.jetbrains.anko.startActivity

import signature.hand.wfive.R
import signature.hand.wfive.pdf.BitmapFileUtils
import signature.hand.wfive.ad.AdActivity
import signature.hand.wfive.adapter.BaseCheckPositionAdapter
import signature.hand.wfive.entity.ArtSignModel

class StarArtActivity : AdActivity() {
    /**
     * Puts the model under the key "model", which initViews reads back with getSerializableExtra.
     * A null context starts nothing.
     */
    companion object Launcher {
        fun start(context: Context?, model: ArtSignModel) {
            context?.startActivity<StarArtActivity>("model" to model)
        }
    }

    /**
     * Index of the current style in ArtSignModel.getData(). It sets the checked row when the
     * dialog's adapter is created.
     */
    private var selectedPosition: Int = 0
    /**
     * Assigned in initViews before either request is sent. Reading it earlier throws, because it
     * is lateinit.
     */
    private lateinit var artSignModel: ArtSignModel
    /**
     * Built on the first showArtSignDialog call and reused after that, so the adapter and its
     * listeners are only created once.
     */
    private var artSignDialog: Dialog? = null
    /**
     * Holds the last generated signature. It stays null until a sendSignRequest image loads, and
     * saving checks it.
     */
    private var signBitmap: Bitmap? = null

    /**
     * Lists every entry from ArtSignModel.getData() and marks the row at checkPosition.
     */
    private class ArtSignAdapter constructor(position: Int) :
        BaseCheckPositionAdapter<ArtSignModel, BaseViewHolder>(com.hand.wfive.R.layout.item_art_sign, ArtSignModel.getData()) {
        init {
            checkPosition = position
        }

        override fun convert(holder: BaseViewHolder, item: ArtSignModel) {
            // The row's position is looked up from the item. The checked row gets the orange text
            // colour. The divider v_item is hidden on the last row: with 5 items, index 4 has no
            // divider.
            val curPosition = getItemPosition(item)
            holder.setTextColor(
                com.hand.wfive.R.id.tv_item,
                Color.parseColor(if (curPosition == checkPosition) "#FF775C" else "#1A1A1A")
            )
                .setText(com.hand.wfive.R.id.tv_item, item.title)
                .setGone(com.hand.wfive.R.id.v_item, curPosition == itemCount - 1)
        }

    }

    /**
     * Sends the typed name with the chosen style key. A successful reply ends up in signBitmap and
     * iv_art_sign, and the placeholder text tv_art_sign is hidden.
     */
    private fun sendSignRequest(name: String) {
        val url = "http://jiqie.com/make.php?file=a&page=54"
        val request = RxHttp.postForm(url)
        request.addHeader("User-Agent", "Switcher for Chrome")
        request.add("id", name)
        request.add("zhenbi", "20191123")
        request.add("id1", artSignModel.key)
        request.add("id2", "#FFFFFE")
        request.add("id4", "#000000")
        request.add("id6", "#000000")
        request.asString()
            .to(com.rxjava.rxlife.RxLife.toMain(this))
            .subscribe({ t ->
                if (!t.isNullOrEmpty()) {
                    // The image URL is the only quoted value in the response
                    val split = t.split("\"")
                    // Splitting on quotes gives exactly 3 pieces when the reply has one quoted
                    // value. For example, a="u" splits into ["a=", "u", ""], so split[1] is the
                    // URL. Any other count falls through to the failure tip below.
                    if (split.size == 3) {
                        Glide.with(this).asBitmap().load(split[1]).into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // The loading tip is dismissed inside the Glide callbacks, because
                                // the subscriber has already returned by the time the image
                                // arrives.
                                dismissLoading()
                                signBitmap = resource
                                findViewById<TextView>(R.id.tv_art_sign).visibility = View.GONE
                                findViewById<ImageView>(R.id.iv_art_sign).setImageBitmap(signBitmap)
                            }


                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                dismissLoading()
                                showFailTip(findViewById(R.id.topBar), "签名失败！")
                            }
                        })
                        // Returning here stops the failure path below from running once an image
                        // load has started.
                        return@subscribe
                    }
                }
                // Reached when the reply is empty or does not split into exactly 3 pieces.
                dismissLoading()
                showFailTip(findViewById(R.id.topBar), "签名失败！")
            }, {
                // Network and request errors end up here. They get the same tip as a reply that
                // cannot be parsed.
                it.printStackTrace()
                dismissLoading()
                showFailTip(findViewById(R.id.topBar), "签名失败！")
            })
        showLoadingTip("签名中...")
    }

    /**
     * Sends the same form but only shows the result in iv_art_sign_sample. It never sets
     * signBitmap, so a preview alone cannot be saved. It shows the loading tip before subscribing.
     */
    private fun loadSignPreview(name: String) {
        showLoadingTip("签名中...")
        val url = "http://jiqie.com/make.php?file=a&page=54"
        val request = RxHttp.postForm(url)
        request.addHeader("User-Agent", "Switcher for Chrome")
        request.add("id", name)
        request.add("zhenbi", "20191123")
        request.add("id1", artSignModel.key)
        request.add("id2", "#FFFFFE")
        request.add("id4", "#000000")
        request.add("id6", "#000000")
        request.asString()
            .to(com.rxjava.rxlife.RxLife.toMain(this))
            .subscribe({ t ->
                if (!t.isNullOrEmpty()) {
                    val split = t.split("\"")
                    if (split.size == 3) {
                        // The quote split works the same way as in sendSignRequest.
                        Glide.with(this).asBitmap().load(split[1]).into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                dismissLoading()
                                findViewById<ImageView>(R.id.iv_art_sign_sample).setImageBitmap(resource)
                            }


                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                dismissLoading()
                                showFailTip(findViewById(R.id.topBar), "签名失败！")
                            }
                        })
                        return@subscribe
                    }
                }
                dismissLoading()
                showFailTip(findViewById(R.id.topBar), "签名失败！")
            }, {
                it.printStackTrace()
                dismissLoading()
                showFailTip(findViewById(R.id.topBar), "签名失败！")
            })
    }

    /**
     * Refuses to run until a signature has been generated. Once the permission is granted, the
     * bitmap is written off the main thread. On success the activity finishes with RESULT_OK.
     */
    private fun saveSignBitmap() {
        if (signBitmap == null) {
            showInfoTip(findViewById(R.id.topBar), "您还没有生成可保存的艺术签名！")
            return
        }
        PermissionUtils.requestPermission(this, "用于保存图片", object : PermissionUtils.PermissionCallback {
            override fun onGranted() {
                // The PNG is written on a new thread. Toasts and tips go back through
                // runOnUiThread because they touch views.
                thread {
                    try {
                        BitmapFileUtils.savePngToDefault(activity, signBitmap)
                        runOnUiThread {
                            Toast.makeText(this@StarArtActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    } catch (e: Exception) {
                        // If the save fails, the activity stays open so the user can try again.
                        e.printStackTrace()
                        runOnUiThread {
                            showFailTip(findViewById(R.id.topBar), "保存失败！")
                        }
                    }
                }
            }

        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    @SuppressLint("SetTextI18n")
    private fun showArtSignDialog() {
        if (artSignDialog == null) {
            // Built only once. Later calls just show the same dialog again.
            artSignDialog = Dialog(this, com.hand.wfive.R.style.CustomDialog).apply {
                setContentView(com.hand.wfive.R.layout.dialog_art_sign)
                findViewById<QMUIAlphaImageButton>(R.id.qib_close).setOnClickListener { artSignDialog?.dismiss() }
                val adapter = ArtSignAdapter(selectedPosition)
                adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
                    if (adapter.updateCheckPosition(position)) {
                        selectedPosition = position
                        artSignModel = adapter.getItem(position)!!
                        this@StarArtActivity.findViewById<QMUIAlphaTextView>(R.id.qtv_art_sign).text = "【${artSignModel.title}】"
                        artSignDialog?.dismiss()
                        // If a name is already typed, the signature is regenerated in the new
                        // style right away. An empty field only updates the style label. This path
                        // has no length check.
                        val name = this@StarArtActivity.findViewById<EditText>(R.id.et_art_sign).text.toString()
                        if (name.isNotEmpty()) {
                            sendSignRequest(name)
                        }
                    }
                })
                findViewById<RecyclerView>(R.id.recycler_art_sign).layoutManager = LinearLayoutManager(this@StarArtActivity)
                findViewById<RecyclerView>(R.id.recycler_art_sign).adapter = adapter
            }
        }
        // Skips show() if the dialog is already visible.
        if (!artSignDialog!!.isShowing) {
            artSignDialog?.show()
        }
    }

    override fun getLayoutId(): Int = com.hand.wfive.R.layout.activity_star

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("签名")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .addRightImageButton(com.hand.wfive.R.mipmap.icon_save, com.hand.wfive.R.id.top_bar_right_text)
            .setOnClickListener {
                saveSignBitmap()
            }
        // An empty field shows the EditText's hint as the error. A single character is rejected,
        // so "A" fails and "AB" is sent.
        findViewById<QMUIAlphaTextView>(R.id.qtv_sign).setOnClickListener {
            val name = findViewById<EditText>(R.id.et_art_sign).text.toString()
            if (name.isNotEmpty()) {
                if (name.length < 2) {
                    showFailTip(findViewById(R.id.topBar), "姓名需要输入2-20个字！")
                    return@setOnClickListener
                } else {
                    sendSignRequest(name)
                }
            } else {
                showFailTip(findViewById(R.id.topBar), findViewById<EditText>(R.id.et_art_sign).hint.toString())
            }
        }
        // The launch intent must carry an ArtSignModel under "model", otherwise the cast fails.
        artSignModel = intent.getSerializableExtra("model") as ArtSignModel
        // indexOfFirst gives -1 when no list entry matches both key and title.
        selectedPosition = ArtSignModel.getData().indexOfFirst { it.key == artSignModel.key && it.title == artSignModel.title }
        Glide.with(activity).load(artSignModel.img).into(findViewById<ImageView>(R.id.iv_model))
        findViewById<TextView>(R.id.mTitle).text = artSignModel.title
        // The sample is generated from the model's title2, not from anything the user typed.
        loadSignPreview(artSignModel.title2)
        findViewById<QMUIAlphaTextView>(R.id.qtv_art_sign).text = "【${artSignModel.title}】"
        findViewById<QMUIAlphaTextView>(R.id.qtv_art_sign).setOnClickListener { showArtSignDialog() }
        // The two frames are passed to showBanner in this order.
        showBanner(findViewById<FrameLayout>(R.id.bannerView), findViewById<FrameLayout>(R.id.bannerView2))
    }

    override fun isAdShown(): Boolean = false

}
