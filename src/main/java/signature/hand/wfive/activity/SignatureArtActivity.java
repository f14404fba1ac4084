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

import com.bumptech.glide.h_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;
import com.rxjava.rxlife.f_2;

import e.a.a.e.c;

import f.d0.d.l;
import f.d0.d.m;
import f.i0.g_2;
import f.v;

import h.f.i.r;
import h.f.i.t;

import java.util.HashMap;
import java.util.List;

import signature.hand.wfive.R;
import signature.hand.wfive.pdf.BitmapFileUtils;
import signature.hand.wfive.ad.AdActivity;
import signature.hand.wfive.adapter.BaseCheckPositionAdapter;
import signature.hand.wfive.base.BaseActivity;
import signature.hand.wfive.entity.ArtSignModel;

public final class SignatureArtActivity extends AdActivity {
    public static final SignatureArtActivity.Companion companion;
    private Bitmap signBitmap;
    private Dialog artSignDialog;
    private int checkPosition;
    private ArtSignModel artSignModel;
    private HashMap viewCache;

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
    protected void initView() {
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).k(com.hand.wfive.R.mipmap.icon_back_new, com.hand.wfive.R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignatureArtActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).m(com.hand.wfive.R.mipmap.icon_save, com.hand.wfive.R.id.top_bar_right_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignatureArtActivity.this.saveSignImage();
            }
        });
        ((QMUIAlphaTextView) this.findCachedView(R.id.qtv_generate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText editText = (EditText) SignatureArtActivity.this.findCachedView(R.id.et_art_sign);
                l.d(editText, "et_art_sign");
                String name = editText.getText().toString();
                if (name.length() > 0) {
                    if (name.length() < 2) {
                        SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, (QMUITopBarLayout) SignatureArtActivity.this.findCachedView(R.id.topBar), "姓名需要输入2-20个字！");
                    } else {
                        SignatureArtActivity.startSign(SignatureArtActivity.this, name);
                    }
                } else {
                    QMUITopBarLayout topBar = (QMUITopBarLayout) SignatureArtActivity.this.findCachedView(R.id.topBar);
                    EditText hintText = (EditText) SignatureArtActivity.this.findCachedView(R.id.et_art_sign);
                    l.d(hintText, "et_art_sign");
                    SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, topBar, hintText.getHint().toString());
                }

            }
        });
        this.checkPosition = this.getIntent().getIntExtra("paramsPosition", this.checkPosition);
        this.artSignModel = ArtSignModel.Companion.getData3().get(this.checkPosition);
        TextView titleView = (TextView) this.findCachedView(R.id.qtv_art_sign);
        l.d(titleView, "qtv_art_sign");
        titleView.setText(String.valueOf(this.artSignModel.getTitle()));
        ((QMUIAlphaTextView) this.findCachedView(R.id.qtv_art_sign)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SignatureArtActivity.this.showArtSignDialog();
            }
        });
        this.showBanner((FrameLayout) this.findCachedView(R.id.bannerView), (FrameLayout) this.findCachedView(R.id.bannerView2));
    }

    @Override
    protected int getLayoutId() {
        return com.hand.wfive.R.layout.activity_signature_art;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    private final void requestSign(String sign) {
        this.showUncancelableLoading("签名中...");
        t param = (t) r.o("http://jiqie.com/make.php?file=a&page=54");
        param.r("User-Agent", "Switcher for Chrome");
        param.s("id", sign);
        param.s("zhenbi", "20191123");
        param.s("id1", this.artSignModel.getKey());
        param.s("id2", "#FFFFFE");
        param.s("id4", "#000000");
        param.s("id6", "#000000");

        ((f_2) param.d().g(com.rxjava.rxlife.h_2.c(this))).a(new c<String>() {
            @Override
            public final void accept(String response) {
                if (response != null && response.length() != 0) {
                    // the response holds the image url between double quotes
                    List parts = g_2.k0(response, new String[]{"\""}, false, 0, 6, null);
                    if (parts != null && !parts.isEmpty() && parts.size() == 3) {
                        h_2<Bitmap> request = com.bumptech.glide.b.v(SignatureArtActivity.this).j();
                        request.z0((String) parts.get(1));
                        com.bumptech.glide.o.j.c target = new com.bumptech.glide.o.j.c<Bitmap>() {
                            @Override
                            public void g(Drawable placeholder) {
                            }

                            @Override
                            public void b(Bitmap resource, com.bumptech.glide.o.k.b<? super Bitmap> transition) {
                                l.e(resource, "resource");
                                SignatureArtActivity.hideLoading(SignatureArtActivity.this);
                                SignatureArtActivity.this.signBitmap = resource;
                                TextView tipView = (TextView) SignatureArtActivity.this.findCachedView(R.id.tv_art_sign);
                                l.d(tipView, "tv_art_sign");
                                tipView.setVisibility(8);
                                ((ImageView) SignatureArtActivity.this.findCachedView(R.id.iv_art_sign)).setImageBitmap(SignatureArtActivity.this.signBitmap);
                            }
                        };
                        request.r0(target);
                        l.d(target, "Glide.with(this).asBitma…                       })");
                        return;
                    }
                }

                SignatureArtActivity.hideLoading(SignatureArtActivity.this);
                SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, (QMUITopBarLayout) SignatureArtActivity.this.findCachedView(R.id.topBar), "签名失败！");
            }
        }, new c<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                error.printStackTrace();
                SignatureArtActivity.hideLoading(SignatureArtActivity.this);
                SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, (QMUITopBarLayout) SignatureArtActivity.this.findCachedView(R.id.topBar), "签名失败！");
            }
        });
    }

    private final void saveSignImage() {
        if (this.signBitmap == null) {
            showInfoTip((QMUITopBarLayout) this.findCachedView(R.id.topBar), "您还没有生成可保存的艺术签名！");
        } else {
            PermissionUtils.requestPermission(this, "用于保存图片", new PermissionUtils.PermissionCallback() {
                @Override
                public void onDenied() {
                    PermissionUtils.PermissionCallback.DefaultImpls.onDenied(this);
                }

                @Override
                public void onGranted() {
                    final class SaveTask extends m implements f.d0.c.a {
                        SaveTask() {
                            super(0);
                        }

                        public final void save() {
                            try {
                                BitmapFileUtils.saveBitmap(SignatureArtActivity.getActivityContext(SignatureArtActivity.this),
                                        SignatureArtActivity.getSignBitmap(SignatureArtActivity.this));
                                SignatureArtActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        Toast toast = Toast.makeText(SignatureArtActivity.this, "保存成功~", 0);
                                        toast.show();
                                        SignatureArtActivity.this.setResult(-1);
                                        SignatureArtActivity.this.finish();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                SignatureArtActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        SignatureArtActivity.showTopBarTip(SignatureArtActivity.this, (QMUITopBarLayout) SignatureArtActivity.this.findCachedView(R.id.topBar), "保存失败！");
                                    }
                                });
                            }
                        }

                        @Override
                        public Object invoke() {
                            save();
                            return v.a;
                        }
                    }
                    // saves the bitmap on a background thread
                    f.z.a.b(false, false, null, null, 0, new SaveTask(), 31, null);
                }

            }, "android.permission.MANAGE_EXTERNAL_STORAGE");
        }
    }

    @SuppressLint({"SetTextI18n"})
    private final void showArtSignDialog() {
        if (this.artSignDialog == null) {
            this.artSignDialog = new Dialog(this, com.hand.wfive.R.style.CustomDialog);
            Dialog dialog = this.artSignDialog;
            l.c(dialog);
            dialog.setContentView(com.hand.wfive.R.layout.dialog_art_sign);
            dialog = this.artSignDialog;
            l.c(dialog);
            ((QMUIAlphaImageButton) dialog.findViewById(R.id.qib_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Dialog shownDialog = SignatureArtActivity.getArtSignDialog(SignatureArtActivity.this);
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }

                }
            });
            final SignatureArtActivity.ArtSignAdapter adapter = new SignatureArtActivity.ArtSignAdapter(this.checkPosition);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                    l.e(baseAdapter, "<anonymous parameter 0>");
                    l.e(view, "<anonymous parameter 1>");
                    if (adapter.selectPosition(position)) {
                        SignatureArtActivity.this.checkPosition = position;
                        SignatureArtActivity.this.artSignModel = (ArtSignModel) adapter.getItem(position);
                        TextView titleView = (QMUIAlphaTextView) SignatureArtActivity.this.findCachedView(R.id.qtv_art_sign);
                        l.d(titleView, "qtv_art_sign");
                        titleView.setText("【" + SignatureArtActivity.this.artSignModel.getTitle() + '】');
                        Dialog shownDialog = SignatureArtActivity.this.artSignDialog;
                        if (shownDialog != null) {
                            shownDialog.dismiss();
                        }

                        EditText editText = (EditText) SignatureArtActivity.this.findCachedView(R.id.et_art_sign);
                        l.d(editText, "et_art_sign");
                        String name = editText.getText().toString();
                        if (name.length() > 0) {
                            SignatureArtActivity.startSign(SignatureArtActivity.this, name);
                        }
                    }

                }
            });
            dialog = this.artSignDialog;
            l.c(dialog);
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_art_sign);
            l.d(recyclerView, "artSignDialog!!.recycler_art_sign");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            Dialog listDialog = this.artSignDialog;
            l.c(listDialog);
            recyclerView = (RecyclerView) listDialog.findViewById(R.id.recycler_art_sign);
            l.d(recyclerView, "artSignDialog!!.recycler_art_sign");
            recyclerView.setAdapter(adapter);
        }

        Dialog dialog = this.artSignDialog;
        l.c(dialog);
        if (!dialog.isShowing()) {
            dialog = this.artSignDialog;
            if (dialog != null) {
                dialog.show();
            }
        }

    }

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

    public static final void showTopBarTip(SignatureArtActivity activity, View view, String info) {
        activity.showFailTip(view, info);
    }

    static {
        companion = new SignatureArtActivity.Companion((f.d0.d.g_2) null);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(f.d0.d.g_2 marker) {
            this();
        }

        public final void start(Context context, int position) {
            if (context != null) {
                org.jetbrains.anko.b.a.c(context, SignatureArtActivity.class, new f.m[]{f.r.a("paramsPosition", position)});
            }

        }

    }

    private static final class ArtSignAdapter extends BaseCheckPositionAdapter<ArtSignModel, BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder holder, ArtSignModel item) {
            l.e(holder, "holder");
            l.e(item, "item");
            int position = this.getItemPosition(item);
            TextView textView = (TextView) holder.getView(com.hand.wfive.R.id.tv_item);
            textView.setText(item.getTitle());
            textView.setTextColor(Color.parseColor(position == this.selectedPosition ? "#FF775C" : "#1A1A1A"));
            holder.setGone(com.hand.wfive.R.id.v_item, position == this.getItemCount() - 1);
        }

        public ArtSignAdapter(int checkPosition) {
            super(com.hand.wfive.R.layout.item_art_sign, ArtSignModel.Companion.getData());
            this.selectedPosition = checkPosition;
        }
    }
}
