/*
 * Supplies raw printer byte sequences: fixed arrays for initialisation, cutting, the cash drawer
 * and the beep, and an empty printer-selection sequence. Its case-insensitive table of named
 * begin/end pairs has empty size entries, so only the alignment entries carry bytes. Colon-joined
 * names are built from their known parts on first lookup and cached in the same map. Images become
 * column-band bit-image data, in 8-row bands after squashing the height to two thirds or in 24-row
 * bands at full size. That data is framed by the centering pair and followed by the initialisation
 * sequence.
 */
package com.elnolin.embed.print.provider;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.elnolin.embed.print.Common;
import com.elnolin.embed.print.ICommonProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 发票厨打指令提供者
 */
public class InvoicePOSProvider implements ICommonProvider {

    private static final byte[] CMD_INIT_PRINTER = {0x1B, 0x40};//初始化打印机指令
    private static final byte[] CMD_END_PRINT = {0x1D, 0x56, 0x42, 0x0C};//切纸指令(带进纸)
    private static final byte[] CMD_OPEN_CASH_DRAWER = {0x1B, 0x70, 0x00, 0x32, (byte) 0xFA};//打开钱箱指令
    /**
     * Empty, so getSelectPrinter adds nothing to the stream.
     */
    private static final byte[] SELECT_PRINTER = {};//选择打印机指令
    private static final byte[] BEEP = {0x1B, 0x42, 0x05, 0x02};//蜂鸣指令(1 n1  n2)

    /**
     * Populated by the constructor and grown by getCommond with every new composite name.
     */
    private Map<String, Common> commonMap = null;

    public InvoicePOSProvider() {
        commonMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // 字体高度放大2倍(禁用)
        byte[] h2_begin = {};
        byte[] h2_end = {};
        add("h2", h2_begin, h2_end);
        // 字体宽度放大2倍(禁用)
        byte[] w2_begin = {};
        byte[] w2_end = {};
        add("w2", w2_begin, w2_end);
        // 字体宽高各放大2倍(禁用)
        byte[] w2h2_begin = {};
        byte[] w2h2_end = {};
        add("w2h2", w2h2_begin, w2h2_end);
        // Alias sharing the same empty Common instance as "w2h2".
        commonMap.put("h2w2", commonMap.get("w2h2"));
        // 居中
        byte[] ac_begin = { 0x1B, 0x61, 0x01};
        byte[] ac_end = {0x1B, 0x61, 0x00};
        add("ac", ac_begin, ac_end);
        // 右对齐
        byte[] ar_begin = { 0x1B, 0x61, 0x02};
        byte[] ar_end = {0x1B, 0x61, 0x00};
        add("ar", ar_begin, ar_end);
    }

    @Override
    public Common getCommond(String commond) {
        if(commonMap.containsKey(commond)) {
            return commonMap.get(commond);
        } else {
            // Example: "ac:h2" becomes a composite of the centering pair and the empty h2 pair,
            // cached under "ac:h2" for later calls in any letter case.
            String[] cmd = commond.split("[:]");
            if (cmd != null) {
                List<Common> commList = new ArrayList<>();
                for (String cmdName : cmd) {
                    if (commonMap.containsKey(cmdName)) {
                        commList.add(commonMap.get(cmdName));
                    }
                }
                Common comm = new Common(commond, commList);
                commonMap.put(commond, comm);
                return comm;
            }
        }
        return null;
    }

    /**
     * Overwrites any existing entry whose key matches ignoring case.
     */
    private void add(String key, byte[] begin, byte[] end) {
        Common common = new Common(key, begin, end);
        commonMap.put(key, common);
    }

    @Override
    public byte[] initPrinter() {
        return CMD_INIT_PRINTER;
    }

    @Override
    public byte[] endPrint() {
        return CMD_END_PRINT;
    }

    @Override
    public byte[] openCashDrawer() {
        return CMD_OPEN_CASH_DRAWER;
    }

    @Override
    public byte[] getSelectPrinter() {
        return SELECT_PRINTER;
    }

