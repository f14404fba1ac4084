/*
 * Art-signature screen: the user types a name and picks a style, and the name and the style's key
 * are posted as a form to a web service whose reply holds an image address, which Glide then loads
 * as a bitmap. The bitmap is kept in signBitmap, shown on screen, and written to storage by
 * saveSignImage on a background thread after a permission grant. checkPosition and artSignModel
 * hold the chosen style; they start from the launch intent and change when a row in the style
 * dialog is picked. The static helpers let the anonymous and inner classes reach private members.
 */
package signature.hand.wfive.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.util.HashMap;
import java.util.List;

import signature.hand.wfive.R;
import signature.hand.wfive.pdf.BitmapFileUtils;
import signature.hand.wfive.ad.AdActivity;
import signature.hand.wfive.adapter.BaseCheckPositionAdapter;
import signature.hand.wfive.base.BaseActivity;
import signature.hand.wfive.entity.ArtSignModel;

public final class SignatureArtActivity extends AdActivity {
    /**
     * Created once in the static block; its start method opens this screen with a style index.
     */
    public static final SignatureArtActivity.Companion companion;
    /**
     * Null until a request succeeds; saveSignImage refuses to save while it is null.
     */
    private Bitmap signBitmap;
    /**
     * Built on the first showArtSignDialog call and then reused, so its adapter and check state
     * persist.
     */
    private Dialog artSignDialog;
    /**
     * Index into the list from ArtSignModel.Companion.getData3(); artSignModel is the entry at
     * this index.
     */
    private int checkPosition;
    private ArtSignModel artSignModel;
    /**
     * Maps view ids to views found by findCachedView; created on first use.
     */
    private HashMap viewCache;

