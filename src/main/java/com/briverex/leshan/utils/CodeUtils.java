package com.briverex.leshan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：createBitmap 每次生成新的 4 位验证码并画成图片，getCode 取得其内容
 */
public class CodeUtils {

    /**
     * 31 characters, leaving out 0, 1, i, l and o, which are easily mistaken for other characters.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 240;
    private static final int HEIGHT = 80;

    /**
     * One shared instance, so getCode returns the code of the most recent createBitmap call made
     * anywhere in the app.
     */
    private static CodeUtils mInstance;

    private final Random random = new Random();
    /**
     * Stays empty until the first createBitmap call.
     */
    private String code = "";

    public static CodeUtils getInstance() {
        if (mInstance == null)
            mInstance = new CodeUtils();
        return mInstance;
    }

    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        // This replaces the previous code, so an image drawn earlier no longer matches getCode.
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // step = 240 / 5 = 48. Character i starts at x = 24 + i*48, plus 0 to 15, and its baseline
        // y runs from 52 to 67.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            canvas.drawText(String.valueOf(code.charAt(i)), step / 2 + i * step + random.nextInt(step / 3),
                    HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 150, so text and lines stand out against the 238 grey
        // background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
