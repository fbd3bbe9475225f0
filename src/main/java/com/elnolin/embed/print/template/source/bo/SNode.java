/*
 * Parses a cell's command string and text into a width, a width multiple, an alignment and a red
 * flag. It then wraps the text into TNodes that fit that width. The constructors normalise cmd,
 * and parseLengthAndWidthMultiple strips the alignment and width tags. SLine may call changeWidth
 * before processMultiLine, and getNodes and getShowLineNumber read what that call built. Each
 * character takes widthMultiple columns, or twice that when its code is above 127.
 */
package com.elnolin.embed.print.template.source.bo;

import com.elnolin.embed.print.PrintException;
import com.elnolin.embed.print.template.target.bo.TNode;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unused")
public class SNode {

    /**
     * "p" with digits sets a fixed width in columns, and p0 marks the cell as auto width. A
     * trailing colon is consumed with the tag when it is stripped.
     */
    private static final String LENGTH_PATTERN_REGEX = "p(\\d+)[:]?";

    /**
     * 设置宽度的标签识别 w3,w2
     */
    private static final String WIDTH_MULTIPLE_PATTERN_REGEX = "w(\\d)";

    /**
     * Only a single digit is read, and the w tag stays in cmd after parsing.
     */
    private static final Pattern WIDTH_MULTIPLE_PATTERN = Pattern
            .compile(WIDTH_MULTIPLE_PATTERN_REGEX);

    private static final Pattern LENGTH_PATTERN = Pattern.compile(LENGTH_PATTERN_REGEX);

    /**
     * 对齐方式: 左对齐.
     */
    private static final int ALIGN_LEFT = 1;
    /**
     * 对齐方式: 居中对齐.
     */
    private static final int ALIGN_CENTER = 2;

    /**
     * 文字对齐方式的标签和语法.
     */
    private static final String TAG_CENTER = "c";
    /**
     * 对齐方式: 右对齐.
     */
    private static final int ALIGN_RIGHT = 3;

    /**
     * 文字对齐方式的标签和语法.
     */
    private static final String TAG_RIGHT = "r";

    /**
     * 宽度倍数
     */
    private static final int DEFAULT_WIDTH_MULTIPLE = 1;

    /**
     * 打印对齐的模式.
     */
    private static final String ALIGN_REGEX = "a([cr])[:]?";

    /**
     * 字节数量检查.
     */
    private static final int DOUBLE_SPLIE = 127;

    /**
     * Example: "ac:p12:w2" loses "ac:" here and "p12:" below, leaving cmd "w2", centered, width 12
     * and multiple 2.
     */
    private static final Pattern ALIGN_PATTERN = Pattern.compile(ALIGN_REGEX);

    /**
     * COLOR: 彩色.
     */
    private static final String COLOR_RED = "cr";

    /**
     * 打印语句,[w3]加大加宽.
     */
    private String cmd;

    /**
     * 内容.
     */
    private String text;

    /**
     * 宽度.
     */
    private int width;

    /**
     * 宽度放大倍数
     */
    private int widthMultiple = DEFAULT_WIDTH_MULTIPLE;

    /**
     * 文本对齐类型.
     */
    private int alignType = ALIGN_LEFT;

    /**
     * 标记用户是否设置了宽度.
     */
    private boolean isWidthSetted = false;

    /**
     * 标记自适应宽度.
     */
    private boolean isAutoWidth = false;

    /**
     * 标记宽度是否经过计算,修改.
     */
    private boolean widthChanged = false;

    /**
     * 是否允许宽度放大
     */
    private boolean isAllowWidthMultiple = true;

    /**
     * 处理后的节点列表,表示会显示在多行上.
     */
    private List<TNode> nodeList;

    /**
     * 是否红色的标记.
     */
    private boolean isRed = false;

    public SNode(String cmd, String text, boolean isAllowWidthMultiple) {
        this.cmd = cmd;
        // Any cmd without w2 or h2 gets ":fd" appended, so "p8:cr" becomes "p8:cr:fd".
        if (cmd.indexOf("w2") == -1 && cmd.indexOf("h2") == -1) {
            this.cmd = cmd + ":fd";
        }
        int idx = this.cmd.indexOf(COLOR_RED);
        // The "cr" tag and an optional colon before it are removed, which turns "p8:cr:fd" into
        // "p8:fd".
        if ( idx != -1) { // 双色
            isRed = true;
            // 去除cr
            this.cmd = this.cmd.replaceAll("[:]?" + COLOR_RED, "");
        }
        this.text = text;
        this.isAllowWidthMultiple = isAllowWidthMultiple;
        parseLengthAndWidthMultiple();
    }

    /**
     * This constructor has no tags, so the width always comes from the text's GB2312 byte count.
     */
    public SNode(String text, boolean isAllowWidthMultiple) {
        this.cmd = "fd";
        this.text = text;
        this.isAllowWidthMultiple = isAllowWidthMultiple;
        parseLengthAndWidthMultiple();
    }

