/*
 * Turns printer requests into raw byte commands for one 58 mm POS printer model, and encodes
 * bitmaps as column-oriented dot-image bands. A case-insensitive map of named format commands is
 * filled by the constructor. getCommond reads that map, and it also builds and caches colon-joined
 * combinations on demand, so the map grows with use. Both image encoders centre the picture with
 * the "ac" entry and finish with the init sequence. Every fixed command is a shared static array
 * returned as is, so a caller that changes one changes what later calls return.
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

/*
BEL:	ESC + B + n + t
	n: 
        0x02: 两声
        0x03: 三声
        0x05: 五声
	t:
        15~25ms之间
*/
public class Sprt58POSProvider implements ICommonProvider {
    private static final byte[] CMD_INIT_PRINTER = new byte[] { 0x1b, 0x40 };
    /**
     * Four CR LF pairs come before the trailing command, so that blank lines go out ahead of it.
     */
    public static final byte[] CMD_END_PRINT = new byte[] { '\r', '\n', '\r', '\n', '\r', '\n', '\r', '\n', 0x1b, 0x69 };
    private static final byte[] CMD_OPEN_CASH_DRAWER =  new byte[] { 0x1B, 0x70, 0x00, 0x32, (byte) 0xFA };
    /**
     * Empty on purpose, so a caller that writes this before each image sends no bytes for this
     * model.
     */
    private static final byte[] SELECT_PRINTER = new byte[]{};
	private static final byte[] BEEP  = new byte[]{0x1b, 0x42, 0x05, 0x02};

    /**
     * key:value=cmd:Common
     */
    private Map<String,Common> commonMap = null;

    public Sprt58POSProvider(){
        commonMap = new TreeMap<String,Common>(String.CASE_INSENSITIVE_ORDER);
        add("h2",new byte[]{0x1b, 0x21, 0x10,0x1c, 0x21,0x08,0x1d,0x21,0x01},new byte[]{0x1d, 0x21, 0x00,0x1c, 0x21,0x00,0x1b,0x21,0x00});
        add("w2",new byte[]{0x1b, 0x21, 0x20,0x1c, 0x21,0x04,0x1d,0x21,0x10},new byte[]{0x1d, 0x21, 0x00,0x1c, 0x21,0x00,0x1b,0x21,0x00});
        add("w2h2",new byte[]{0x1b, 0x21, 0x30,0x1c, 0x21,0x0c,0x1d,0x21,0x11},new byte[]{0x1d, 0x21, 0x00,0x1c, 0x21,0x00,0x1b,0x21,0x00});

        // Aliases the same Common object under the reversed key, so either spelling of the
        // combined size resolves to one instance.
        commonMap.put("h2w2",commonMap.get("w2h2"));

        add("h4",new byte[]{0x1b, 0x21, 0x10,0x1c, 0x21,0x08,0x1d,0x21,0x02},new byte[]{0x1d, 0x21, 0x00,0x1c, 0x21,0x00,0x1b,0x21,0x00});
        add("w4",new byte[]{0x1b, 0x21, 0x20,0x1c, 0x21,0x04,0x1d,0x21,0x20},new byte[]{0x1d, 0x21, 0x00,0x1c, 0x21,0x00,0x1b,0x21,0x00});
        add("w4h4",new byte[]{0x1b, 0x21, 0x30,0x1c, 0x21,0x0c,0x1d,0x21,0x22},new byte[]{0x1d, 0x21, 0x00,0x1c, 0x21,0x00,0x1b,0x21,0x00});

        commonMap.put("h4w4",commonMap.get("w4h4"));

        // The "ac" entry is also fetched by both image encoders to centre the picture.
        add("ac",new byte[]{0x1b, 0x61, 0x01},new byte[]{0x1b, 0x61, 0x00});
        add("ar",new byte[]{0x1b, 0x61, 0x02},new byte[]{0x1b, 0x61, 0x00});
    }

    /**
     * 根据排版标记或命令获取对应的指令
     * @param arrangeOrCmd 排版标记或命令,如特殊标记：w2h2或简单标记：w2
     */
    @Override
    public Common getCommond(String arrangeOrCmd){
        // A miss on the whole key splits it on ':' and gathers the parts that are known. For
        // example, "ac:w2" becomes a Common over the "ac" and "w2" entries and is cached under
        // "ac:w2". Unknown parts are skipped, so a key with no known part still caches a Common
        // built from an empty list.
        Common common = null;
        if(commonMap.containsKey(arrangeOrCmd)){
            common = commonMap.get(arrangeOrCmd);
        }else{
            String[] cmds = arrangeOrCmd.split("[:]");
            if(cmds != null) {
                List<Common> commList = new ArrayList<Common>();
                for(String cmd:cmds){
                    if(commonMap.containsKey(cmd)){
                        commList.add(commonMap.get(cmd));
                    }
                }
                common = new Common(arrangeOrCmd,commList);

                commonMap.put(arrangeOrCmd,common);
            }
        }
        return common;
    }

