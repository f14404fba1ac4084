// Stands in for the image viewer library's cc.shinichi.library.ImagePreview: shows one image full
// screen, with a close button and a download button that saves the image to the public Pictures
// folder.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private String image;
    private boolean showCloseButton;
    private boolean showDownButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        this.showCloseButton = show;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        this.showDownButton = show;
        return this;
    }

    public void start() {
        final Context context = this.context;
        final String image = this.image;
        // Shows the image in a full-screen Dialog over the given context, whereas the library's
        // start() opens its own preview activity.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        ImageView imageView = new ImageView(context);
        // A plain fit-to-screen ImageView, without the library's zooming viewer.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(image).into(imageView);

        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        if (showCloseButton) {
            ImageView close = new ImageView(context);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
        if (showDownButton) {
            ImageView down = new ImageView(context);
            down.setImageResource(android.R.drawable.ic_menu_save);
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    download(context.getApplicationContext(), image);
                }
            });
            root.addView(down, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        }

        dialog.setContentView(root);
        dialog.show();
        // The instance is shared; it keeps no activity once the viewer is shown.
        this.context = null;
    }

    /** Copies the image (a local file, or fetched through Glide's cache) into the public Pictures folder. */
    private static void download(final Context context, String image) {
        File local = new File(image);
        if (local.isFile()) {
            saveInBackground(context, local);
            return;
        }
        Glide.with(context).asFile().load(image).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                saveInBackground(context, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static void saveInBackground(final Context context, final File source) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String message = save(context, source);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static String save(Context context, File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        String type = options.outMimeType == null ? "image/jpeg" : options.outMimeType;
        String extension = type.substring(type.indexOf('/') + 1).replace("jpeg", "jpg");
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File target = new File(folder, System.currentTimeMillis() + "." + extension);
        try {
            folder.mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, new String[]{type}, null);
            return "已保存到：" + target.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "保存失败";
        }
    }
}