    /**
     * change into multi line content.
     */
    public void processMultiLine() {
        // The list is rebuilt on every call, so repeated calls do not stack nodes.
        nodeList = new ArrayList<>();
        // Without a p tag or a width from SLine, the whole text becomes one unwrapped TNode.
        if (isWidthSetted || widthChanged) {
            boolean isSplit = false;
            char splitChar = '-';
            // Text that is exactly "{-}+" is a separator that fills the width with dashes, one per
            // widthMultiple columns. For example, width 10 with multiple 2 gives 5 dashes.
            if (text.equals("{-}+")) {
                isSplit = true;
            }
            char[] cs = text.toCharArray();
            int len = 0;
            StringBuilder sb = new StringBuilder();
            int realWidth = width;

            if (isSplit) {
                for (; len < realWidth; len += widthMultiple) {
                    sb.append(splitChar);
                }
                TNode tNode = new TNode(cmd, sb.toString());
                nodeList.add(tNode);
            } else {
                for (char c : cs) {
                    len += widthMultiple;
                    if (c > DOUBLE_SPLIE) {
                        len += widthMultiple;
                    }
                    // On overflow the preceding characters are flushed, padded to the full width,
                    // and the current character starts the next row. Example: width 5, multiple 1,
                    // text "abcd" plus a character above 127. The count reaches 6, so "abcd" is
                    // flushed with endSpace 5-6+2=1 and the next row starts at 2.
                    if (len > realWidth) {
                        TNode tNode = new TNode(cmd, sb.toString(), 0,
                                realWidth - len + (c > DOUBLE_SPLIE ? 2 : 1) * widthMultiple);
                        nodeList.add(tNode);
                        sb = new StringBuilder();
                        sb.append(c);
                        len = widthMultiple;
                        if (c > DOUBLE_SPLIE) {
                            len += widthMultiple;
                        }
                    } else if (len == realWidth) {
                        sb.append(c);
                        TNode tNode = new TNode(cmd, sb.toString());
                        nodeList.add(tNode);
                        sb = new StringBuilder();
                        len = 0;
                    } else {
                        sb.append(c);
                    }
                }
                // Only the last partial row is aligned, because earlier rows were filled or padded
                // on the right. Empty text leaves the count at 0 and yields no nodes, so its cell
                // shows zero rows. Example of centering: width 10 with 3 columns used gives
                // preSpace 3 and endSpace 4.
                if (len != 0) {
                    if (alignType == ALIGN_LEFT) {
                        TNode tNode = new TNode(cmd, sb.toString(), 0, realWidth - len);
                        nodeList.add(tNode);
                    } else if (alignType == ALIGN_RIGHT) {
                        TNode tNode = new TNode(cmd, sb.toString(), realWidth - len, 0); // 左边填充空格
                        nodeList.add(tNode);
                    } else { // center
                        int w = realWidth - len;
                        int splitPosition = w / 2;
                        TNode tNode = new TNode(cmd, sb.toString(), splitPosition, w - splitPosition);
                        nodeList.add(tNode);
                    }
                }
            }
        } else { // not set width.
            TNode tNode = new TNode(cmd, text);
            nodeList.add(tNode);
        }
    }

    /**
     * compute width.
     */
    private String parseLengthAndWidthMultiple() {
        // Returns the stripped cmd, which is also stored in the field.
        Matcher widthMultipleMatcher = WIDTH_MULTIPLE_PATTERN.matcher(cmd);
        StringBuilder builder = new StringBuilder();
        int end = 0;
        // When width multiplication is off, widthMultiple stays 1 even if w tags are present. When
        // it is on, the last w tag wins.
        if (isAllowWidthMultiple) {
            while (widthMultipleMatcher.find()) {
                widthMultiple = Integer.parseInt(widthMultipleMatcher.group(1));
            }
        }

        Matcher alignMatcher = ALIGN_PATTERN.matcher(cmd);
        end = 0;
        builder = new StringBuilder();

        // The text between matches is copied so each align tag is cut out of cmd, and the last tag
        // decides alignType.
        while (alignMatcher.find()) {
            String align = alignMatcher.group(1);
            if (TAG_CENTER.equals(align)) {
                alignType = ALIGN_CENTER;
            } else if (TAG_RIGHT.equals(align)) {
                alignType = ALIGN_RIGHT;
            }
            builder.append(cmd.substring(end, alignMatcher.start()));
            end = alignMatcher.end();
        }

        if (end != 0) {
            builder.append(cmd.substring(end));
            cmd = builder.toString();
        }

        Matcher lengthMatcher = LENGTH_PATTERN.matcher(cmd);
        end = 0;
        builder = new StringBuilder();
        // The last p tag sets the width. Any p tag, even p0, counts as a set width.
        while (lengthMatcher.find()) {
            width = Integer.parseInt(lengthMatcher.group(1));
            if (width == 0) {
                isAutoWidth = true;
            }
            isWidthSetted = true;

            builder.append(cmd.substring(end, lengthMatcher.start()));
            end = lengthMatcher.end();
        }

        if (end != 0) {
            builder.append(cmd.substring(end));
            cmd = builder.toString();
        }

        // Without a p tag, the width is the GB2312 byte count times widthMultiple, so two ASCII
        // letters under w2 give 4. An encoding failure is wrapped in PrintException.
        if (!isWidthSetted) {
            int len = StringUtils.length(text);
            try {
                this.width = text.getBytes("GB2312").length * widthMultiple;
            } catch (UnsupportedEncodingException e) {
                // never happen
                throw new PrintException("MULTI_003316", e);
            }
        }
        return cmd;
    }

    public boolean isWidthSetted() {
        return isWidthSetted;
    }

    public boolean isAutoWidth() {
        return isAutoWidth;
    }

    public int getWidthMultiple() {
        return widthMultiple;
    }

    public String getCmd() {
        return cmd;
    }

    public int getWidth() {
        return width;
    }

    public String getText() {
        return text;
    }

    public boolean isRed() {
        return isRed;
    }

    /**
     * Valid only after processMultiLine has built nodeList.
     */
    public int getShowLineNumber() {
        return nodeList.size();
    }

    public List<TNode> getNodes() {
        return nodeList;
    }

    /**
     * Marking the width as changed makes processMultiLine wrap the text even when no p tag set a
     * width.
     */
    public void changeWidth(int width) {
        this.width = width;
        this.widthChanged = true;
    }
}
