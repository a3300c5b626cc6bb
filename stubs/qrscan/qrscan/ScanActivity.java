// Stand-in for the camera's QR code scanner (a device, which can't be had here): a plain screen,
// opened by the action ScanManager.ACTION_SCAN, that reads the QR code in a picture chosen from
// the gallery with zxing's core library and answers as the scanner does: extras type "pic" and
// tag_result, the code's text ("" when the picture holds none).
package qrscan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

import net.ixrito.wkzjapp.R;

public class ScanActivity extends Activity {

    /** The request code of the gallery pick. */
    public static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(this);
        title.setText(R.string.scan);
        title.setTextSize(18);
        title.setTextColor(0xFF000000);
        root.addView(title);
        TextView tip = new TextView(this);
        tip.setText(R.string.scan_tip);
        tip.setPadding(0, pad, 0, pad);
        root.addView(tip);
        Button pick = new Button(this);
        pick.setId(R.id.tv_pick_picture);
        pick.setText(R.string.scan_pick_picture);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICTURE);
            }
        });
        root.addView(pick);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("type", "pic");
        result.putExtra("tag_result", decode(data.getData()));
        setResult(RESULT_OK, result);
        finish();
    }

    /** The text of the QR code in the picture, or "" when it can't be read. */
    private String decode(Uri picture) {
        try {
            InputStream in = getContentResolver().openInputStream(picture);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binary).getText();
        } catch (Exception e) {
            return "";
        }
    }
}
