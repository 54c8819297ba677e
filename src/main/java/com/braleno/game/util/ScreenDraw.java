/*
 * Maps a fixed 854 by 480 design space onto the real screen size held in SnowmanView and draws
 * with it. scaleX and scaleY convert coordinates, and scaleMatrix and loadScaledBitmap scale
 * bitmaps by the same ratios. The frame helpers show one cell of a sprite sheet by clipping the
 * canvas and shifting the sheet so the wanted cell lands in the clip. drawMatrix, translateMatrix
 * and bitmapMatrix are overwritten by each call that uses them, so draws reuse them instead of
 * allocating. Rectangle overlap, bitmap decoding and random helpers round it out.
 */
package com.braleno.game.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;

import java.io.InputStream;
import java.util.Random;

import com.braleno.game.snowman.SnowmanView;

/**
 * 
 * ============================================
 * 
 * 提供了用于绘制屏幕的函数.<br>
 * 
 * 比如缩放,缩放后绘制,绘制数字,图片的加载等函数.
 **********************************************
 * 
 */
public final class ScreenDraw {
        /**
         * 画笔,用于所有绘图.这样可以避免绘图时生成许多画笔,浪费资源.<br>
         * 只设置了抗锯齿这一项.
         */
        public final static Paint paint;
        /**
         * Shared by randomInt.
         */
        private static Random random = new Random();

        /**
         * 缩放矩阵<br>
         * 用于所有的缩放计算
         */
        public final static Matrix scaleMatrix = new Matrix();

        /**
         * 绘制矩阵 <br>
         * 用于绘制时的矩阵计算
         */
        public final static Matrix drawMatrix = new Matrix();

        /**
         * 平移矩阵<br>
         * 用于平移矩阵的计算
         */
        private final static Matrix translateMatrix = new Matrix();

        /**
         * 按屏幕比例缩放位图时使用的矩阵
         */
        static Matrix bitmapMatrix;

        private final static Matrix clipMatrix;
        static {
                paint = new Paint();
                paint.setAntiAlias(true);
                // Built once at class load from the screen size at that moment, so
                // SnowmanView.screenWidth and screenHeight must be set before ScreenDraw is first
                // used; 1280x720 gives about 1.499 by 1.5.
                scaleMatrix.setScale(SnowmanView.screenWidth / 854f, SnowmanView.screenHeight / 480f);
                bitmapMatrix = new Matrix();
                clipMatrix = new Matrix();

        }

        /**
         * 坐标重新映射<br>
         * 将特定的Y坐标在指定尺寸转为实际尺寸下的数值
         * 
         * @param y
         *            纵坐标
         * @return 返回转换后的坐标数值
         */
        public final static float scaleY(float y) {
                // Example: on a 720-pixel-high screen, y = 240 gives 720*240/480 = 360.
                return SnowmanView.screenHeight * y / 480;

        }

        /**
         * 生成指定范围内的随机数
         * 
         * @param min
         *            最小值
         * @param max
         *            最大值
         * @return 随机数
         */
        public static int randomInt(int min, int max) {
                // The remainder lies between -(span-1) and span-1, and abs folds it to 0..span-1;
                // min 2, max 5 gives span 4 and results from 2 to 5.
                return Math.abs(random.nextInt() % ((max - min) + 1)) + min;
        }



        // 将原图按屏幕尺寸比例缩放
        public static Bitmap loadScaledBitmap(Context context, int resId) {
                bitmapMatrix.reset();
                // Uses the same ratios as scaleMatrix, but recomputed from the current screen size
                // on each call; with filtering on, a 100x100 image on 1280x720 becomes about
                // 150x150.
                bitmapMatrix.setScale(SnowmanView.screenWidth / 854f, SnowmanView.screenHeight / 480f);
                Bitmap tempImage = decodeBitmap(context, resId);
                return Bitmap.createBitmap(tempImage, 0, 0, tempImage.getWidth(),
                                tempImage.getHeight(), bitmapMatrix, true);
        }