    private void add(String arrangeOrCmd,byte[] begin,byte[] end){
        commonMap.put(arrangeOrCmd,new Common(arrangeOrCmd,begin,end));
    }

    @Override
    public byte[] initPrinter(){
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
     * The local names are swapped: createBitmap gets h (the source width) and w (the source
     * height), so the whole image is taken. The matrix then shrinks only the height, for example
     * 384x300 becomes 384x200.
     */
    private Bitmap scaleBitmap2(Bitmap source) {
		int w = source.getHeight();//取源高度
		int h = source.getWidth();//取源宽度
		// 计算x轴和y轴的设定比例
		float scaleWidth = 1f;  // 宽度比例不变
		float scaleHeight = 2f/3f; // 高度比例
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(source, 0, 0, h, w, matrix, true);
	}

	@Override
	public byte[] transImage8(Bitmap bmp){


		// The height is reduced to two thirds before banding, so 8-dot rows are built from the
		// scaled image.
		bmp = scaleBitmap2(bmp);

		int width = bmp.getWidth();//图像宽度
		int height = bmp.getHeight();//图像高度
		// Rounds up to whole 8-row bands. A height of 200 gives 25 bands and 201 gives 26, and
		// rows past the real height stay blank.
		int heightbyte = (height+7)/8;//图像高度必需为8的整数倍，要不会自动填补空白行的

		Common cmdCenter = getCommond("ac");
		
		//初始化模式的指令
		int nL = width % 256;
		// Width split into low and high bytes for the band header; 384 gives nL=128, nH=1.
		int nH = width / 256;
		byte[] startcode = {0x1b, '*',0, (byte)nL, (byte)nH};
		byte[] endcode = {0x0d, 0x0a};
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	byte[] start=new byte[]{0x1b ,0x33, 0x00};
 		byte[] end=initPrinter();//重置为默认值
 		
		try {
			baos.write(start);
			baos.write(cmdCenter.getBegin());
			for(int x = 0; x < heightbyte;x++){
				baos.write(startcode);
				for(int w = 0; w < width; w++){
					byte d = 0x00;
					for(int h =0; h < 8;h++){
						if((x*8+h)<height){
							int color = bmp.getPixel(w, x*8+h);
							// Weighted luminance, 0.3 R + 0.59 G + 0.11 B. A pixel of 0xFF404040
							// gives 64, below 128, so it is printed as a dot.
							int gray = (int) (((color >> 16) & 0xFF) * 0.3 + ((color >> 8) & 0xFF) * 0.59 + (color & 0xFF) * 0.11);
							// The top row of the band sets the high bit, so h=0 gives 0x80 and h=7
							// gives 0x01.
							if(gray<128)d+=0x80>>h;
						}
					}
					baos.write(d);
				}
				baos.write(endcode);
			}
			baos.write(cmdCenter.getEnd());
			// After centring ends, the init sequence from initPrinter is sent, which returns the
			// printer to its defaults after the band loop.
			baos.write(end);

		} catch (IOException e) {
			// write(byte[]) is declared to throw IOException, so the catch is needed even though
			// the target is an in-memory stream.
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

    @Override
	public byte[] transImage(Bitmap bmp){
		int width = bmp.getWidth();//图像宽度
    	int height = bmp.getHeight();//图像高度
    	// A height of 50 gives 3 bands, and the last 22 rows of the third band are left blank.
    	int heightbyte = (height+23)/24;//图像高度必需为24的整数倍，要不会自动填补空白行的 

        Common cmdCenter = getCommond("ac");
    	//初始化模式的指令
    	int nL = width % 256;
 		int nH = width / 256;
 		byte[] startcode = {0x1b, '*',33, (byte)nL, (byte)nH};
 		byte[] endcode = {0x0d, 0x0a};
 		
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	byte[] start=new byte[]{0x1b ,0x33, 0x00};
 		byte[] end=initPrinter();//重置为默认值
 		
		try {
			baos.write(start);
			baos.write(cmdCenter.getBegin());
			for(int x = 0; x < heightbyte;x++){
				baos.write(startcode);
				for(int w = 0; w < width; w++){
					byte[] data= new byte[3];
					for(int h =0; h < 24;h++){
						if((x*24+h)<height){
							int color = bmp.getPixel(w, x*24+h);
							int gray = (int) (((color >> 16) & 0xFF) * 0.3 + ((color >> 8) & 0xFF) * 0.59 + (color & 0xFF) * 0.11);
							// Row h goes to byte h/8 at bit 0x80>>(h%8); h=10 sets 0x20 in
							// data[1].
							if(gray<128)data[h/8]+=0x80>>(h%8);
						}
					}
					baos.write(data);
				}
				baos.write(endcode);
			}
			baos.write(cmdCenter.getEnd());
			baos.write(end);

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
	public boolean isAllowWidthMultiple(){
		// PrintBuilder passes this flag into every SNode it creates.
		return true;
	}

}
