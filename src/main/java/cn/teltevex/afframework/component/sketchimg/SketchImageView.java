/*
 * Custom ImageView for marking up a picture. The picture and a transparent stroke layer of the
 * same pixel size are kept as two bitmaps, and one matrix maps both from picture pixels to view
 * pixels. The matrix is given to the ImageView to draw the picture and is concatenated in onDraw
 * to draw the layer on top, so the two stay aligned when dragged or refit. In pen or eraser mode,
 * touches are mapped back through the inverse matrix and drawn onto the layer, while drag mode
 * moves the matrix. Rotation, clearing and saving act on the bitmaps themselves.
 */
package cn.teltevex.afframework.component.sketchimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.teltevex.afframework.AFCallback;
import cn.teltevex.afframework.component.notify.AFNotify;
import cn.teltevex.afframework.network.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * 图片批改：在图片上用笔画标注，可擦除、拖动、旋转、清空，并把图片和笔迹合成保存到文件
 */
public class SketchImageView extends ImageView {
    private static final int MODE_DRAG = 0;
    private static final int MODE_PEN = 1;
    private static final int MODE_ERASER = 2;

    private int mode = MODE_DRAG;
    private Bitmap image;
    /**
     * Holds only the marks, in picture pixel coordinates; strokeCanvas draws into it.
     */
    private Bitmap strokes;
    private Canvas strokeCanvas;
    private final Matrix matrix = new Matrix();
    private final Paint penPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX, lastY;
    private boolean showStrokes = true;

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        penPaint.setColor(Color.RED);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeCap(Paint.Cap.ROUND);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStrokeWidth(6);
        eraserPaint.set(penPaint);
        eraserPaint.setStrokeWidth(40);
        // CLEAR makes pixels transparent again, and only on the stroke layer, because the eraser
        // never draws on the picture.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 加载要批改的图片（本地路径；http 地址先下载到本地再加载）
     */
    public void setImagePath(String imagePath) {
        // Any address starting with http, https included, is first saved to a temp file in the
        // cache directory. The success callback then calls this method again with that local path.
        if (imagePath.startsWith("http")) {
            try {
                String filePath = File.createTempFile("sketch", null, getContext().getCacheDir()).getPath();
                DownloadManager.getInstance().download(getContext(), new URL(imagePath), filePath, new AFCallback<String>() {
                    @Override
                    public void onStart(String s) {
                    }

                    @Override
                    public void onProcess(int process) {
                    }

                    @Override
                    public void onSuccess(String path) {
                        setImagePath(path);
                    }

                    @Override
                    public void onFailed(String error) {
                        AFNotify.Toast(getContext(), error, Toast.LENGTH_SHORT);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Doubles inSampleSize until the long side fits 2048. For example, a 5000 px side gives
        // 5000, 2500, 1250, so inSampleSize ends at 4. If the bounds decode failed, outWidth is
        // -1, the loop never runs, and the decode below returns null, which keeps the current
        // picture.
        while (longSide / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(imagePath, options);
        if (decoded != null) {
            setBitmaps(decoded, null);
        }
    }

    private void setBitmaps(Bitmap newImage, Bitmap newStrokes) {
        image = newImage;
        // Without given strokes, a new empty layer the size of the picture is made, which drops
        // earlier marks.
        strokes = newStrokes != null ? newStrokes
                : Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        strokeCanvas = new Canvas(strokes);
        setImageBitmap(image);
        fitCenter();
    }

    private void fitCenter() {
        // Before layout the view size is 0, so fitting waits for onSizeChanged.
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Fits the whole picture and centers it. For example, a 2000x1000 picture in a 1080x1920
        // view scales by 0.54 to 1080x540 and shifts down by (1920-540)/2 = 690. The reset also
        // undoes any drag.
        float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    public void changePen() {
        mode = MODE_PEN;
    }

    public void changeEraser() {
        mode = MODE_ERASER;
    }

    public void changeDrag() {
        mode = MODE_DRAG;
    }

    /**
     * 图片连同笔迹旋转 degrees 度
     */
    public void rotate(float degrees) {
        if (image == null) {
            return;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        Bitmap rotatedImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), rotation, true);
        // The layer has the picture's size, so the same rotation gives both results the same size;
        // 90 degrees, for example, swaps width and height for both.
        Bitmap rotatedStrokes = Bitmap.createBitmap(strokes, 0, 0, strokes.getWidth(), strokes.getHeight(), rotation, true);
        // Copied as mutable because strokeCanvas must draw into it, and createBitmap with a matrix
        // returns an immutable bitmap.
        setBitmaps(rotatedImage, rotatedStrokes.copy(Bitmap.Config.ARGB_8888, true));
        invalidate();
    }

    /**
     * 清除全部笔迹
     */
    public void clear() {
        if (strokes != null) {
            strokes.eraseColor(Color.TRANSPARENT);
            invalidate();
        }
    }

    /**
     * 显示或隐藏笔迹（隐藏时看原图）
     */
    public void setDrawViewVisibility(int visibility) {
        // Only VISIBLE shows the marks. INVISIBLE and GONE hide them without erasing, and
        // savePicture still includes them.
        showStrokes = visibility == VISIBLE;
        invalidate();
    }

    /**
     * 把图片和笔迹合成后保存为 JPEG，写不出文件时抛出 IllegalStateException
     */
    public void savePicture(File file) {
        if (image == null) {
            return;
        }
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // White goes first because JPEG has no alpha, so transparent areas of the picture come out
        // white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, null);
        // Drawn at picture resolution, so the saved file ignores the current zoom and drag.
        canvas.drawBitmap(strokes, 0, 0, null);
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("picture not saved: " + file, e);
        } finally {
            result.recycle();
        }
    }

    public void recycle() {
        // The bitmap is detached before recycling so the ImageView does not draw a recycled
        // bitmap. strokes is set whenever image is, because setBitmaps always sets both.
        setImageBitmap(null);
        if (image != null) {
            image.recycle();
            strokes.recycle();
            image = null;
            strokes = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strokes != null && showStrokes) {
            canvas.save();
            canvas.concat(matrix);
            canvas.drawBitmap(strokes, 0, 0, null);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture, whatever the mode, starts the path at the touch point mapped into
                // picture pixels.
                path.reset();
                float[] point = toImage(x, y);
                path.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Moves by the change since the previous event. lastX and lastY are also set
                    // on ACTION_DOWN, so the first move is measured from the finger-down point.
                    matrix.postTranslate(x - lastX, y - lastY);
                    setImageMatrix(matrix);
                } else {
                    float[] to = toImage(x, y);
                    path.lineTo(to[0], to[1]);
                    // Draws only the newest segment, then restarts the path at its end so earlier
                    // segments are not painted again. Widths are in picture pixels: at scale 0.54
                    // the 6 px pen shows about 3 px wide.
                    strokeCanvas.drawPath(path, mode == MODE_PEN ? penPaint : eraserPaint);
                    path.reset();
                    path.moveTo(to[0], to[1]);
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private float[] toImage(float x, float y) {
        Matrix inverse = new Matrix();
        // If the matrix cannot be inverted, invert leaves inverse as identity and view coordinates
        // are used unchanged.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }
}