        public static void drawBitmapScaled(Bitmap bitmap, float sx, float sy, Canvas canvas, int x,
                        int y) {
                // The ratio scaleX(w*sx)/scaleX(w) comes out as sx, apart from float rounding, and
                // likewise for sy, so the bitmap is drawn at sx by sy of its own pixel size; only
                // (x, y) is mapped from design to screen.
                sx = ScreenDraw.scaleX(bitmap.getWidth() * sx) / ScreenDraw.scaleX(bitmap.getWidth());
                sy = ScreenDraw.scaleY(bitmap.getHeight() * sy) / ScreenDraw.scaleY(bitmap.getHeight());
                drawMatrix.reset();
                drawMatrix.setScale(sx, sy);
                drawMatrix.postTranslate(ScreenDraw.scaleX(x), ScreenDraw.scaleY(y));
                canvas.drawBitmap(bitmap, drawMatrix, paint);
        }

        public static void drawBitmapOffset(Bitmap srcImage, Canvas canvas, float x, float y,
                        Paint paint) {
                if (srcImage == null)
                        return;
                // Copying scaleMatrix before translating scales the bitmap about its own top-left,
                // then places it at (x, y) in screen pixels without scaling that offset.
                translateMatrix.set(scaleMatrix);
                translateMatrix.postTranslate(x, y);
                canvas.drawBitmap(srcImage, translateMatrix, paint);
        }

        public final static void drawBitmapAtCell(Bitmap srcImage, Canvas canvas, int x, int y,
                        Paint paint) {
                // Design coordinates are mapped to the screen and truncated to whole pixels before
                // drawing.
                drawBitmapOffset(srcImage, canvas, (int) scaleX(x), (int) scaleY(y), paint);
        }

        // 绘制数字(最多6位)
        public static void drawNumber(Canvas canvas, Paint paint, Bitmap source, float x, float y,
                        float width, float height, int number) {
                // Picks the digit count by range and draws each digit as column c of row 0 of the
                // sheet, left to right at steps of width; 305 draws columns 3, 0, 5 at x, x+width
                // and x+2*width. Negative values and values of 1000000 or more draw nothing.
                if (number < 10 && number >= 0) {
                        drawFrame(canvas, paint, source, x, y, width, height, 0, number);
                } else if (number < 100 && number >= 10) {
                        drawFrame(canvas, paint, source, x, y, width, height, 0, number / 10);
                        drawFrame(canvas, paint, source, x + width, y, width, height, 0, number % 10);
                } else if (number < 1000 && number >= 100) {
                        drawFrame(canvas, paint, source, x, y, width, height, 0, number / 100);
                        drawFrame(canvas, paint, source, x + width, y, width, height, 0, (number % 100) / 10);
                        drawFrame(canvas, paint, source, x + 2 * width, y, width, height, 0, number % 10);
                } else if (number < 10000 && number >= 1000) {
                        drawFrame(canvas, paint, source, x, y, width, height, 0, number / 1000);
                        drawFrame(canvas, paint, source, x + width, y, width, height, 0, (number % 1000) / 100);
                        drawFrame(canvas, paint, source, x + 2 * width, y, width, height, 0, (number % 100) / 10);
                        drawFrame(canvas, paint, source, x + 3 * width, y, width, height, 0, number % 10);
                } else if (number < 100000 && number >= 10000) {
                        drawFrame(canvas, paint, source, x, y, width, height, 0, number / 10000);
                        drawFrame(canvas, paint, source, x + width, y, width, height, 0, (number % 10000) / 1000);
                        drawFrame(canvas, paint, source, x + 2 * width, y, width, height, 0,
                                        (number % 1000) / 100);
                        drawFrame(canvas, paint, source, x + 3 * width, y, width, height, 0, (number % 100) / 10);
                        drawFrame(canvas, paint, source, x + 4 * width, y, width, height, 0, number % 10);
                } else if (number < 1000000 && number >= 100000) {
                        drawFrame(canvas, paint, source, x, y, width, height, 0, number / 100000);
                        drawFrame(canvas, paint, source, x + width, y, width, height, 0,
                                        (number % 100000) / 10000);
                        drawFrame(canvas, paint, source, x + 2 * width, y, width, height, 0,
                                        (number % 10000) / 1000);
                        drawFrame(canvas, paint, source, x + 3 * width, y, width, height, 0, (number % 1000) / 100);
                        drawFrame(canvas, paint, source, x + 4 * width, y, width, height, 0, (number % 100) / 10);
                        drawFrame(canvas, paint, source, x + 5 * width, y, width, height, 0, number % 10);
                }


        }


