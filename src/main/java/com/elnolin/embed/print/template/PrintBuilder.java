/*
 * Renders a Velocity template and turns the result into printer bytes. build() only encodes the
 * rendered text. The other builders parse it as XML, collect each <line> into SBill/SLine/SNode
 * objects, expand every SLine into TLines, and then write each TNode's padding and text, wrapping
 * the text in the provider's begin and end bytes when a cmd is set. build(int, boolean) also adds
 * printer init, red and default colour switches, logo and QR images, an optional beep and the end
 * sequence. The last output is kept in the out field for getOutputBytes. The encoded logo is
 * cached in static fields shared by every instance.
 */
package com.elnolin.embed.print.template;

import android.graphics.Bitmap;

import com.elnolin.embed.exception.BizException;
import com.elnolin.embed.print.Common;
import com.elnolin.embed.print.ICommonProvider;
import com.elnolin.embed.print.template.source.bo.SBill;
import com.elnolin.embed.print.template.source.bo.SLine;
import com.elnolin.embed.print.template.source.bo.SNode;
import com.elnolin.embed.print.template.target.bo.TBill;
import com.elnolin.embed.print.template.target.bo.TLine;
import com.elnolin.embed.print.template.target.bo.TNode;
import com.elnolin.embed.print.template.utils.FormatUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * 根据模板生成打印内容
 *
 */
public class PrintBuilder {
    /**
     * Used only when the constructor receives an empty charset; setOutputCharset stores its value
     * as given, without this fallback.
     */
    private final static String DEFAULT_CHARSET = "GBK";
    /**
     * Command wrapped around every run of padding spaces. With Sprt58POSProvider, "fd" is not a
     * preset key, so the first lookup builds and caches a Common from an empty list.
     */
    private final static String DEFAULT_TXT_CMD = "fd";
    /**
     * Written only when the red state changes between consecutive lines in build(int, boolean).
     */
    private final static byte[] COLOR_RED = new byte[]{0x1B, 0x72, 0x01};
    private final static byte[] COLOR_DEFAULT = new byte[]{0x1B, 0x72, 0x00};
    private String template;
    private String charset;
    private ICommonProvider _commonProvider;
    private ByteArrayOutputStream out;
    private Bitmap logo;
    private Bitmap qr;


    /**
     * Shared across all instances. Reuse needs the same provider class and the same Bitmap object,
     * checked by reference and not by pixel content.
     */
    private static Bitmap oldLogo = null;
    private static byte[] oldLogoBytes = null;
    private static Class oldCommonProviderClass = null;

    private VelocityContext velocityContext;

    /**
     * @param charset  default GBK
     */
    public PrintBuilder(String template, String charset, ICommonProvider commonProvider) {
        this.template = template;
        this.charset = charset;
        if (StringUtils.isEmpty(this.charset)) {
            this.charset = DEFAULT_CHARSET;
        }
        _commonProvider = commonProvider;

        // Templates can always refer to formatUtils and now, but a later put with either key
        // replaces it.
        velocityContext = new VelocityContext();
        velocityContext.put("formatUtils", new FormatUtils());
        velocityContext.put("now", new Date());
    }

    public void put(String key, Object obj) {
        velocityContext.put(key, obj);
    }

    public void setCommonProvider(ICommonProvider commonProvider) {
        this._commonProvider = commonProvider;
    }

    /**
     * rebuild charset
     */
    public void setOutputCharset(String charset) {
        this.charset = charset;
    }


    public byte[] build() throws IOException {
        StringWriter out = new StringWriter();
        // "mystring" is only the log tag given to Velocity. The output is the rendered text in the
        // chosen charset, with no printer commands.
        Velocity.evaluate(velocityContext, out, "mystring", template);
        this.out = new ByteArrayOutputStream();
        this.out.write(out.toString().getBytes(charset));
        return this.out.toByteArray();
    }

