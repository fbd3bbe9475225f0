/*
 * Supplies raw printer byte sequences: fixed arrays for initialisation, feed and cut, the cash
 * drawer, printer selection and the beep. It also keeps a case-insensitive table of named
 * begin/end pairs for enlarged text and alignment, which is extended on demand with cached
 * colon-joined composites. Images go out as a single raster block: a header, the byte width and
 * row count, then eight pixels per byte row by row, wrapped in the centering pair. transImage8
 * simply delegates to transImage, so both image entry points produce the same output.
 */
package com.elnolin.embed.print.provider;

import android.graphics.Bitmap;

import com.elnolin.embed.print.Common;
import com.elnolin.embed.print.ICommonProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 指令提供
 */
public class DefaultESCPOSProvider implements ICommonProvider {

    private static final byte[] CMD_INIT_PRINTER = {0x1B, 0x40};//初始化打印机指令
    private static final byte[] CMD_END_PRINT = {0x1B, 0x4A, (byte) 0xF0, 0x1B, 0x69};//切纸指令
    private static final byte[] CMD_OPEN_CASH_DRAWER = {0x1B, 0x70, 0x00, 0x32, (byte) 0xFA};//打开钱箱指令
    private static final byte[] IMAGE_HEADER = {0x1D, 0x76, 0x30, 0x03};//图片打印头部指令
    private static final byte[] SELECT_PRINTER = {0x1B, 0x3D, 0x01};//选择打印机指令
    private static final byte[] BEEP = {0x1B, 0x42, 0x05, 0x02};//蜂鸣指令(1 n1  n2)

    /**
     * Shared by the constructor and getCommond; getCommond adds each new composite name it
     * assembles.
     */
    private Map<String, Common> commonMap = null;

    public DefaultESCPOSProvider() {
        commonMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // 字体高度放大2倍
        byte[] h2_begin = {0x1C, 0x21, 0x08, 0x1D, 0x21, 0x01};
        byte[] h2_end = {0x1D, 0x21, 0x00, 0x1C, 0x21, 0x00};
        add("h2", h2_begin, h2_end);
        // 字体宽度放大2倍
        byte[] w2_begin = {0x1C, 0x21, 0x04, 0x1D, 0x21, 0x10};
        byte[] w2_end = {0x1D, 0x21, 0x00, 0x1C, 0x21, 0x00};
        add("w2", w2_begin, w2_end);
        // 字体宽高各放大2倍
        byte[] w2h2_begin = {0x1C, 0x21, 0x0C, 0x1D, 0x21, 0x11};
        byte[] w2h2_end = {0x1D, 0x21, 0x00, 0x1C, 0x21, 0x00};
        add("w2h2", w2h2_begin, w2h2_end);
        // Both spellings of the combined size now resolve to one shared Common.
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
            // A name not yet in the map is split on colons, known parts are kept in order and
            // unknown ones dropped, and the composite is stored under the full name so later
            // lookups return it directly.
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

    private void add(String key, byte[] begin, byte[] end) {
        Common common = new Common(key, begin, end);
        commonMap.put(key, common);
    }

    @Override
    public byte[] initPrinter() {
        // Static arrays are handed out directly, so a caller that writes into one changes it for
        // all later calls.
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

    private byte[] getImageHeader() {
        return IMAGE_HEADER;
    }

    @Override
    public byte[] transImage(Bitmap image) {
        // Read straight from the map, so this is the pair the constructor registered under "ac".
        Common centerCmd = commonMap.get("ac");
        CenteredImage centeredimage = new CenteredImage(image,image.getWidth());
        // Bytes per row, rounded up to whole bytes: a width of 385 pixels needs 49.
        int iWidth = (centeredimage.getWidth() + 7) / 8;
        int iHeight = centeredimage.getHeight();
        int width = centeredimage.getWidth();
        // Sized for the header, four size bytes and one byte per 8 pixels per row; the loop below
        // fills exactly this many.
        byte[] bData = new byte[getImageHeader().length + 4 + iWidth * iHeight];
        System.arraycopy(getImageHeader(), 0, bData, 0, getImageHeader().length);
        int k = getImageHeader().length;
        // Width in bytes and height in rows, each as low then high byte: 48 bytes by 300 rows
        // gives 48, 0, 44, 1.
        bData[k++] = (byte) (iWidth % 256);
        bData[k++] = (byte) (iWidth / 256);
        bData[k++] = (byte) (iHeight % 256);
        bData[k++] = (byte) (iHeight / 256);
        for (int i = 0; i < iHeight; i++) {
            int i8 = 0;
            // Steps 8 pixels at a time, so each row writes ceil(width / 8) bytes, matching iWidth.
            while (i8 < width) {
                int temp = 0x00;
                for (int j = 0; j < 8; j++) {
                    // Shifting before each test moves earlier pixels left, so the leftmost of the
                    // eight ends up in bit 7.
                    temp = temp << 1;
                    if (centeredimage.isBlack(i8 + j, i)) {
                        temp |= 1;
                    }
                }
                bData[k++] = (byte) temp;
                i8 += 8;
            }
        }

        ByteArrayOutputStream outs = new ByteArrayOutputStream();
        try {
            // Only the centering pair surrounds the raster; no initialisation bytes follow, unlike
            // the other two providers.
            outs.write(centerCmd.getBegin());
            outs.write(bData);
            outs.write(centerCmd.getEnd());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outs.toByteArray();
    }

    @Override
    public byte[] beep() {

        return BEEP;
    }

    @Override
    public byte[] transImage8(Bitmap bitmap) {
        // No scaling or recycling happens on this path; the bitmap goes to transImage unchanged.
        return transImage(bitmap);
    }

    @Override
    public boolean isAllowWidthMultiple() {
        return true;
    }
}