        public static void drawFrame(Canvas canvas, Paint paint, Bitmap source, float x, float y,
                        float width, float height, int r, int c) {
                // 动画帧
                canvas.save();
                // The sheet is shifted left by c*width and up by r*height so cell (r, c) falls
                // inside the clip; width 20 and c 3 draw the sheet at x-60, at its own pixel size.
                canvas.clipRect(x, y, x + width, y + height, Region.Op.REPLACE);
                canvas.drawBitmap(source, x - c * width, y - r * height, paint);
                canvas.clipRect(0, 0, SnowmanView.screenWidth, SnowmanView.screenHeight, Region.Op.REPLACE);
                // Restores the clip and matrix saved at the start, so later draws aren't cut to
                // this cell.
                canvas.restore();
        }

        public static void drawFrameSlice(Canvas canvas, Paint paint, Bitmap source, float x, float y,
                        float width, float height, int r, int c, float sliceLength) {
                canvas.save();
                // Only the bottom sliceLength pixels of the cell stay visible; height 40 and
                // sliceLength 10 show y+30 to y+40, so the frame fills upward as sliceLength
                // grows.
                canvas.clipRect(x, y + (height - sliceLength), x + width, y + height, Region.Op.REPLACE);
                drawBitmapOffset(source, canvas, x - c * width, y - r * height, paint);
                canvas.clipRect(0, 0, SnowmanView.screenWidth, SnowmanView.screenHeight, Region.Op.REPLACE);
                canvas.restore();
        }


        private static boolean rectsOverlap(float x1, float y1, float w1, float h1, float x2, float y2,
                        float w2, float h2) {
                // Edges that only touch don't count as overlap: x1 0, w1 10 and x2 10 give x1+w1
                // <= x2, so the result is false.
                return !(x1 + w1 <= x2 || x1 >= x2 + w2 || y1 + h1 <= y2 || y1 >= y2 + h2);
        }

        public static boolean rectIntersects(RectF rect1, RectF rect2) {
                return rectsOverlap(rect1.left, rect1.top, rect1.width(), rect1.height(), rect2.left,
                                rect2.top, rect2.width(), rect2.height());
        }


        public final static float scaleX(float x) {
                // Example: on a 1280-pixel-wide screen, x = 427 gives 1280*427/854 = 640.
                return SnowmanView.screenWidth * x / 854;
        }

        public static Bitmap decodeBitmap(Context context, int resId) {
                InputStream tempStream = context.getResources().openRawResource(resId);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the image size; the second decodes the pixels as
                // RGB_565, two bytes per pixel with no alpha.
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inInputShareable = true;
                options.inPurgeable = true;
                BitmapFactory.decodeStream(tempStream, null, options);
                options.inJustDecodeBounds = false;
                // 生成图像, from a fresh stream: the bounds pass has read the first one.
                tempStream = context.getResources().openRawResource(resId);
                return BitmapFactory.decodeStream(tempStream, null, options);
        }

        public static void drawFrameClipped(Canvas canvas, Paint paint, Bitmap source, float x, float y,
                        float width, float height, int r, int c) {
                canvas.save();
                canvas.clipRect(x, y, x + width, y + height, Region.Op.REPLACE);
                // Unlike drawFrame, the sheet goes through scaleMatrix, so width and height must
                // be the cell size after scaling for the shift to land on cell (r, c).
                drawBitmapOffset(source, canvas, x - c * width, y - r * height, paint);
                canvas.clipRect(0, 0, SnowmanView.screenWidth, SnowmanView.screenHeight, Region.Op.REPLACE);
                canvas.restore();
        }
}