    /**
     * Looks a view up once and reuses it; a miss stores null, so the next call for that id
     * searches the hierarchy again.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    protected void initViews() {
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).addLeftImageButton(com.hand.wfive.R.mipmap.icon_back_new, com.hand.wfive.R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignatureArtActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).addRightImageButton(com.hand.wfive.R.mipmap.icon_save, com.hand.wfive.R.id.top_bar_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignatureArtActivity.this.saveSignImage();
            }
        });
        // Checks the name before any request: empty input shows the field's hint text as the tip,
        // one character shows the length tip, and two or more characters start a request.
        this.findCachedView(R.id.qtv_generate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText editText = (EditText) SignatureArtActivity.this.findCachedView(R.id.et_art_sign);
                Intrinsics.checkNotNullExpressionValue(editText, "et_art_sign");
                String name = editText.getText().toString();
                if (name.length() > 0) {
                    if (name.length() < 2) {
                        SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, SignatureArtActivity.this.findCachedView(R.id.topBar), "姓名需要输入2-20个字！");
                    } else {
                        SignatureArtActivity.startSign(SignatureArtActivity.this, name);
                    }
                } else {
                    EditText hintText = (EditText) SignatureArtActivity.this.findCachedView(R.id.et_art_sign);
                    Intrinsics.checkNotNullExpressionValue(hintText, "et_art_sign");
                    SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, SignatureArtActivity.this.findCachedView(R.id.topBar), hintText.getHint().toString());
                }

            }
        });
        // With no extra, the field's current value, 0 for a new instance, is kept, so the first
        // style is used.
        this.checkPosition = this.getIntent().getIntExtra("paramsPosition", this.checkPosition);
        this.artSignModel = ArtSignModel.Companion.getData3().get(this.checkPosition);
        TextView titleView = (TextView) this.findCachedView(R.id.qtv_art_sign);
        Intrinsics.checkNotNullExpressionValue(titleView, "qtv_art_sign");
        // The first title is the plain style title; picks made from the dialog wrap it in 【】.
        titleView.setText(String.valueOf(this.artSignModel.getTitle()));
        this.findCachedView(R.id.qtv_art_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignatureArtActivity.this.showArtSignDialog();
            }
        });
        this.showBanner((FrameLayout) this.findCachedView(R.id.bannerView), this.findCachedView(R.id.bannerView2));
    }

    @Override
    protected int getLayoutId() {
        return com.hand.wfive.R.layout.activity_signature_art;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Sends the name and the current style's key along with fixed form fields, and shows a loading
     * tip that every outcome below dismisses.
     */
    private final void requestSign(String sign) {
        this.showLoadingTip("签名中...");
        RxHttpFormParam param = RxHttp.postForm("http://jiqie.com/make.php?file=a&page=54");
        param.addHeader("User-Agent", "Switcher for Chrome");
        param.add("id", sign);
        param.add("zhenbi", "20191123");
        param.add("id1", this.artSignModel.getKey());
        param.add("id2", "#FFFFFE");
        param.add("id4", "#000000");
        param.add("id6", "#000000");

        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity, which lets both callbacks touch views directly.
        param.asString().to(com.rxjava.rxlife.RxLife.toMain(this)).subscribe(new Consumer<String>() {
            @Override
            public final void accept(String response) {
                if (response != null && response.length() != 0) {
                    // the response holds the image url between double quotes
                    List parts = StringsKt.split(response, new String[]{"\""}, false, 0);
                    // Exactly three parts means exactly two quotes: a reply like a"u"b splits into
                    // a, u and b, and the middle part is loaded. Any other count falls through to
                    // the failure tip below.
                    if (parts != null && !parts.isEmpty() && parts.size() == 3) {
                        RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(SignatureArtActivity.this).asBitmap();
                        request = request.load((String) parts.get(1));
                        // Glide calls back on the main thread. On failure it hides loading and
                        // shows the fail tip; on success it stores the bitmap, hides the
                        // placeholder text and shows the image.
                        com.bumptech.glide.request.target.CustomTarget target = new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                SignatureArtActivity.hideLoading(SignatureArtActivity.this);
                                SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, SignatureArtActivity.this.findCachedView(R.id.topBar), "签名失败！");
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                Intrinsics.checkNotNullParameter(resource, "resource");
                                SignatureArtActivity.hideLoading(SignatureArtActivity.this);
                                SignatureArtActivity.this.signBitmap = resource;
                                TextView tipView = (TextView) SignatureArtActivity.this.findCachedView(R.id.tv_art_sign);
                                Intrinsics.checkNotNullExpressionValue(tipView, "tv_art_sign");
                                tipView.setVisibility(View.GONE);
                                ((ImageView) SignatureArtActivity.this.findCachedView(R.id.iv_art_sign)).setImageBitmap(SignatureArtActivity.this.signBitmap);
                            }
                        };
                        request.into(target);
                        Intrinsics.checkNotNullExpressionValue(target, "Glide.with(this).asBitma…                       })");
                        // Returning skips the failure path; the loading tip stays until a Glide
                        // callback hides it.
                        return;
                    }
                }

                // Reached for a null or empty reply or a wrong quote count.
                SignatureArtActivity.hideLoading(SignatureArtActivity.this);
                SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, SignatureArtActivity.this.findCachedView(R.id.topBar), "签名失败！");
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                // A request error ends the same way as an unusable reply.
                error.printStackTrace();
                SignatureArtActivity.hideLoading(SignatureArtActivity.this);
                SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, SignatureArtActivity.this.findCachedView(R.id.topBar), "签名失败！");
            }
        });
    }

    private final void saveSignImage() {
        // Nothing has been generated yet, so no permission is requested.
        if (this.signBitmap == null) {
            showInfoTip(this.findCachedView(R.id.topBar), "您还没有生成可保存的艺术签名！");
        } else {
            // The permission callback decides whether saving happens; denial falls back to the
            // interface's default behaviour.
            PermissionUtils.requestPermission(this, "用于保存图片", new PermissionUtils.PermissionCallback() {
                @Override
                public void onDenied() {
                    PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);
                }

                @Override
                public void onGranted() {
                    // Wraps the save in a Kotlin Function0 so that ThreadsKt.thread can run it.
                    final class SaveTask extends Lambda implements kotlin.jvm.functions.Function0 {
                        SaveTask() {
                            super(0);
                        }

                        public final void save() {
                            try {
                                // This runs off the main thread, so every toast and view update
                                // goes through runOnUiThread.
                                BitmapFileUtils.savePngToDefault(SignatureArtActivity.getActivityContext(SignatureArtActivity.this),
                                        SignatureArtActivity.getSignBitmap(SignatureArtActivity.this));
                                SignatureArtActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        Toast.makeText(SignatureArtActivity.this, "保存成功~", Toast.LENGTH_SHORT).show();
                                        // On success the screen reports RESULT_OK to its caller
                                        // and closes.
                                        SignatureArtActivity.this.setResult(RESULT_OK);
                                        SignatureArtActivity.this.finish();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                SignatureArtActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, SignatureArtActivity.this.findCachedView(R.id.topBar), "保存失败！");
                                    }
                                });
                            }
                        }

                        @Override
                        public Object invoke() {
                            save();
                            return Unit.INSTANCE;
                        }
                    }
                    // saves the bitmap on a background thread
                    kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new SaveTask());
                }

            }, "android.permission.MANAGE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Shows the style list. The dialog, its close button and its adapter are built only on the
     * first call; later calls show the same dialog if it is not already on screen.
     */
    @SuppressLint({"SetTextI18n"})
    private final void showArtSignDialog() {
        if (this.artSignDialog == null) {
            this.artSignDialog = new Dialog(this, com.hand.wfive.R.style.CustomDialog);
            Dialog dialog = this.artSignDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.setContentView(com.hand.wfive.R.layout.dialog_art_sign);
            dialog = this.artSignDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.findViewById(R.id.qib_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Dialog shownDialog = SignatureArtActivity.getArtSignDialog(SignatureArtActivity.this);
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }

                }
            });
            // The adapter starts with the current checkPosition, so the chosen row is highlighted
            // when the dialog first opens.
            final SignatureArtActivity.ArtSignAdapter adapter = new SignatureArtActivity.ArtSignAdapter(this.checkPosition);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                    Intrinsics.checkNotNullParameter(baseAdapter, "<anonymous parameter 0>");
                    Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                    // Only when updateCheckPosition returns true are the index, the style and the
                    // title updated and the dialog closed.
                    if (adapter.updateCheckPosition(position)) {
                        SignatureArtActivity.this.checkPosition = position;
                        SignatureArtActivity.this.artSignModel = adapter.getItem(position);
                        TextView titleView = (TextView) SignatureArtActivity.this.findCachedView(R.id.qtv_art_sign);
                        Intrinsics.checkNotNullExpressionValue(titleView, "qtv_art_sign");
                        titleView.setText("【" + SignatureArtActivity.this.artSignModel.getTitle() + '】');
                        Dialog shownDialog = SignatureArtActivity.this.artSignDialog;
                        if (shownDialog != null) {
                            shownDialog.dismiss();
                        }

                        EditText editText = (EditText) SignatureArtActivity.this.findCachedView(R.id.et_art_sign);
                        Intrinsics.checkNotNullExpressionValue(editText, "et_art_sign");
                        String name = editText.getText().toString();
                        // Any non-empty name, including a single character since this path has no
                        // length check, is requested again at once in the new style; an empty
                        // field waits for the generate button.
                        if (name.length() > 0) {
                            SignatureArtActivity.startSign(SignatureArtActivity.this, name);
                        }
                    }

                }
            });
            dialog = this.artSignDialog;
            Intrinsics.checkNotNull(dialog);
            RecyclerView recyclerView = dialog.findViewById(R.id.recycler_art_sign);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "artSignDialog!!.recycler_art_sign");
            // The list is looked up twice, both times from the same dialog: once to set the layout
            // manager, then to set the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            Dialog listDialog = this.artSignDialog;
            Intrinsics.checkNotNull(listDialog);
            recyclerView = listDialog.findViewById(R.id.recycler_art_sign);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "artSignDialog!!.recycler_art_sign");
            recyclerView.setAdapter(adapter);
        }

        Dialog dialog = this.artSignDialog;
        Intrinsics.checkNotNull(dialog);
        // Guards against calling show on a dialog already on screen.
        if (!dialog.isShowing()) {
            dialog = this.artSignDialog;
            if (dialog != null) {
                dialog.show();
            }
        }

    }

    /**
     * Bridge the listeners use to reach the private request method.
     */
    public static final void startSign(SignatureArtActivity activity, String sign) {
        activity.requestSign(sign);
    }

    public static final Bitmap getSignBitmap(SignatureArtActivity activity) {
        return activity.signBitmap;
    }

    public static final Dialog getArtSignDialog(SignatureArtActivity activity) {
        return activity.artSignDialog;
    }

    public static final ArtSignModel getArtSignModel(SignatureArtActivity activity) {
        return activity.artSignModel;
    }

    /**
     * Returns the base class's activity field, which serves as the Context for saving the file.
     */
    public static final BaseActivity getActivityContext(SignatureArtActivity activity) {
        return activity.activity;
    }

    public static final void hideLoading(SignatureArtActivity activity) {
        activity.dismissLoading();
    }

    public static final void triggerSave(SignatureArtActivity activity) {
        activity.saveSignImage();
    }

    public static final void setSignBitmap(SignatureArtActivity activity, Bitmap bitmap) {
        activity.signBitmap = bitmap;
    }

    public static final void setArtSignModel(SignatureArtActivity activity, ArtSignModel artSignModel) {
        activity.artSignModel = artSignModel;
    }

    public static final void setCheckPosition(SignatureArtActivity activity, int checkPosition) {
        activity.checkPosition = checkPosition;
    }

    public static final void onSignTitleClick(SignatureArtActivity activity) {
        activity.showArtSignDialog();
    }

    /**
     * Every failure message goes through showFailTip on the view passed in, which is always the
     * top bar in the calls shown.
     */
    public static final void showTopBarTip(SignatureArtActivity activity, View view, String info) {
        activity.showFailTip(view, info);
    }

    static {
        companion = new SignatureArtActivity.Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null context is ignored; otherwise the position travels as the paramsPosition extra
         * that initViews reads.
         */
        public final void start(Context context, int position) {
            if (context != null) {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, SignatureArtActivity.class, new kotlin.Pair[]{kotlin.TuplesKt.to("paramsPosition", position)});
            }

        }

    }

    /**
     * Lists every style from getData3() with one row checked; its checkPosition starts from the
     * constructor argument.
     */
    private static final class ArtSignAdapter extends BaseCheckPositionAdapter<ArtSignModel, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder holder, ArtSignModel item) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(item, "item");
            // The row's index is found from the item and compared with checkPosition: the checked
            // row gets one text colour and the other rows get another.
            int position = this.getItemPosition(item);
            TextView textView = holder.getView(com.hand.wfive.R.id.tv_item);
            textView.setText(item.getTitle());
            textView.setTextColor(Color.parseColor(position == this.checkPosition ? "#FF775C" : "#1A1A1A"));
            // The divider is hidden only on the last row; with five items, only row 4 has none.
            holder.setGone(com.hand.wfive.R.id.v_item, position == this.getItemCount() - 1);
        }

        public ArtSignAdapter(int checkPosition) {
            super(com.hand.wfive.R.layout.item_art_sign, ArtSignModel.Companion.getData3());
            this.checkPosition = checkPosition;
        }
    }
}