    /**
     * 按超宽行宽生成打印内容，模板数据不自动折行
     */
    public byte[] buildOneLine() throws IOException, DocumentException {
        StringWriter out = new StringWriter();
        Velocity.evaluate(velocityContext, out, "mystring", template);
        Document document;
        try {
            // Wrapping in a <bill> root lets the template produce several top-level <line>
            // elements. Any parse failure is rethrown as BizException carrying only the message.
            document = DocumentHelper.parseText(String.format("<bill>%s</bill>", out.toString()));
        } catch (Throwable ex) {
            throw new BizException(ex.getMessage());
        }
        Element rootElement = document.getRootElement();
        SBill sBill = new SBill(10000);
        // Only <line> children of the root are read; anything between lines is ignored.
        for (Iterator iter1 = rootElement.elementIterator("line"); iter1.hasNext(); ) {
            Element lineElement = (Element) iter1.next();
            SLine sLine = new SLine();
            sBill.addLine(sLine);
            for (Iterator iter2 = lineElement.nodeIterator(); iter2.hasNext(); ) {
                Node node = (Node) iter2.next();
                // Plain text becomes a node without a cmd. An element becomes a node carrying its
                // cmd attribute, which is null when the attribute is absent, so that node is
                // written as plain text later.
                if (Node.TEXT_NODE == node.getNodeType()) {
                    SNode cellNode = new SNode(node.getText(), _commonProvider.isAllowWidthMultiple());
                    sLine.addNode(cellNode);
                } else if (Node.ELEMENT_NODE == node.getNodeType()) {
                    Element cellElement = (Element) node;
                    SNode cellNode = new SNode(cellElement.attributeValue("cmd"), cellElement.getText(), _commonProvider.isAllowWidthMultiple());
                    sLine.addNode(cellNode);
                }
            }
        }
        TBill tBill = new TBill();
        for (SLine sLine : sBill.getSlineList()) {
            List<TLine> tlineList = sLine.toTLine();
            tBill.getLineList().addAll(tlineList);
        }

        this.out = new ByteArrayOutputStream();
        for (Iterator tLineIter = tBill.getLineList().iterator(); tLineIter.hasNext(); ) {
            TLine tLine = (TLine) tLineIter.next();
            for (Iterator tNodeIter = tLine.getNodeList().iterator(); tNodeIter.hasNext(); ) {
                TNode tNode = (TNode) tNodeIter.next();
                if (tNode.getPreSpace() > 0) {
                    writeSpace(tNode.getPreSpace());
                }

                String cmd = tNode.getCmd();
                if (cmd != null) {
                    // logo和qr在此模式下不输出
                    if (cmd.indexOf("logo") != -1) {
                    } else if (cmd.indexOf("qr") != -1) {
                    } else {
                        // Composite keys such as "ac:w2" are built and cached by the provider on
                        // the first lookup.
                        Common common = _commonProvider.getCommond(cmd);
                        common.printBegin(this.out);
                        this.out.write(tNode.getText().getBytes(charset));
                        common.printEnd(this.out);
                    }
                } else {
                    this.out.write(tNode.getText().getBytes(charset));
                }

                if (tNode.getEndSpace() > 0) {
                    writeSpace(tNode.getEndSpace());
                }
            }
            // One newline ends each TLine, so a single source line split into several TLines
            // prints as several lines.
            this.out.write('\n');
        }
        return this.out.toByteArray();
    }

