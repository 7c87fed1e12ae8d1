/*
 * Stamps a certificate's text onto a template image. The constructor stores the holder's names,
 * verb form, number, date and efficiency. drawCertificate copies the template into a mutable
 * bitmap and draws each line at fixed baselines, centring most lines by measuring their width. The
 * result is a separate bitmap, and the template passed in is not drawn on.
 */
package app.certificate.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.TextPaint;

public class CertificateRenderer {
    public String firstName;
    public String lastName;
    public String sklonenie;
    public String certificateNumber;
    public String date;
    public int eff;

    /**
     * The certBitmap argument is not stored; the template is passed again to drawCertificate.
     */
    public CertificateRenderer(String firstName, String lastName, String sklonenie, String certificateNumber, String date, int eff, Bitmap certBitmap) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.sklonenie = sklonenie;
        this.certificateNumber = certificateNumber;
        this.date = date;
        this.eff = eff;
    }

    public Bitmap drawCertificate(Context context, Bitmap certBitmap) {

        int width = certBitmap.getWidth();
        int height = certBitmap.getHeight();

        Bitmap original = Bitmap.createBitmap(certBitmap);
        // copy with mutable set to true gives an ARGB_8888 bitmap that a Canvas can draw into,
        // whatever the template's own config.
        Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bitmap);

        Matrix matrix = new Matrix();
        // Drawing the template with an identity matrix places it at the origin at full size, over
        // the copy's identical pixels.
        canvas.drawBitmap(certBitmap, matrix, null);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        // Fonts are loaded from the app's assets on each call. The name and number use one font;
        // the date and body lines use the other.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "forum.ttf"));
        paint.setColor(Color.parseColor("#FFFFFF"));
        String fullName = lastName + " " + firstName;
        paint.setTextSize(165);
        int textWidth = (int) paint.measureText(fullName);
        // Centring uses integer pixels: x = (width − textWidth) / 2. For example, width 3000 and
        // textWidth 1201 give 899. y values are fixed baselines, so only x adapts to the template
        // size.
        canvas.drawText(fullName, (width - textWidth) / 2, 989, paint);

        String numberText = "№ " + certificateNumber;
        paint.setTextSize(114);
        textWidth = (int) paint.measureText(numberText);
        // The number is drawn after the name but sits above it, at baseline 769 against 989.
        canvas.drawText(numberText, (width - textWidth) / 2, 769, paint);

        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "rubik.ttf"));
        paint.setTextSize(36);
        paint.setColor(Color.parseColor("#33404c"));
        textWidth = (int) paint.measureText(date);
        // The date is right-aligned with a margin of 0.3 of its own width. A 200-pixel date on a
        // 3000-pixel-wide image runs from 2740 to 2940, with its baseline 40 pixels above the
        // bottom edge.
        canvas.drawText(date, width - 1.3f * textWidth, height - 40, paint);

        paint.setTextSize(45);
        paint.setColor(Color.parseColor("#f0e4c8"));

        // The remaining lines share size 45 and one colour. This intro line sits at 845, between
        // the number and the name, and the lines after the name step down 64 pixels at a time from
        // 1076 to 1268.
        String str = "Настоящим сертификатом подтверждается, что";
        textWidth = (int) paint.measureText(str);
        canvas.drawText(str, (width - textWidth) / 2, 845, paint);

        str = sklonenie + " проверку знаний по курсу";
        textWidth = (int) paint.measureText(str);
        canvas.drawText(str, (width - textWidth) / 2, 1076, paint);

        str = "«Основные конструкции языка программирования Python,";
        textWidth = (int) paint.measureText(str);
        canvas.drawText(str, (width - textWidth) / 2, 1140, paint);

        str = "владение базовыми навыками алгоритмизации»";
        textWidth = (int) paint.measureText(str);
        canvas.drawText(str, (width - textWidth) / 2, 1204, paint);

        // eff is printed as given with a percent sign, so 72 ends the line with "ответов: 72%".
        str = "уровня CC-Python. Эффективность ответов: " + eff + "%";
        textWidth = (int) paint.measureText(str);
        canvas.drawText(str, (width - textWidth) / 2, 1268, paint);
        return bitmap;
    }
}