    /**
     * Keeps the width and scales the height by two thirds with filtering, so 576x90 becomes
     * 576x60; the source is recycled afterwards.
     */
    private Bitmap scaleBitmap2(Bitmap origin){
        int h = origin.getHeight();
        int w = origin.getWidth();
        float scaleWidth = 1.0f;
        float scaleHeight = 0.6666667f;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                origin, 0, 0, w, h, matrix, true);
        origin.recycle();
        return resizedBitmap;
    }

    @Override
    public byte[] transImage8(Bitmap bitmap) {
        // The passed bitmap is recycled inside scaleBitmap2, so callers must not touch it after
        // this call.
        Bitmap retBitmap = scaleBitmap2(bitmap);
        int width = retBitmap.getWidth();
        int height = retBitmap.getHeight();
        // Number of 8-row bands, rounded up: 60 rows give 8 bands, the last holding rows 56 to 59.
        int heightbyte = (height + 7) / 8;
        Common cmdCenter = getCommond("ac");
        // Width split into low and high bytes for the band header: 576 gives 64 and 2.
        int nL = width % 256;
        int nH = width / 256;
        byte[] imgStart = new byte[]{0x1B, 0x2A, 0x00, (byte) nL, (byte) nH};
        byte[] imgEnd = new byte[]{0x0D, 0x0A};
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] src = {0x1B, 0x33, 0x00};
        byte[] init_BEGIN = initPrinter();
        try {
            baos.write(src);
            baos.write(cmdCenter.getBegin());
            for (int i = 0; i < heightbyte; i++) {
                baos.write(imgStart);
                for (int j = 0; j < width; j++) {
                    byte value = 0;
                    for (int k = 0; k < 8; k++) {
                        // Rows beyond the image stay 0, so the last band is padded with blank
                        // dots.
                        if((i*8+k) < height) {
                            int orginY = i*8+k;
                            int color = retBitmap.getPixel(j, orginY);
                            // Grey level from weighted red, green and blue, with alpha not read;
                            // pure green gives 0.59 * 255 = 150 and stays blank, since only values
                            // below 128 print.
                            int gray = (int) (0.3 * ((color >> 16) & 0xFF)
                                    + 0.59 * ((color >> 8) & 0xFF) + 0.11 * (color & 0xFF));
                            if (gray < 128) {
                                // Bit 7 - k holds row k, the top row being most significant; the
                                // bits are distinct, so the sum equals an OR.
                                value += (byte)(128 >> k);
                            }
                        }
                    }
                    baos.write(value);
                }
                baos.write(imgEnd);
            }
            baos.write(cmdCenter.getEnd());
            // The initialisation sequence closes every image, resetting printer settings for what
            // follows.
            baos.write(init_BEGIN);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    @Override
    public byte[] transImage(Bitmap bitmap) {
        // Unlike transImage8, this reads the bitmap at full size and leaves it unrecycled.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Bands of 24 rows, rounded up: 100 rows give 5 bands.
        int heightbyte = (height + 23) / 24;
        Common cmdCenter = getCommond("ac");
        int nL = width % 256;
        int nH = width / 256;
        byte[] imgStart = new byte[]{0x1B, 0x2A, 0x21 ,(byte) nL, (byte) nH};
        byte[] imgEnd = new byte[]{0x0D, 0x0A};
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] src = {0x1B, 0x33, 0x00};
        byte[] init_BEGIN = initPrinter();
        try {
            baos.write(src);
            baos.write(cmdCenter.getBegin());
            for (int i = 0; i < heightbyte; i++) {
                baos.write(imgStart);
                for (int j = 0; j < width; j++) {
                    // Three bytes cover 24 rows of one column, so each band is 5 header bytes, 3 *
                    // width data bytes and 2 line-end bytes.
                    byte[] temp = new byte[3];
                    for (int k = 0; k < 24; k++) {
                        if((i*24+k) < height) {
                            int orginY = i*24+k;
                            int color = bitmap.getPixel(j, orginY);
                            int gray = (int) (0.3 * ((color >> 16) & 0xFF)
                                    + 0.59 * ((color >> 8) & 0xFF) + 0.11 * (color & 0xFF));
                            if (gray < 128) {
                                // Row k lands in byte k / 8 at bit 7 - k % 8; row 17 sets 0x40 in
                                // the third byte.
                                temp[k / 8] += (byte)(128 >> (k % 8));
                            }
                        }
                    }
                    baos.write(temp);
                }
                baos.write(imgEnd);
            }
            baos.write(cmdCenter.getEnd());
            baos.write(init_BEGIN);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    @Override
    public byte[] beep() {

        return BEEP;
    }

    @Override
    public boolean isAllowWidthMultiple() {
        // False here, whereas both other providers return true; this is also the only provider
        // whose size entries are empty.
        return false;
    }
}