    public byte[] build(int sLineWidth, boolean isBeep) throws DocumentException, UnsupportedEncodingException, IOException {
        StringWriter out = new StringWriter();
        Velocity.evaluate(velocityContext, out, "mystring", template);
        Document document;
        try {
            document = DocumentHelper.parseText(String.format("<bill>%s</bill>", out.toString()));
        } catch (Throwable ex) {
            throw new BizException(ex.getMessage());
        }
        Element rootElement = document.getRootElement();
        SBill sBill = new SBill(sLineWidth);
        for (Iterator iter1 = rootElement.elementIterator("line"); iter1.hasNext(); ) {
            Element lineElement = (Element) iter1.next();
            SLine sLine = new SLine();
            sBill.addLine(sLine);
            for (Iterator iter2 = lineElement.nodeIterator(); iter2.hasNext(); ) {
                Node node = (Node) iter2.next();
                if (Node.TEXT_NODE == node.getNodeType()) {
                    SNode cellNode = new SNode(node.getText(), _commonProvider.isAllowWidthMultiple());
                    sLine.addNode(cellNode);
                } else if (Node.ELEMENT_NODE == node.getNodeType()) {
                    Element cellElement = (Element) node;
                    SNode cellNode = new SNode(cellElement.attributeValue("cmd"), cellElement.getText(), _commonProvider.isAllowWidthMultiple());
                    sLine.addNode(cellNode);
                }
            }
        }
        TBill tBill = new TBill();
        for (SLine sLine : sBill.getSlineList()) {
            List<TLine> tlineList = sLine.toTLine();
            tBill.getLineList().addAll(tlineList);
        }

        this.out = new ByteArrayOutputStream();
        // Init goes first, so nothing earlier in the stream precedes printer setup.
        this.out.write(_commonProvider.initPrinter());

        // Tracks the colour already sent so that switches happen only on changes. For red, red,
        // plain, RED is sent before line one and DEFAULT before line three.
        boolean preLineIsRed = false;
        for (TLine tLine : tBill.getLineList()) {
            if (tLine.isRed() && !preLineIsRed) {
                this.out.write(COLOR_RED);
                preLineIsRed = true;
            } else if (!tLine.isRed() && preLineIsRed) {
                this.out.write(COLOR_DEFAULT);
                preLineIsRed = false;
            }
            for (TNode tNode : tLine.getNodeList()) {
                if (tNode.getPreSpace() > 0) {
                    writeSpace(tNode.getPreSpace());
                }

                String cmd = tNode.getCmd();
                if (cmd != null) {
                    // A substring test, so any cmd containing "logo" (for example "ac:logo")
                    // prints the logo and the node's text is dropped. Because "logo" is tested
                    // first, a cmd containing both words prints the logo.
                    if (cmd.indexOf("logo") != -1) {
                        if (logo != null) {
                            this.out.write(_commonProvider.getSelectPrinter());

                            // The cache is reused only when the provider class matches and the
                            // same logo object is set again. Otherwise the logo is encoded with
                            // transImage8 and the three static fields are replaced.
                            if (_commonProvider.getClass().equals(oldCommonProviderClass) && oldLogo != null && oldLogoBytes != null && oldLogo == logo) {
                                this.out.write(oldLogoBytes);
                            } else {
                                oldLogo = logo;
                                oldLogoBytes = _commonProvider.transImage8(logo);
                                oldCommonProviderClass = _commonProvider.getClass();
                                this.out.write(oldLogoBytes);
                            }
                        }
                    } else if (cmd.indexOf("qr") != -1) {
                        if (qr != null) {
                            this.out.write(_commonProvider.getSelectPrinter());
                            // The QR code is encoded with the 24-dot transImage on every build and
                            // is never cached.
                            this.out.write(_commonProvider.transImage(qr));
                        }
                    } else {
                        Common common = _commonProvider.getCommond(cmd);

                        common.printBegin(this.out);
                        this.out.write(tNode.getText().getBytes(charset));
                        common.printEnd(this.out);
                    }
                } else {
                    this.out.write(tNode.getText().getBytes(charset));
                }

                if (tNode.getEndSpace() > 0) {
                    writeSpace(tNode.getEndSpace());
                }
            }
            this.out.write('\n');
        }

        // If the last line was red, the colour is reset so that later jobs do not start in red.
        if (preLineIsRed) {
            this.out.write(COLOR_DEFAULT);
        }

        // The beep goes before the end sequence, so it is part of the same job.
        if (isBeep) {
            this.out.write(_commonProvider.beep());
        }

        this.out.write(_commonProvider.endPrint());
        return this.out.toByteArray();
    }

    public byte[] build(int sLineWidth) throws DocumentException, UnsupportedEncodingException, IOException {
        return build(sLineWidth, false);
    }

    /**
     * Writes to the out field, so it may only be called after a builder has assigned a new stream.
     */
    private void writeSpace(int space) throws IOException, UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < space; i++) {
            sb.append(' ');
        }

        Common common = _commonProvider.getCommond(DEFAULT_TXT_CMD);
        common.printBegin(out);

        out.write(sb.toString().getBytes(charset));

        common.printEnd(out);
    }

    public byte[] getOutputBytes() {
        // Returns a copy of the last build's bytes, or an empty array if nothing has been built.
        return out != null ? out.toByteArray() : new byte[0];
    }

    public void setQr(Bitmap qr) {
        // While this is null, QR cells write only their padding.
        this.qr = qr;
    }

    public void setLogo(Bitmap logo) {
        // While this is null, logo cells write only their padding and the static cache is left as
        // it is.
        this.logo = logo;
    }
}
